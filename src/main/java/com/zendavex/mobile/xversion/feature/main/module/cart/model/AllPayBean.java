/*
 * Plain holder of payment-related numbers: point and cash figures, voucher amounts, next and
 * current payment, points earned, a floating point value and presale. Every field is a primitive,
 * so anything never set reads as 0 rather than null; gvoucher_amount is the only int while the
 * rest are double.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

public class AllPayBean {

    private double point;
    private double cash;
    private int gvoucher_amount;
    private double nextpay;
    private double this_pay;
    private double point_get;
    private double float_point;
    private double can_use_gvoucher;
    private double presale;

    public double getCan_use_gvoucher() {
        return can_use_gvoucher;
    }

    public double getCash() {
        return cash;
    }

    public double getFloat_point() {
        return float_point;
    }

    public int getGvoucher_amount() {
        return gvoucher_amount;
    }

    public double getNextpay() {
        return nextpay;
    }

    public double getPoint() {
        return point;
    }

    public double getPoint_get() {
        return point_get;
    }

    public double getPresale() {
        return presale;
    }

    public double getThis_pay() {
        return this_pay;
    }

    public void setCan_use_gvoucher(double can_use_gvoucher) {
        this.can_use_gvoucher = can_use_gvoucher;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setFloat_point(double float_point) {
        this.float_point = float_point;
    }

    public void setGvoucher_amount(int gvoucher_amount) {
        this.gvoucher_amount = gvoucher_amount;
    }

    /**
     * Takes an int that widens into the double nextpay field, so only whole values can be set
     * through it; getNextpay still returns a double, for example 12 comes back as 12.0.
     */
    public void setNextpay(int nextpay) {
        this.nextpay = nextpay;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public void setPoint_get(double point_get) {
        this.point_get = point_get;
    }

    public void setPresale(double presale) {
        this.presale = presale;
    }

    public void setThis_pay(double this_pay) {
        this.this_pay = this_pay;
    }
}
