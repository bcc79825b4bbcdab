/*
 * Pairs a list of NewsList items with an integer code. Because code is a primitive int, it reads 0
 * until setCode runs, while list stays null until setList is called.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsResponse implements Serializable{
    private ArrayList<NewsList> list;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<NewsList> getList() {
        return list;
    }

    public void setList(ArrayList<NewsList> list) {
        this.list = list;
    }
}
