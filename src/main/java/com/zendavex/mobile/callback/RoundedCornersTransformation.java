/*
 * Glide transformation that redraws an image at its own size with all four corners rounded by one
 * radius. The radius is fixed in pixels at construction. getId feeds it, rounded, into the disk
 * cache key, so different radii are cached separately.
 */
package com.zendavex.mobile.callback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 裁剪四个圆角的图片
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Per-instance corner radius in pixels.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        // Uses a 4 dp corner radius by default.
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        super();
        // Reads the system display density, not the passed context. For example, density 3 and 4
        // dp give a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    private Bitmap roundedCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The output keeps the source size. transform passes neither outWidth nor outHeight here,
        // so no scaling happens.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundedCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(StandardCharsets.UTF_8));
    }

    public String getId() {
        // A radius of 12.0 gives the class name followed by 12. Radii that round to the same
        // integer share a key.
        return getClass().getName() + "" + Math.round(radius);
    }
}
