package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.CouponCenterRoot;

public class CouponCenterResponse extends MessageCenterBaseResponse {
    /**
     * Reachable directly by package code. It stays null until setData is called.
     */
    CouponCenterRoot data;

    public CouponCenterRoot getData() {
        return data;
    }

    public void setData(CouponCenterRoot data) {
        this.data = data;
    }
}
