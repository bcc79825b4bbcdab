/*
 * Holds one lazily created JYGClient and a static Retrofit that init builds from an OkHttp builder
 * collecting interceptors. Callers must add interceptors, then call init, then create services;
 * create throws until init has run, and getDownLoadService caches the first service it makes.
 */
package com.zendavex.ipoint.http;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JYGClient {

    private static Retrofit retrofit;
    private OkHttpClient client;
    private Set<Interceptor> interceptors = new HashSet<>();
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    /**
     * The cached service keeps the Retrofit that existed when it was first made.
     */
    public static IAllDownLoadService getDownLoadService() {
        if (mIAllDownLoadService == null)
            mIAllDownLoadService = getInstance().create(IAllDownLoadService.class);
        return mIAllDownLoadService;
    }

    static class InstanceHolder {
        private static JYGClient instance = new JYGClient();
    }

    public static JYGClient getInstance() {
        return InstanceHolder.instance;
    }

    private static IAllDownLoadService mIAllDownLoadService;

    public <T> T create(Class<T> service) {
        if (null != retrofit) {
            return retrofit.create(service);
        } else {
            throw new RuntimeException("You must call JYGClient.init() to init retrofit object");
        }
    }

    /**
     * Goes straight into the builder, so only interceptors added before init reach the built
     * client; returns the singleton for chaining.
     */
    public JYGClient addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return InstanceHolder.instance;
    }

    /**
     * 初始化Retrofit
     */
    public void init() {
        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        // Connect times out after 10 seconds, reads and writes after 30; LogInterceptor is added
        // after any earlier interceptors.
        client = clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://go.mall.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    private JYGClient() {
    }
}
