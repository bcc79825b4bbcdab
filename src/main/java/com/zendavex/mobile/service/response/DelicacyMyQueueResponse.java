/*
 * Carries a reply's error number, error message and DelicacyMyQueue result through plain accessors
 * that store and return values without checks.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.DelicacyMyQueue;

public class DelicacyMyQueueResponse {
    private String errmsg;

    /**
     * As an int, errno reads 0 before setErrno runs, while errmsg and result read null.
     */
    private int errno;

    private DelicacyMyQueue result;

    public void setErrmsg(String errmsg){
        this.errmsg = errmsg;
    }
    public String getErrmsg(){
        return this.errmsg;
    }
    public void setErrno(int errno){
        this.errno = errno;
    }
    public int getErrno(){
        return this.errno;
    }
    public void setResult(DelicacyMyQueue result){
        this.result = result;
    }
    public DelicacyMyQueue getResult(){
        return this.result;
    }
}
