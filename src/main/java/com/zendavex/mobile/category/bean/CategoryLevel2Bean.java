package com.zendavex.mobile.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A second-level goods category with its goods kinds.
 */
public class CategoryLevel2Bean implements Serializable {
    private String name;
    private List<CategoryLevel3Bean> list;

    public String getName() {
        return name;
    }

    public List<CategoryLevel3Bean> getList() {
        return list;
    }
}
