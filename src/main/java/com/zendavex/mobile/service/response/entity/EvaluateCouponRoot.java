/*
 * Top-level holder that Gson fills from a coupon_list JSON array, with one EvaluateCoupon per
 * element.
 */
package com.zendavex.mobile.service.response.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EvaluateCouponRoot implements Serializable{
    @SerializedName("coupon_list")
    List<EvaluateCoupon> couponList;

    public List<EvaluateCoupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<EvaluateCoupon> couponList) {
        this.couponList = couponList;
    }
}
