/*
 * Holds a list of GiftItemInfo items with only a status code and message, and no token or update
 * time. getCode and getMsg override the ApiStatus and ApiResult methods.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.GiftItemInfo;

import java.util.List;

public class GiftItemListResponse implements ApiStatus, ApiResult {

    private List<GiftItemInfo> items;
    private String code;
    private String msg;

    @Override
    public String getCode() {
        return code;
    }

    public List<GiftItemInfo> getItems() {
        return items;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the list by reference; items is null until then.
     */
    public void setItems(List<GiftItemInfo> items) {
        this.items = items;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
