package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

/**
 * One tag with an id, image and name; only id has a setter, so image and name can be filled only
 * by writing the fields directly.
 */
public class RegisterTag implements Serializable {
    private String id;
    private String image;
    private String name;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
