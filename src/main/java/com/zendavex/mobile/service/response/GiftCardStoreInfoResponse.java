/*
 * Extends MessageCenterBaseResponse with one private GiftCardStoreInfo in data, returned by
 * reference and null until setData is called.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.GiftCardStoreInfo;

public class GiftCardStoreInfoResponse extends MessageCenterBaseResponse {
    private GiftCardStoreInfo data;

    public GiftCardStoreInfo getData() {
        return data;
    }

    public void setData(GiftCardStoreInfo data) {
        this.data = data;
    }
}
