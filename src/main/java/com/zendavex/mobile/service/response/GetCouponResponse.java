/*
 * Holds an int code and a message, both read-only here; code reads 0 when never assigned.
 */
package com.zendavex.mobile.service.response;

public class GetCouponResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
