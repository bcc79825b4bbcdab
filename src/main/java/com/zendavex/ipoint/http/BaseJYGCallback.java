package com.zendavex.ipoint.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit callback of the shop requests: a successful HTTP answer goes to onSuccess, an error
 * status or a failed call to onFail.
 */
public abstract class BaseJYGCallback<T> implements Callback<T> {

    public abstract void onSuccess(Response<T> response);

    public abstract void onFail(Call call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            onFail(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t);
    }
}
