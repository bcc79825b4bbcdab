/*
 * Builds random 16-character strings from 62 letters and digits using one shared SecureRandom.
 */
package com.zendavex.mobile.comm.tools;

import java.security.SecureRandom;

/**
 * 随机串生成。
 */
public final class NonceUtil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private NonceUtil() {
    }

    /**
     * 16位字母数字随机串
     */
    public static String generate() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // nextInt(62) picks each character uniformly, so there are 62^16 possible strings.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
