/*
 * Wraps an address lookup reply: an int err, an errMsg text and an ArrayList of AddressInfo
 * results, each with a getter and setter. It implements no status interface, and err reads as 0
 * when never set.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.ArrayList;

public class AddressInfoResponse {
    private int err;
    private String errMsg;

    private ArrayList<AddressInfo> result;

    public int getErr() {
        return err;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ArrayList<AddressInfo> getResult() {
        return result;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setResult(ArrayList<AddressInfo> result) {
        this.result = result;
    }


}
