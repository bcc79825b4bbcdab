/*
 * An evaluation type pairing a string name with an int id, which reads 0 until set.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class EvaluateType implements Serializable {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
