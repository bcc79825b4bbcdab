/*
 * Holds the goods query reply that GoodsSuperMarketRemoteDao checks and passes to onGoodsLoaded.
 * The DAO compares code with "1000" and, when it does not match, uses desc as the failure message.
 * coupon_desc and promo_desc are doubles while need_pay is a string, so they need different
 * handling when shown or summed. coupons stays null when it is never set.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean;

import java.util.List;

/**
 * @Description : 商超商品
 */
public class SCPGoodsSuperMarketResponse {

    String code;
    double coupon_desc;
    List<SCPCouponBean> coupons;
    String desc;
    String need_pay;
    double promo_desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(double coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public List<SCPCouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<SCPCouponBean> coupons) {
        this.coupons = coupons;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public double getPromo_desc() {
        return promo_desc;
    }

    public void setPromo_desc(double promo_desc) {
        this.promo_desc = promo_desc;
    }
}
