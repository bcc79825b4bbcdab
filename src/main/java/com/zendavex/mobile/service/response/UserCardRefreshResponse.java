/*
 * Read-only answer holding a refreshed UserCard under data, with an int code and a msg; it has no
 * setters.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.UserCard;

import java.io.Serializable;

public class UserCardRefreshResponse implements Serializable {
    private UserCard data;
    private int code;
    private String msg;

    public UserCard getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
