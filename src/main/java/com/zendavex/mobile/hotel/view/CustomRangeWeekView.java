package com.zendavex.mobile.hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.RangeWeekView;
import com.haibin.calendarview.c_2;

public class CustomRangeWeekView extends RangeWeekView {
    private int circleRadius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    @Override
    protected void h() {
        // Same truncating arithmetic as the month view: a minimum of 103 yields 40.
        circleRadius = Math.min(r, q) / 5 * 2;
        i.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void B(Canvas canvas, c_2 calendar, int x, boolean hasScheme, boolean isSelected) {
        // Week rows are drawn from the top, so unlike the month view there is no y offset.
        float baselineY = s;
        int cx = x + r / 2;
        boolean isInRange = d(calendar);
        boolean enable = !f(calendar);
        if (isSelected) {
            // Selected text always uses l here; the month view also checks the range end.
            canvas.drawText(String.valueOf(calendar.j()), cx, baselineY, l);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.j()), cx, baselineY, calendar.K() ? m : (calendar.M() && isInRange && enable) ? k : d);
        } else {
            canvas.drawText(String.valueOf(calendar.j()), cx, baselineY, calendar.K() ? m : (calendar.M() && isInRange && enable) ? c : d);
        }
    }

    @Override
    protected void z(Canvas canvas, c_2 calendar, int x, boolean isSelected) {
        canvas.drawCircle(x + r / 2, q / 2, circleRadius, i);
    }

    @Override
    protected boolean A(Canvas canvas, c_2 calendar, int x, boolean hasCurrentScheme, boolean isSelectPre, boolean isSelectNext) {
        int cx = x + r / 2;
        int cy = q / 2;
        if (isSelectPre && isSelectNext) {
            // Band and circles use j with no 5 px inset, so the band matches the circle height.
            canvas.drawRect(x, cy - circleRadius, x + r, circleRadius + cy, j);
        } else {
            if (isSelectPre) {
                // The half band stops at cx and the circle covers the seam at the end of the
                // range.
                canvas.drawRect(x, cy - circleRadius, cx, circleRadius + cy, j);
                canvas.drawCircle(cx, cy, circleRadius, j);
            } else if (isSelectNext) {
                canvas.drawRect(cx, cy - circleRadius, x + r, circleRadius + cy, j);
                canvas.drawCircle(cx, cy, circleRadius, j);
            } else {
                canvas.drawCircle(cx, cy, circleRadius, j);
            }
        }
        // Returns false on every path.
        return false;
    }
}
