/*
 * Holds a list of ETicketCard_v2 items with a status code, message, token and update time, each
 * stored and returned as given. getCode and getMsg override the ApiStatus and ApiResult methods.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.ETicketCard_v2;

import java.util.ArrayList;
import java.util.List;

public class ETicketOverduResponse_v3 implements ApiStatus,ApiResult {

    private String updateTime;
    private String token;
    private String code;
    private String msg;
    /**
     * Starts as an empty list with capacity 0, so getItems returns an empty list rather than null
     * when no items were set; setItems can still replace it with null.
     */
    private List<ETicketCard_v2> items = new ArrayList<ETicketCard_v2>(0);

    @Override
    public String getCode() {
        return code;
    }

    public List<ETicketCard_v2> getItems() {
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

    public void setItems(List<ETicketCard_v2> items) {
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
