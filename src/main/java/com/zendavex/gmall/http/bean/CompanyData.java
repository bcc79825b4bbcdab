package com.zendavex.gmall.http.bean;

import java.io.Serializable;

/**
 * One row of the company tab list; the row's place in the list is its type.
 */
public class CompanyData<T> implements Serializable {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
