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

    public void setData(UserCard data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
