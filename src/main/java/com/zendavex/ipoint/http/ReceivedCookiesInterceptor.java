/*
 * OkHttp interceptor that, after each response, merges its Set-Cookie headers into the string kept
 * under AppConfig.COOKIE. Kept pairs are loaded first into a LinkedHashMap and the new ones are
 * put after them, so a repeated name takes the newer value but keeps its first position. The map
 * is written back as "name=value; name=value", the same form AddCookiesInterceptor sends.
 */
package com.zendavex.ipoint.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zendavex.ipoint.util.AppConfig;
import com.zendavex.ipoint.util.SPUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the shop sets, merged by name with those kept before, for
 * AddCookiesInterceptor and the web pages.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private final Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        // A response without Set-Cookie leaves the kept string untouched.
        if (!setCookies.isEmpty()) {
            Map<String, String> cookies = new LinkedHashMap<>();
            String kept = SPUtil.getStringContentPreferences(context, AppConfig.COOKIE);
            if (!TextUtils.isEmpty(kept)) {
                for (String pair : kept.split(";")) {
                    put(cookies, pair);
                }
            }
            for (String header : setCookies) {
                // Only the text before the first ';' is the name=value pair, so attributes such as
                // Path or Expires are dropped. For example, "sid=abc; Path=/" replaces a kept
                // "sid=old" with sid=abc.
                put(cookies, header.split(";", 2)[0]);
            }
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                if (builder.length() > 0) {
                    builder.append("; ");
                }
                builder.append(cookie.getKey()).append('=').append(cookie.getValue());
            }
            SPUtil.setStringContentPreferences(context, AppConfig.COOKIE, builder.toString());
        }
        return response;
    }

    private static void put(Map<String, String> cookies, String pair) {
        int eq = pair.indexOf('=');
        // eq > 0 skips pairs that have no '=' or an empty name. An empty value is still stored, so
        // "a=" keeps a with "".
        if (eq > 0) {
            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }
}
