/*
 * Read-only brand shop record with nine string fields. There are no setters or constructor, so
 * every field stays null unless something assigns it without the accessors.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class BrandShop implements Serializable {
    private String key;
    private String id;
    private String name;
    private String typeName;
    /**
     * Both add and address are kept; they are separate fields and neither getter falls back to the
     * other.
     */
    private String add;
    private String img;
    private String type;
    private String address;
    private String content;

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAdd() {
        return add;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }
}
