/*
 * Carries a parking payment result: code and msg fulfil the @Override methods from ApiStatus or
 * ApiResult, while one ParkPayInfo sits in object beside token and updateTime strings.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.ParkPayInfo;

public class ParkPayResponse implements ApiStatus, ApiResult {
    private String code;
    private String msg;
    /**
     * Unlike the list responses in this package, this holds a single ParkPayInfo, so there is
     * nothing to iterate and a null means no payload.
     */
    private ParkPayInfo object;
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

    public ParkPayInfo getObject() {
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

    public void setObject(ParkPayInfo object) {
        this.object = object;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
