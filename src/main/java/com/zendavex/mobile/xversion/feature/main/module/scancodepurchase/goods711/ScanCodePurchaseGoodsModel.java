/*
 * Runs the goods screen's two network requests behind one doRequest entry point: querying a
 * scanned barcode and creating an order. Each request type lazily creates its DAO on first use and
 * registers it with addDao. It then builds a string parameter map from the typed params object and
 * hands it over. The order DAO gets the model itself as its callback, while the query DAO gets an
 * anonymous callback forwarding to the model. release drops both DAOs, so the next request
 * recreates and re-registers them.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.QueryScannedGoodsDao;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ScanCodeQueryParamsInfo;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.json.JsonManagerProvider;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public final class ScanCodePurchaseGoodsModel extends ScanCodePurchaseGoodsContract.Model<ScanCodePurchaseGoodsContract.Listener> {

    /**
     * Null until the first query request, and again after release.
     */
    private QueryScannedGoodsDao<?> mQueryDao;
    private ScanCodePurchaseGoodsContract.OrderDao<?> mOrderDao;

    public ScanCodePurchaseGoodsModel(@Nullable ScanCodePurchaseGoodsContract.Listener listener) {
        super(listener);
    }

    @Override
    public void releaseNetworkResources() {

    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo info) {
        // A fresh map per call, so parameters from one request never carry into the next.
        Map<String, String> pm = new HashMap<>();
        switch (info.getRequestType()) {
            case REQUEST_TYPE_QUERY_SCANNED_GOODS_SUCCESS:
                if (mQueryDao == null) {
                    // Forwards every callback method to the model, matching what the order DAO
                    // gets by receiving the model itself.
                    mQueryDao = new QueryScannedGoodsDao<>(new DaoRetrofitCallback<ScanCodePurchaseGoodsContract.Listener>() {
                        @Override
                        public boolean handleNetworkResponseCode(int requestType, @Nullable String code) {
                            return ScanCodePurchaseGoodsModel.this.handleNetworkResponseCode(requestType, code);
                        }

                        @Override
                        public boolean checkRetrofitResponseIsNull(@Nullable Response<?> response) {
                            return ScanCodePurchaseGoodsModel.this.checkRetrofitResponseIsNull(response);
                        }

                        @Override
                        public void onNetworkResponseFailed(@Nullable Throwable throwable, int requestType) {
                            ScanCodePurchaseGoodsModel.this.onNetworkResponseFailed(throwable, requestType);
                        }

                        @Override
                        public void onNetworkResponseFailed(@Nullable Throwable throwable, @NonNull ErrorInfo errorInfo) {
                            ScanCodePurchaseGoodsModel.this.onNetworkResponseFailed(throwable, errorInfo);
                        }

                        @Override
                        public void onExecuteDaoResult(@NonNull DaoResultHandler<ScanCodePurchaseGoodsContract.Listener> resultHandler) {
                            ScanCodePurchaseGoodsModel.this.onExecuteDaoResult(resultHandler);
                        }
                    });
                    addDao(mQueryDao);
                }
                // A params object of another type still creates the DAO but sends nothing; null
                // fields are sent as empty strings so every key is present, e.g. a missing company
                // number yields companyNo "".
                if (info instanceof ScanCodeQueryParamsInfo) {
                    ScanCodeQueryParamsInfo scanCodeQueryParamsInfo = (ScanCodeQueryParamsInfo) info;
                    String barCode = scanCodeQueryParamsInfo.getCommodityCode();
                    pm.put("BarCode", barCode == null ? "" : barCode);
                    String code = scanCodeQueryParamsInfo.getCompanyNumber();
                    pm.put("companyNo", code == null ? "" : code);
                    code = scanCodeQueryParamsInfo.getBuildingNumber();
                    pm.put("building", code == null ? "" : code);
                    code = scanCodeQueryParamsInfo.getMobilePhoneNumber();
                    pm.put("mobilePhone", code == null ? "" : code);
                    // Hands the finished map to the query DAO through the model's own fillParams.
                    fillParams(pm);
                }
                break;
            case REQUEST_TYPE_CREATE_ORDER:
                if (mOrderDao == null) {
                    // CreateOrderDao delivers its result handlers to this model's
                    // onExecuteDaoResult.
                    mOrderDao = new CreateOrderDao(this);
                    addDao(mOrderDao);
                }
                if (info instanceof GoodsOrderParams) {
                    GoodsOrderParams params = (GoodsOrderParams) info;
                    // The whole goods payload becomes one "json" parameter; a null serialization
                    // result is sent as an empty string rather than omitted.
                    String json = JsonManagerProvider.getInstance().getJsonString(params.getGoodsInfo());
                    if (json == null) {
                        json = "";
                    }
                    pm.put("json", json);
                    // requestOrder forwards only when mOrderDao exists, and it was created just
                    // above, so here the request is always sent.
                    requestOrder(pm);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void redoRequest(@NonNull Map<String, String> paramMap) {

    }

    @Override
    protected void release() {
        // Dropping the references makes the next doRequest build and register new DAOs.
        mQueryDao = null;
        mOrderDao = null;
    }

    @Override
    public void fillParams(@NonNull Map<String, String> paramMap) {
        // Does nothing until a query request has created the DAO.
        if (mQueryDao != null) {
            mQueryDao.fillParams(paramMap);
        }
    }

    @Override
    public void requestOrder(@NonNull Map<String, String> paramMap) {
        if (mOrderDao != null) {
            mOrderDao.requestOrder(paramMap);
        }
    }

    /**
     * Private, unlike the order type, which OrderResponseHandler and OrderFailureHandler use to
     * tag their ErrorInfo.
     */
    private static final int REQUEST_TYPE_QUERY_SCANNED_GOODS_SUCCESS = 0;
    public static final int REQUEST_TYPE_CREATE_ORDER = 1;

}
