/*
 * Sends the four search requests through the shared Retrofit API service and turns each
 * asynchronous reply into calls on the Listener that mDaoCallback.onExecuteDaoResult supplies.
 * Every method builds a Call, enqueues it, then registers it with addRemoteOperation. A missing
 * callback or listener drops the reply. Transport errors are logged and reported through onFailure
 * with the throwable's message. A response flagged by checkRetrofitResponseIsNull is reported with
 * the generic service-response error. Missing payloads are treated differently per request:
 * reported as failure for search results and report data, ignored for associate and label.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result;

import androidx.annotation.NonNull;

import com.zendavex.mobile.R;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.AssociateResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.LabelResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.ReportDataResponse;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean.SearchResultResponse;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.operation.remote.RetrofitCallDaoOperation;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索结果Dao类
 */
class SearchResultDao extends SearchResultContract.Dao<DaoRetrofitCallback<SearchResultContract.Listener>> {

    SearchResultDao(@NonNull DaoRetrofitCallback<SearchResultContract.Listener> daoCallback) {
        super(daoCallback);
    }

    /**
     * The class holds no fields of its own, so there is nothing to clear here.
     */
    @Override
    protected void release() {

    }

    /**
     * One response can fan out to up to three callbacks, each checked separately: brand goes to
     * shop success, qp to recover-error success, and list to goods success. For example, a body
     * with brand and qp but no list triggers the shop and recover-error callbacks and then
     * onFailure.
     */
    @Override
    public void requestSearchResultData(@NonNull Map<String, String> paramMap) {
        Call<SearchResultResponse> call = MallRetrofitManager.getApiService().getSearchResultData(paramMap);
        call.enqueue(new Callback<SearchResultResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchResultResponse> call,
                                   @NonNull final Response<SearchResultResponse> response) {
                // With no DAO callback set, the reply is dropped silently and no error is reported
                // to anyone.
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(listener -> {
                    if (listener == null) {
                        return;
                    }
                    // A response flagged here ends with the generic service error before body() is
                    // ever read.
                    if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                        listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                        return;
                    }
                    SearchResultResponse data = response.body();
                    if (data != null && data.getBrand() != null) {
                        listener.onGetSearchResultShopDataSuccess(data.getBrand());
                    }
                    if (data != null && data.getQp() != null) {
                        listener.onGetSearchResultRecoverErrorSuccess(data.getQp());
                    }
                    if (data != null && data.getList() != null) {
                        // The whole response is passed on, not just its list, so the listener can
                        // read the other fields too.
                        listener.onGetSearchResultGoodsDataSuccess(data);
                    } else {
                        // A missing body or list counts as failure even when the brand or qp
                        // callbacks have already fired above.
                        listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<SearchResultResponse> call, @NonNull final Throwable t) {
                // The throwable's message is both logged and wrapped into the ErrorInfo sent to
                // the listener.
                LogManagerProvider.e("requestSuggestionType", "错误：" + t.getMessage());
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(listener -> {
                    if (listener != null) {
                        listener.onFailure(new ErrorInfo(t.getMessage()));
                    }
                });
            }
        });
        // Each invocation enqueues and registers its own Call, so calling this twice produces two
        // independent requests and two sets of callbacks.
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }

    /**
     * Success produces no listener callback. Only a missing body or a status other than "OK" is
     * reported, using error_report_data.
     */
    @Override
    public void requestReportData(@NonNull Map<String, String> paramMap) {
        Call<ReportDataResponse> call = MallRetrofitManager.getApiService().reportSearchData(paramMap);
        call.enqueue(new Callback<ReportDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReportDataResponse> call,
                                   @NonNull final Response<ReportDataResponse> response) {
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(listener -> {
                    if (listener == null) {
                        return;
                    }
                    if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                        listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                        return;
                    }
                    ReportDataResponse data = response.body();
                    // Calling equals on the literal keeps a null status from throwing and treats
                    // it as a failure. The comparison is case-sensitive, so a status of "ok" also
                    // fails.
                    if (data == null || !"OK".equals(data.getStatus())) {
                        listener.onFailure(new ErrorInfo(R.string.error_report_data));
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<ReportDataResponse> call, @NonNull final Throwable t) {
                LogManagerProvider.e("requestSuggestionType", "错误：" + t.getMessage());
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(listener -> {
                    if (listener != null) {
                        listener.onFailure(new ErrorInfo(t.getMessage()));
                    }
                });
            }
        });
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }

    @Override
    public void requestSearchAssociate(@NonNull Map<String, String> paramMap) {
        Call<AssociateResponse> call = MallRetrofitManager.getApiService().getSearchAssociate(paramMap);
        call.enqueue(new Callback<AssociateResponse>() {
            @Override
            public void onResponse(@NonNull Call<AssociateResponse> call, @NonNull final Response<AssociateResponse> response) {
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(listener -> {
                    if (listener == null) {
                        return;
                    }
                    if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                        listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                        return;
                    }
                    AssociateResponse data = response.body();
                    // A null body or null suggestions ends here with no callback at all. Unlike
                    // the search result request, the listener never hears about it.
                    if (data == null || data.getSuggestions() == null) {
                        return;
                    }
                    listener.onGetSearchAssociateSuccess(data);
                });
            }

            @Override
            public void onFailure(@NonNull Call<AssociateResponse> call, @NonNull final Throwable t) {
                LogManagerProvider.e("requestSuggestionType", "错误：" + t.getMessage());
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(listener -> {
                    if (listener != null) {
                        listener.onFailure(new ErrorInfo(t.getMessage()));
                    }
                });
            }
        });
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }

    @Override
    public void requestSearchLabel() {
        // Call creation, enqueue and registration all sit inside this try. If any of them throws,
        // the exception is printed and swallowed, no listener is notified, and the call is not
        // registered.
        try {
            // The label request uses a fixed argument rather than a parameter map.
            Call<LabelResponse> call = MallRetrofitManager.getApiService().getSearchLabel("get_qd");
            call.enqueue(new Callback<LabelResponse>() {
                @Override
                public void onResponse(@NonNull Call<LabelResponse> call, @NonNull final Response<LabelResponse> response) {
                    if (mDaoCallback == null) {
                        return;
                    }
                    mDaoCallback.onExecuteDaoResult(listener -> {
                        if (listener == null) {
                            return;
                        }
                        if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                            listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                            return;
                        }
                        LabelResponse data = response.body();
                        // As with the associate request, a null body or null result is dropped
                        // silently.
                        if (data == null || data.getResult() == null) {
                            return;
                        }
                        listener.onGetSearchLabelSuccess(data);
                    });
                }

                @Override
                public void onFailure(@NonNull Call<LabelResponse> call, @NonNull final Throwable t) {
                    LogManagerProvider.e("requestSuggestionType", "错误：" + t.getMessage());
                    if (mDaoCallback == null) {
                        return;
                    }
                    mDaoCallback.onExecuteDaoResult(listener -> {
                        if (listener != null) {
                            listener.onFailure(new ErrorInfo(t.getMessage()));
                        }
                    });
                }
            });
            addRemoteOperation(new RetrofitCallDaoOperation<>(call));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
