// Stand-in for CalendarView's Calendar: one day of the calendar grid.
package com.haibin.calendarview;

import java.io.Serializable;

public final class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private int week;
    private boolean currentMonth;
    private boolean currentDay;

    /**
     * Out-of-range parts roll over through java.util.Calendar, so day 0 of March becomes the last
     * day of February, and plusDays relies on this; the library's Calendar is a plain bean filled
     * through setters.
     */
    Calendar(int year, int month, int day) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        this.year = date.get(java.util.Calendar.YEAR);
        this.month = date.get(java.util.Calendar.MONTH) + 1;
        this.day = date.get(java.util.Calendar.DAY_OF_MONTH);
        this.week = date.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        java.util.Calendar today = java.util.Calendar.getInstance();
        this.currentDay = this.year == today.get(java.util.Calendar.YEAR)
                && this.month == today.get(java.util.Calendar.MONTH) + 1
                && this.day == today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** 0 Sunday to 6 Saturday. */
    public int getWeek() {
        return week;
    }

    /** Whether the day belongs to the month on show (not a neighbouring month's filler). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    long getTimeInMillis() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return date.getTimeInMillis();
    }

    Calendar plusDays(int days) {
        return new Calendar(year, month, day + days);
    }

    @Override
    public int compareTo(Calendar other) {
        return Long.compare(getTimeInMillis(), other.getTimeInMillis());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
