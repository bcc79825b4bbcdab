/*
 * Extends MessageCenterBaseResponse with a LoginToken in data, which stays null until setData
 * stores it.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.LoginToken;

public class LoginResponse extends MessageCenterBaseResponse {
    LoginToken data;

    public LoginToken getData() {
        return data;
    }

    public void setData(LoginToken data) {
        this.data = data;
    }
}
