/*
 * Holds a single status string for an invoice cancellation, set and returned unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class InvoiceCancel implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
