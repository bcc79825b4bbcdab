/*
 * Forwards date reformatting from srcFormat to destFormat to DateUtils.convertDateFormat, passing
 * all three arguments unchanged.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 日期格式转换，交给{@link DateUtils#convertDateFormat(String, String, String)}。
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String convert(String date, String srcFormat, String destFormat) {
        return DateUtils.convertDateFormat(date, srcFormat, destFormat);
    }
}
