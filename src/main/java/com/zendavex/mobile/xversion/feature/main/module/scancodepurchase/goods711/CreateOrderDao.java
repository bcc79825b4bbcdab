/*
 * Sends the create-order request for scanned goods and turns its outcome into a result handler for
 * the model's listener. requestOrder picks a channel from the container's scan mode and adds the
 * member id to the caller's parameter map. It then enqueues the call asynchronously. A received
 * reply is wrapped in OrderResponseHandler, and a transport failure becomes the shared
 * OrderFailureHandler; both are passed to the held DaoRetrofitCallback.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711;

import androidx.annotation.NonNull;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CreateOrderDao extends ScanCodePurchaseGoodsContract.OrderDao<DaoRetrofitCallback<ScanCodePurchaseGoodsContract.Listener>> {

    public CreateOrderDao(@NonNull DaoRetrofitCallback<ScanCodePurchaseGoodsContract.Listener> callback) {
        super(callback);
    }

    @Override
    public void requestOrder(@NonNull Map<String, String> paramMap) {
        // the order channel depends on the container's current scan mode
        String channel = ScanCodePurchaseContainerActivity.Companion.isMarket() ? "gee_scan" : "gee_scan711";
        // The map is sent as given; ScanCodePurchaseGoodsModel fills it with a single "json" entry
        // before calling here.
        MallRetrofitManager.getApiService().createScannedGoodsOrder(channel, GEApplication.mInstance.getMemberIdSafe(), paramMap)
                .enqueue(new Callback<CreateScannedGoodsOrderBean>() {
                    @Override
                    public void onResponse(
                            @NonNull Call<CreateScannedGoodsOrderBean> call,
                            @NonNull Response<CreateScannedGoodsOrderBean> response) {
                        // Retrofit calls onResponse for every HTTP reply, error statuses included,
                        // so success is decided later from the body code; with no callback held
                        // the result is dropped.
                        if (mDaoCallback != null) {
                            mDaoCallback.onExecuteDaoResult(new OrderResponseHandler<>(response));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CreateScannedGoodsOrderBean> call, @NonNull Throwable t) {
                        // Reached on network or conversion errors; only the message is logged
                        // before the generic failure is reported.
                        LogManagerProvider.d("requestCreateScannedGoodsOrder", t.getMessage());
                        if (mDaoCallback != null) {
                            mDaoCallback.onExecuteDaoResult(OrderFailureHandler.INSTANCE);
                        }
                    }
                });
    }

    @Override
    protected void release() {
    }

}
