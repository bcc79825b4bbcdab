/*
 * Holds one coupon as raw strings: id, name, description, start and end times, a VIP-only flag,
 * amount and a condition type and amount. Nothing is parsed or checked, so times, amounts and the
 * flag need converting by the reader, and unset fields return null.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

public class CartCouponBean {

    private String coupon_id;
    private String name;
    private String desc;
    private String etime;
    private String is_vip_only;
    private String amount;
    private String condition_type;
    private String condition_amount;
    private String stime;


    /**
     * The stime pair sits apart from the rest but behaves the same: the text is stored and
     * returned unchanged.
     */
    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getAmount() {
        return amount;
    }

    public String getCondition_amount() {
        return condition_amount;
    }

    public String getCondition_type() {
        return condition_type;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getEtime() {
        return etime;
    }

    public String getIs_vip_only() {
        return is_vip_only;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters accept any text, including null, and never check one field against another.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCondition_amount(String condition_amount) {
        this.condition_amount = condition_amount;
    }

    public void setCondition_type(String condition_type) {
        this.condition_type = condition_type;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setIs_vip_only(String is_vip_only) {
        this.is_vip_only = is_vip_only;
    }

    public void setName(String name) {
        this.name = name;
    }
}
