/*
 * Sends the supermarket goods query and the scanned-goods order creation through the Retrofit API
 * service from MallRetrofitManager, each as an asynchronous enqueue. Every Retrofit callback first
 * checks mDaoCallback, then hands it a DaoResultHandler lambda, and results are delivered to the
 * listener that lambda receives. A reply whose code equals "1000" is passed on as loaded goods or
 * as a created order. Other replies become ErrorInfo failures: the goods query uses the server's
 * desc, and order creation uses a fixed string resource tagged with request type 3.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket;

import androidx.annotation.NonNull;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean.SCPGoodsSuperMarketResponse;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description : 商超商品远程数据交互管理类
 */
class GoodsSuperMarketRemoteDao extends ScanCodePurchaseGoodsSuperMarketContract.GoodsRemoteDao<DaoRetrofitCallback<ScanCodePurchaseGoodsSuperMarketContract.Listener>> {

    GoodsSuperMarketRemoteDao(@NonNull DaoRetrofitCallback<ScanCodePurchaseGoodsSuperMarketContract.Listener> daoCallback) {
        super(daoCallback);
    }

    @Override
    public void queryGoods(@NonNull Map<String, String> params) {
        MallRetrofitManager.getApiService().querySuperMarketGoods(params).enqueue(new Callback<SCPGoodsSuperMarketResponse>() {

            @Override
            public void onResponse(@NonNull Call<SCPGoodsSuperMarketResponse> call, @NonNull Response<SCPGoodsSuperMarketResponse> response) {
                // The DAO callback can be gone by the time the reply arrives, so it is
                // null-checked before any use.
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult((DaoResultHandler<ScanCodePurchaseGoodsSuperMarketContract.Listener>) listener -> handleResponse(response, listener));
            }

            @Override
            public void onFailure(@NonNull Call<SCPGoodsSuperMarketResponse> call, @NonNull Throwable t) {
                LogManagerProvider.e("requestScannedGoodsOrderInfo", "错误：" + t.getMessage());
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult((DaoResultHandler<ScanCodePurchaseGoodsSuperMarketContract.Listener>) listener -> {
                });
            }

            // The response is declared raw, so the body needs the cast below. A null listener ends
            // the method here. So does a response that checkRetrofitResponseIsNull rejects, which
            // reports the generic service-response error.
            private void handleResponse(Response response, ScanCodePurchaseGoodsSuperMarketContract.Listener listener) {
                if (listener == null) {
                    return;
                }
                if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                SCPGoodsSuperMarketResponse bean = (SCPGoodsSuperMarketResponse) response.body();
                if (bean != null) {
                    // Only code "1000" reaches onGoodsLoaded. Any other code, including a null
                    // code, goes to onFailure carrying the server's desc text.
                    if ("1000".equals(bean.getCode())) {
                        listener.onGoodsLoaded(bean);
                    } else {
                        listener.onFailure(new ErrorInfo.Builder(bean.getDesc()).build());
                    }

                }
            }
        });
    }

    @Override
    public void createOrder(@NonNull Map<String, String> params) {
        // The member id from GEApplication is passed as its own argument, ahead of the map that
        // holds the JSON order.
        MallRetrofitManager.getApiService().createScannedGoodsOrder(GEApplication.mInstance.getMemberIdSafe(), params).enqueue(new Callback<CreateScannedGoodsOrderBean>() {


            @Override
            public void onResponse(@NonNull Call<CreateScannedGoodsOrderBean> call, @NonNull Response<CreateScannedGoodsOrderBean> response) {
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult((DaoResultHandler<ScanCodePurchaseGoodsSuperMarketContract.Listener>) listener -> handleResponse(response, listener));
            }

            @Override
            public void onFailure(@NonNull Call<CreateScannedGoodsOrderBean> call, @NonNull Throwable t) {
                LogManagerProvider.e("requestCreateScannedGoodsOrder", "错误：" + t.getMessage());
                if (mDaoCallback == null) {
                    return;
                }
                // A network failure during order creation reports the same error as a rejected
                // reply, so the listener sees one message for both.
                mDaoCallback.onExecuteDaoResult((DaoResultHandler<ScanCodePurchaseGoodsSuperMarketContract.Listener>) listener -> {
                    if (listener != null) {
                        listener.onFailure(new ErrorInfo.Builder(R.string.error_create_scanned_goods_order).setRequestType(3).build());
                    }
                });
            }

            private void handleResponse(Response<CreateScannedGoodsOrderBean> response, ScanCodePurchaseGoodsSuperMarketContract.Listener listener) {
                if (listener == null) {
                    return;
                }
                if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                CreateScannedGoodsOrderBean data = response.body();
                // A missing body and a code other than "1000" are handled alike. For example, a
                // body with code "2000" ends here and never reaches onOrderCreated.
                if (data == null || !"1000".equals(data.getCode())) {//请求失败
                    listener.onFailure(new ErrorInfo.Builder(R.string.error_create_scanned_goods_order).setRequestType(3).build());
                    return;
                }
                listener.onOrderCreated(data);
            }
        });
    }

    @Override
    protected void release() {

    }
}
