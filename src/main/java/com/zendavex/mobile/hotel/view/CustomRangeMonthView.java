/*
 * Draws each day cell for a range-selection month grid: a ring for days with a scheme, a filled
 * circle for the range ends, and a horizontal band joining the selected days in between.
 * onPreviewHook() runs first and sets the shared radius and the ring style that the other hooks
 * depend on. onDrawText picks a text paint from the selected and scheme flags, from whether the
 * cell is in range and not intercepted, and, for selected cells, from whether both neighbours are
 * selected too.
 */
package com.zendavex.mobile.hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.RangeMonthView;
import com.haibin.calendarview.Calendar;

/**
 * 范围选择
 */
public class CustomRangeMonthView extends RangeMonthView {
    /**
     * Set in onPreviewHook() and shared by the circle and band drawing, so ring, filled circle and band stay
     * the same size.
     */
    private int circleRadius;

    public CustomRangeMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division happens before the multiply, so a 100x80 cell gives 80 / 5 = 16, then
        // 16 * 2 = 32 px, which is about 40% of the shorter side.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // The stroke style makes onDrawScheme draw a hollow ring rather than a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;

        boolean isInRange = isInRange(calendar);
        int lastIndex = mItems.indexOf(calendar);
        // True only when the days on both sides are also selected, so the cell lies inside the
        // range rather than at either end.
        boolean isLastInRange = isSelectPreCalendar(calendar, lastIndex) && isSelectNextCalendar(calendar, lastIndex);
        // Cells rejected by onCalendarIntercept fall through to mOtherMonthTextPaint below, as if
        // they were outside the month.
        boolean enable = !onCalendarIntercept(calendar);

        if (isSelected) {
            if (isLastInRange) {
                // Inner days of the range draw on the band, not on a filled circle, so they use
                // the ordinary month text paint.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurMonthTextPaint);
            } else {
                // Range ends sit on a filled circle and take the selected text paint.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
            }
        } else if (hasScheme) {
            // Scheme cells pick mSchemeTextPaint where unscheme cells pick mCurMonthTextPaint, but they share the isCurrentDay() and isCurrentMonth()
            // conditions.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && enable) ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // The current day always wins; otherwise only in-range, enabled days of this month get
            // the normal paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && enable) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        // Centred on the cell, with the same radius as the selected circle, so the ring outlines
        // where a selection would sit.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasCurrentScheme, boolean isSelectPre, boolean isSelectNext) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (isSelectPre && isSelectNext) {
            // Inner day: the band spans the full cell width, inset 5 px top and bottom so it is
            // slightly thinner than the circle, and is painted with mSchemeTextPaint.
            canvas.drawRect(x, cy - circleRadius + 5, x + mItemWidth, circleRadius + cy - 5, mSchemeTextPaint);
        } else {
            if (isSelectPre) {
                // Last day of a range: the half band runs from the left edge to the centre to join
                // the previous day, then the circle is drawn over it.
                canvas.drawRect(x, cy - circleRadius + 5, cx, circleRadius + cy - 5, mSchemeTextPaint);
                canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
            } else if (isSelectNext) {
                // First day of a range: the half band runs from the centre to the right edge
                // toward the next day.
                canvas.drawRect(cx, cy - circleRadius + 5, x + mItemWidth, circleRadius + cy - 5, mSchemeTextPaint);
                canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
            } else {
                // A lone selected day with no selected neighbours gets only the circle.
                canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
            }
        }
        return false;
    }
}
