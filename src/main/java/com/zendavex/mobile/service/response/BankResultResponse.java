package com.zendavex.mobile.service.response;

import java.io.Serializable;

/**
 * The bank's envelope: code (0 on success), msg and the result, typed by each answer.
 */
public class BankResultResponse<T> implements Serializable {
    private T result;
    private int code;
    private String msg;

    public T getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
