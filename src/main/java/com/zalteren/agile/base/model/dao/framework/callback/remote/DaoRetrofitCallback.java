/*
 * Adds the Retrofit checks a Dao makes before handing back a result: an empty response, a
 * non-success code, and failures reported either from a throwable and request type or from a ready
 * ErrorInfo.
 */
package com.zalteren.agile.base.model.dao.framework.callback.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.dao.framework.callback.DaoCallback;
import com.zalteren.agile.data.bean.ErrorInfo;

import retrofit2.Response;

/**
 * Retrofit请求的Dao回调。
 */
public interface DaoRetrofitCallback<I extends IBaseListener> extends DaoCallback<I> {

    /**
     * @return 响应或响应体为空时返回true
     */
    boolean checkRetrofitResponseIsNull(@Nullable Response<?> response);

    /**
     * @return 响应码已作为失败处理时返回true
     */
    boolean handleNetworkResponseCode(int responseCode, @Nullable String msg);

    void onNetworkResponseFailed(@Nullable Throwable t, int requestType);

    void onNetworkResponseFailed(@Nullable Throwable t, @NonNull ErrorInfo errorInfo);
}
