/*
 * Holds a version-info reply as four private strings and a VersionInfo object, each with a plain
 * getter and setter. The @Override marks show that getCode and getMsg implement methods declared
 * by ApiStatus or ApiResult, so code written against those interfaces can read the status without
 * knowing this class. Unlike the sibling responses, it does not extend MessageCenterBaseResponse
 * and keeps its own code and msg fields; the token, update time and object are reached only
 * through this type.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.VersionInfo;

public class VersionInfoResponse implements ApiStatus, ApiResult {

    private String code;

    private String msg;

    private VersionInfo object;

    private String token;

    private String updateTime;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public VersionInfo getObject() {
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

    public void setObject(VersionInfo object) {
        this.object = object;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
