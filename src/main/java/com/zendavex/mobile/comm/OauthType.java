/*
 * Holds constants only; the private constructor keeps the class from being instantiated.
 */
package com.zendavex.mobile.comm;

/**
 * 第三方登录来源，作为Intent中"oauth"的值。
 */
public final class OauthType {

    public static final String SINA = "sina";
    public static final String QQ = "qq";

    private OauthType() {
    }
}
