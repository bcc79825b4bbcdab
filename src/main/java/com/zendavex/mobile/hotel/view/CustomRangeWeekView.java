/*
 * Draws the same range-selection cells as the month view, but for a single week row, so the
 * vertical centre and text baseline ignore any row offset. onPreviewHook sets the radius and the
 * ring style before drawing. The selected band is painted with mSelectedPaint, the same paint as
 * the end circles.
 */
package com.zendavex.mobile.hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.RangeWeekView;
import com.haibin.calendarview.Calendar;

public class CustomRangeWeekView extends RangeWeekView {
    /**
     * Set in onPreviewHook() and shared by the ring, the filled circle and the band.
     */
    private int circleRadius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // For example, a 90x120 cell gives 90 / 5 = 18, then 18 * 2 = 36 px.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // A week view has one row, so the baseline needs no y offset.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        // Intercepted days fall back to mOtherMonthTextPaint below.
        boolean enable = !onCalendarIntercept(calendar);
        if (isSelected) {
            // Selected text always uses mSelectTextPaint here; the month view also checks the range end.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && enable) ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && enable) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected) {
        // Vertical centre is half the item height because the row starts at y = 0.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasCurrentScheme, boolean isSelectPre, boolean isSelectNext) {
        int cx = x + mItemWidth / 2;
        // Same centre as the ring in onDrawScheme, so the ring and the selection overlap exactly.
        int cy = mItemHeight / 2;
        if (isSelectPre && isSelectNext) {
            // Band and circles use mSelectedPaint with no 5 px inset, so the band matches the circle height.
            canvas.drawRect(x, cy - circleRadius, x + mItemWidth, circleRadius + cy, mSelectedPaint);
        } else {
            if (isSelectPre) {
                // Range end: the half band to the left joins the previous day under the circle.
                canvas.drawRect(x, cy - circleRadius, cx, circleRadius + cy, mSelectedPaint);
                canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
            } else if (isSelectNext) {
                // Range start: the half band to the right reaches toward the next day.
                canvas.drawRect(cx, cy - circleRadius, x + mItemWidth, circleRadius + cy, mSelectedPaint);
                canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
            } else {
                canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
            }
        }
        return false;
    }
}
