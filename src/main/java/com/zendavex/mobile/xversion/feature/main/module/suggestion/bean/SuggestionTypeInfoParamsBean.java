/*
 * Carries the group type for a suggestion-type request as a String, unlike the int group_type of
 * the submit bean.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion.bean;

import com.zalteren.agile.data.bean.BaseParamsInfo;

/**
 * 使用说明:意见建议类型请求入参bean
 */
public class SuggestionTypeInfoParamsBean extends BaseParamsInfo {

    String group_type;

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }
}
