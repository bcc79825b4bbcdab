/*
 * Serializable bundle that groups one brand's info with its coupon list and two goods lists, each
 * reachable through its own getter and setter.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;
import java.util.List;

public class BrandDetail implements Serializable{

    private BrandInfo brand_detail;
    private List<BrandCoupon> coupon_lists;
    private List<HotNewGoods> hot_goods;
    /**
     * hot_goods and new_goods share the HotNewGoods element type. All four fields stay null until
     * set, so readers can tell an absent list from an empty one.
     */
    private List<HotNewGoods> new_goods;

    public BrandInfo getBrand_detail() {
        return brand_detail;
    }

    public List<BrandCoupon> getCoupon_lists() {
        return coupon_lists;
    }

    public List<HotNewGoods> getHot_goods() {
        return hot_goods;
    }

    public List<HotNewGoods> getNew_goods() {
        return new_goods;
    }

    public void setBrand_detail(BrandInfo brand_detail) {
        this.brand_detail = brand_detail;
    }

    public void setCoupon_lists(List<BrandCoupon> coupon_lists) {
        this.coupon_lists = coupon_lists;
    }

    public void setHot_goods(List<HotNewGoods> hot_goods) {
        this.hot_goods = hot_goods;
    }

    public void setNew_goods(List<HotNewGoods> new_goods) {
        this.new_goods = new_goods;
    }
}
