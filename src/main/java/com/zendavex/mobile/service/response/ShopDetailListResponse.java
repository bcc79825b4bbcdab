/*
 * Carries a list of ShopDetailInfo items with a text code and msg, a token and an updateTime.
 * getCode and getMsg are @Override implementations for ApiStatus or ApiResult; the rest only read
 * or write fields.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.ShopDetailInfo;

import java.util.List;

public class ShopDetailListResponse implements ApiStatus, ApiResult {
    /**
     * Held as text, so any check against an expected code must be a string comparison.
     */
    private String code;
    /**
     * Remains null until setItems assigns a list.
     */
    private List<ShopDetailInfo> items;
    private String msg;
    private String token;
    private String updateTime;

    @Override
    public String getCode() {
        return code;
    }

    public List<ShopDetailInfo> getItems() {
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

    public void setItems(List<ShopDetailInfo> items) {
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
