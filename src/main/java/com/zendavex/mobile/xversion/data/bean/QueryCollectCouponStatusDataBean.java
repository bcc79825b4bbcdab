/*
 * Holds one status string for a coupon collection; this class does not interpret its values.
 */
package com.zendavex.mobile.xversion.data.bean;

import java.io.Serializable;

public class QueryCollectCouponStatusDataBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
