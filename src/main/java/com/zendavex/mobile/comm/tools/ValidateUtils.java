/*
 * Static validation helpers that each pass their argument to the same-named StringUtils method and
 * return its result unchanged.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 输入校验，交给{@link StringUtils}。
 */
public final class ValidateUtils {

    private ValidateUtils() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils.isEmpty(obj); }

    public static boolean isMobile(CharSequence text) { return StringUtils.isMobile(text); }

    public static boolean isNumeric(CharSequence text) { return StringUtils.isNumeric(text); }
}
