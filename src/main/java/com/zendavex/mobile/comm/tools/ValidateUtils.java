package com.zendavex.mobile.comm.tools;

/**
 * 输入校验，交给{@link StringUtils2}。
 */
public final class ValidateUtils {

    private ValidateUtils() {
    }

    public static boolean isEmpty(Object obj) { return StringUtils2.isEmpty(obj); }

    public static boolean isMobile(CharSequence text) { return StringUtils2.isMobile(text); }

    public static boolean isNumeric(CharSequence text) { return StringUtils2.isNumeric(text); }
}
