/*
 * Carries a list of TaskInfo items with a text code and msg, a token and an updateTime. getCode
 * and getMsg are @Override methods for ApiStatus or ApiResult, and the remaining accessors read or
 * write fields directly.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.TaskInfo;

import java.util.List;

public class TaskListResponse implements ApiStatus, ApiResult {
    /**
     * Kept as a String, so checks need string equality.
     */
    private String code;
    /**
     * Null until setItems is called.
     */
    private List<TaskInfo> items;
    private String msg;
    private String token;
    private String updateTime;

    @Override
    public String getCode() {
        return code;
    }

    public List<TaskInfo> getItems() {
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

    public void setItems(List<TaskInfo> items) {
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
