/*
 * Invoice state with a url, an invoice_sum and a status, all strings stored and returned
 * unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class InvoiceStatus implements Serializable {
    private String url;
    /**
     * Kept as text, so using the sum as a number needs parsing.
     */
    private String invoice_sum;
    private String status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInvoice_sum() {
        return invoice_sum;
    }

    public void setInvoice_sum(String invoice_sum) {
        this.invoice_sum = invoice_sum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
