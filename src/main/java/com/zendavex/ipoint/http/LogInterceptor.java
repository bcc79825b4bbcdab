/*
 * OkHttp interceptor that writes two debug lines per call: the method and URL before it is sent,
 * then the status code, URL and elapsed milliseconds.
 */
package com.zendavex.ipoint.http;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the answer's status and time.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Timing wraps proceed, so it includes later interceptors and the network. An IOException
        // from proceed skips the second line.
        long start = System.currentTimeMillis();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(TAG, response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
