// Stand-in for CalendarView: one month at a time, paged back and forth within a range; the user picks a start and an end day.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends FrameLayout {

    public interface OnCalendarRangeSelectListener {
        /** The day tapped lies outside the calendar's range. */
        void onCalendarSelectOutOfRange(Calendar calendar);

        /** The range would be shorter or longer than allowed. */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final RangeMonthView monthView;
    private final Calendar today;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private Calendar minDay = new Calendar(1971, 1, 1);
    private Calendar maxDay = new Calendar(2055, 12, 31);
    private Calendar selectedStart;
    private Calendar selectedEnd;
    private int shownYear;
    private int shownMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        // The month view is always DefaultRangeMonthView, and attrs reach only FrameLayout; the
        // library's CalendarView takes its month view class and select mode from the XML
        // attributes.
        monthView = new DefaultRangeMonthView(context);
        monthView.delegate = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth(today.getYear(), today.getMonth());
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        monthView.invalidate();
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** Days outside min..max (inclusive) can be neither shown as months nor picked. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDay = new Calendar(minYear, minYearMonth, minYearDay);
        maxDay = new Calendar(maxYear, maxYearMonth, maxYearDay);
        showMonth(shownYear, shownMonth);
    }

    public void scrollToCurrent() {
        showMonth(today.getYear(), today.getMonth());
    }

    public void scrollToPre() {
        showMonth(shownYear, shownMonth - 1);
    }

    public void scrollToNext() {
        showMonth(shownYear, shownMonth + 1);
    }

    /** Every day from the start to the end of the range picked; empty until both are picked. */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> range = new ArrayList<>();
        if (selectedStart == null || selectedEnd == null) {
            return range;
        }
        for (Calendar day = selectedStart; day.compareTo(selectedEnd) <= 0; day = day.plusDays(1)) {
            range.add(day);
        }
        return range;
    }

    private void showMonth(int year, int month) {
        Calendar first = new Calendar(year, month, 1);
        int index = first.getYear() * 12 + first.getMonth();
        int minIndex = minDay.getYear() * 12 + minDay.getMonth();
        int maxIndex = maxDay.getYear() * 12 + maxDay.getMonth();
        index = Math.max(minIndex, Math.min(maxIndex, index));
        int newYear = (index - 1) / 12;
        int newMonth = (index - 1) % 12 + 1;
        boolean changed = newYear != shownYear || newMonth != shownMonth;
        shownYear = newYear;
        shownMonth = newMonth;
        monthView.setMonth(shownYear, shownMonth);
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(minDay) >= 0 && calendar.compareTo(maxDay) <= 0;
    }

    boolean isIntercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.onCalendarIntercept(calendar);
    }

    boolean isSelected(Calendar calendar) {
        if (selectedStart == null) {
            return false;
        }
        if (selectedEnd == null) {
            return calendar.equals(selectedStart);
        }
        return calendar.compareTo(selectedStart) >= 0 && calendar.compareTo(selectedEnd) <= 0;
    }

    /** A tap picks the start, then the end; a tap before the start, or after a whole range, starts again. */
    void onDayClicked(Calendar calendar) {
        if (!calendar.isCurrentMonth()) {
            return;
        }
        if (!isInRange(calendar)) {
            if (rangeSelectListener != null) {
                rangeSelectListener.onCalendarSelectOutOfRange(calendar);
            }
            return;
        }
        if (isIntercepted(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        // There is no minimum or maximum range length here, so onSelectOutOfRange is never called;
        // the library's CalendarView calls it when a picked end makes the range shorter or longer
        // than the set limits.
        boolean isEnd = selectedStart != null && selectedEnd == null && calendar.compareTo(selectedStart) > 0;
        if (isEnd) {
            selectedEnd = calendar;
        } else {
            selectedStart = calendar;
            selectedEnd = null;
        }
        monthView.invalidate();
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(calendar, isEnd);
        }
    }
}
