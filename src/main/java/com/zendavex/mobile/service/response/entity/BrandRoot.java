/*
 * Serializable top-level brand holder with two lists: activity_brands holds BrandEntity items
 * directly, while category_brands holds BrandCategoryEntity groups that each hold their own brand
 * list, so brands are reached in two steps there and one here.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class BrandRoot implements Serializable {
    List<BrandEntity> activity_brands;
    List<BrandCategoryEntity> category_brands;

    public List<BrandEntity> getActivity_brands() {
        return activity_brands;
    }

    public List<BrandCategoryEntity> getCategory_brands() {
        return category_brands;
    }

    public void setActivity_brands(List<BrandEntity> activity_brands) {
        this.activity_brands = activity_brands;
    }

    public void setCategory_brands(List<BrandCategoryEntity> category_brands) {
        this.category_brands = category_brands;
    }
}
