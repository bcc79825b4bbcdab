/*
 * Wraps a GiftInfo object with a status code, message, token and update time, storing each value
 * as passed. getCode and getMsg override the ApiStatus and ApiResult methods.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.GiftInfo;

public class GiftInfoResponse implements ApiStatus, ApiResult {
    private String updateTime;
    private String token;
    private String code;
    private String msg;
    private GiftInfo object;

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObject(GiftInfo object) {
        this.object = object;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored reference, or null if setObject was never called or was passed null.
     */
    public GiftInfo getObject() {
        return object;
    }
}
