/*
 * Serializable wrapper whose only field, data, holds the coupon-collect status object; data is
 * null when the answer carries none.
 */
package com.zendavex.mobile.xversion.data.bean;

import java.io.Serializable;

public class QueryCollectCouponStatusBean implements Serializable {
    private QueryCollectCouponStatusDataBean data;

    public QueryCollectCouponStatusDataBean getData() {
        return data;
    }

    public void setData(QueryCollectCouponStatusDataBean data) {
        this.data = data;
    }
}
