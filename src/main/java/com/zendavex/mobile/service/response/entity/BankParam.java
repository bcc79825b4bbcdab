/*
 * Serializable bean of five strings, appId, nonce, sign, transNo and userId, set and read through
 * plain accessors. Nothing here computes sign or checks it against the other fields; it stores
 * whatever value it is given.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class BankParam implements Serializable {

    String appId;

    String nonce;

    String sign;

    String transNo;

    String userId;

    public String getAppId() {
        return appId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSign() {
        return sign;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
