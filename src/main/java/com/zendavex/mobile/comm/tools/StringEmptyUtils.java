package com.zendavex.mobile.comm.tools;

/**
 * 判空，交给{@link StringUtils2}。
 */
public final class StringEmptyUtils {

    private StringEmptyUtils() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils2.isEmpty(obj); }
}
