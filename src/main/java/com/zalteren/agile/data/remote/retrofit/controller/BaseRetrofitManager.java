/*
 * Lazily builds one shared Retrofit per manager, with 15-second connect, read and write timeouts
 * and Gson conversion. The base URL is the test or formal one depending on beInTest. Subclasses
 * extend the OkHttp setup through initOkHttpClientBuilder.
 */
package com.zalteren.agile.data.remote.retrofit.controller;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit管理基类：子类给出地址和OkHttp配置，这里创建默认的Retrofit(Gson转换)。
 */
public abstract class BaseRetrofitManager {

    /**
     * volatile so the double-checked locking below hands other threads a fully built instance.
     */
    private volatile Retrofit defaultRetrofit;

    @NonNull
    protected Retrofit getDefaultRetrofit() {
        if (defaultRetrofit == null) {
            synchronized (this) {
                if (defaultRetrofit == null) {
                    // The timeouts are set before the subclass hook receives the builder, so the
                    // hook can override them. The hook runs once, inside the lock.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS);
                    defaultRetrofit = new Retrofit.Builder()
                            .baseUrl(beInTest() ? getTestBaseUrl() : getFormalBaseUrl())
                            .client(initOkHttpClientBuilder(builder).build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return defaultRetrofit;
    }

    @NonNull
    protected abstract OkHttpClient.Builder initOkHttpClientBuilder(@NonNull OkHttpClient.Builder builder);

    protected abstract boolean beInTest();

    protected abstract String getTestBaseUrl();

    protected abstract String getFormalBaseUrl();
}
