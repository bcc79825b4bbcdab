/*
 * Holds one first-level category as filled by deserialization. There are no setters, and the
 * getters return the fields as stored, so an absent banners or list is null rather than empty.
 */
package com.zendavex.mobile.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level goods category with its banners and second-level categories.
 */
public class CategoryLevel1Bean implements Serializable {
    private String name;
    private List<CategoryBannerBean> banners;
    private List<CategoryLevel2Bean> list;

    public String getName() {
        return name;
    }

    public List<CategoryBannerBean> getBanners() {
        return banners;
    }

    public List<CategoryLevel2Bean> getList() {
        return list;
    }
}
