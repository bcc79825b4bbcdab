/*
 * OkHttp interceptor that reads the cookie string kept under AppConfig.COOKIE. When that string is
 * not empty, it adds it as a Cookie header before passing the request on.
 */
package com.zendavex.ipoint.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zendavex.ipoint.util.AppConfig;
import com.zendavex.ipoint.util.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the shop session's kept cookies with each request.
 */
public class AddCookiesInterceptor implements Interceptor {

    private final Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The cookie is read on every request, so one saved by ReceivedCookiesInterceptor is sent
        // from the next request on. SPUtil gives "" when nothing is kept, which skips the header.
        String cookie = SPUtil.getStringContentPreferences(context, AppConfig.COOKIE);
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
