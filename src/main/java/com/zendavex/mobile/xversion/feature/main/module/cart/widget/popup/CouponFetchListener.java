/*
 * Callback a coupon row uses to hand a coupon id, its list position and its cart coupon bean to a
 * handler.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.widget.popup;

import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartCouponBean;

public interface CouponFetchListener {
    void onFetchCoupon(String coupon_id, final int position, CartCouponBean couponBean);
}
