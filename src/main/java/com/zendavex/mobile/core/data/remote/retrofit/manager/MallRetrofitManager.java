/*
 * Lazily creates one shared manager and one shared MallApiService proxy, each guarded by
 * double-checked locking. getApiService first makes sure the manager exists, then builds the proxy
 * from the base class's default Retrofit. The overridden hooks add the signing, cookie and logging
 * interceptors to the HTTP client and give the base URLs. Both base URL getters return the same
 * address, so test mode does not change the host.
 */
package com.zendavex.mobile.core.data.remote.retrofit.manager;

import androidx.annotation.NonNull;

import com.zendavex.ipoint.http.AddCookiesInterceptor;
import com.zendavex.ipoint.http.LogInterceptor;
import com.zendavex.ipoint.http.ReceivedCookiesInterceptor;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.net.api.MallApiService;
import com.zendavex.mobile.net.sign.SignHeaderInterceptor;
import com.zalteren.agile.data.remote.retrofit.controller.BaseRetrofitManager;

import okhttp3.OkHttpClient;

public final class MallRetrofitManager extends BaseRetrofitManager {
    private MallRetrofitManager() {
    }

    /**
     * Both fields are volatile so double-checked locking publishes fully built objects to other
     * threads.
     */
    private static volatile MallRetrofitManager instance = null;
    private static volatile MallApiService apiService;

    /**
     * 获取定制的默认的Retrofit接口服务引用
     */
    public static MallApiService getApiService() {
        // Runs first because the proxy is built from instance; skipping it could leave instance
        // null.
        getInstance();
        if (apiService == null) {
            synchronized (MallRetrofitManager.class) {
                if (apiService == null) {
                    // Built once; later calls return the cached proxy without taking the lock.
                    apiService = instance.getDefaultRetrofit().create(MallApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * 获得单例对象
     */
    public static MallRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (MallRetrofitManager.class) {
                if (instance == null) {
                    instance = new MallRetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Application interceptors run in the order added, so the signed headers are set before the
     * cookie interceptors run and the log interceptor, added last, sees the request after all
     * earlier changes.
     */
    @Override
    @NonNull
    protected OkHttpClient.Builder initOkHttpClientBuilder(@NonNull OkHttpClient.Builder builder) {
        //加拦截器，比如统一加消息头等
        builder.addInterceptor(new SignHeaderInterceptor());

        builder
                .addInterceptor(new AddCookiesInterceptor(GEApplication.getInstance()))//添加设置cookies拦截器
                .addInterceptor(new ReceivedCookiesInterceptor(GEApplication.getInstance()))//添加读取cookies拦截器
                .addInterceptor(new LogInterceptor())
        ;
        return builder;
    }

    @Override
    protected boolean beInTest() {
        // Returns false; the base class receives this flag, though either base URL getter yields
        // the same address here.
        return false;
    }

    @Override
    protected String getTestBaseUrl() {
        return "https://api.shop.example:8888/api/";
    }

    @Override
    protected String getFormalBaseUrl() {
        return "https://api.shop.example:8888/api/";
    }

}
