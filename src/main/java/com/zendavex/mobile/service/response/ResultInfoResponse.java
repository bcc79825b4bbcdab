/*
 * Carries a generic result: code and msg fulfil the @Override methods from ApiStatus or ApiResult,
 * and object holds a payload of any type beside token and updateTime strings.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;

public class ResultInfoResponse implements ApiStatus,ApiResult  {
    private String code;
	private String msg;
	/**
	 * Typed as Object, so readers must check its runtime type before casting; a wrong cast throws
	 * ClassCastException.
	 */
	private Object object;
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

    public Object getObject() {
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

    public void setObject(Object object) {
        this.object = object;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
