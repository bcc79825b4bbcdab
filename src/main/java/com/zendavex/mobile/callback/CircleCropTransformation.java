/*
 * Glide transformation that crops the centre square of an image into a circle. When built with a
 * border resource and colour, it also strokes a ring on top. Glide calls transform, which
 * delegates to circleCrop. updateDiskCacheKey folds the class name, border width and colour into
 * the cache key, so bordered and plain results are cached apart.
 */
package com.zendavex.mobile.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 裁剪圆形图片
 */
public class CircleCropTransformation extends BitmapTransformation {

    /**
     * Stays null when the one-argument constructor is used, and then circleCrop draws no border.
     */
    private Paint borderPaint;
    private float  borderWidth;

    public CircleCropTransformation(Context context) {}

    public CircleCropTransformation(Context context, int borderWidthResId, int borderColor) {
        super();
        // The dimension resource is converted to whole pixels, so the stroke width is in pixels.
        this.borderWidth = context.getResources().getDimensionPixelSize(borderWidthResId);
        this.borderPaint = new Paint();
        this.borderPaint.setDither(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Example: a 300x200 source gives size 200, x 50 and y 0, so the middle 200x200 square is
        // kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        canvas.drawCircle(r, r, r, paint);
        if (this.borderPaint != null) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the bitmap. For example, r 100 and width 4 give radius 98.
            float borderRadius = r - this.borderWidth / 2.0F;
            canvas.drawCircle(r, r, borderRadius, this.borderPaint);
        }

        return result;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With no border the key ends in none, so it never matches a bordered key.
        String key = getId() + ";" + borderWidth + ";" + (borderPaint == null ? "none" : borderPaint.getColor());
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
    }

    public String getId() {
        return getClass().getName();
    }
}
