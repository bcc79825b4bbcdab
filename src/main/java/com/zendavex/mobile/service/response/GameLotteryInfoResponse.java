/*
 * Wraps a GameLotteryInfo object with a status code, message, token and update time. getCode and
 * getMsg override ApiStatus and ApiResult, so the status can be read through either interface.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiResult;
import com.zendavex.mobile.result.ApiStatus;
import com.zendavex.mobile.service.response.entity.GameLotteryInfo;

public class GameLotteryInfoResponse implements ApiStatus,ApiResult{
    private String updateTime;
    /**
     * token and updateTime have getters and setters but no interface tie, unlike code and msg.
     */
    private String token;
    private String code;
    private String msg;
    private GameLotteryInfo object;


    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public GameLotteryInfo getObject() {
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
     * Stores the reference as given; getObject returns null until this runs.
     */
    public void setObject(GameLotteryInfo object) {
        this.object = object;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
