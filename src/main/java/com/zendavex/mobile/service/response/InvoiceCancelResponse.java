/*
 * Extends MessageCenterBaseResponse with one InvoiceCancel in data, kept by reference and null
 * until setData runs.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.InvoiceCancel;

public class InvoiceCancelResponse extends MessageCenterBaseResponse {
    InvoiceCancel data;

    public InvoiceCancel getData() {
        return data;
    }

    public void setData(InvoiceCancel data) {
        this.data = data;
    }
}
