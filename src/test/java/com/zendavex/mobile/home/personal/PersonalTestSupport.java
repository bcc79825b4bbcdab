package com.zendavex.mobile.home.personal;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.LoginResponse;
import com.zendavex.mobile.service.response.UserInfoResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;

import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/** Shared by the personal part's tests: signs a member in the way the login screen does. */
public final class PersonalTestSupport {
    /** The seed member with a name, cards and one address. */
    public static final String MOBILE = "13800138000";

    private PersonalTestSupport() {
    }

    /**
     * Asks the server for a login captcha, logs in with it, keeps the token as the login screen
     * does and tells the app the member signed in.
     */
    public static LoginToken signIn(Context context) throws Exception {
        ZendavexApiService api = ZendavexApiService.getInstance(context);
        api.getLoginCaptcha(MOBILE);
        Map<String, String> params = new HashMap<>();
        params.put("clientid", "2");
        params.put("version", "8.189");
        LoginResponse response = new Gson().fromJson(api.login(MOBILE, ShopServer.lastCaptcha(MOBILE), params), LoginResponse.class);
        LoginToken token = response.getData();
        token.setMobile(MOBILE);
        api.saveLoginInfo(token);
        GEApplication.getInstance().setToken(token);
        Intent intent = new Intent("com.zendavex.mobile.login_status_changed");
        intent.putExtra("MemberStatus", 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return token;
    }

    /** Signs in, then keeps the member's profile as the home screen's UserInfoTask does after sign-in. */
    public static ZendavexApiService signInWithProfile(Context context) throws Exception {
        LoginToken token = signIn(context);
        ZendavexApiService api = ZendavexApiService.getInstance(context);
        Map<String, String> headers = new HashMap<>();
        headers.put("clientid", "2");
        headers.put("version", "8.189");
        headers.put("authorization", token.getToken_type() + " " + token.getAccess_token());
        api.saveUserInfo(new Gson().fromJson(api.getUserProfile(headers), UserInfoResponse.class).getData());
        GEApplication.getInstance().setUserInfo(api.getUserInfo());
        return api;
    }
}
