/*
 * Carries the result fields of a log-off check as plain values that are stored and returned
 * unchanged, and can go through Java serialization.
 */
package com.zendavex.mobile.hotel.bean;

import java.io.Serializable;
import java.util.List;

public class LogOffCheckBean implements Serializable {
    /**
     * An int, so it reads 0 when never set, while the other fields read null.
     */
    private int can_zx;
    private String canquan;
    /**
     * The stored list itself. It is null if never set and empty only if an empty list was passed.
     */
    private List<String> order_nos;
    private String park_hour;
    private String wallet_amount;

    public int getCan_zx() {
        return can_zx;
    }

    public String getCanquan() {
        return canquan;
    }

    public List<String> getOrder_nos() {
        return order_nos;
    }

    public String getPark_hour() {
        return park_hour;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setCan_zx(int can_zx) {
        this.can_zx = can_zx;
    }

    public void setCanquan(String canquan) {
        this.canquan = canquan;
    }

    public void setOrder_nos(List<String> order_nos) {
        this.order_nos = order_nos;
    }

    public void setPark_hour(String park_hour) {
        this.park_hour = park_hour;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }
}
