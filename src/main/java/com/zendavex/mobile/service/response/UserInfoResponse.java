/*
 * Extends MessageCenterBaseResponse with one UserInfo under data, exposed through a plain getter
 * and setter.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.UserInfo;

public class UserInfoResponse extends MessageCenterBaseResponse{
    UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
