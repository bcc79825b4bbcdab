/*
 * Holds a business-list reply: an int errno, which is 0 until setErrno runs, an errmsg and a
 * DelicacyBusinessesList result. Each setter simply replaces its field and each getter returns it
 * unchanged.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.DelicacyBusinessesList;

public class DelicacyBusinessesResponse {
    private String errmsg;
    private int errno;
    private DelicacyBusinessesList result;

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public DelicacyBusinessesList getResult() {
        return result;
    }

    public void setErrmsg(String value) {
        this.errmsg = value;
    }

    public void setErrno(int value) {
        this.errno = value;
    }

    public void setResult(DelicacyBusinessesList value) {
        this.result = value;
    }
}
