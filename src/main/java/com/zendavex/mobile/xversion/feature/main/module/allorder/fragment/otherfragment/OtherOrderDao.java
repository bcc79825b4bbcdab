/*
 * Fetches the list of other order types from the mall API asynchronously and reports the outcome
 * to the listener held by the DAO callback. Both the response path and the failure path go through
 * mDaoCallback.onExecuteDaoResult, which hands back the listener or null. Success needs a non-null
 * body with the success code; every other outcome becomes an ErrorInfo passed to onFailure.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.otherfragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavex.mobile.R;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean.OtherOrderTypeResponse;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.base.model.dao.operation.remote.RetrofitCallDaoOperation;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OtherOrderDao extends OtherOrderContract.RetrofitDao<DaoRetrofitCallback<OtherOrderContract.Listener>> {

    OtherOrderDao(@NonNull DaoRetrofitCallback<OtherOrderContract.Listener> daoRetrofitCallback) {
        super(daoRetrofitCallback);
    }

    @Override
    public void request() {
        Call<OtherOrderTypeResponse> call = MallRetrofitManager.getApiService().getOrderTypes("qtorder");
        // Enqueue returns at once and the callbacks below run later, so request() itself never
        // returns a result.
        call.enqueue(new Callback<OtherOrderTypeResponse>() {
            // Checks run in order. A null listener drops the result silently, and a null Retrofit
            // response yields the service-response error. A null body or any other code yields the
            // report-data error, so a body with code 1001 reaches onFailure, not
            // onOrderTypesLoaded.
            private void parseResponse(final Response<OtherOrderTypeResponse> response, final OtherOrderContract.Listener listener) {
                if (listener == null) {
                    return;
                }
                if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                OtherOrderTypeResponse orderTypeResponse = response.body();
                // 1000 is the server's success code
                if (orderTypeResponse != null && 1000 == orderTypeResponse.getCode()) {
                    listener.onOrderTypesLoaded(orderTypeResponse);
                } else {
                    listener.onFailure(new ErrorInfo(R.string.error_report_data));
                }
            }

            @Override
            public void onResponse(@NonNull Call<OtherOrderTypeResponse> call, @NonNull final Response<OtherOrderTypeResponse> response) {
                // Without a callback no listener can be reached, so the response is discarded.
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(new DaoResultHandler<OtherOrderContract.Listener>() {
                    @Override
                    public void handleDaoResult(@Nullable OtherOrderContract.Listener listener) {
                        parseResponse(response, listener);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<OtherOrderTypeResponse> call, @NonNull final Throwable t) {
                // The throwable's message may be null; it is logged and then passed unchanged into
                // the ErrorInfo.
                LogManagerProvider.e("requestSuggestionType", "错误：" + t.getMessage());
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(new DaoResultHandler<OtherOrderContract.Listener>() {
                    @Override
                    public void handleDaoResult(@Nullable OtherOrderContract.Listener listener) {
                        if (listener != null) {
                            listener.onFailure(new ErrorInfo(t.getMessage()));
                        }
                    }
                });
            }
        });
        // Registers the call with the base DAO as a remote operation after enqueue, so the request
        // is already in flight by then.
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }

    @Override
    protected void release() {

    }
}
