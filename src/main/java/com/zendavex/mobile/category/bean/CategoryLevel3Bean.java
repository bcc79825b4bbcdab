package com.zendavex.mobile.category.bean;

import java.io.Serializable;

/**
 * A goods kind of a category: its name, picture and the page it opens.
 */
public class CategoryLevel3Bean implements Serializable {
    private String name;
    private String img;
    private String url;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
