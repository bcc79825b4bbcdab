/*
 * Vertical wheel picker drawn directly on a canvas. The selected string sits on the center row
 * between two guide lines, with up to three neighbors above and below that shrink and fade with
 * distance. Dragging moves scrollOffset, and drawItem turns an offset past half an item into a
 * change of selectedIndex and resets the offset; on release, any remaining offset animates back to
 * zero. hasPrevious and hasNext stop dragging past the first and last items, and touchEnabled
 * blocks input during the settle animation. Row sizes come from onMeasure.
 */
package com.zendavex.mobile.comm.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {

    public static final String TAG = "TimePicker";

    private Context context;

    private Paint textPaint;
    private Paint linePaint;

    private int viewWidth;
    private int viewHeight;

    private int textSize;       //代表当期选中项目的文字大小
    private int itemHeight;     //每一项数据的高度
    private int centerY;        //中央行的Y坐标

    /**
     * Positive when the content is dragged down; reset to 0 whenever drawItem changes
     * selectedIndex.
     */
    private float scrollOffset = 0; //相对于中央的滑动距离
    private float lastTouchY;         //最后滑动时的触屏位置

    private int selectedIndex = 0;        //当前选中项目的索引
    private float scaleRatio = 0;        //未选中项目的缩放比例

    private boolean touchEnabled = true; //触摸有效
    /**
     * Cleared by drawItem when a step before the first item is attempted; handleTouchMove then
     * accepts only upward drags.
     */
    private boolean hasPrevious = true;
    /**
     * Mirror of hasPrevious for the last item; while it is false, only downward drags are
     * accepted.
     */
    private boolean hasNext = true;

    private List<String> items = new ArrayList<>();


    public PickerView(Context context) {
        super(context);
        init(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff1f1f1f);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xff1f1f1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // 根据View高度设置：
        // 1. 每一项的高度为View高度的1/4
        // 2. 中央行的位置为View的middle
        // 3. 中央文字大小为View高度的1/8，非中央文字按比例缩放
        itemHeight = viewHeight / 4;
        // A 400 px tall view gives itemHeight 100, centerY 200 and a 50 px center font.
        centerY = viewHeight / 2;
        textSize = viewHeight / 8;
        // Neighbor rows are spaced at 0.7 of itemHeight rather than a full item.
        scaleRatio = 0.7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //以selectedIndex为中央画上下3层
        for (int i = -3; i <= 3; i++)
            drawItem(canvas, selectedIndex, i);
        //画两条参考线
        canvas.drawLine(0, centerY - itemHeight / 2, viewWidth, centerY - itemHeight / 2, linePaint);
        // With itemHeight 100 and centerY 200, the two lines sit at y 150 and 250, framing the
        // center row.
        canvas.drawLine(0, centerY + itemHeight / 2, viewWidth, centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    recordTouchStart(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleTouchMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    handleTouchUp(event);
                    break;
            }
        }
        // Returns true even while touch is disabled, so the view keeps receiving the rest of each
        // gesture.
        return true;
    }


    /* 绘制相对于中央行偏移row行的文字，距中央越远文字越小越透明；
    中央行滑动超过半格时更新选中项 */
    private void drawItem(Canvas canvas, int currentIndex, int row) {
        // Outer rows may index outside items and are bounds-checked below; the center row is not,
        // so items must contain selectedIndex.
        int index = currentIndex + row;
        float y = centerY + scrollOffset;

        if (row == 0) {
            float scaledSize = computeScale((int) scrollOffset);
            textPaint.setTextSize(textSize * scaledSize);
            textPaint.setColor(alphaColor(scaledSize));

            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Subtracting the midpoint of top and bottom centers the glyphs vertically on y.
            float baseLine = y - (fontMetricsInt.bottom + fontMetricsInt.top) / 2;
            canvas.drawText(items.get(index), viewWidth / 2, baseLine, textPaint);


            // Dragged down past half an item, the previous item is selected, or hasPrevious is
            // cleared at the first item. Either way the offset returns to 0, and the rows drawn
            // later in the same onDraw loop read the updated selectedIndex.
            if (scrollOffset > itemHeight / 2) {
                //此时正处于下面一项行中，得把焦点的值更新了
                if (selectedIndex > 0) {
                    selectedIndex--;
                } else
                    hasPrevious = false;
                scrollOffset = 0;
            } else if (scrollOffset < -itemHeight / 2) {
                // Dragged up past half an item, the next item is selected, or hasNext is cleared
                // at the last item.
                if (selectedIndex < items.size() - 1)
                    selectedIndex++;
                else
                    hasNext = false;
                scrollOffset = 0;
            }
        } else {
            if (index >= 0 && index < items.size()) {
                // Example with itemHeight 100, centerY 200, zero offset and row 2: y = 200 + 100 ×
                // 0.7 × 2 = 340, so the scale is 1 − (140 / 200)² = 0.51, giving about half the
                // center font size and opacity.
                y = centerY + scrollOffset + itemHeight * scaleRatio * row;
                float scaledSize = computeScale(((int) y) - centerY);

                textPaint.setTextSize(textSize * scaledSize);
                textPaint.setColor(alphaColor(scaledSize));
                Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
                int fontHeight = (fontMetricsInt.bottom + fontMetricsInt.top) / 2;
                canvas.drawText(items.get(index), viewWidth / 2, y - fontHeight, textPaint);
            }
        }

    }


    private void recordTouchStart(MotionEvent event) {
        lastTouchY = event.getY();
    }


    private void handleTouchMove(MotionEvent event) {
        float newPos = event.getY();
        // Only the change since the previous event is applied, because lastTouchY is updated at
        // the end of every move.
        float delta = newPos - lastTouchY;

        //判断零界点以此改变hasPrevious和hasNext
        if (hasNext && hasPrevious) { //处于中间位置
            scrollOffset += delta;
        } else if (!hasNext && hasPrevious) {//处于最下
            // At the last item only a downward drag (positive delta) is taken, and it re-enables
            // hasNext.
            if (delta > 0) {
                scrollOffset += delta;
                hasNext = true;
            }
        } else if (hasNext && !hasPrevious) {//处于最上
            // At the first item only an upward drag is taken, and it re-enables hasPrevious.
            if (delta < 0) {
                scrollOffset += delta;
                hasPrevious = true;
            }
        }
        lastTouchY = newPos;
        invalidate();
    }

    private void handleTouchUp(MotionEvent event) {
        // Settles back onto the center row; the selection itself already changed in drawItem
        // during the drag.
        smoothScrollTo(scrollOffset, 0);
    }


    private void smoothScrollTo(float from, float to) {
        // Touch stays off until an update lands within 3 px of zero; the animation ends at 0, so
        // its last update turns touch back on.
        touchEnabled = false;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scrollOffset = (float) valueAnimator.getAnimatedValue();
                if (Math.abs(scrollOffset) <= 3) {
                    scrollOffset = 0;
                    touchEnabled = true;
                }
                invalidate();
            }
        });
        valueAnimator.start();
    }

    //X是距离中央线的距离，表示缩放比
    private float computeScale(int x) {
        // Parabolic falloff: 1 at the center and 0 at a distance of centerY, clamped at 0 beyond
        // that.
        float result = (float) (1 - Math.pow(((float) x) / centerY, 2));
        if (result < 0)
            result = 0;
        return result;
    }

    private int alphaColor(float ratio) {
        // Puts ratio × 255 into the alpha byte with zero RGB, so the text is black at that
        // opacity; a ratio of 0.51 gives alpha 130.
        return ((int) (ratio * 255)) << 24;//带有透明度的颜色
    }

    public void setCurrentData(String data) {
        // Null, empty or unmatched data leave the selection unchanged; the first equal item wins.
        if (data == null || items == null || items.size() == 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            if (data.equals(items.get(i))) {
                selectedIndex = i;
                invalidate();
                break;
            }
        }
    }

    public String getTimeData() {
        // Throws if the list is empty.
        return items.get(selectedIndex);
    }

    public void setData(List<String> list) {
        // Keeps the caller's list and moves selectedIndex back to the last item when it falls
        // beyond the new list.
        items = list;
        if (selectedIndex > list.size() - 1)
            selectedIndex = Math.max(list.size() - 1, 0);
        invalidate();
    }
}
