/*
 * Adds signing and identity headers to every outgoing request. It hashes a key joined with the
 * current time and sends both the time and the signature, so the two values always belong
 * together. When a login token is present it also adds an authorization header. The request then
 * continues down the interceptor chain.
 */
package com.zendavex.mobile.net.sign;

import androidx.annotation.NonNull;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.service.response.entity.LoginToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Milliseconds since the epoch as text; the same string goes into the signature input and
        // the timestamp header.
        String timeStamp = "" + System.currentTimeMillis();
        String key = "SIGN_SECRET_PLACEHOLDER";

        // The signature covers key plus timestamp; if SignUtil returns null the sign header is
        // sent empty.
        final String sign = SignUtil.sign(key + timeStamp);

        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder()
                .header("accept", "application/json")
                .header("timestamp", timeStamp)
                .header("sign", sign != null ? sign : "")
                .header("version", "8.189");

        //判断是否登录
        LoginToken token = GEApplication.getInstance().getToken();
        // Only logged-in users get authorization, formatted as token type, a space, then the
        // access token, for example "Bearer abc".
        if(token!=null){
            builder.header("authorization", token.getToken_type() + " " + token.getAccess_token());
        }
        Request request = builder.build();
        // The rebuilt request replaces the original for all later interceptors and the network
        // call.
        return chain.proceed(request);
    }
}
