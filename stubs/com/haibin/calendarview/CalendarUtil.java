// Stand-in for CalendarView's CalendarUtil: days between two calendar days.
package com.haibin.calendarview;

public final class CalendarUtil {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private CalendarUtil() {
    }

    /** How many days calendar1 lies after calendar2. */
    public static int differ(Calendar calendar1, Calendar calendar2) {
        return (int) Math.round((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / (double) DAY);
    }
}
