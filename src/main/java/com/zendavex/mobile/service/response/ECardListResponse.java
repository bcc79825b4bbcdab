/*
 * Holds a list of ECardInfo items together with a status code, message, token and update time, all
 * as plain fields. getCode and getMsg override methods from ApiStatus and ApiResult, so a caller
 * holding either interface can read the status without knowing this type.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.ECardInfo;

import java.util.List;

public class ECardListResponse implements ApiStatus,ApiResult{
    private List<ECardInfo> items;
    private String updateTime;
    private String token;
    private String code;
    private String msg;

    @Override
    public String getCode() {
        return code;
    }

    public List<ECardInfo> getItems() {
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
     * Stores the given list reference as is, so items stays null until this is called.
     */
    public void setItems(List<ECardInfo> items) {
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
