/*
 * One page of coupon-center entries: a list of CouponCenterEntity under data and a next_page_url
 * string.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;
import java.io.Serializable;

public class CouponCenterRoot implements Serializable {
    /**
     * Null until set; nothing here derives it from data or checks it.
     */
    private String next_page_url;
    private List<CouponCenterEntity> data;

    public String getNext_page_url() {
        return next_page_url;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public List<CouponCenterEntity> getData() {
        return data;
    }

    public void setData(List<CouponCenterEntity> data) {
        this.data = data;
    }
}
