/*
 * Carries a member-share listing: a status code and message, the MemberShare items, and token and
 * updateTime strings. getCode and getMsg are marked @Override, so they fulfil methods from
 * ApiStatus or ApiResult, and the remaining accessors are plain.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.MemberShare;

import java.util.List;

public class MemberShareResponse implements ApiStatus, ApiResult {

    /**
     * Kept as text, so any comparison against an expected code has to use string equality, not
     * numeric checks.
     */
    private String code;
    /**
     * Null until setItems is called; nothing here substitutes an empty list.
     */
    private List<MemberShare> items;
    private String msg;
    private String token;
    private String updateTime;

    @Override
    public String getCode() {
        return code;
    }

    public List<MemberShare> getItems() {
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

    public void setItems(List<MemberShare> items) {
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
