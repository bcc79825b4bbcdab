/*
 * Static helpers that format, parse and compare dates and times using SimpleDateFormat patterns
 * kept in shared static fields, plus Calendar checks against the current moment. Most format and
 * parse methods catch the exception, print its stack trace and return a fallback (null, 0, false
 * or a default label) instead of throwing, so callers must test the result. Checks against "now"
 * read the system clock in the default time zone on each call. Month arguments use Calendar's
 * zero-based numbering.
 */
package com.elnorix.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtils {

    // 公用常量
    public static final String timeFormat = "HH:mm";
    /**
     * Labels for today and yesterday; no method here reads them.
     */
    private static final String todayLabel = "今天";
    private static final String yesterdayLabel = "昨天";

    /**
     * Characters for year, month and day, appended after the numbers in the Chinese-style patterns
     * and in formatRelativeDate.
     */
    private static final String yearChar = "年";
    private static final String monthChar = "月";
    private static final String dayChar = "日";
    /**
     * 86400 seconds; MILLIS_PER_DAY multiplies by 1000L, so it is computed as a long (86,400,000).
     */
    public static final int SECONDS_PER_DAY = 24 * 60 * 60;
    public static final long MILLIS_PER_DAY = SECONDS_PER_DAY * 1000L;
    // 日期格式
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM" + monthChar + "dd" + dayChar);
    /**
     * Base "yyyy-MM-dd" form. isPast, isFuture and getDaysBetween parse with it, and several
     * converters write their output with it.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy" + yearChar + "MM" + monthChar + "dd" + dayChar);
    public final static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Month, day, hour and minute with no year, for formatMonthMinute.
     */
    private static final SimpleDateFormat monthMinuteFormat = new SimpleDateFormat("MM-dd HH:mm");

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Fourteen digits with no separators; read by convertCompactDateTime and written by
     * formatCompactDateTime.
     */
    private static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final SimpleDateFormat slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HHmmss");
    public final static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public final static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public final static SimpleDateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy" + yearChar + "MM" + monthChar);
    public final static SimpleDateFormat dotDateMinuteFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public final static SimpleDateFormat dotDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    private static final SimpleDateFormat compactDayFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Formats the current instant as "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String getCurrentDateTime() {
        long current = System.currentTimeMillis();
        Date date = new Date(current);
        return dateTimeFormat.format(date);
    }

    public static String getCurrentChineseDate() {
        long current = System.currentTimeMillis();
        Date date = new Date(current);
        return chineseDateFormat.format(date);
    }

    public static String getCurrentCompactDate() {
        long current = System.currentTimeMillis();
        Date date = new Date(current);
        return compactDateFormat.format(date);
    }

    public static String getCurrentSlashDate() {
        long current = System.currentTimeMillis();
        Date date = new Date(current);
        return slashDateFormat.format(date);
    }

    /**
     * @return 当前年月 如：2016年06月
     */
    public static String getCurrentYearMonth() {
        // Formats the current month as year, year character, two-digit month, month character.
        long current = System.currentTimeMillis();
        Date date = new Date(current);
        return chineseYearMonthFormat.format(date);
    }

    /**
     * The month must be zero-based as in Calendar.MONTH, so January is 0. Passing 1 for January
     * matches February.
     */
    public static boolean isSameMonth(int year, int month) {
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        return todayMonth == month && todayYear == year;
    }

    /**
     * Date.getHours reads the hour in the default time zone. The strict bounds make hours 10
     * through 21 count, so 9:59 and 22:00 both return false.
     */
    public static boolean isBusinessHours() {
        Date date = new Date();
        int hours = date.getHours();
        return hours > 9 && hours < 22;
    }

    /**
     * Year, zero-based month and day of month must all equal today's local fields.
     */
    public static boolean isSameDay(int year, int month, int date) {
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDate = today.get(Calendar.DAY_OF_MONTH);
        return todayDate == date && todayMonth == month && todayYear == year;
    }

    /**
     * Same as isSameDay plus a 0–23 hour taken from HOUR_OF_DAY.
     */
    public static boolean isSameHour(int year, int month, int date, int hour) {
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDate = today.get(Calendar.DAY_OF_MONTH);
        int todayHour = today.get(Calendar.HOUR_OF_DAY);
        return todayDate == date && todayMonth == month && todayYear == year && todayHour == hour;
    }

    /**
     * @param queryDate 这里要输入的参数格式为：“2015-02-02”
     * @return 如果查询的日期早于当前日期就返回true
     */
    public static boolean isPast(String queryDate) {
        // The parsed date is midnight at the start of that day. For today's date this returns true
        // as soon as now is past midnight. Unparseable text returns false.
        long currentTime = System.currentTimeMillis();
        Date curDate = new Date(currentTime);
        Date date = null;
        try {
            date = dateFormat.parse(queryDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (curDate.after(date)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Parsing gives midnight at the start of the day, so today's date returns false. Only later
     * dates return true. Unparseable text also returns false.
     */
    public static boolean isFuture(String queryDate) {

        long currentTime = System.currentTimeMillis();
        Date curDate = new Date(currentTime);
        Date date = null;

        try {
            date = dateFormat.parse(queryDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (curDate.before(date)) {

            return true;

        } else {


            return false;
        }

    }
    /**
     * 比较dateOne是否比dateTwo早
     * @param dateOne
     * @param dateTwo
     * @return
     */
    public static boolean isDateBefore(String dateOne, String dateTwo){

        // Both dates get the same end-of-day time, so the comparison is by calendar day. Equal
        // days return false. Any exception, including a null argument, returns false.
        try {
            SimpleDateFormat sdfor = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdforNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdfor.parse(dateOne.trim()+" 23:59:59");
            Date date2 = sdforNew.parse(dateTwo.trim()+" 23:59:59");

            if(date1.before(date2)){
                return true;
            }else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }
    /**
     * @param checkInDate 日期，格式为 yyyy-MM-dd
     * @param checkOutDate 日期，格式为 yyyy-MM-dd
     * @return 当前时间相对于这两个日期的标记
     */
    public static String getDateRelativeLabel(String checkInDate, String checkOutDate) {

        // "G" is the result when now is before the start of the check-in day or when parsing
        // fails.
        String dateRelative = "G";

        Date curDate;

        try {
            curDate = new Date();
            SimpleDateFormat sdfor = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdforNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdforOld = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // date1 is the start of the check-in day, date2 its end, and date3 the end of the
            // check-out day.
            Date date1 = sdfor.parse(checkInDate.trim()+" 00:00:00");
            Date date2 = sdforOld.parse(checkInDate.trim()+" 23:59:59");
            Date date3 = sdforNew.parse(checkOutDate.trim()+" 23:59:59");

            // The branches below are tested in order, and the first one that matches sets the
            // label. If now equals date1 exactly, every after(date1) test fails and the label
            // stays "G" unless a later test matches.
            if(!curDate.before(date1)) {

                    // Example: check-in on day D, check-out on day D+2, and now is D+1 at 10:00.
                    // Now is after D 00:00:00 and before D+2 23:59:59, so the label is "O".
                    if (curDate.after(date1) && curDate.before(date3)) {//处于入住与离开之间
                        dateRelative = "O";

                    } else if (curDate.after(date3)) {

                        // Reached once now is past the end of the check-out day.
                        dateRelative = "R";

                    } else if (curDate.after(date1) && curDate.before(date2)) {

                        // Matches only when now is inside the check-in day and the "O" test above
                        // did not match.
                        dateRelative = "同一天";

                    } else if (curDate.after(date2)) {

                        // Matches when now is past the end of the check-in day and none of the
                        // earlier tests matched.
                        dateRelative = "N";
                    }

            }


        } catch (Exception e) {
            e.printStackTrace();

        }

        return dateRelative;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" to epoch milliseconds. On failure it returns 0, which is the same
     * value as the epoch itself.
     */
    public final static long parseDateMinuteToMillis(String time) {
        long result = 0;
        try {
            Date date = dateMinuteFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like parseDateMinuteToMillis, but with seconds ("yyyy-MM-dd HH:mm:ss"), and it also returns
     * 0 on failure.
     */
    public final static long parseDateTimeToMillis(String time) {
        long result = 0;
        try {
            Date date = dateTimeFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" and reformats it as "yyyy-MM-dd", dropping the time. Unparseable
     * input returns null.
     */
    public final static String convertDateMinuteToDate(String minute) {
        String result = null;
        SimpleDateFormat simpleDateFormatOne = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormatTwo = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
        try {
            result = dateFormat.format(dateMinuteFormat.parse(minute));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as convertDateMinuteToDate, but the input uses dots ("yyyy.MM.dd HH:mm").
     */
    public final static String convertDotDateMinuteToDate(String minute) {
        String result = null;
        try {
            result = dateFormat.format(dotDateMinuteFormat.parse(minute));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Turns "yyyy-MM-dd" into the year/month/day-character form, or returns null if it cannot be
     * parsed.
     */
    public final static String convertDateToChinese(String date) {
        String result = null;
        try {
            result = chineseDateFormat.format(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Turns fourteen compact digits into "yyyy.MM.dd HH:mm:ss". Any exception, including null
     * input, returns null.
     */
    public static final String convertCompactDateTime(String dateTime) {
        String result = null;
        try {
            result = dotDateTimeFormat.format(compactDateTimeFormat.parse(dateTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Turns eight compact digits into "yyyy-MM-dd", or returns null on any exception.
     */
    public static final String convertCompactDate(String date) {
        String result = null;
        try {
            result = dateFormat.format(compactDayFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a new formatter on each call, so the pattern can be anything the caller passes in. An
     * invalid pattern throws.
     */
    public static String formatMillis(long millis, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(millis));
    }

    /**
     * Gives the date without leading zeros, and adds the year only when it differs from the
     * current year. Any exception returns null.
     */
    public final static String formatRelativeDate(long millis) {
        try {
            String value = dateFormat.format(new Date(millis));

            Calendar today = Calendar.getInstance();

            int currentYear = today.get(Calendar.YEAR);

            // The split gives [year, MM, dd]. Only one leading zero is stripped, so a month of
            // "06" becomes "6" and a day of "05" becomes "5". In the current year the result is 6
            // plus the month character, 5 plus the day character.
            String[] dateComp = value.split("-");
            if (dateComp[1].startsWith("0")) {
                dateComp[1] = dateComp[1].substring(1);
            }
            if (dateComp[2].startsWith("0")) {
                dateComp[2] = dateComp[2].substring(1);
            }
            int year = Integer.parseInt(dateComp[0]);
            if (year == currentYear) {
                return dateComp[1] + monthChar + dateComp[2] + dayChar;
            } else {
                return dateComp[0] + yearChar + dateComp[1] + monthChar + dateComp[2] + dayChar;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" into the dotted form with seconds, or returns null on
     * failure.
     */
    public final static String formatDotDateTime(String time) {
        String result = null;
        try {
            result = dotDateTimeFormat.format(dateTimeFormat.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default time zone.
     */
    public final static String formatMinute(long millis) {
        String result = null;
        try {
            result = dateMinuteFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final String formatDateTime(long millis) {
        String result = null;
        try {
            result = dateTimeFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final String formatCompactDateTime(long millis) {
        String result = null;
        try {
            result = compactDateTimeFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Leaves out the year, so the same moment in different years formats identically.
     */
    public final static String formatMonthMinute(long millis) {
        String result = null;
        try {
            result = monthMinuteFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reformats "yyyy-MM-dd" as two-digit month, month character, two-digit day, day character.
     * Returns null on failure.
     */
    public static final String formatMonthDay(String date) {
        String result = null;
        try {
            result = monthDayFormat.format(dateFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * @param totalSeconds 总秒数
     * @return 秒数转为字符串秒示例：3812->63:32
     */
    public static String formatDuration(int totalSeconds) {
        String res = null;
        // Example: 3812 gives minutes 63 and seconds 3812 - 3780 = 32, so the result is "63:32".
        // Minutes are padded only up to two digits and are never rolled into hours.
        if (totalSeconds >= 60) {
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds - minutes * 60;

            if (minutes < 10) {
                res = "0" + minutes;
            } else {
                res = minutes + "";
            }
            if (seconds < 10) {
                res += ":0" + seconds;
            } else {
                res += ":" + seconds;
            }
        } else {
            // Below one minute the minutes part is fixed at "00". For example, 7 gives "00:07".
            int minutes = 0;
            int seconds = totalSeconds - minutes * 60;
            res = "00:";
            if (seconds < 10) {
                res += "0" + seconds;
            } else {
                res += seconds + "";
            }
        }

        return res;
    }

    /*
     *查询month月中有几天
     *@param year 年
     *@param month 月份
     *@return
     */
    public static int getDaysInMonth(int year, int month) {
        // Month is zero-based. The calendar moves to day 1 of the following month and then steps
        // back one day, which lands on the last day of the requested month. For example, month 1
        // (February) in a leap year moves to March 1 and steps back to 29. Month 11 rolls over
        // into January of the next year.
        Calendar dayOfMonth = Calendar.getInstance();
        dayOfMonth.set(Calendar.YEAR, year);//年份
        dayOfMonth.set(Calendar.MONTH, month + 1);//月份
        dayOfMonth.set(Calendar.DATE, 1);//日期
        dayOfMonth.add(Calendar.DATE, -1);//日期回滚一天，也就是本月最后一天
        return dayOfMonth.get(Calendar.DATE);
    }

    /**
     * Counts back from now in the local calendar and returns "yyyyMMdd". 0 gives today, and a
     * negative value gives a future day.
     */
    public static String getDateDaysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        Date d = c.getTime();
        return new SimpleDateFormat("yyyyMMdd").format(d);
    }

    /**
     * @return 得到上一个月的年月 如：2016年06月
     */
    public static String getLastMonthYearMonth() {
        long current = System.currentTimeMillis();
        Date date = new Date(current);
        // The day is set to 1 before the month is moved back. Otherwise a day like the 31st would
        // overflow into the next month. A month of -1 in January normalizes to December of the
        // previous year.
        date.setDate(1);
        date.setMonth(date.getMonth() - 1);
        return chineseYearMonthFormat.format(date);
    }

    /**
     * Same parsing as parseDateTimeToMillis, returning 0 when the text does not match.
     */
    public static final long parseDateTimeMillis(String time) {
        Date date = null;
        try {
            date = dateTimeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * Returns an empty string rather than null if formatting fails.
     */
    public final static String formatDate(long millis) {
        String result = "";
        try {
            result = dateFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getCurrentDate() {

        long current = System.currentTimeMillis();
        Date date = new Date(current);
        return dateFormat.format(date);
    }

    /**
     * 两个 yyyy-MM-dd 日期相隔的天数（入住到离店的晚数）；解析不了时为 0
     */
    public static int getDaysBetween(String begin, String end) {
        try {
            // Dividing by a day and then rounding absorbs 23- or 25-hour days at daylight-saving
            // changes. For example, check-in on day D and check-out on day D+3 gives 3. An end
            // date before the begin date gives a negative count.
            return (int) Math.round((dateFormat.parse(end).getTime() - dateFormat.parse(begin).getTime()) / (double) MILLIS_PER_DAY);
        } catch (ParseException e) {
            return 0;
        }
    }
}
