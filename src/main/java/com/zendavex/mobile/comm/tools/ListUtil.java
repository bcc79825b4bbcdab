package com.zendavex.mobile.comm.tools;

/**
 * 判空，交给{@link StringUtils2}。
 */
public final class ListUtil {

    private ListUtil() {
    }

    public static boolean isEmpty(java.util.Collection<?> list) { return StringUtils2.isEmpty(list); }
}
