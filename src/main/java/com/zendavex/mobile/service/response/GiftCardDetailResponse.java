/*
 * Adds a single GiftCard in data to MessageCenterBaseResponse, null until setData runs.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.GiftCard;

public class GiftCardDetailResponse extends MessageCenterBaseResponse {
    GiftCard data;
    public GiftCard getData() {
        return data;
    }

    public void setData(GiftCard data) {
        this.data = data;
    }
}
