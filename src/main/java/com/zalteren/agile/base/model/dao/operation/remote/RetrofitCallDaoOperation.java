/*
 * Holds one Retrofit call so it can be cancelled later; cancel skips a call that is already
 * cancelled.
 */
package com.zalteren.agile.base.model.dao.operation.remote;

import androidx.annotation.NonNull;

import retrofit2.Call;

/**
 * 包装一个已发出的Retrofit请求，Dao释放时取消它。
 */
public class RetrofitCallDaoOperation<T> {

    private final Call<T> call;

    public RetrofitCallDaoOperation(@NonNull Call<T> call) {
        this.call = call;
    }

    public void cancel() {
        if (!call.isCanceled()) {
            call.cancel();
        }
    }
}
