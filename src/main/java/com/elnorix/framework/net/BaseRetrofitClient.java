/*
 * Builds an OkHttp client with a header-adding interceptor followed by three logging interceptors,
 * and wraps it in a Retrofit instance held in the public field retrofit. The constructor calls the
 * public getters, so a subclass that overrides them changes the headers, interceptors or base
 * address. Responses decode as raw strings or Gson objects, and calls may return RxJava 3 types.
 */
package com.elnorix.framework.net;

import com.google.gson.GsonBuilder;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseRetrofitClient {
  public Retrofit retrofit;
  private volatile static BaseRetrofitClient mRetrofitClient;

  public BaseRetrofitClient() {
    OkHttpClient ok3Client = new OkHttpClient.Builder()
        .addInterceptor(getHeaderInterceptor())
        .addInterceptor(getInterceptor())
        .addInterceptor(getAddCookieInterceptor())
        .addInterceptor(getReceivedCookieInterceptor())
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true).build();

    // OkHttp's default is five concurrent requests per host; this raises the limit to twenty.
    ok3Client.dispatcher().setMaxRequestsPerHost(20);
    LogUtils.logPair("BaseRetrofitClient", "getUrl():" + getUrl());
    // Retrofit uses the first converter factory that accepts a type, so String results come from
    // the scalars converter and other types reach Gson, which here leaves characters such as < and
    // & unescaped.
    retrofit = new Retrofit.Builder().client(ok3Client)
        .baseUrl(getUrl())
        .addConverterFactory(ScalarsConverterFactory.create())//返回字符串
        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
        .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
        .build();
  }

  /**
   * header拦截
   */
  public Interceptor getHeaderInterceptor() {
    // Application interceptors run in the order they were added, so this one runs first and the
    // logging interceptors after it see these headers.
    Interceptor headerInterceptor = chain -> {
      Request original = chain.request();
      Request.Builder requestBuilder = original.newBuilder();
      requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
      requestBuilder.addHeader("app_version", DensityUtils.getAppVersion());
      requestBuilder.addHeader("platform", "Android");
      return chain.proceed(requestBuilder.build());
    };
    return headerInterceptor;
  }

  /**
   * 请求拦截
   */
  public Interceptor getInterceptor() {
    Interceptor loggingInterceptor = new LoggingInterceptor(message -> LogUtils.logPair("RetrofitLog", message));
    return loggingInterceptor;
  }

  /**
   * 发送请求前的拦截
   */
  public Interceptor getAddCookieInterceptor() {
    Interceptor addCookieInterceptor = new LoggingInterceptor(message -> LogUtils.logPair("RetrofitLog", message));
    return addCookieInterceptor;
  }

  /**
   * 接收响应的拦截
   */
  public Interceptor getReceivedCookieInterceptor() {
    Interceptor receivedCookieInterceptor = new LoggingInterceptor(message -> LogUtils.logPair("RetrofitLog", message));
    return receivedCookieInterceptor;

  }

  /**
   * 返回基础路径
   */
  public String getUrl() {
    // Its result is the base address that the constructor passes to Retrofit.
    String domainUrl = "";
    return domainUrl + "";
  }

}
