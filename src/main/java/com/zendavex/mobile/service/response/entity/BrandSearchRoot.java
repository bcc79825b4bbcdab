/*
 * Wraps a list of BrandEntity under brands; the list is stored and returned as given, null until
 * set.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class BrandSearchRoot implements Serializable {
    private List<BrandEntity> brands;

    public List<BrandEntity> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandEntity> brands) {
        this.brands = brands;
    }
}
