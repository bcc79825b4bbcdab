/*
 * Extends MessageCenterBaseResponse with a UserCardRoot under data, kept in a package-visible
 * field.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.UserCardRoot;

/**
 * 获取用户卡 Response
 */
public class UserCardResponse extends MessageCenterBaseResponse {
    UserCardRoot data;

    public UserCardRoot getData() {
        return data;
    }

    public void setData(UserCardRoot data) {
        this.data = data;
    }
}
