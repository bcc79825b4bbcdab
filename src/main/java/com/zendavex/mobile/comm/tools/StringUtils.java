/*
 * Central emptiness and text helpers. isEmpty decides emptiness for text, collections, maps and
 * arrays, and most other checks route through it. Mobile parsing strips separators and the country
 * prefix before matching the MOBILE pattern. The remaining methods extract codes, group amounts
 * and test names and emails with regular expressions.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串、列表的判空与常用文本处理。
 */
public final class StringUtils {

    /** 姓名允许的字符：汉字、字母、数字、空格和间隔号 */
    private static final Pattern VALID_NAME = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z0-9 ·•]*");
    /**
     * Matches exactly 11 digits starting with 1, with no separators allowed.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    private StringUtils() {
    }

    /**
     * null、长度为0的文本、空集合、空Map、空数组都算空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any array type, primitive arrays included, is measured through reflection.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other object, a number for example, is never empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyArray(Object[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isStringEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isTextEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * null或只含空白字符算空
     */
    public static boolean isBlank(CharSequence text) {
        // trim removes only characters up to U+0020, so text made of full-width spaces still
        // counts as content.
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * 非空且只含数字
     */
    public static boolean isNumeric(CharSequence text) {
        // isDigitsOnly accepts any Unicode digit and would also accept "", which the isEmpty check
        // rejects.
        return !isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isMobile(CharSequence text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(CharSequence text) {
        // Surrounding whitespace is trimmed before matching, unlike in isMobile.
        return text != null && EMAIL.matcher(text.toString().trim()).matches();
    }

    /**
     * 去掉空格、横线及+86/86前缀后的11位手机号，不是手机号时返回null
     */
    public static String parseMobile(String text) {
        if (text == null) {
            return null;
        }
        // e.g. "+86 131-2345-6789" becomes +8613123456789 and then 13123456789.
        String mobile = text.replaceAll("[\\s-]", "");
        if (mobile.startsWith("+86")) {
            mobile = mobile.substring(3);
        } else if (mobile.startsWith("86") && mobile.length() == 13) {
            mobile = mobile.substring(2);
        }
        return isMobile(mobile) ? mobile : null;
    }

    /**
     * 同{@link #parseMobile(String)}，不是手机号时返回""
     */
    public static String normalizeMobile(String text) {
        String mobile = parseMobile(text);
        return mobile == null ? "" : mobile;
    }

    /**
     * 从短信内容中取出第一个恰好length位的数字串，没有时返回null
     */
    public static String extractVerifyCode(Context context, String message, int length) {
        if (isEmpty(message)) {
            return null;
        }
        // The lookarounds stop the match from being part of a longer digit run, e.g. length 6
        // finds 482913 in "code 482913" but nothing in "12345678"; the pattern is compiled on each
        // call with length inserted.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + length + "}(?!\\d)").matcher(message);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * 整数部分每三位加逗号，小数部分不变，如"12345.60"为"12,345.60"
     */
    public static String formatAmount(String amount) {
        if (isEmpty(amount)) {
            // null and "" are returned as given.
            return amount;
        }
        // The minus sign is split off before grouping, so no comma is placed next to it.
        String sign = amount.startsWith("-") ? "-" : "";
        String digits = sign.isEmpty() ? amount : amount.substring(1);
        int dot = digits.indexOf('.');
        String integer = dot < 0 ? digits : digits.substring(0, dot);
        String decimal = dot < 0 ? "" : digits.substring(dot);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            // A comma goes before each digit whose count of remaining digits is a multiple of
            // three, e.g. 1234567 gives 1,234,567.
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(integer.charAt(i));
        }
        return sign + grouped + decimal;
    }

    public static String formatNumber(String number) {
        return formatAmount(number);
    }

    public static String extractCode(Context context, String message, int length) {
        return extractVerifyCode(context, message, length);
    }

    public static boolean containsInvalidChars(String text) {
        // Returns true when any character falls outside VALID_NAME; null gives false, and ""
        // matches the pattern, so it also gives false.
        return text != null && !VALID_NAME.matcher(text).matches();
    }
}
