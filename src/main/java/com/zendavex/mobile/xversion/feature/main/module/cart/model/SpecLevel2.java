/*
 * Extends BaseSpecBean with one SpecBean held in detail, null until setDetail is called.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

public class SpecLevel2 extends BaseSpecBean {
    private SpecBean detail;

    public SpecBean getDetail() {
        return detail;
    }

    public void setDetail(SpecBean detail) {
        this.detail = detail;
    }
}
