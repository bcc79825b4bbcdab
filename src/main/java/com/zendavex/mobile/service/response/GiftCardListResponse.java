/*
 * Extends MessageCenterBaseResponse with a data list of GiftCard entries, kept by reference and
 * null until setData is called.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.GiftCard;

import java.util.List;

public class GiftCardListResponse extends MessageCenterBaseResponse {
   List<GiftCard> data;

    public List<GiftCard> getData() {
        return data;
    }

    public void setData(List<GiftCard> data) {
        this.data = data;
    }
}
