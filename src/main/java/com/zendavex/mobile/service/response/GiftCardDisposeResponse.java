/*
 * Carries a gift card reply with two status pairs plus a token and update time. The first pair is
 * an int err with errMsg; the second is the String code with msg, which override the ApiStatus and
 * ApiResult methods.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;

public class GiftCardDisposeResponse implements ApiStatus,ApiResult {

    /**
     * As an int, err reads 0 until setErr runs, whereas code and the other strings read null.
     */
    private int err;
    private String updateTime;
    private String token;
    private String code;
    private String msg;
    /**
     * errMsg is separate from msg, and getMsg returns only msg.
     */
    private String errMsg;

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String getCode() {
        return code;
    }

    public int getErr() {
        return err;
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

    public void setErr(int err) {
        this.err = err;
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
