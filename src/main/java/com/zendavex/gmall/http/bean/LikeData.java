package com.zendavex.gmall.http.bean;

import com.zendavex.gmall.adapter.LikeAdapter;

import java.io.Serializable;

/**
 * One row of the "guess you like" list: its type picks the row layout, data is that row's model.
 */
public class LikeData implements Serializable {
    private LikeAdapter.DataType type;
    private Object data;

    public LikeAdapter.DataType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
