/*
 * Response holder pairing an int result code and message with a list of CartCouponBean; result
 * reads 0 when unset, and coupons is package-private, so same-package code can reach it without
 * the getter.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.util.List;

public class CartCouponResult {
    private int result;
    private String msg;
    List<CartCouponBean> coupons;

    public List<CartCouponBean> getCoupons() {
        return coupons;
    }

    public String getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }

    public void setCoupons(List<CartCouponBean> coupons) {
        this.coupons = coupons;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
