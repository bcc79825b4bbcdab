/*
 * Extends MessageCenterBaseResponse with infoList, a list of GiftCardBuyInfo entries rather than a
 * data field, null until setInfoList runs.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.GiftCardBuyInfo;

import java.util.List;

public class GiftCardBuyResponse extends MessageCenterBaseResponse {
    List<GiftCardBuyInfo> infoList;

    public List<GiftCardBuyInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<GiftCardBuyInfo> infoList) {
        this.infoList = infoList;
    }
}
