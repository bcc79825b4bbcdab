package com.zendavex.mobile.xversion.feature.main.module.search.module.start;

import androidx.annotation.NonNull;

import com.zendavex.mobile.R;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.operation.remote.RetrofitCallDaoOperation;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索起始页Dao类
 */
class SearchStartDao extends SearchStartContract.Dao<DaoRetrofitCallback<SearchStartContract.Listener>> {

    /** What a request does with a body that arrived: tells the listener (or not). */
    private interface BodyHandler<T> {
        void handle(@NonNull SearchStartContract.Listener listener, T body);
    }

    SearchStartDao(@NonNull DaoRetrofitCallback<SearchStartContract.Listener> daoCallback) {
        super(daoCallback);
    }

    @Override
    protected void release() {

    }

    @Override
    public void requestSearchStartData() {
        // A body without datas is a service failure.
        enqueue(MallRetrofitManager.getApiService().getSearchStartData(), "requestSearchStartData", (listener, data) -> {
            if (data == null || data.getDatas() == null) {
                listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                return;
            }
            listener.onGetSearchStartPageDataSuccess(data.getDatas());
        });
    }

    @Override
    public void requestSearchAssociate(@NonNull Map<String, String> paramMap) {
        // No suggestions: nothing is shown, and no failure either.
        enqueue(MallRetrofitManager.getApiService().getSearchAssociate(paramMap), "requestSearchAssociate", (listener, data) -> {
            if (data == null || data.getSuggestions() == null) {
                return;
            }
            listener.onGetSearchAssociateSuccess(data);
        });
    }

    /**
     * Sends the call; an answer goes to the handler. An empty answer or a transport failure goes
     * through the callback's onNetworkResponseFailed to the listener's onFailure. Nothing is told
     * once the callback or the listener is gone.
     */
    private <T> void enqueue(Call<T> call, String tag, BodyHandler<T> handler) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull final Response<T> response) {
                if (mDaoCallback != null && mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    mDaoCallback.onNetworkResponseFailed(null, new ErrorInfo(R.string.agile_error_service_response));
                } else if (mDaoCallback != null) {
                    mDaoCallback.onExecuteDaoResult(listener -> {
                        if (listener != null) {
                            handler.handle(listener, response.body());
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull final Throwable t) {
                LogManagerProvider.e(tag, "错误：" + t.getMessage());
                if (mDaoCallback != null) {
                    mDaoCallback.onNetworkResponseFailed(t, new ErrorInfo(t.getMessage()));
                }
            }
        });
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }
}
