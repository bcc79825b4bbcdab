/*
 * Serializable container for brand data that arrives together: two BrandEntity lists, a single
 * activity entry, a detail entry, and a list of BrandFloorEntity floors. Any field may be null
 * when never set, and the getters return the stored objects themselves.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class BrandParent implements Serializable {
    /**
     * brand_activities is a list and brand_activity a single entry; they are separate fields, and
     * setting one does not change the other.
     */
    List<BrandEntity> brand_activities;
    BrandEntity brand_activity;
    BrandEntity brand_detail;
    List<BrandEntity> brands;
    List<BrandFloorEntity> floors;

    public List<BrandEntity> getBrand_activities() {
        return brand_activities;
    }

    public BrandEntity getBrand_activity() {
        return brand_activity;
    }

    public BrandEntity getBrand_detail() {
        return brand_detail;
    }

    public List<BrandEntity> getBrands() {
        return brands;
    }

    public List<BrandFloorEntity> getFloors() {
        return floors;
    }

    public void setBrand_activities(List<BrandEntity> brand_activities) {
        this.brand_activities = brand_activities;
    }

    public void setBrand_activity(BrandEntity brand_activity) {
        this.brand_activity = brand_activity;
    }

    public void setBrand_detail(BrandEntity brand_detail) {
        this.brand_detail = brand_detail;
    }

    public void setBrands(List<BrandEntity> brands) {
        this.brands = brands;
    }

    public void setFloors(List<BrandFloorEntity> floors) {
        this.floors = floors;
    }
}
