/*
 * Stores the mobile number, token type and access token as strings in the "user_session"
 * preferences file, looking up the SharedPrefsHelper for that name on each call. The getters
 * return an empty string for a key that was never written, and isLoggedIn treats a non-empty
 * access token as signed in.
 */
package com.zendavex.mobile.common.account.session.manager;

import android.content.Context;

import com.zendavex.mobile.prefs.SharedPrefsHelper;

/**
 * Saves the session's mobile and token, so that they are there again after a restart.
 */
public class UserSessionManager {

    private static final String PREFS_NAME = "user_session";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private final Context context;

    public UserSessionManager(Context context) {
        this.context = context;
    }

    private SharedPrefsHelper prefs() {
        return SharedPrefsHelper.getInstance(context, PREFS_NAME);
    }

    public void setMobile(String mobile) {
        prefs().putString(KEY_MOBILE, mobile);
    }

    public void setTokenType(String tokenType) {
        prefs().putString(KEY_TOKEN_TYPE, tokenType);
    }

    public void setAccessToken(String accessToken) {
        prefs().putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public String getMobile() {
        return prefs().getString(KEY_MOBILE, "");
    }

    public String getTokenType() {
        return prefs().getString(KEY_TOKEN_TYPE, "");
    }

    public String getAccessToken() {
        return prefs().getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * Signed in while an access token is kept.
     */
    public boolean isLoggedIn() {
        String accessToken = getAccessToken();
        // Both null and empty count as signed out, so saving an empty token signs the user out.
        return accessToken != null && accessToken.length() > 0;
    }
}
