/*
 * Carries a requestType, 0 unless set, that a model uses to tell its requests apart.
 */
package com.zalteren.agile.data.bean;

/**
 * 请求参数基类，requestType区分同一Model内的不同请求。
 */
public class BaseParamsInfo {

    private int requestType;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
