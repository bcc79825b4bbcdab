/*
 * Extends MessageCenterBaseResponse with one payload, a UserRightsRoot held in data and read or
 * replaced through getData and setData.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.UserRightsRoot;

public class UserRightsResponse extends MessageCenterBaseResponse {
    UserRightsRoot data;

    public UserRightsRoot getData() {
        return data;
    }

    public void setData(UserRightsRoot data) {
        this.data = data;
    }
}
