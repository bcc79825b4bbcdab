/*
 * Each method is one signed post to the member server through MserverService, differing only in
 * the action and the fields it sends; only changePassword also passes the member fields.
 */
package com.zendavex.mobile.service;

import android.content.Context;

/**
 * Password captcha, reset and change on the member server; answers are the server's JSON text,
 * or null when the request fails.
 */
public class CaptchaService extends MserverService {

    private static CaptchaService instance;

    /**
     * The singleton holds the application context, so the instance is not tied to whichever screen
     * first asked for it.
     */
    public static synchronized CaptchaService getInstance(Context context) {
        if (instance == null) {
            instance = new CaptchaService(context.getApplicationContext());
        }
        return instance;
    }

    private CaptchaService(Context context) {
        super(context);
    }

    /**
     * memberId and token are null here, so postMserver leaves both out and the server gets only
     * userName beside the signature fields.
     */
    public String getChangePwdCaptcha(String userName) {
        return post("member/getPwdCaptcha.do", null, null, "userName", userName);
    }

    public String resetPassword(String userName, String captcha, String newPassword) {
        return post("member/resetPassword.do", null, null, "userName", userName, "captcha", captcha,
                "password", newPassword);
    }

    public String changePassword(String memberId, String token, String captcha, String newPassword) {
        return post("member/changePassword.do", memberId, token, "captcha", captcha, "password", newPassword);
    }
}
