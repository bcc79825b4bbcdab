/*
 * Masks a view's drawing to a rounded rectangle or circle inset by the view's padding, with an
 * optional outline. initAttrs must run first: it reads the shape, stroke and corner radius and
 * creates the bounds, path, region and paint that the other methods dereference. onSizeChanged
 * records the size and rebuilds the clip path through updateClipPath. draw then uses that path
 * with Porter-Duff modes to erase pixels outside the shape and paint the outline.
 */
package com.zendavex.mobile.comm.widgets.cornerlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.zendavex.mobile.R;

public class CornerClipHelper {


    /**
     * Corner radii as x,y pairs in the order Path.addRoundRect reads them: 0-1 top-left, 2-3
     * top-right, 4-5 bottom-right, 6-7 bottom-left; pairs left unset stay zero, which gives square
     * corners.
     */
    public  float[] radii=new float[8];
    public int  strokeColor;
    public int  strokeWidth;
    public int  shape;
    public RectF bounds;
    public Path clipPath;
    public Region clipRegion;

    public boolean enabled=true;

    public Paint paint;

    public CornerClipHelper() {
    }

    public void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeAttr);

        shape = typedArray.getInt(23, 0);
        strokeColor = typedArray.getColor(1, 0x00FFFFFF);
        strokeWidth = typedArray.getDimensionPixelSize(2, 0);

        // Only single flag values are matched below, so a combination such as 3 (top-left plus
        // top-right) matches no branch and leaves every radius zero.
        int corner = typedArray.getInt(4, 0);
        float cornerRadius = typedArray.getDimension(20, 0);
        typedArray.recycle();

        // corner flags: 16 all, 1 top-left, 2 top-right, 8 bottom-right, 4 bottom-left
        if (corner == 16) {
            radii[0] = cornerRadius;
            radii[1] = cornerRadius;
            radii[2] = cornerRadius;
            radii[3] = cornerRadius;
            radii[4] = cornerRadius;
            radii[5] = cornerRadius;
            radii[6] = cornerRadius;
            radii[7] = cornerRadius;

        } else if (corner == 1) {
            radii[0] = cornerRadius;
            radii[1] = cornerRadius;
        } else if (corner == 2) {
            radii[2] = cornerRadius;
            radii[3] = cornerRadius;
        } else if (corner == 8) {
            radii[4] = cornerRadius;
            radii[5] = cornerRadius;
        } else if (corner == 4) {
            radii[6] = cornerRadius;
            radii[7] = cornerRadius;
        }


        // init data
        bounds = new RectF();
        clipPath = new Path();
        clipRegion = new Region();


        // init paint
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }



    /**
     * DST modes act on pixels already on the canvas, so this must run after the view's content is
     * drawn. With a stroke, a double-width DST_OUT stroke clears a band centred on the outline,
     * and the outline is then redrawn in strokeColor at the same width; the fill step removes the
     * outer half. Example: strokeWidth 4 gives an 8 px stroke, 4 px on each side of the path,
     * leaving a 4 px border inside the shape.
     */
    public void draw(Canvas canvas) {

        // if sdk < 28
        // fill , 首先将clippath整体添加进去，然后与原保存图层的图片取交集，最终显示交集图像
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            if (strokeWidth > 0) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth( strokeWidth * 2);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(clipPath, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                paint.setColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(clipPath, paint);
            }

            // fill
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            // The stroke width left over from the outline step has no effect in FILL style.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, paint);
        } else {

            if (strokeWidth > 0) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(strokeWidth * 2);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(clipPath, paint);


                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                paint.setColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(clipPath, paint);
            }


            // fill
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            // Builds the complement of the shape, the full bounds rectangle minus clipPath, which
            // DST_OUT then erases. This matches the DST_IN result of the older branch.
            Path path = new Path();
            path.addRect(0,0,(int)bounds.width(),(int)bounds.height(), Path.Direction.CW);
            path.op(clipPath, Path.Op.DIFFERENCE);

            // Draw the path to mask
            canvas.drawPath(path, paint);
        }
    }



    /**
     * bounds is null until initAttrs has run.
     */
    public void onSizeChanged(View view, int w, int h) {

        bounds.set(0, 0, w, h);

        updateClipPath(view);
    }


    /**
     * Width and height come from bounds, so the shape follows the last onSizeChanged. reset drops
     * the previous shape, so repeated calls do not stack shapes.
     */
    public void updateClipPath(View view) {

        int width = (int) bounds.width();
        int height = (int) bounds.height();

        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = width - view.getPaddingRight();
        rect.bottom = height - view.getPaddingBottom();

        clipPath.reset();


        // circle
        if (shape==1/*CIRCLE*/) {
            // The radius is half the smaller padded side, while the centre is the middle of the
            // whole view. For 200x100 with padding 10, the rect is 180x80, the radius 40 and the
            // centre (100, 50); integer division drops the half pixel on odd sizes.
            float radius = (rect.width() >= rect.height() ? rect.height() : rect.width()) / 2f;
            PointF centerPoint = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                clipPath.addCircle(centerPoint.x, centerPoint.y, radius, Path.Direction.CW);
                clipPath.moveTo(0, 0);
                clipPath.moveTo(width, height);
            } else {
                clipPath.moveTo(rect.left, centerPoint.y - radius);
                clipPath.addCircle(centerPoint.x, centerPoint.y - radius + radius, radius, Path.Direction.CW);
            }
        }

        // rect
        else {
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }


        // Update clip region
        Region region = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        // Holds the area of clipPath limited to the padded rectangle, truncated to whole pixels.
        clipRegion.setPath(clipPath, region);
    }
}
