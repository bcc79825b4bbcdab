/*
 * Clips the image drawing to a rounded rectangle whose four corner radii come from attributes or
 * the setters. init reads the radii, lets a positive overall radius replace all four, and hands
 * them to setCornerRadii, which fills the radius array and redraws. onDraw rebuilds the clip path
 * from that array before the image is drawn.
 */
package com.zendavex.mobile.xversion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.zendavex.mobile.R;

/**
 * 使用说明：该控件支持设置所有圆角半径（优先级最高），以及分别设置左上角、右上角、左下角、右下角圆角半径
 */
public class RoundImageView extends AppCompatImageView {

    private Path clipPath = new Path();
    private RectF clipRect = new RectF();
    /**
     * Eight values in Path.addRoundRect order: an x and y radius for top-left, top-right,
     * bottom-right and bottom-left in turn; each pair holds the same value, so corners are
     * circular.
     */
    private float[] cornerRadii = new float[]{0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F};

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        float radius = typedArray.getDimension(2, 0F);
        float lT = typedArray.getDimension(3, 0F);
        float rT = typedArray.getDimension(4, 0F);
        // Index 0 is left-bottom, 1 right-bottom and 2 the overall radius; init passes the values
        // on in setCornerRadii's top-left, top-right, bottom-right, bottom-left order.
        float lB = typedArray.getDimension(0, 0F);
        float rB = typedArray.getDimension(1, 0F);
        typedArray.recycle();
        if (radius > 0F) {
            lT = radius;
            rT = radius;
            lB = radius;
            rB = radius;
        }
        setCornerRadii(lT, rT, rB, lB);
    }

    public void setCornerRadii(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        // Zero or negative radii become 0, giving a square corner.
        cornerRadii[0] = leftTopRadius > 0 ? leftTopRadius : 0;
        cornerRadii[1] = leftTopRadius > 0 ? leftTopRadius : 0;
        cornerRadii[2] = rightTopRadius > 0 ? rightTopRadius : 0;
        cornerRadii[3] = rightTopRadius > 0 ? rightTopRadius : 0;
        cornerRadii[4] = rightBottomRadius > 0 ? rightBottomRadius : 0;
        cornerRadii[5] = rightBottomRadius > 0 ? rightBottomRadius : 0;
        cornerRadii[6] = leftBottomRadius > 0 ? leftBottomRadius : 0;
        cornerRadii[7] = leftBottomRadius > 0 ? leftBottomRadius : 0;
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        clipPath.reset();
        // Offsets by the scroll position so the clip follows the visible area of the canvas.
        clipRect.set(0 + scrollX, 0 + scrollY, 0 + scrollX + getWidth(), 0 + scrollY + getHeight());
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public void setRoundRadius(float radius) {
        radius = radius > 0 ? radius : 0F;
        setCornerRadii(radius, radius, radius, radius);
    }

}
