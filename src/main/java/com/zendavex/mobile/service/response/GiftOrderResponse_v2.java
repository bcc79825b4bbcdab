/*
 * Wraps a single GiftOrder_v2 object, not a list, with a status code, message, token and update
 * time. getCode and getMsg override the ApiStatus and ApiResult methods.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.GiftOrder_v2;

public class GiftOrderResponse_v2 implements ApiStatus,ApiResult{
    private String updateTime;
    private String token;
    private String code;
    private String msg;
    private GiftOrder_v2 object;


    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public GiftOrder_v2 getObject() {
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

    /**
     * Though its parameter is named items, it sets the single object field that getObject returns;
     * object stays null until then.
     */
    public void setObject(GiftOrder_v2 items) {
        this.object = items;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
