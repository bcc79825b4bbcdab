/*
 * Clips a RelativeLayout, together with its background and children, to a rounded rectangle.
 * onLayout rebuilds the clip path from the measured size, and draw applies it before any content
 * is painted. setRoundLayoutRadius rebuilds the path for a new radius.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

/**
 * 扩展RelativeLayout支持圆角剪裁
 */
public class RelativeLayoutEx extends RelativeLayout {

    /**
     * Radius in pixels for both corner axes; zero or a negative value turns clipping off in draw.
     */
    private float cornerRadius = 14f;

    private Path clipPath;
    private RectF bounds;

    public RelativeLayoutEx(Context context) {
        super(context);
        init();
    }

    public RelativeLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelativeLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RelativeLayoutEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Without this, a layout may skip draw() and call dispatchDraw directly, which would
        // bypass the clip.
        setWillNotDraw(false);

        clipPath = new Path();
        bounds = new RectF();
    }

    private void updateClipPath() {
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (cornerRadius > 0) {
            // Clipping before super.draw limits the background, the children and the foreground
            // alike.
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Uses the size just measured, in local coordinates starting at 0,0.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateClipPath();
    }

    public void setRoundLayoutRadius(float radius) {
        this.cornerRadius = radius;
        // Reuses the last laid-out bounds, which are empty before the first layout.
        updateClipPath();
        // postInvalidate also works from threads other than the UI thread.
        postInvalidate();
    }
}
