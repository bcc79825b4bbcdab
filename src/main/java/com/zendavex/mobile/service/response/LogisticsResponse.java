/*
 * Holds the outcome of a logistics lookup: an error value and message, the express company and
 * number, and a list of LogisticInfo entries, each set and read through plain accessors with no
 * checks or defaults.
 */
package com.zendavex.mobile.service.response;

import java.util.ArrayList;

public class LogisticsResponse {
    private String err;
    private String errMsg;
    private String expressCompany;
    private String expressNo;
    /**
     * Typed as ArrayList rather than List, so setResult accepts only that concrete class; it
     * remains null until assigned, so callers should check before iterating.
     */
    private ArrayList<LogisticInfo> result;

    public String getErr() {
        return err;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public ArrayList<LogisticInfo> getResult() {
        return result;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setResult(ArrayList<LogisticInfo> result) {
        this.result = result;
    }
}
