package com.zendavex.gmall.http.bean;

import java.io.Serializable;

/**
 * The shopping site's answer with its datas typed by the call; the callers read only its code.
 */
public class BaseResult<T> implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
