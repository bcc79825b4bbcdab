/*
 * Static emptiness checks that each forward to StringUtils.isEmpty, so text, collections and other
 * objects share one definition of empty.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 判空，交给{@link StringUtils}。
 */
public final class CheckUtils {

    private CheckUtils() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils.isEmpty(obj); }

    /**
     * isEmptyText and isEmptyString behave identically.
     */
    public static boolean isEmptyText(CharSequence text) { return StringUtils.isEmpty(text); }

    public static boolean isEmptyString(CharSequence text) { return StringUtils.isEmpty(text); }

    public static boolean isEmptyList(java.util.Collection<?> list) { return StringUtils.isEmpty(list); }
}
