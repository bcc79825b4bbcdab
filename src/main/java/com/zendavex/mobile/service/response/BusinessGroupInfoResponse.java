/*
 * Holds a business-group reply: code and msg, exposed through getCode and getMsg with @Override,
 * plus a token, an update time and one BusinessGroupInfo object. Each setter replaces its field
 * outright and each getter returns it unchanged, or null when unset.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.BusinessGroupInfo;

public class BusinessGroupInfoResponse implements ApiStatus, ApiResult {
    private String code;
    private String msg;
    private String token;
    private String updateTime;
    /**
     * A single payload rather than a list. setObject stores the reference it is given, so the
     * caller and this response share the same instance.
     */
    private BusinessGroupInfo object;


    @Override
    public String getCode() {
        return code;
    }

    public BusinessGroupInfo getObject() {
        return object;
    }

    @Override
    public String getMsg() {
        return msg;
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

    public void setObject(BusinessGroupInfo object) {
        this.object = object;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
