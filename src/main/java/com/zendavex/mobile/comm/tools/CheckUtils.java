package com.zendavex.mobile.comm.tools;

/**
 * 判空，交给{@link StringUtils2}。
 */
public final class CheckUtils {

    private CheckUtils() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils2.isEmpty(obj); }

    public static boolean isEmptyText(CharSequence text) { return StringUtils2.isEmpty(text); }

    public static boolean isEmptyString(CharSequence text) { return StringUtils2.isEmpty(text); }

    public static boolean isEmptyList(java.util.Collection<?> list) { return StringUtils2.isEmpty(list); }
}
