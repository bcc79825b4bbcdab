/*
 * Draws a filled circle with optional centered single-line text, sized to a square that fits the
 * text. The constructor reads colors, text and size from the styleable attributes, falling back to
 * black text, a white background and the font_6 dimension. onMeasure uses the text to pick the
 * size, and onDraw paints the circle and then the text with two shared Paint objects. The setters
 * only store values, so a change shows on the next measure or draw pass.
 */
package com.zendavex.mobile.xversion.widget;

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

    private final float defaultTextSize;//默认设置的文字大小
    @ColorInt
    private final int defaultTextColor;//默认文字颜色
    @ColorInt
    private final int defaultBgColor;//默认背景颜色
    @Nullable
    private String text;//文字
    @ColorInt
    private int textColor;//文字颜色
    @ColorInt
    private int bgColor;//背景颜色
    private int textSize;//文字大小
    private Paint circlePaint;
    private Paint textPaint;

    public CircleShapeTextView(Context context) {
        this(context, null);
    }

    public CircleShapeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleShapeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //默认值设置
        defaultTextColor = Color.BLACK;
        defaultTextSize = getResources().getDimension(R.dimen.font_6);
        defaultBgColor = Color.WHITE;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleShapeTextView);
        // Styleable indices: 0 is background color, 1 text, 2 text color and 3 text size; they
        // must match the attribute order in R.styleable.CircleShapeTextView.
        text = typedArray.getString(1);
        textColor = typedArray.getColor(2, defaultTextColor);
        textSize = typedArray.getDimensionPixelSize(3, (int) defaultTextSize);
        bgColor = typedArray.getColor(0, defaultBgColor);
        typedArray.recycle();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Center alignment makes the x passed to drawText the middle of the text, which onDraw
        // sets to the view's horizontal center.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            //父容器已经为此view指定了确切的大小
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            if (!TextUtils.isEmpty(text)) {
                textPaint.setTextSize(textSize);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float textHeight = fontMetrics.bottom - fontMetrics.top;
                // Example: a font top of -30 and bottom of 8 give a 38 px extent, so with 4 px of
                // padding above and below the result is (int)(8 + 57) = 65.
                result = (int) (getPaddingTop() + textHeight * 1.5F + getPaddingBottom());
            } else {
                result = specSize;
            }
        } else {
            result = specSize;
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            //父容器已经为此view指定了确切的宽度
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            if (!TextUtils.isEmpty(text)) {
                textPaint.setTextSize(textSize);
                float textWidth = textPaint.measureText(text);
                // Same rule as for height, but with the text width: 40 px of text and no padding
                // give 60.
                result = (int) (getPaddingLeft() + textWidth * 1.5F + getPaddingRight());
            } else {
                result = specSize;
            }
        } else {
            result = specSize;
        }
        return result;
    }

    public int getBgColor() {
        return bgColor;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制圆背景
        circlePaint.reset();
        circlePaint.setColor(bgColor);
        // The radius is half the width, so the circle fits exactly only when width and height are
        // equal, as onMeasure makes them when there is text.
        canvas.drawCircle(1.0F * getWidth() / 2, 1.0F * getHeight() / 2, 1.0F * getWidth() / 2, circlePaint);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //绘制文字
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Puts the middle of the font extent on the view's center: a height of 100, a top of -30
        // and a bottom of 8 give 50 + 19 - 8 = 61.
        float baseline = 1.0F * getHeight() / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, 1.0F * getWidth() / 2, baseline, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the default size first, and that size stays in place when there is
        // no text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!TextUtils.isEmpty(text)) {
            int widthSize = measureWidth(widthMeasureSpec);
            int heightSize = measureHeight(heightMeasureSpec);
            // Using the larger side for both keeps the view square so the circle fits; an EXACTLY
            // spec on one side can therefore be overridden by the other.
            int size = Math.max(widthSize, heightSize);
            setMeasuredDimension(size, size);
        }
    }

    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

}
