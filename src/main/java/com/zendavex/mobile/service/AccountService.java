package com.zendavex.mobile.service;

import android.content.Context;

import com.google.gson.Gson;
import com.share.sns.SnsPlatform;
import com.share.sns.model.SnsToken;
import com.zendavex.mobile.prefs.SharedPrefsHelper;

/**
 * The SNS sign-in tokens kept on the device, one per platform.
 */
public class AccountService {

    private static final String PREFS_NAME = "sns_accounts";

    private static AccountService instance;

    private final Context context;

    public static synchronized AccountService getInstance(Context context) {
        if (instance == null) {
            instance = new AccountService(context.getApplicationContext());
        }
        return instance;
    }

    private AccountService(Context context) {
        this.context = context;
    }

    /**
     * The platform's kept token, or null when the user has not signed in with it.
     */
    public SnsToken getOauthToken(SnsPlatform platform) {
        String json = SharedPrefsHelper.getInstance(context, PREFS_NAME).getString("token_" + platform, null);
        return json == null ? null : new Gson().fromJson(json, SnsToken.class);
    }
}
