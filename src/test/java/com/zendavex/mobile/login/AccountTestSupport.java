package com.zendavex.mobile.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.LoginResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;

import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Shared by the account part's tests: runs the main looper while background answers come in. */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** Runs the main looper (timers included) until the condition holds or 20 s have passed. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Logs the mobile in by captcha through the app's API client and keeps the session the way the login page does. */
    public static LoginToken signIn(String mobile) throws Exception {
        ZendavexApiService api = ZendavexApiService.getInstance(RuntimeEnvironment.getApplication());
        api.getLoginCaptcha(mobile);
        String answer = api.login(mobile, ShopServer.lastCaptcha(mobile), new HashMap<>());
        LoginToken token = new Gson().fromJson(answer, LoginResponse.class).getData();
        token.setMobile(mobile);
        api.saveLoginInfo(token);
        GEApplication.getInstance().setToken(token);
        return token;
    }
}
