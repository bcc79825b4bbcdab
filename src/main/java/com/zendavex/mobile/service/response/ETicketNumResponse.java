/*
 * Carries a single String object alongside a status code, message, token and update time. getCode
 * and getMsg override the ApiStatus and ApiResult methods, so the reply can be handled through
 * those interfaces.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;

public class ETicketNumResponse implements ApiStatus,ApiResult{

    private String updateTime;
    private String token;
    private String code;
    private String msg;
    /**
     * The payload here is plain text, unlike the other replies in this package whose object field
     * holds an entity type.
     */
    private String object;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public String getObject() {
        return object;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
