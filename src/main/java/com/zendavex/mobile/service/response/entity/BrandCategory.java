/*
 * A brand category with a name, an id and an img value, each a string that the accessors store and
 * return unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class BrandCategory implements Serializable {
    private String name;
    private String id;
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
