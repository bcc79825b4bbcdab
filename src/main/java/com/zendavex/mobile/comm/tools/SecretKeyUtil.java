/*
 * Holds a fixed key string that getKey returns unchanged to callers.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 推送绑定时拼接在手机号后的密钥。
 */
public final class SecretKeyUtil {

    private static final String KEY = "YOUR_SECRET_KEY";

    private SecretKeyUtil() {
    }

    public static String getKey() {
        return KEY;
    }
}
