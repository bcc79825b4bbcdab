/*
 * Shows the image view's content masked by a rounded rectangle whose rounded corners are chosen by
 * bit flags. Attributes supply the radius and flags, and onSizeChanged turns them into a path that
 * covers the whole view. onDraw renders the normal image into an offscreen layer, then draws that
 * path over it with a white DST_IN paint before the layer is composited. The path stays empty
 * until the first size change.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zendavex.mobile.R;

public class RoundImageView extends AppCompatImageView {
    Context context = null;
    Paint paint = null;
    Path path = null;
    PaintFlagsDrawFilter drawFilter = null;
    RectF rect = null;
    float radius = 0.0f;
    int shapeType = 0;

    int cornerFlags = 0;
    /**
     * Path.addRoundRect reads these as four x,y radius pairs in the order top-left, top-right,
     * bottom-right, bottom-left, so indices 0 and 1 belong to top-left and 6 and 7 to bottom-left.
     */
    float[] cornerRadii = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    /**
     * Bit values for the cornerFlags attribute, which can be combined. For example, 5 is TOP_LEFT
     * plus BOTTOM_LEFT, and ALL rounds every corner whatever the other bits are.
     */
    interface CornerFlags {
        int TOP_LEFT        = 1;
        int TOP_RIGHT       = 2;
        int BOTTOM_LEFT     = 4;
        int BOTTOM_RIGHT    = 8;
        int ALL             = 16;
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttributes(attrs);
    }

    /**
     * Without an AttributeSet the radius and flags stay zero, so the path is a plain rectangle
     * covering the view.
     */
    public RoundImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readAttributes(attrs);
    }

    private void init(Context context) {
        this.context = context;

        this.paint = new Paint();
        this.paint.setColor(0xffffffff);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        // DST_IN keeps the destination scaled by the source alpha, so with an opaque white fill
        // the layer survives unchanged where the path is fully drawn and is faded at antialiased
        // edges.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        this.path = new Path();
        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void readAttributes(@Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GeAttr);

        float paddingPx = 8.0f;
        float density = context.getResources().getDisplayMetrics().density;
        // The default is this value times density, so 8 at density 3.0 gives 24; the attribute is already in pixels.
        paddingPx = array.getDimension(20, paddingPx * density);
        radius = paddingPx;
        shapeType = array.getInteger(23, 0);
        cornerFlags = array.getInt(4,0);

        array.recycle();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer isolates this view's pixels, so the DST_IN draw below acts only on the image
        // just drawn and not on what the parent already painted underneath.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(this.path, this.paint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.rect = new RectF(0.0f, 0.0f, w, h);
        // Example: flags 6 (TOP_RIGHT and BOTTOM_LEFT) with radius 24 set indices 2, 3, 6 and 7 to
        // 24. The other corners keep their earlier values, which are zero initially.
        if (cornerFlags > 0) {
            if ((cornerFlags & CornerFlags.ALL) != 0) {
                cornerRadii[0] = radius;
                cornerRadii[1] = radius;
                cornerRadii[2] = radius;
                cornerRadii[3] = radius;
                cornerRadii[4] = radius;
                cornerRadii[5] = radius;
                cornerRadii[6] = radius;
                cornerRadii[7] = radius;
            } else {
                if ((cornerFlags & CornerFlags.TOP_LEFT) != 0) {
                    cornerRadii[0] = radius;
                    cornerRadii[1] = radius;
                }
                if ((cornerFlags & CornerFlags.TOP_RIGHT) != 0) {
                    cornerRadii[2] = radius;
                    cornerRadii[3] = radius;
                }
                if ((cornerFlags & CornerFlags.BOTTOM_RIGHT) != 0) {
                    cornerRadii[4] = radius;
                    cornerRadii[5] = radius;
                }
                if ((cornerFlags & CornerFlags.BOTTOM_LEFT) != 0) {
                    cornerRadii[6] = radius;
                    cornerRadii[7] = radius;
                }
            }
        }
        // Reset drops the previous size's shape; without it each resize would add another rounded
        // rectangle to the same path.
        this.path.reset();
        this.path.addRoundRect(this.rect, cornerRadii, Path.Direction.CW);
    }
}
