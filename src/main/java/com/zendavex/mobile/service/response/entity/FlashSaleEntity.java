/*
 * Wraps a list of MallFlashSaleProduct entries; the list starts null and the setter stores the
 * caller's list without copying it.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class FlashSaleEntity implements Serializable {

    private List<MallFlashSaleProduct> product;

    public List<MallFlashSaleProduct> getProduct() {
        return product;
    }

    public void setProduct(List<MallFlashSaleProduct> product) {
        this.product = product;
    }
}
