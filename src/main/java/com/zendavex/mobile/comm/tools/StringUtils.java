package com.zendavex.mobile.comm.tools;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 字符串判断，交给{@link StringUtils2}。
 */
public final class StringUtils {

    /** 姓名允许的字符：汉字、字母、数字、空格和间隔号 */
    private static final Pattern VALID_NAME = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9 ·•]*");

    private StringUtils() {
    }

    public static boolean isEmpty(Object obj) {
        return StringUtils2.isEmpty(obj);
    }

    public static boolean isMobile(CharSequence text) {
        return StringUtils2.isMobile(text);
    }

    public static boolean isNumeric(CharSequence text) {
        return StringUtils2.isNumeric(text);
    }

    public static String extractCode(Context context, String message, int length) {
        return StringUtils2.extractVerifyCode(context, message, length);
    }

    public static boolean containsInvalidChars(String text) {
        return text != null && !VALID_NAME.matcher(text).matches();
    }
}
