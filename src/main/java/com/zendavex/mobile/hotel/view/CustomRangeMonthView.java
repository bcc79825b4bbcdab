package com.zendavex.mobile.hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.RangeMonthView;
import com.haibin.calendarview.c_2;

/**
 * 范围选择
 */
public class CustomRangeMonthView extends RangeMonthView {
    /**
     * Set in h() and shared by the circle and band drawing, so ring, filled circle and band stay
     * the same size.
     */
    private int circleRadius;

    public CustomRangeMonthView(Context context) {
        super(context);
    }

    @Override
    protected void h() {
        // Division runs before the multiply, so the radius is truncated: a minimum of 103 gives
        // 103 / 5 = 20, then 40.
        circleRadius = Math.min(r, q) / 5 * 2;
        i.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void B(Canvas canvas, c_2 calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Offset by y so the text sits in the row being drawn rather than the top row.
        float baselineY = s + y;
        int cx = x + r / 2;

        boolean isInRange = d(calendar);
        int lastIndex = o(calendar);
        // Both checks use the same lastIndex, so it is computed once above.
        boolean isLastInRange = y(calendar, lastIndex) && x(calendar, lastIndex);
        boolean enable = !f(calendar);

        if (isSelected) {
            if (isLastInRange) {
                canvas.drawText(String.valueOf(calendar.j()), cx, baselineY, c);
            } else {
                canvas.drawText(String.valueOf(calendar.j()), cx, baselineY, l);
            }
        } else if (hasScheme) {
            // Scheme cells pick k where unscheme cells pick c, but they share the K() and M()
            // conditions.
            canvas.drawText(String.valueOf(calendar.j()), cx, baselineY, calendar.K() ? m : (calendar.M() && isInRange && enable) ? k : d);
        } else {
            canvas.drawText(String.valueOf(calendar.j()), cx, baselineY, calendar.K() ? m : (calendar.M() && isInRange && enable) ? c : d);
        }
    }

    @Override
    protected void z(Canvas canvas, c_2 calendar, int x, int y, boolean isSelected) {
        canvas.drawCircle(x + r / 2, y + q / 2, circleRadius, i);
    }

    @Override
    protected boolean A(Canvas canvas, c_2 calendar, int x, int y, boolean hasCurrentScheme, boolean isSelectPre, boolean isSelectNext) {
        int cx = x + r / 2;
        int cy = y + q / 2;
        if (isSelectPre && isSelectNext) {
            // Both neighbours are selected, so the band spans the whole width with no circle; the
            // 5 px inset makes it 10 px shorter than the circle.
            canvas.drawRect(x, cy - circleRadius + 5, x + r, circleRadius + cy - 5, k);
        } else {
            if (isSelectPre) {
                // The half band runs only to the centre so the circle drawn next caps the open
                // end.
                canvas.drawRect(x, cy - circleRadius + 5, cx, circleRadius + cy - 5, k);
                canvas.drawCircle(cx, cy, circleRadius, j);
            } else if (isSelectNext) {
                canvas.drawRect(cx, cy - circleRadius + 5, x + r, circleRadius + cy - 5, k);
                canvas.drawCircle(cx, cy, circleRadius, j);
            } else {
                canvas.drawCircle(cx, cy, circleRadius, j);
            }
        }
        // Returns false on every path.
        return false;
    }
}
