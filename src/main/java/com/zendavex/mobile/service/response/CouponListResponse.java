/*
 * Holds a list of CouponEntity under data; the list is stored and returned as given, and is null
 * until set.
 */
package com.zendavex.mobile.service.response;

import java.util.List;

import com.zendavex.mobile.service.response.entity.CouponEntity;

import java.io.Serializable;

public class CouponListResponse implements Serializable {
    private List<CouponEntity> data;

    public List<CouponEntity> getData() {
        return data;
    }

    public void setData(List<CouponEntity> data) {
        this.data = data;
    }
}
