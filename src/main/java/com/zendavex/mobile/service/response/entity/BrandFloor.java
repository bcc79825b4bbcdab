/*
 * Serializable floor record made of a floorCode, a name and a list of type strings, all with plain
 * accessors. Because it declares a fixed serialVersionUID, serialized copies stay readable after
 * compatible field changes as long as that number is left unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;
import java.util.List;

public class BrandFloor implements ApiStatus, Serializable {
    private String floorCode;

    private String name;

    private List<String> types;

    private static final long serialVersionUID = 3196656875367748361L;

    public String getFloorCode() {
        return floorCode;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
