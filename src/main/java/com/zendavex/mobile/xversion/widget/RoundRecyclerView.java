/*
 * Clips a RecyclerView's drawing to a rounded rectangle whose four corners can each have their own
 * radius. Radii come from XML attributes at construction or from the two public setters. They are
 * stored as x/y pairs in cornerRadii, and onDraw rebuilds the clip path from them on every draw
 * before the list draws.
 */
package com.zendavex.mobile.xversion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;

/**
 * 支持圆角的RecyclerView
 */
public class RoundRecyclerView extends RecyclerView {

    private Path clipPath = new Path();
    private RectF clipRect = new RectF();
    /**
     * 圆角半径
     * 顺序为顺时针方向（从左上角开始），每个角分别包括x和y两个方向上的数据
     */
    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    public RoundRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RoundRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(@NonNull Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRecyclerView);
        // Attributes are read by position in the styleable array; a positive value at index 2
        // overrides all four per-corner values read below it.
        float radiusRect = array.getDimension(2, 0);
        float tlRadius = array.getDimension(3, 0);
        float trRadius = array.getDimension(4, 0);
        float blRadius = array.getDimension(0, 0);
        float brRadius = array.getDimension(1, 0);
        array.recycle();

        if (radiusRect > 0) {
            trRadius = radiusRect;
            blRadius = radiusRect;
            brRadius = radiusRect;
            tlRadius = radiusRect;
        }

        setRoundRadii(tlRadius, trRadius, brRadius, blRadius);
    }

    //  设置四个角的圆角弧度
    public void setRoundRadii(float tlRadius, float trRadius, float brRadius, float blRadius) {
        // Each corner fills its x and y slots with the same value, so every corner is a circular
        // arc, and negative radii become 0; for example (8, -3, 8, 8) stores 8,8,0,0,8,8,8,8.
        cornerRadii[0] = tlRadius > 0 ? tlRadius : 0;
        cornerRadii[1] = tlRadius > 0 ? tlRadius : 0;
        cornerRadii[2] = trRadius > 0 ? trRadius : 0;
        cornerRadii[3] = trRadius > 0 ? trRadius : 0;
        cornerRadii[4] = brRadius > 0 ? brRadius : 0;
        cornerRadii[5] = brRadius > 0 ? brRadius : 0;
        cornerRadii[6] = blRadius > 0 ? blRadius : 0;
        cornerRadii[7] = blRadius > 0 ? blRadius : 0;
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        int left = getScrollX();//获取RecyclerView滚动时X方向偏移值
        // The vertical bounds are offset by the scroll position so the rounded top and bottom stay
        // on the visible area while the canvas is drawn in scrolled coordinates.
        int top = getScrollY();//获取RecyclerView滚动时Y方向的偏移值
        int right = left + getWidth();
        int bottom = top + getHeight();
        // The path object is reused across frames, so it must be reset before the rounded rect is
        // added, or shapes from earlier draws would accumulate.
        clipPath.reset();

        clipRect.set(0, top, right, bottom);
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    //  设置四个角的圆角弧度
    public void setRoundRadius(float mRadius) {
        // Negative input is clamped here as well, although setRoundRadii would clamp it anyway.
        mRadius = mRadius > 0 ? mRadius : 0;
        setRoundRadii(mRadius, mRadius, mRadius, mRadius);
    }
}
