/*
 * Request parameters for the personal page: whatever BaseParamsInfo carries, plus a member id
 * string.
 */
package com.zendavex.mobile.home.personal.bean;

import com.zalteren.agile.data.bean.BaseParamsInfo;

public class PersonalParamsInfo extends BaseParamsInfo {

    String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
