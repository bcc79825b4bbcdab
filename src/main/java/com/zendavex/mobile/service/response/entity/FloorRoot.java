/*
 * Wraps a list of BrandFloorEntity objects in a Serializable holder; the list is null until
 * setFloors runs.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class FloorRoot   implements Serializable{
    List<BrandFloorEntity> floors;

    public List<BrandFloorEntity> getFloors() {
        return floors;
    }

    public void setFloors(List<BrandFloorEntity> floors) {
        this.floors = floors;
    }
}
