/*
 * Builds one SnsShareInfo per platform at class load. toShareInfo forms the key and secret strings
 * by putting the SnsType name, e.g. SINA, between a fixed prefix and suffix.
 */
package com.zendavex.mobile.comm;

import com.share.sns.SnsType;
import com.share.sns.model.SnsShareInfo;

/**
 * 各社交平台的授权信息(应用key与密钥)，作为Intent中"oauth"的值传给授权页。
 */
public final class SnsOauthMapper {

    public static final SnsShareInfo SINA_OAUTH = toShareInfo(SnsType.SINA);
    public static final SnsShareInfo OTHER_OAUTH = toShareInfo(SnsType.TENCENT);

    private SnsOauthMapper() {
    }

    public static SnsShareInfo toShareInfo(SnsType type) {
        return new SnsShareInfo(type, "YOUR_" + type.name() + "_APP_KEY", "YOUR_" + type.name() + "_APP_SECRET");
    }
}
