/*
 * digest and sign both return SignUtil.sign of the content, so the two methods are
 * interchangeable.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 摘要签名，交给{@link SignUtil}。
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static String digest(String content) {
        return SignUtil.sign(content);
    }

    public static String sign(String content) {
        return SignUtil.sign(content);
    }
}
