/*
 * Holds a business-detail reply: an int errno with errmsg and one DelicacyBusiness result. It
 * implements no status interface, so its status is read through getErrno and getErrmsg.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.DelicacyBusiness;

public class DelicacyBusinessDetailResponse {
    private String errmsg;
    private int errno;
    private DelicacyBusiness result;

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public DelicacyBusiness getResult() {
        return result;
    }

    public void setErrmsg(String value) {
        this.errmsg = value;
    }

    public void setErrno(int value) {
        this.errno = value;
    }

    public void setResult(DelicacyBusiness value) {
        this.result = value;
    }
}
