/*
 * Returns StringUtils.isEmpty(list), which is true for a null or empty collection.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 判空，交给{@link StringUtils}。
 */
public final class ListUtil {

    private ListUtil() {
    }

    public static boolean isEmpty(java.util.Collection<?> list) { return StringUtils.isEmpty(list); }
}
