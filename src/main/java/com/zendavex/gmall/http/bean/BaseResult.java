package com.zendavex.gmall.http.bean;

import java.io.Serializable;

public class BaseResult<T> implements Serializable {
    private int code;
    private String msg;
    private T datas;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getDatas() {
        return datas;
    }
}
