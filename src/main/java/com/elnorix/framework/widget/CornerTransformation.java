/*
 * Glide transformation that paints the source through a BitmapShader into a pooled bitmap of the
 * same size, clipped to a rounded-rectangle path whose corners are chosen one by one. The radius
 * and the four corner flags feed the disk cache key, equals and hashCode, so images with different
 * corner settings are cached separately. The flags are read at transform time and in the cache
 * key, so setCorners must be called before the transformation goes to Glide.
 */
package com.elnorix.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide变换：只把setCorners选中的角(左上、右上、左下、右下)切成半径为radius像素的圆角。
 */
public class CornerTransformation extends BitmapTransformation {

    /**
     * Prefix for the cache key and hash, so they differ from other transformations' keys.
     */
    private static final String ID = "com.elnorix.framework.widget.CornerTransformation";

    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    /**
     * radius is in pixels, and all four corners start rounded.
     */
    public CornerTransformation(Context context, int radius) {
        this.radius = radius;
    }

    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Uses the source size, not outWidth or outHeight, so the output keeps the input's
        // dimensions.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // ARGB_8888 with alpha, so pixels outside the path can be transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP tiling only matters outside the bitmap, and the path stays within its bounds.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // An x and a y radius for each corner, in the order addRoundRect expects: top-left,
        // top-right, bottom-right, bottom-left. E.g. radius 20 with only the top corners on gives
        // {20,20,20,20,0,0,0,0}.
        float[] radii = {
                leftTop ? radius : 0, leftTop ? radius : 0,
                rightTop ? radius : 0, rightTop ? radius : 0,
                rightBottom ? radius : 0, rightBottom ? radius : 0,
                leftBottom ? radius : 0, leftBottom ? radius : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        // Only pixels inside the path are painted; the rest of the result is left untouched.
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The float radius prints as "20.0" for 20, followed by the four flags as true or false,
        // so any change to a flag changes the key.
        messageDigest.update((ID + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransformation)) {
            return false;
        }
        CornerTransformation other = (CornerTransformation) o;
        // Compares the same fields that make up the cache key.
        return other.radius == radius && other.leftTop == leftTop && other.rightTop == rightTop
                && other.leftBottom == leftBottom && other.rightBottom == rightBottom;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the cache key, which keeps hashCode consistent with
        // equals.
        return (ID + radius + leftTop + rightTop + leftBottom + rightBottom).hashCode();
    }
}
