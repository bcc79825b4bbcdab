/*
 * Serializable pair of an Integer floor_id and a floor_name string; floor_id is boxed, so it may
 * be null and must be checked before it is unboxed.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class BrandFloorEntity implements Serializable {
    Integer floor_id;
    String floor_name;

    public Integer getFloor_id() {
        return floor_id;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_id(Integer floor_id) {
        this.floor_id = floor_id;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }
}
