/*
 * Carries the goods payload for a create-order request; ScanCodePurchaseGoodsModel serializes
 * goodsInfo into the single "json" request parameter when handling REQUEST_TYPE_CREATE_ORDER.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711;

import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.SCPGoodsNetworkParamsInfo;
import com.zalteren.agile.data.bean.BaseParamsInfo;

public class GoodsOrderParams extends BaseParamsInfo {

    private SCPGoodsNetworkParamsInfo goodsInfo;

    public SCPGoodsNetworkParamsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(SCPGoodsNetworkParamsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

}
