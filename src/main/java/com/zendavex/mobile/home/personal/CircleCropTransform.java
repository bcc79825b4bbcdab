/*
 * Crops a Glide-loaded bitmap to a circle, optionally ringed by a border. transform hands the
 * source to circleCrop, and the border width and paint set by the three-argument constructor are
 * the only state. The one-argument constructor leaves no border. updateDiskCacheKey folds that
 * same state into the cache key, so images with different borders are cached apart.
 */
package com.zendavex.mobile.home.personal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation {

    private float borderWidth;
    private Paint borderPaint;
    public CircleCropTransform(Context context) {

    }

    public CircleCropTransform(Context context, float borderWidth, int strokeColor) {
        // Converts dp to pixels with the system density, e.g. 2dp at density 2 gives a 4px stroke.
        this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(strokeColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    // crops a centered square and draws it as a circle, with an optional border ring
    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // For a 200x100 source with a 4px border this is (int)(100 - 2) = 98, so x = (200 - 98) /
        // 2 = 51 and y = (100 - 98) / 2 = 1.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // The output size follows the source, not outWidth or outHeight.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            // The stroke straddles its radius, so pulling it in by half the width keeps the ring
            // inside the bitmap: r = 49 with a 4px border spans radii 45 to 49.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        String key = getClass().getName() + ";" + borderWidth + ";" + (borderPaint == null ? "none" : borderPaint.getColor());
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
    }
}
