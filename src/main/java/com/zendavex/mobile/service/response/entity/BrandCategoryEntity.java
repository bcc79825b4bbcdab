/*
 * Serializable group of brands under one category: category_name and category_no identify the
 * group, and brand_lists holds its BrandEntity members. Each BrandEntity also has its own category
 * fields, which are stored separately and not synced with these.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class BrandCategoryEntity implements Serializable {
    List<BrandEntity> brand_lists;
    String category_name;
    String category_no;

    public List<BrandEntity> getBrand_lists() {
        return brand_lists;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_no() {
        return category_no;
    }

    public void setBrand_lists(List<BrandEntity> brand_lists) {
        this.brand_lists = brand_lists;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_no(String category_no) {
        this.category_no = category_no;
    }
}
