/*
 * Extends MessageCenterBaseResponse with a data payload holding a list of UserWelfare entries;
 * getData returns the stored list itself, or null if never set.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.UserWelfare;

import java.util.List;

public class UserWelfareResponse extends MessageCenterBaseResponse {
    List<UserWelfare> data;

    public List<UserWelfare> getData() {
        return data;
    }

    public void setData(List<UserWelfare> data) {
        this.data = data;
    }
}
