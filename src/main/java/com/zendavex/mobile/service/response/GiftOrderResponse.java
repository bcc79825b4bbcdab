/*
 * Holds a list of GiftOrder items with a status code, message, token and update time. getCode and
 * getMsg override the ApiStatus and ApiResult methods, so the reply's status can be checked
 * through either interface.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.GiftOrder;

import java.util.List;

public class GiftOrderResponse implements ApiStatus, ApiResult {
    private List<GiftOrder> items;
    private String updateTime;
    private String token;
    private String code;
    private String msg;

    @Override
    public String getCode() {
        return code;
    }

    public List<GiftOrder> getItems() {
        return items;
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

    /**
     * Keeps the caller's list itself, so later changes to that list show through getItems; items
     * is null until this runs.
     */
    public void setItems(List<GiftOrder> items) {
        this.items = items;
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
