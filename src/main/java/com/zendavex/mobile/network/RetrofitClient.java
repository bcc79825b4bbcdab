package com.zendavex.mobile.network;

import com.elnorix.framework.net.BaseRetrofitClient;
import com.zendavex.mobile.common.account.session.UserSession;
import com.zendavex.mobile.common.account.session.manager.UserSessionManager;

import okhttp3.Interceptor;

/**
 * The Retrofit client of the shop site's interfaces (paths from the site root).
 */
public class RetrofitClient extends BaseRetrofitClient {

    private static volatile RetrofitClient instance;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    @Override
    public String getUrl() {
        return "https://go.mall.example/";
    }

    /**
     * The shop site knows the member by the same authorization cookie its web pages carry
     * ("authorization=<token_type> <access_token>"); none is added when nobody is signed in.
     */
    @Override
    public Interceptor getAddCookieInterceptor() {
        return chain -> {
            UserSessionManager session = UserSession.Companion.getManager();
            if (!session.isLoggedIn()) {
                return chain.proceed(chain.request());
            }
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Cookie", "authorization=" + session.getTokenType() + " " + session.getAccessToken())
                    .build());
        };
    }
}
