/*
 * Carries the details of one invoice as strings: its number, codes, QR code, check code, serial
 * number, date, a link, and a flag for whether the store has already sent it to the user. Paired
 * accessors store and return every value unchanged, with no checks or parsing, so dates and flags
 * keep whatever text form the sender used. Four fields are declared after the accessors;
 * declaration order has no effect on how they are read or set.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

/**
 * 发票提交要求
 */
public class InvoiceRequire implements Serializable {
    private String invoiceQrCode;
    private String invoiceNo;
    private String taxControlCode;
    private String invoiceCode;
    private String glideNo;

    public String getGlideNo() {
        return glideNo;
    }

    public String getInvoiceCheckCode() {
        return invoiceCheckCode;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceQrCode() {
        return invoiceQrCode;
    }

    public String getSendFlag() {
        return sendFlag;
    }

    public String getTaxControlCode() {
        return taxControlCode;
    }

    public String getUrl() {
        return url;
    }

    public void setGlideNo(String glideNo) {
        this.glideNo = glideNo;
    }

    public void setInvoiceCheckCode(String invoiceCheckCode) {
        this.invoiceCheckCode = invoiceCheckCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setInvoiceQrCode(String invoiceQrCode) {
        this.invoiceQrCode = invoiceQrCode;
    }

    public void setSendFlag(String sendFlag) {
        this.sendFlag = sendFlag;
    }

    public void setTaxControlCode(String taxControlCode) {
        this.taxControlCode = taxControlCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String invoiceCheckCode;
    /**
     * Held as a string rather than a boolean, so callers compare text values, and an unset flag
     * reads as null rather than false.
     */
    private String sendFlag;//是否门店已发送给用户过
    private String invoiceDate;
    private String url;
}
