/*
 * Extends MessageCenterBaseResponse with one TransactionDetail under data, stored in a
 * package-visible field.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.TransactionDetail;

public class TransactionDetailResponse extends MessageCenterBaseResponse {
    TransactionDetail data;

    public TransactionDetail getData() {
        return data;
    }

    public void setData(TransactionDetail data) {
        this.data = data;
    }
}
