/*
 * A serializable holder for an int id, a name and a ckey string. Each field has a plain getter and
 * setter, and nothing is checked or defaulted beyond Java's 0 and null.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

public class CCatelog implements Serializable {
    private int id;
    private String name;
    private String ckey;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCkey() {
        return ckey;
    }

    public void setCkey(String ckey) {
        this.ckey = ckey;
    }
}
