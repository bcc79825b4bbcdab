/*
 * Turns a request's BaseParamsInfo into a string map and forwards it to one of two DAOs, chosen by
 * request type. Type 0 goes to a QueryScannedGoodsDao through fillParams, while types 2 and 3 go
 * to a GoodsSuperMarketRemoteDao through queryGoods or createOrder. Each DAO is built on first
 * use, registered with addDao and kept in a field, so later requests reuse it until release clears
 * both fields. The model passes itself as the DAO callback, and that is how results reach the
 * Listener given to the constructor.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket;

import androidx.annotation.NonNull;

import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.QueryScannedGoodsDao;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ScanCodeQueryParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711.GoodsOrderParams;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.feature.json.JsonManagerProvider;

import java.util.HashMap;
import java.util.Map;

class GoodsSuperMarketModel extends ScanCodePurchaseGoodsSuperMarketContract.Model<ScanCodePurchaseGoodsSuperMarketContract.Listener> {

    private QueryScannedGoodsDao<?> queryDao;
    private ScanCodePurchaseGoodsSuperMarketContract.GoodsRemoteDao<?> remoteDao;

    GoodsSuperMarketModel(ScanCodePurchaseGoodsSuperMarketContract.Listener listener) {
        super(listener);
    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo params) {
        // A new map is made on each call. It is sent only when the params object has the subclass
        // the branch expects; otherwise the branch ends without a request.
        Map<String, String> map = new HashMap<>();
        switch (params.getRequestType()) {
            case 0:
                if (queryDao == null) {
                    queryDao = new QueryScannedGoodsDao<>(this);
                    addDao(queryDao);
                }
                if (params instanceof ScanCodeQueryParamsInfo) {
                    ScanCodeQueryParamsInfo paramsInfo = (ScanCodeQueryParamsInfo) params;
                    map.put("BarCode", paramsInfo.getCommodityCode());//商品条形码
                    map.put("companyNo", paramsInfo.getCompanyNumber());//集团编号
                    map.put("building", paramsInfo.getBuildingNumber());//房号
                    map.put("mobilePhone", paramsInfo.getMobilePhoneNumber());//手机号
                    fillParams(map);
                }
                break;
            case 2:
                // Types 2 and 3 share one remote DAO, so whichever of them comes first creates and
                // registers it.
                if (remoteDao == null) {
                    remoteDao = new GoodsSuperMarketRemoteDao(this);
                    addDao(remoteDao);
                }
                if (params instanceof GoodsOrderParams) {
                    // The goods info is serialized to one JSON string under the single key "json",
                    // and no other field of the params is sent.
                    map.put("json", JsonManagerProvider.getInstance().getJsonString(((GoodsOrderParams) params).getGoodsInfo()));
                    queryGoods(map);
                }
                break;
            case 3:
                if (remoteDao == null) {
                    remoteDao = new GoodsSuperMarketRemoteDao(this);
                    addDao(remoteDao);
                }
                if (params instanceof GoodsOrderParams) {
                    map.put("json", JsonManagerProvider.getInstance().getJsonString(((GoodsOrderParams) params).getGoodsInfo()));
                    createOrder(map);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void fillParams(@NonNull Map<String, String> params) {
        queryDao.fillParams(params);

    }

    @Override
    public void queryGoods(@NonNull Map<String, String> params) {
        remoteDao.queryGoods(params);
    }

    @Override
    public void createOrder(@NonNull Map<String, String> params) {
        remoteDao.createOrder(params);
    }

    @Override
    protected void release() {
        // With both references dropped, the next doRequest builds and registers new DAOs.
        remoteDao = null;
        queryDao = null;
    }
}
