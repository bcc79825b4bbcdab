/*
 * Turns text into Base64 of its UTF-8 bytes through Base642 and returns an empty string for null;
 * encrypt is identical to encode.
 */
package com.zendavex.mobile.comm.tools;

import java.nio.charset.StandardCharsets;

/**
 * 传给网页和服务端的会员信息编码：UTF-8文本的Base64，交给{@link Base642}。
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String encode(String text) {
        return text == null ? "" : Base642.encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encrypt(String text) {
        return encode(text);
    }
}
