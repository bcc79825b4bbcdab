/*
 * Routes each request by its request type to a DAO that is created lazily. Type 0 queries goods by
 * bar code, and type ORDER_REQUEST_TYPE creates an order. doRequest builds a string parameter map
 * from the params object. On first use it creates and registers the DAO, then calls the matching
 * request method, which forwards to that DAO. The query DAO's callback delegates each of its
 * methods back to this model, while the order DAO is given this model directly. release clears
 * both DAO fields, so later requests build new ones.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.SCPQueryGoodsDao;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.SCPQueryGoodsParamsInfo;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.json.JsonManagerProvider;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * <pre>
 *     desc   : 扫码购商品Model
 * </pre>
 */
public final class ScanCodePurchaseGoodsModel
        extends ScanCodePurchaseGoodsContract.Model<ScanCodePurchaseGoodsContract.Listener> {

    /**
     * The binary literal 0b1 equals 1, so this case sits beside the goods query case 0 in
     * doRequest.
     */
    public static final int ORDER_REQUEST_TYPE = 0b1;// 订单请求

    /**
     * Created on the first type-0 request and set back to null by release.
     */
    private SCPQueryGoodsDao<?> queryDao;

    /**
     * Created on the first ORDER_REQUEST_TYPE request and set back to null by release.
     */
    private ScanCodePurchaseGoodsContract.Dao<?> orderDao;

    public ScanCodePurchaseGoodsModel(@Nullable ScanCodePurchaseGoodsContract.Listener listener) {
        super(listener);
    }

    @Override
    public void releaseNetworkResources() {
    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo info) {
        // A new map is built on each call, so parameters from one request never carry over into
        // the next.
        Map<String, String> paramsMap = new HashMap<>();
        // Request types other than 0 and ORDER_REQUEST_TYPE match no case, and nothing is sent.
        switch (info.getRequestType()) {
            case 0:// 商品查询请求
                // The DAO and its callback are built once and reused until release clears the
                // field.
                if (queryDao == null) {
                    // The anonymous callback forwards each method to the model's own
                    // implementation, so response checks, code handling, result dispatch and
                    // failures are all handled in one place.
                    queryDao = new SCPQueryGoodsDao<>(new DaoRetrofitCallback<ScanCodePurchaseGoodsContract.Listener>() {
                        @Override
                        public boolean checkRetrofitResponseIsNull(@Nullable Response<?> response) {
                            return ScanCodePurchaseGoodsModel.this.checkRetrofitResponseIsNull(response);
                        }

                        @Override
                        public boolean handleNetworkResponseCode(int responseCode, @Nullable String msg) {
                            return ScanCodePurchaseGoodsModel.this.handleNetworkResponseCode(responseCode, msg);
                        }

                        @Override
                        public void onExecuteDaoResult(@NonNull DaoResultHandler<ScanCodePurchaseGoodsContract.Listener> handler) {
                            ScanCodePurchaseGoodsModel.this.onExecuteDaoResult(handler);
                        }

                        @Override
                        public void onNetworkResponseFailed(@Nullable Throwable t, int requestType) {
                            ScanCodePurchaseGoodsModel.this.onNetworkResponseFailed(t, requestType);
                        }


                        @Override
                        public void onNetworkResponseFailed(@Nullable Throwable t, @NonNull ErrorInfo errorInfo) {
                            ScanCodePurchaseGoodsModel.this.onNetworkResponseFailed(t, errorInfo);
                        }
                    });
                    addDao(queryDao);
                }
                // If info is not an SCPQueryGoodsParamsInfo, the DAO is still created but no
                // request is made.
                if (info instanceof SCPQueryGoodsParamsInfo) {
                    SCPQueryGoodsParamsInfo queryGoodsParamsInfo = (SCPQueryGoodsParamsInfo) info;
                    // Null fields become empty strings, so all four keys are always present; for
                    // example, a null building is stored as building with an empty value.
                    paramsMap.put("BarCode", queryGoodsParamsInfo.getBarCode() == null ? "" : queryGoodsParamsInfo.getBarCode());
                    paramsMap.put("companyNo", queryGoodsParamsInfo.getCompanyNo() == null ? "" : queryGoodsParamsInfo.getCompanyNo());
                    paramsMap.put("building", queryGoodsParamsInfo.getBuilding() == null ? "" : queryGoodsParamsInfo.getBuilding());
                    paramsMap.put("mobilePhone", queryGoodsParamsInfo.getMobilePhone() == null ? "" : queryGoodsParamsInfo.getMobilePhone());
                    requestQueryScannedGoods(paramsMap);
                }
                break;
            case ORDER_REQUEST_TYPE:
                if (orderDao == null) {
                    // The order DAO is passed this model directly, unlike the query DAO, which
                    // gets an anonymous delegating callback.
                    orderDao = new ScanCodePurchaseOrderDao(this);
                    addDao(orderDao);
                }
                if (info instanceof ScanCodePurchaseOrderParamsInfo) {
                    // The order info is serialized to JSON and sent as the single json parameter;
                    // a null serialization result becomes an empty string.
                    String content = JsonManagerProvider.getInstance().getJsonString(((ScanCodePurchaseOrderParamsInfo) info).getOrderInfo());
                    paramsMap.put("json", content == null ? "" : content);
                    requestCreateScannedGoodsOrder(paramsMap);
                }
                break;
        }
    }

    /**
     * 请求扫码购商品查询
     *
     * @param paramMap 参数信息
     */
    @Override
    public void requestQueryScannedGoods(@NonNull Map<String, String> paramMap) {
        // The null check covers calls made before doRequest created the DAO or after release
        // cleared it; in those cases the request is dropped.
        if (queryDao != null) {
            queryDao.requestQueryScannedGoods(paramMap);
        }
    }

    /**
     * 创建扫码购商品订单
     *
     * @param paramMap 参数信息
     */
    @Override
    public void requestCreateScannedGoodsOrder(@NonNull Map<String, String> paramMap) {
        // As with the query, the order request is dropped when no order DAO exists yet or it has
        // been released.
        if (orderDao != null) {
            orderDao.requestCreateScannedGoodsOrder(paramMap);
        }
    }

    @Override
    protected void release() {
        // With both fields cleared, the next doRequest of each type builds and registers a new
        // DAO.
        queryDao = null;
        orderDao = null;
    }

    /**
     * Has an empty body, so a redo request does nothing in this model.
     */
    @Override
    protected void redoRequest(@NonNull Map<String, String> paramMap) {

    }
}
