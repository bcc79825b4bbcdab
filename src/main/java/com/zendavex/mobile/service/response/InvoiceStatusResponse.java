/*
 * Adds one InvoiceStatus in data to MessageCenterBaseResponse, stored by reference and null until
 * setData runs.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.InvoiceStatus;

public class InvoiceStatusResponse extends MessageCenterBaseResponse {
    InvoiceStatus data;

    public InvoiceStatus getData() {
        return data;
    }

    public void setData(InvoiceStatus data) {
        this.data = data;
    }
}
