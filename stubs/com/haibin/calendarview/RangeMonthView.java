// Stand-in for CalendarView's RangeMonthView: draws a month grid for range selection through its drawing hooks and reports taps.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class RangeMonthView extends BaseView {
    protected List<Calendar> mItems = new ArrayList<>();

    public RangeMonthView(Context context) {
        super(context);
    }

    /** Fills the grid with the month's days, padded with the neighbouring months' to whole weeks. */
    void setMonth(int year, int month) {
        mItems.clear();
        Calendar first = new Calendar(year, month, 1);
        // Rows are only as many as the month needs, from 4 to 6 (31 days starting on a Saturday,
        // week 6, give ceil(37 / 7.0) = 6); the library's default mode always shows six.
        int rows = (int) Math.ceil((first.getWeek() + java.time.YearMonth.of(year, month).lengthOfMonth()) / 7.0);
        for (int i = 0; i < rows * 7; i++) {
            Calendar day = first.plusDays(i - first.getWeek());
            day.setCurrentMonth(day.getMonth() == month);
            mItems.add(day);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItems.size() / 7 * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            boolean isSelected = isCalendarSelected(calendar);
            if (isSelected) {
                // hasScheme is always false and onDrawScheme never runs here; the library's
                // RangeMonthView passes each day's scheme flag and draws its schemes.
                onDrawSelected(canvas, calendar, x, y, false, isSelectPreCalendar(calendar, i), isSelectNextCalendar(calendar, i));
            }
            onDrawText(canvas, calendar, x, y, false, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
            if (index >= 0 && index < mItems.size() && delegate != null) {
                delegate.onDayClicked(mItems.get(index));
            }
        }
        return true;
    }

    /** @return whether onDrawScheme should still be drawn */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
