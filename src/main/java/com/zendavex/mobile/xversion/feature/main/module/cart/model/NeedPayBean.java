/*
 * Holds nine payment-related values, each typed as Object and stored exactly as set, so the bean
 * accepts numbers, strings or nested structures alike and performs no arithmetic between them.
 * SelectResult uses it as its pay field.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

public class NeedPayBean {

    /**
     * Because every field is Object, a reader must check the runtime type before converting; an
     * Integer 5 and a String "5" are both accepted, and only the reader decides how each maps to a
     * number.
     */
    private Object can_use_gvoucher;
    private Object cash;
    private Object float_point;
    private Object gvoucher_amount;
    private Object nextpay;
    private Object point;
    private Object point_get;
    /**
     * presale is independent of this_pay and nextpay; no total or remainder is derived here.
     */
    private Object presale;
    private Object this_pay;

    /**
     * Returns the stored reference unchanged, or null when never set.
     */
    public Object getCan_use_gvoucher() {
        return can_use_gvoucher;
    }

    public Object getCash() {
        return cash;
    }

    public Object getFloat_point() {
        return float_point;
    }

    public Object getGvoucher_amount() {
        return gvoucher_amount;
    }

    public Object getNextpay() {
        return nextpay;
    }

    public Object getPoint() {
        return point;
    }

    public Object getPoint_get() {
        return point_get;
    }

    public Object getPresale() {
        return presale;
    }

    public Object getThis_pay() {
        return this_pay;
    }

    /**
     * No type check is made: any object or null is accepted, replacing the earlier value.
     */
    public void setCan_use_gvoucher(Object can_use_gvoucher) {
        this.can_use_gvoucher = can_use_gvoucher;
    }

    public void setCash(Object cash) {
        this.cash = cash;
    }

    public void setFloat_point(Object float_point) {
        this.float_point = float_point;
    }

    public void setGvoucher_amount(Object gvoucher_amount) {
        this.gvoucher_amount = gvoucher_amount;
    }

    public void setNextpay(Object nextpay) {
        this.nextpay = nextpay;
    }

    public void setPoint(Object point) {
        this.point = point;
    }

    public void setPoint_get(Object point_get) {
        this.point_get = point_get;
    }

    public void setPresale(Object presale) {
        this.presale = presale;
    }

    public void setThis_pay(Object this_pay) {
        this.this_pay = this_pay;
    }
}
