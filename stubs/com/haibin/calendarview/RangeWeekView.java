// Stand-in for CalendarView's RangeWeekView: the drawing hooks of one week's row for range selection.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public abstract class RangeWeekView extends BaseView {
    protected List<Calendar> mItems = new ArrayList<>();

    public RangeWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            // Unlike CalendarView's RangeWeekView, this stub always passes false for hasScheme and
            // never calls onDrawScheme, even for days that carry a scheme.
            boolean isSelected = isCalendarSelected(calendar);
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, false, isSelectPreCalendar(calendar, i), isSelectNextCalendar(calendar, i));
            }
            onDrawText(canvas, calendar, x, false, isSelected);
        }
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
