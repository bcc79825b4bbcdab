/*
 * Wraps a DelicacyJoinQueue result with an int errno, which defaults to 0, and its errmsg. All
 * three are set and read through plain accessors with no checks.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.DelicacyJoinQueue;

public class DelicacyJoinQueueResponse {
    private String errmsg;
    private int errno;
    private DelicacyJoinQueue result;

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public DelicacyJoinQueue getResult() {
        return result;
    }

    public void setErrmsg(String value) {
        this.errmsg = value;
    }

    public void setErrno(int value) {
        this.errno = value;
    }

    public void setResult(DelicacyJoinQueue value) {
        this.result = value;
    }
}
