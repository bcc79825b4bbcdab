// Stand-in for CalendarView's BaseView: the paints, cell size and range questions shared by the month and week views.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xFF111111);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFCCCCCC);
    protected Paint mSchemeTextPaint = textPaint(0xFFFFE0C0);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mCurDayTextPaint = textPaint(0xFFE1251B);
    protected Paint mSchemePaint = fillPaint(0xFFFFA500);
    protected Paint mSelectedPaint = fillPaint(0xFFFF7F00);
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    CalendarView delegate;

    public BaseView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            paint.setTextSize(textSize);
        }
        mItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** Called before the cells are drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureCells(w);
    }

    void measureCells(int width) {
        mItemWidth = width / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
    }

    /** Whether the day lies within the calendar's range. */
    protected final boolean isInRange(Calendar calendar) {
        return delegate == null || delegate.isInRange(calendar);
    }

    /** Whether the intercept listener blocks the day. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return delegate != null && delegate.isIntercepted(calendar);
    }

    final boolean isCalendarSelected(Calendar calendar) {
        return delegate != null && delegate.isSelected(calendar);
    }

    /** Whether the day before this one is selected too. */
    protected final boolean isSelectPreCalendar(Calendar calendar, int calendarIndex) {
        return isCalendarSelected(calendar.plusDays(-1));
    }

    /** Whether the day after this one is selected too. */
    protected final boolean isSelectNextCalendar(Calendar calendar, int calendarIndex) {
        return isCalendarSelected(calendar.plusDays(1));
    }
}
