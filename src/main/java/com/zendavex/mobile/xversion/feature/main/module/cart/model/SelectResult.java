/*
 * Holds the reply to a selection change: an int result, a message, a NeedPayBean with payment
 * values, a VIP-price flag and a list of ActivityDesc promotions, all stored as set.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.util.List;

public class SelectResult {

    /**
     * The int and boolean fields default to 0 and false when never set, so a missing value reads
     * the same as a real 0 or false.
     */
    private int result;
    private String msg;
    private NeedPayBean pay;
    private boolean is_use_vipprice;
    private List<ActivityDesc> promos;

    public String getMsg() {
        return msg;
    }

    public NeedPayBean getPay() {
        return pay;
    }

    public List<ActivityDesc> getPromos() {
        return promos;
    }

    public int getResult() {
        return result;
    }

    /**
     * Follows the JavaBean is- prefix for boolean getters, which produces the doubled isIs_ name.
     */
    public boolean isIs_use_vipprice() {
        return is_use_vipprice;
    }

    public void setIs_use_vipprice(boolean is_use_vipprice) {
        this.is_use_vipprice = is_use_vipprice;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPay(NeedPayBean pay) {
        this.pay = pay;
    }

    public void setPromos(List<ActivityDesc> promos) {
        this.promos = promos;
    }

    /**
     * Stores the raw int; this class does not interpret its value.
     */
    public void setResult(int result) {
        this.result = result;
    }
}
