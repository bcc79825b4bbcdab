/*
 * Emptiness checks that forward to StringUtils; isBlank also treats text made only of whitespace
 * as empty, unlike isEmpty and isEmptyList.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 判空，交给{@link StringUtils}。
 */
public final class EmptyUtil {

    private EmptyUtil() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils.isEmpty(obj); }

    public static boolean isBlank(CharSequence text) { return StringUtils.isBlank(text); }

    public static boolean isEmptyList(java.util.Collection<?> list) { return StringUtils.isEmpty(list); }
}
