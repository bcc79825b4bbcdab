/*
 * Maps a suggestion-type reply, made of a return code, a message and a list of
 * SuggestionTypeDataBean entries; unlike the two parameter beans it does not extend
 * BaseParamsInfo.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion.bean;

import java.util.List;

public class SuggestionTypeResponse {

    private String return_code;
    private String return_msg;
    /**
     * Null until setData is called, so readers must handle null as well as an empty list.
     */
    private List<SuggestionTypeDataBean> data;

    public List<SuggestionTypeDataBean> getData() {
        return data;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setData(List<SuggestionTypeDataBean> data) {
        this.data = data;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

}
