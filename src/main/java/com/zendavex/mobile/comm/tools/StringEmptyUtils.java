/*
 * Returns StringUtils.isEmpty(obj), which is true for null and for empty text, collections, maps
 * or arrays.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 判空，交给{@link StringUtils}。
 */
public final class StringEmptyUtils {

    private StringEmptyUtils() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils.isEmpty(obj); }
}
