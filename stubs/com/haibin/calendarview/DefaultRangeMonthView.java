// Part of the CalendarView stand-in: the month look used when no other is given, circles at the range's ends and a band between.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

class DefaultRangeMonthView extends RangeMonthView {
    private int radius;

    DefaultRangeMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                     boolean isSelectedPre, boolean isSelectedNext) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (isSelectedPre) {
            canvas.drawRect(x, cy - radius, cx, cy + radius, mSelectedPaint);
        }
        if (isSelectedNext) {
            canvas.drawRect(cx, cy - radius, x + mItemWidth, cy + radius, mSelectedPaint);
        }
        if (!isSelectedPre || !isSelectedNext) {
            canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        }
        return false;
    }

    /**
     * This is empty here; the library's DefaultRangeMonthView draws a circle in mSchemePaint for
     * days with a scheme, although RangeMonthView here never calls this hook.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean enabled = calendar.isCurrentMonth() && isInRange(calendar) && !onCalendarIntercept(calendar);
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine + y,
                isSelected ? mSelectTextPaint : !enabled ? mOtherMonthTextPaint
                        : calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
    }
}
