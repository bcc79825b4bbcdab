/*
 * Holds one coupon from an evaluation response; Gson fills its three string fields from JSON keys
 * that differ from the field names.
 */
package com.zendavex.mobile.service.response.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvaluateCoupon  implements Serializable{
    /**
     * Gson maps validity_period to couponExpire, title to couponName and amount to couponSum, and
     * the getters return those raw strings unparsed.
     */
    @SerializedName("validity_period")
    String couponExpire;
    @SerializedName("title")
    String couponName;
    @SerializedName("amount")
    String couponSum;

    public String getCouponExpire() {
        return couponExpire;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponSum() {
        return couponSum;
    }

    public void setCouponExpire(String couponExpire) {
        this.couponExpire = couponExpire;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponSum(String couponSum) {
        this.couponSum = couponSum;
    }
}
