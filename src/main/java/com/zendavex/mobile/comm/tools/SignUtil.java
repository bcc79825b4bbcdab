/*
 * MD5 helpers over Md5Utils: sign and encode both return Md5Utils.md5Hex of a string, while digest
 * hashes raw bytes through Md5Utils.md5.
 */
package com.zendavex.mobile.comm.tools;

import com.elnorix.framework.util.Md5Utils;

/**
 * 请求签名：MD5摘要，交给{@link Md5Utils}。
 */
public final class SignUtil {

    private SignUtil() {
    }

    /**
     * 32位小写十六进制MD5
     */
    public static String sign(String content) {
        return Md5Utils.md5Hex(content);
    }

    public static String encode(String content) {
        return Md5Utils.md5Hex(content);
    }

    public static String digest(byte[] content) {
        return Md5Utils.md5(content);
    }
}
