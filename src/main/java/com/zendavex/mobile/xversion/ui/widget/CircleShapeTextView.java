/*
 * Draws a filled circle with one line of centred text over it, as a custom view configured from
 * XML attributes or from setters. The constructor reads the colour, text and size attributes and
 * creates the two paints. onMeasure uses measureWidth and measureHeight to pick a square size from
 * the text's metrics. onDraw paints the circle, then the text on a baseline that centres its font
 * box vertically. The setters only store values, so a change shows only after a later redraw or
 * relayout.
 */
package com.zendavex.mobile.xversion.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.zendavex.mobile.R;

public class CircleShapeTextView extends View {

    // 背景颜色
    private int bgColor;

    // 文字
    @Nullable
    private String text;

    // 文字颜色
    private int textColor;

    // 文字大小
    private int textSize;

    // 默认文字颜色
    @ColorInt
    private final int defaultTextColor = Color.BLACK;

    // 默认文字大小
    private final float defaultTextSize = getResources().getDimension(R.dimen.font_6);

    // 默认背景颜色
    @ColorInt
    private final int defaultBgColor = Color.WHITE;

    /**
     * Kept as fields so that onMeasure and onDraw reuse the same objects. The text paint is set to
     * centre alignment once, which makes the x coordinate passed to drawText the middle of the
     * text.
     */
    private Paint bgPaint;
    private Paint textPaint;


    public CircleShapeTextView(Context context) {
        this(context, null);
    }

    public CircleShapeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleShapeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into the styleable: 0 is the background colour, 1 the text,
        // 2 the text colour and 3 the text size, matching the assignments below. Missing
        // attributes fall back to the defaults above, and a missing text stays null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleShapeTextView);
        text = array.getString(1);
        textColor = array.getColor(2, defaultTextColor);
        textSize = array.getDimensionPixelSize(3, (int) defaultTextSize);
        bgColor = array.getColor(0, defaultBgColor);
        array.recycle();

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * <p>测量View的高度</p>
     *
     * @param heightMeasureSpec onMeasure()方法中的参数
     * @return View的高度
     */
    private int measureHeight(int heightMeasureSpec) {
        // When the parent fixes the height, that size is used. Otherwise the size from the spec is
        // kept unless there is text to estimate from.
        int result;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = size;
            if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
                // 预估高度
                if (!TextUtils.isEmpty(text)) {
                    textPaint.setTextSize(textSize);
                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    // The height of the font box is scaled by 1.5 and the padding is added. For
                    // example, a top of -16 and a bottom of 4 give 20, so 30 plus top and bottom
                    // padding of 4 each gives 38.
                    result = (int) ((metrics.bottom - metrics.top) * 1.5f + getPaddingTop() + getPaddingBottom());
                }
            }
        }
        return result;
    }

    /**
     * <p>测量View的宽度</p>
     *
     * @param widthMeasureSpec onMeasure()方法中的参数
     * @return View的宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = size;
            if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
                // 预估宽度
                if (!TextUtils.isEmpty(text)) {
                    textPaint.setTextSize(textSize);
                    // The same estimate is used for the width: text measuring 40 px gives 60, plus
                    // the left and right padding.
                    result = (int) (textPaint.measureText(text) * 1.5f + getPaddingLeft() + getPaddingRight());
                }
            }
        }
        return result;
    }

    /**
     * <p>获取背景颜色</p>
     *
     * @return 背景颜色
     */
    public int getBgColor() {
        return bgColor;
    }

    /**
     * <p>获取显示的文字</p>
     *
     * @return 文字
     */
    @Nullable
    public String getText() {
        return text;
    }

    /**
     * <p>获取文字颜色</p>
     *
     * @return 文字颜色
     */
    public int getTextColor() {
        return textColor;
    }


    public int getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景颜色(圆形)
        bgPaint.reset();
        bgPaint.setColor(bgColor);
        // The radius is half the width only, so the circle fits the height only when the view is
        // square. onMeasure makes it square only when there is text.
        canvas.drawCircle(getWidth() * 1.0f / 2, getHeight() * 1.0f / 2, getWidth() * 1.0F / 2, bgPaint);

        // 文字内容为空则不必绘制
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 绘制文字
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the font box is centred. With a height of 100, a top of -16 and a
        // bottom of 4, the box is 20 tall and the baseline is 50 + 10 - 4 = 56.
        float baseLine = getHeight() * 1.0f / 2 + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        canvas.drawText(text, getWidth() * 1.0f / 2, baseLine, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no text, the default measurement stays in place; otherwise it is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!TextUtils.isEmpty(text)) {
            // 获取宽高中的较大值并保持为正方形
            int size = Math.max(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
            // 确定View的大小
            setMeasuredDimension(size, size);
        }

    }

    /**
     * <p>设置背景颜色</p>
     *
     * @param bgColor 背景颜色
     */
    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * <p>设置显示的文字</p>
     *
     * @param text 文字
     */
    public void setText(@Nullable String text) {
        // Stores the text only. Because measurement depends on the text, the size follows only
        // after a layout pass as well as a redraw.
        this.text = text;
    }


    /**
     * <p>设置文字颜色</p>
     *
     * @param textColor 文字颜色
     */
    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }


    /**
     * <p>设置文字大小</p>
     *
     * @param textSize 文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
