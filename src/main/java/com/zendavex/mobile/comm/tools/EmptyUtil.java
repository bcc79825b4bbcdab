package com.zendavex.mobile.comm.tools;

/**
 * 判空，交给{@link StringUtils2}。
 */
public final class EmptyUtil {

    private EmptyUtil() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils2.isEmpty(obj); }

    public static boolean isBlank(CharSequence text) { return StringUtils2.isBlank(text); }

    public static boolean isEmptyList(java.util.Collection<?> list) { return StringUtils2.isEmpty(list); }
}
