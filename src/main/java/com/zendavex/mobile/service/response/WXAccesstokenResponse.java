/*
 * Pairs an err string with a data string, each set and returned unchanged, with no check that only
 * one is filled.
 */
package com.zendavex.mobile.service.response;

import java.io.Serializable;

public class WXAccesstokenResponse implements Serializable {
    private String err;
    private String data;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
