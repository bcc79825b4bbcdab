/*
 * Date and time helpers built on SimpleDateFormat and Calendar: named pattern constants, parsing
 * and formatting, month boundaries, day and hour comparisons, and a time-of-day greeting. Methods
 * that parse or format create their own formatter on each call, so no formatter state is shared
 * between calls. Failure handling differs by method: some throw IllegalArgumentException, some
 * return null or an empty string, and one logs and returns false. Day and hour comparisons format
 * both dates with the same pattern and compare the resulting strings.
 */
package com.zendavex.mobile.comm.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateUtils {

    /**
     * Only static members are used; the private constructor prevents instances.
     */
    private DateUtils() {
    }

    public static final String FORMAT_YMDHMS_COMPACT = "yyyyMMddHHmmss";
    public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATETIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_YEAR_MONTH = "yyyy年MM月";
    public static final String FORMAT_DATE_DOT = "yyyy.MM.dd";
    public static final String FORMAT_MONTH_DAY = "MM月dd日";
    public static final String FORMAT_MONTH_DAY_TIME = "MM月dd日 HH:mm";
    /**
     * Same pattern as FORMAT_DATETIME.
     */
    public static final String FORMAT_DATETIME_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_MONTH_DAY_DASH = "MM-dd";
    public static final String FORMAT_DATE_COMPACT = "yyyyMMdd";
    public static final String FORMAT_DATE_CHINESE = "yyyy年MM月dd日";

    /**
     * Extends FORMAT_YMDHMS_COMPACT with SSS, giving 17 digits down to milliseconds.
     */
    public static final String FORMAT_TIMESTAMP_MILLIS = "yyyyMMddHHmmssSSS";

    /**
     * An unparseable string reaches the caller as an IllegalArgumentException wrapping the
     * ParseException, unlike parseSafe, which returns null.
     */
    public static Date parseDate(String dateString, String pattern) {
        /**
         * 解析日期
         *
         * @param dateString
         *            日期字符串
         * @param pattern
         *            日期时间格式串
         * @return 日期
         */
        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            return df.parse(dateString);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Parses strDate with srcFormater and re-renders it with descFormater; on a parse failure the
     * stack trace is printed and null is returned, because strDateLan keeps its initial value.
     */
    public static String convertDateFormat(String strDate, String srcFormater, String descFormater) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(srcFormater);
        SimpleDateFormat sdf2 = new SimpleDateFormat(descFormater);
        String strDateLan = null;
        try {
            Date date = sdf1.parse(strDate);
            strDateLan = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDateLan;
    }

    /**
     * 判断当前时间在时间区间内
     *
     * @param nowTime 当前时间
     * @param stime 开始时间
     * @param etime 结束时间
     * @return true:当前时间在时间区间内，false:当前时间不在时间区间内
     */
    public static boolean isInTimeRange(Date nowTime, String stime, String etime) {
        boolean bool = false;
        // Both bounds are compact yyyyMMddHHmmss strings; if either is null, the result is false
        // and nothing is parsed.
        if (stime != null && etime != null) {
            SimpleDateFormat datetime = new SimpleDateFormat("yyyyMMddHHmmss");
            Date startTime = null;
            Date endTime = null;
            try {
                startTime = datetime.parse(stime);
                endTime = datetime.parse(etime);
            } catch (ParseException e) {
                LogUtils.error("DateUtils", e.getMessage());
                // A malformed bound is logged and treated as outside the range.
                return bool;
            }
            Calendar localcal1 = Calendar.getInstance();
            Calendar calstime = Calendar.getInstance();
            Calendar caletime = Calendar.getInstance();

            localcal1.setTime(nowTime);
            calstime.setTime(startTime);
            caletime.setTime(endTime);
            // Both ends are exclusive: a nowTime exactly equal to the start or end instant gives
            // false.
            if (localcal1.after(calstime) && localcal1.before(caletime)) {
                bool = true;
            }
        }

        return bool;
    }

    /**
     * Formats the current moment; see format3 for null and bad-pattern handling.
     */
    public static String formatNow(String format) {
        return format3(new Date(), format);
    }

    /**
     * A null date gives null; an invalid pattern makes the SimpleDateFormat constructor throw,
     * which is caught and turned into an empty string.
     */
    public static String format3(Date date, String format) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 将日期置为当月的最后一天
     *
     * @param calendar
     * @return
     */
    public static Date endOfMonth(Calendar calendar) {
        /**
         * 取得指定月份的最后一天
         *
         * @return
         */
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The calendar passed in is moved in place to the last day of its month with its time of
        // day kept, and the returned Date reflects that change.
        return calendar.getTime();
    }

    /**
     * Works on a new Calendar set from date, so the argument is not altered; for example, any day
     * in a 30-day month gives day 30 at the same time of day.
     */
    public static Date endOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTime();

    }

    /**
     * Mutates the given calendar to day 1 of its month, leaving the time of day unchanged.
     */
    public static Date startOfMonth(Calendar calendar) {
        /**
         * 取得指定月份的第一天
         *
         * @return
         */
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * Same result as the Calendar overload, but computed on a new Calendar, so date is left
     * untouched.
     */
    public static Date startOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    /*
     * 根据输入格式返回格式为月+日的字符串
     * 
     * @param date
     * @param pattern
     * @return
     */
    public static String formatMonthDay(String date, String pattern) {
        // Throws IllegalArgumentException if date does not parse with pattern; otherwise returns
        // the MM月dd日 form.
        Date d = parseDate(date, pattern);
        DateFormat df = new SimpleDateFormat(DateUtils.FORMAT_MONTH_DAY);
        return df.format(d);
    }

    /**
     * 返回2000年二月份的最多天数（参数date未被使用）
     *
     * @param date
     * @return
     */
    public static int daysInFebruary(Date date) {
        // February of 2000 is a leap-year February, so the Gregorian calendar gives 29.
        Calendar cal = Calendar.getInstance();
        cal.setTime(parseDate("2000-02-01", FORMAT_DATE));

        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Unlike format3, a null date or a bad pattern is not caught, so the exception reaches the
     * caller.
     */
    public static String format2(Date mDate, String formater) {
        SimpleDateFormat sdf = new SimpleDateFormat(formater);
        return sdf.format(mDate);
    }

    public static String getGreeting() throws ParseException {
        SimpleDateFormat normalTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String nowTimeStr = normalTimeFormat.format(new Date());
        // Round-tripping through HH:mm drops the date and leaves only the current time of day on
        // the epoch day, so it can be compared with boundaries parsed the same way.
        Date nowTime = normalTimeFormat.parse(nowTimeStr);

        Date time0 = normalTimeFormat.parse("0:00");
        Date time6 = normalTimeFormat.parse("6:00");
        Date time11 = normalTimeFormat.parse("11:00");
        Date time13 = normalTimeFormat.parse("13:00");
        Date time16 = normalTimeFormat.parse("16:00");
        Date time18 = normalTimeFormat.parse("18:00");
        // Under default lenient parsing, 24:00 rolls over to midnight of the following day, so it
        // closes the evening band.
        Date time24 = normalTimeFormat.parse("24:00");

        Calendar current = Calendar.getInstance();
        Calendar midnight = Calendar.getInstance();
        Calendar early_morning = Calendar.getInstance();
        Calendar morning = Calendar.getInstance();
        Calendar noon = Calendar.getInstance();
        Calendar afternoon = Calendar.getInstance();
        Calendar dusk = Calendar.getInstance();
        Calendar night = Calendar.getInstance();

        current.setTime(nowTime);
        midnight.setTime(time0);
        early_morning.setTime(time6);
        morning.setTime(time11);
        noon.setTime(time13);
        afternoon.setTime(time16);
        dusk.setTime(time18);
        night.setTime(time24);

        // Bands are half-open: [0:00,6:00) 凌晨好, [6:00,11:00) 上午好, [11:00,13:00) 中午好, [13:00,16:00)
        // 下午好, [16:00,18:00) 傍晚好, [18:00,24:00) 晚上好. For example, 12:30 is not before 6:00 or
        // 11:00 but is before 13:00, giving 中午好.
        if (current.before(early_morning)) {
            if (!current.before(midnight)) {
                return "凌晨好";
            }
        } else if (current.before(morning)) {
            return "上午好";
        } else if (current.before(noon)) {
            return "中午好";
        } else if (current.before(afternoon)) {
            return "下午好";
        } else if (current.before(dusk)) {
            return "傍晚好";
        } else if (current.before(night)) {
            return "晚上好";
        }

        // An empty string is returned when no band matches.
        return "";
    }

    /**
     * Return current Date
     * 
     * @return
     */
    public static Date now() {
        return new Date();
    }

    /**
     * Return format: yyyyMMddHHmmss of current Date;
     * 
     * @return 字符串
     */
    public static String nowCompact() {
        // The current time as 14 digits, year through seconds with no separators; failures follow
        // format3.
        return format3(new Date(), FORMAT_YMDHMS_COMPACT);
    }

    /**
     * Return format: yyyy-MM-dd HH:mm:ss of current Date;
     * @return 字符串
     */
    public static String nowDateTime() {
        return format3(new Date(), FORMAT_DATETIME);
    }

    /**
     * 日期格式化为yyyy-MM-dd HH:mm:ss的字符串
     * @param date 日期
     * @return 日期字符串
     */
    public static String formatDateTime(Date date) {
        return format3(date, FORMAT_DATETIME);
    }

    /**
     * 将字符串转成日期.如果出错返回null
     * @param str 日期字符串
     * @param format 日期时间串
     * @return 日期
     */
    public static synchronized Date parseSafe(String str, String format) {
        // An empty string or empty pattern gives null instead of throwing.
        if (StringUtils.isEmpty(str) || StringUtils.isEmpty(format))
            return null;
        DateFormat df = new SimpleDateFormat(format);
        // The ParsePosition overload returns null on failure rather than throwing, so bad input
        // yields null.
        return (df.parse(str, new ParsePosition(0)));
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss的字符串转成日期.
     * @param str 日期字符串
     * @return 日期
     */
    public static Date parseDateTime(String str) {
        // Null or empty input returns null before any parsing.
        if (str == null || str.equals(""))
            return null;
        return parseSafe(str, FORMAT_DATETIME);
    }
    
    /**
     * 获取时间差
     * @return 毫秒数
     */
    public static long diffMillis(Date d1, Date d2) {
        // A missing date gives 0, which looks the same as two equal dates.
        if (d1 == null || d2 == null) {
            return 0;
        }

        // The result is positive when d1 is later; for example, d1 one minute after d2 gives
        // 60000.
        return d1.getTime() - d2.getTime();
    }

    public static boolean isSameDay(Date date1, Date date2) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE);
        // Compares yyyy-MM-dd renderings in the default time zone, so 23:59 and 00:01 of the next
        // day count as different days although only two minutes apart.
        return sdf.format(date1).equals(sdf.format(date2));
    }

    /**
     * 日期比较，若greater所在的日期在lower所在的日期之后，则返回true，否则返回false
     * @param greater 日期1
     * @param lower 日期2
     * @return greater的日期在lower的日期之后
     */
    public static boolean isAfterDay(Date greater, Date lower) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE);
        String date1 = sdf.format(greater);
        String date2 = sdf.format(lower);
        // For four-digit years, zero-padded yyyy-MM-dd strings sort in date order, so string order
        // gives day order and the time within a day is ignored.
        return date1.compareTo(date2) > 0 ? true : false;
    }

    /**
     * 日期比较，若lower与greater属于同一天或lower在greater之后，则返回false，否则返回true
     * @param lower 日期1
     * @param greater 日期2
     * @return lower的日期在greater的日期之前
     */
    public static boolean isBeforeDay(Date lower, Date greater) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE);
        String date1 = sdf.format(lower);
        String date2 = sdf.format(greater);
        // Uses the same string comparison as isAfterDay in the other direction; equal days give
        // false.
        return date1.compareTo(date2) < 0 ? true : false;
    }

    /**
     * 校验是否是同一天
     * @param cal1 日期1
     * @param cal2 日期2
     * @return 属于同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // Era, year and day-of-year must all match, each read in its calendar's own time zone.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * 判断是否在同一天
     */
    public static boolean isSameDay2(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            // Null dates give false here, while the Calendar overload throws.
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    /**
     * 校验是否属于同一天的同一小时
     * @param date1
     * @param date2
     * @return boolean
     */
    public static boolean isSameHour(Date date1, Date date2) {
        // The pattern includes the date, so the same hour on different days does not match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        String date_1 = sdf.format(date1);
        String date_2 = sdf.format(date2);
        return date_1.compareTo(date_2) == 0 ? true : false;
    }

    public static void main(String[] args) {
        // Prints February's day count, then whether now and one minute later share an hour, which
        // is false when that minute crosses an hour boundary.
        System.out.println(DateUtils.daysInFebruary(new Date()));
        Calendar cl = Calendar.getInstance();
        Date start = cl.getTime();
        cl.add(Calendar.MINUTE, 1);
        Date end = cl.getTime();
        System.out.println(DateUtils.isSameHour(start, end));
    }

    /**
     * Throws IllegalArgumentException wrapping the ParseException when datetime does not parse as
     * yyyy-MM-dd HH:mm:ss; parseDateTime returns null instead.
     */
    public static Date parseDateTimeStrict(String datetime) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(FORMAT_DATETIME);
            return f.parse(datetime);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
