/*
 * Draws a vertical column of adapter texts around a fixed centre band, with the current item's
 * text in black and its neighbours in grey. Dragging shifts the texts by scrollOffset. Whenever
 * the offset passes half a row, onTouchEvent moves currentItem through setCurrentItem, which
 * notifies the listeners, and keeps the leftover offset so the texts stay under the finger. On
 * release the offset drops to 0, snapping to the current item without animation.
 */
package com.zendavex.mobile.comm.widgets.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zendavex.mobile.comm.widgets.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示visibleItems行，中间一行为当前项；上下拖动切换，松手停在最近的一项。
 */
public class WheelView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Row height, 40dp in pixels; also the unit for converting the drag offset into item steps.
     */
    private final int itemHeight;

    private ArrayWheelAdapter<?> adapter;
    /**
     * Rows the measured height makes room for; drawing adds one extra row beyond each edge.
     */
    private int visibleItems = 5;
    private int currentItem;
    private float lastY;
    /**
     * Vertical pixel shift of all rows from their rest position, positive when the finger moves
     * down. It stays within about half a row of the current item except at the list ends.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A new adapter starts at item 0 without notifying the listeners.
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设为当前项并通知监听者；超出范围的位置被忽略
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Drops any drag offset, so the chosen item is drawn exactly in the band; onTouchEvent
        // restores its leftover offset after this call.
        scrollOffset = 0;
        invalidate();
        if (old != index) {
            // Iterates over a copy, so a listener may add listeners during the callback.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 2 with 5 visible rows this is 80 × 5 = 400px plus padding, then
        // limited by the parent's spec.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // The two lines bound the centre row, half a row above and half a row below the middle.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        // One extra row on each side fills the edges while rows are shifted: 5 visible rows draw
        // indexes currentItem − 3 to currentItem + 3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            CharSequence text = adapter.getItemText(i);
            // Indexes before the first item or past the last return null and leave a blank row.
            if (text == null) {
                continue;
            }
            float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
            textPaint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent moves the baseline so the glyphs centre on
            // y.
            canvas.drawText(text.toString(), getWidth() / 2f, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items nothing can be chosen, so the view declines the gesture from ACTION_DOWN
        // on.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parents such as the pull-to-refresh container from taking over the
                // vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging up makes the offset negative and advances the index. Example with
                // itemHeight 80: an offset of −50 rounds to 1 step, so the next item becomes
                // current, and the remaining offset −50 + 80 = 30 draws it 30px below the centre.
                int steps = Math.round(-scrollOffset / itemHeight);
                // Clamped at both ends, so past the first or last item the offset keeps growing
                // with no further change.
                int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps));
                if (target != currentItem) {
                    float remaining = scrollOffset + (target - currentItem) * itemHeight;
                    setCurrentItem(target);
                    // Restored after setCurrentItem cleared it, so the text keeps moving with the
                    // finger.
                    scrollOffset = remaining;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The current item is already the nearest one, so clearing the offset snaps it
                // into the band.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
