/*
 * Bundles string parameters: app and partner ids, a prepay id, nonce, timestamp, package value and
 * sign, plus appid, tn and mode. Each value is stored and returned exactly as given, with no
 * checking, formatting or signing done here.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class WxBaseInfo implements Serializable {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * A string rather than a number, so it is passed along as received without conversion.
     */
    private String timestamp;
    private String packageValue;
    private String sign;
    /**
     * appid is a separate field from appId; the two names differ only in letter case, each has its
     * own accessors, and setting one never changes the other.
     */
    private String appid;
    private String tn;
    private String mode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
