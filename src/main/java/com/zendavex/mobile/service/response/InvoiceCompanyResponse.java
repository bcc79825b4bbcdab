/*
 * Adds an InvoiceCompanyRoot in data to MessageCenterBaseResponse, stored by reference and null
 * until setData is called.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.InvoiceCompanyRoot;

public class InvoiceCompanyResponse extends MessageCenterBaseResponse {
    InvoiceCompanyRoot data;

    public InvoiceCompanyRoot getData() {
        return data;
    }

    public void setData(InvoiceCompanyRoot data) {
        this.data = data;
    }
}
