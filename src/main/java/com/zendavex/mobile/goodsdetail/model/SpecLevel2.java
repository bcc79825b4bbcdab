/*
 * Links a second-level spec entry to the SpecBean that holds its details; detail stays null until
 * set.
 */
package com.zendavex.mobile.goodsdetail.model;

import com.zendavex.mobile.xversion.feature.main.module.cart.model.BaseSpecBean;

public class SpecLevel2 extends BaseSpecBean{

    private SpecBean detail;

    public SpecBean getDetail() {
        return detail;
    }

    public void setDetail(SpecBean detail) {
        this.detail = detail;
    }
}
