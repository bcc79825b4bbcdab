package com.zendavex.mobile.goodsdetail.model;

public class SpecLevel2 extends BaseSpecBean{

    /**
     * Null until setDetail is called. getDetail returns the stored SpecBean itself.
     */
    private SpecBean detail;

    public SpecBean getDetail() {
        return detail;
    }

    public void setDetail(SpecBean detail) {
        this.detail = detail;
    }
}
