/*
 * Parses "yyyy-MM-dd HH:mm:ss" timestamps in the default time zone and describes their distance
 * from the current moment. The result is a whole-day count, a coarse remaining-time label for
 * future moments, or a coarse time-ago label for past ones. The string overloads only parse and
 * delegate to the Date overloads. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between threads.
 */
package com.zendavex.mobile.comm.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {

    public static long daysUntil(final String strYmdhms)
    {
        // Null and unparseable input both yield 0, the same as a moment less than one day away.
        if (strYmdhms == null)
            return 0;

        long days = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date when = sdf.parse(strYmdhms);
            Date now = new Date();

            long timeBetween = when.getTime() - now.getTime();
            // Long division truncates toward zero, so 36 hours ahead gives 1 and 36 hours ago
            // gives -1.
            days = timeBetween / (1000 * 60 * 60 * 24);
        }
        catch (Exception e) {

        }

        return days;
    }

    /**
     * 解析时间字符串，并输出距现在的剩余日期
     */
    public static String remainingTimeOf(final String strYmdhms) {
        // Null or empty input is returned as is, while a non-empty string that fails to parse
        // throws a RuntimeException carrying that string.
        if (strYmdhms != null && !strYmdhms.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date when;

            try {
                when = sdf.parse(strYmdhms);
            } catch (Exception e) {
                throw new RuntimeException("时间格式错误:" + strYmdhms);
            }

            return remainingTime(when);
        }

        return strYmdhms;
    }

    /**
     * 计算给定时间距现在的剩余日期
     */
    public static String remainingTime(final Date when) {
        if (when == null)
            return null;

        String result = null;

        Calendar now = Calendar.getInstance();
        Calendar cWhen = Calendar.getInstance();

        cWhen.setTime(when);

        if (now.getTimeInMillis() > cWhen.getTimeInMillis()) {
            result = "已结束";
        } else {
            // Switching to UTC before storing the difference makes the fields read as an offset
            // from 1970-01-01 00:00, so years above 1970 and the zero-based MONTH count whole
            // elapsed units. For example, 2 days 5 hours becomes 1970-01-03 05:00 and, when
            // WEEK_OF_MONTH is still 1, yields DATE - 1 = 2 days.
            cWhen.setTimeZone(TimeZone.getTimeZone("UTC"));
            cWhen.setTimeInMillis(cWhen.getTimeInMillis() - now.getTimeInMillis());

            if (cWhen.get(Calendar.YEAR) > 1970) {
                result = "尚余" + (cWhen.get(Calendar.YEAR) - 1970) + "年";
            } else if (cWhen.get(Calendar.MONTH) > 0) {
                result = "尚余" + cWhen.get(Calendar.MONTH) + "个月";
            } else if (cWhen.get(Calendar.WEEK_OF_MONTH) > 1) {
                result = "尚余" + (cWhen.get(Calendar.WEEK_OF_MONTH) - 1) + "个星期";
            } else if (cWhen.get(Calendar.DATE) > 1) {
                result = "尚余" + (cWhen.get(Calendar.DATE) - 1) + "天";
            } else {
                result = "不足一天";
            }

        }
        return result;
    }

    /**
     * 格式化显示之前的时间
     */
    public static String timeAgoOf(final String strYmdhms) {
        // Same null, empty and parse-failure rules as remainingTimeOf.
        if (strYmdhms != null && !strYmdhms.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date when;

            try {
                when = sdf.parse(strYmdhms);
            } catch (Exception e) {
                throw new RuntimeException("时间格式错误:" + strYmdhms);
            }

            return timeAgo(when);
        }

        return strYmdhms;
    }

    /**
     * 格式化显示之前的时间
     */
    public static String timeAgo(final Date ago) {
        if (ago == null)
            return null;

        String result = null;

        Calendar now = Calendar.getInstance();
        Calendar cAgo = Calendar.getInstance();

        cAgo.setTime(ago);

        // Fields are compared from year down to second, and the first one where now is larger
        // decides. The label therefore follows calendar fields rather than elapsed time: 23:00 on
        // a year's last day, seen at 01:00 the next day, reads as one year ago. If no field of now
        // is larger, the zero-seconds label is returned.
        if (now.get(Calendar.YEAR) > cAgo.get(Calendar.YEAR)) {
            result = (now.get(Calendar.YEAR) - cAgo.get(Calendar.YEAR)) + "年前";
        } else if (now.get(Calendar.MONTH) > cAgo.get(Calendar.MONTH)) {
            result = (now.get(Calendar.MONTH) - cAgo.get(Calendar.MONTH)) + "月前";
        } else if (now.get(Calendar.WEEK_OF_MONTH) > cAgo.get(Calendar.WEEK_OF_MONTH)) {
            result = (now.get(Calendar.WEEK_OF_MONTH) - cAgo.get(Calendar.WEEK_OF_MONTH)) + "星期前";
        } else if (now.get(Calendar.DATE) > cAgo.get(Calendar.DATE)) {
            result = (now.get(Calendar.DATE) - cAgo.get(Calendar.DATE)) + "天前";
        } else if (now.get(Calendar.HOUR_OF_DAY) > cAgo.get(Calendar.HOUR_OF_DAY)) {
            result = (now.get(Calendar.HOUR_OF_DAY) - cAgo.get(Calendar.HOUR_OF_DAY)) + "小时前";
        } else if (now.get(Calendar.MINUTE) > cAgo.get(Calendar.MINUTE)) {
            result = (now.get(Calendar.MINUTE) - cAgo.get(Calendar.MINUTE)) + "分钟前";
        } else if (now.get(Calendar.SECOND) > cAgo.get(Calendar.SECOND)) {
            result = (now.get(Calendar.SECOND) - cAgo.get(Calendar.SECOND)) + "秒前";
        } else {
            result = "0秒前";
        }

        return result;
    }
}
