/*
 * Extends MessageCenterBaseResponse with one InvoiceRequire in data, kept by reference and null
 * until setData runs.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.InvoiceRequire;

public class InvoiceRequireResponse extends MessageCenterBaseResponse {
    InvoiceRequire data;

    public InvoiceRequire getData() {
        return data;
    }

    public void setData(InvoiceRequire data) {
        this.data = data;
    }
}
