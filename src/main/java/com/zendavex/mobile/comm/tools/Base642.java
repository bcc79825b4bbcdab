/*
 * Encodes and decodes Base64 through android.util.Base64 with NO_WRAP, so the encoded text never
 * contains line breaks.
 */
package com.zendavex.mobile.comm.tools;

import android.util.Base64;

/**
 * Base64编解码(不换行)。
 */
public final class Base642 {

    private Base642() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
