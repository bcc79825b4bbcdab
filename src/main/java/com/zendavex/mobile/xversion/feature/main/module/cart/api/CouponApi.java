/*
 * Static helpers for two coupon requests sent through one Retrofit service created by JYGClient:
 * one lists the coupons a goods item can claim, the other claims a coupon by id. Each helper fixes
 * the do value and enqueues the call with the caller's callback.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.api;

import com.zendavex.ipoint.http.JYGClient;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CouponBean;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CouponApi {

    private static CouponService couponService = JYGClient.getInstance().create(CouponService.class);

    public interface CouponService {
        @GET("/ajax_session/interface/goods/coupon")
        Call<List<CouponBean>> getCouponList(@Query("goods_id") String goodsId, @Query("do") String action);

        /**
         * With no leading slash, this path resolves against the base URL's path, unlike the list
         * request above it.
         */
        @GET("ajax_session/interface/goods/coupon")
        Call<ResponseBody> fetchCouponById(@Query("id") String couponId, @Query("do") String action,
                                           @Query("os") String os, @Query("appversion") String appVersion);
    }

    /** 领取优惠券**/
    public static void fetchCoupon(String couponId, Callback<ResponseBody> callback) {
        // Every claim also sends the fixed os and appversion strings written here, along with the
        // coupon id.
        couponService.fetchCouponById(couponId,"fetch","android","8.189").enqueue(callback);
    }

    //获取商品可领取的优惠券
    public static void getCanFetchCoupons(String goodsId, Callback<List<CouponBean>> callback) {
        couponService.getCouponList(goodsId,"get_can_fetch").enqueue(callback);
    }
}
