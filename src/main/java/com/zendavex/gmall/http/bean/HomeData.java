package com.zendavex.gmall.http.bean;

import java.io.Serializable;

/**
 * One section of the home list: its type picks the view holder, data is that holder's model.
 */
public class HomeData<T> implements Serializable {
    private int type;
    private T data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
