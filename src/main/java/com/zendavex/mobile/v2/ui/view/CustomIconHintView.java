/*
 * Builds page-indicator icons for a roll view pager from two drawable resources, one for the
 * focused page and one for the others. The constructors store the resource ids and, optionally, a
 * target size. The make methods load the drawable and pass it through scaleDrawable only when both
 * width and height are positive. scaleDrawable rasterizes the drawable with toBitmap and resizes
 * that bitmap with a scale matrix.
 */
package com.zendavex.mobile.v2.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jude.rollviewpager.hintview.IconHintView;

public class CustomIconHintView extends IconHintView {
    private int focusResId;
    private int normalResId;
    int width;
    int height;

    public CustomIconHintView(Context context, int focusResId, int normalResId) {
        super(context, focusResId, normalResId);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
    }
    // 转换成Bitmap
    private Bitmap toBitmap(Drawable drawable) {
        // This relies on the drawable having an intrinsic size; a drawable that reports -1 here
        // makes Bitmap.createBitmap throw.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables get the 16-bit RGB_565 config, which has no alpha channel and uses half
        // the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the whole bitmap before draw, since a drawable paints only within
        // its bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
    // 设置大小
    private Drawable scaleDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldBmp = toBitmap(drawable);
        Matrix matrix = new Matrix();
        // Each axis gets its own factor: a 20x20 icon with target 30x10 gives 1.5 and 0.5,
        // producing a 30x10 bitmap. The float cast keeps 10/20 from truncating to 0.
        float scaleWidth = (float)w / width;
        float scaleHeight = (float)h / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument enables bilinear filtering, so downscaled icons are smoothed.
        Bitmap newBmp = Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(null, newBmp);
    }

    @Override
    public Drawable makeFocusDrawable() {
        Drawable drawable = this.getContext().getResources().getDrawable(this.focusResId);
        if (this.width > 0 && this.height > 0) {
            drawable = this.scaleDrawable(drawable, this.width, this.height);
        }
        return drawable;
    }

    @Override
    public Drawable makeNormalDrawable() {
        Drawable drawable = this.getContext().getResources().getDrawable(this.normalResId);
        if (this.width > 0 && this.height > 0) {
            drawable = this.scaleDrawable(drawable, this.height, this.height);
        }
        return drawable;
    }

    public CustomIconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context, focusResId, normalResId, size);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
    }

    /**
     * Only this constructor stores the target size; the others leave width and
     * height at 0, so nothing is scaled.
     */
    public CustomIconHintView(Context context, int focusResId, int normalResId, int width, int height) {
        super(context, focusResId, normalResId, width);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.width = width;
        this.height = height;
    }
}
