/*
 * Popup holding one ImageView that shows the given bitmap at its own size over a transparent
 * background. A tap on the picture or outside it closes the popup. The window owns the bitmap it
 * shows: replacing it or calling doRecycle recycles the previous one.
 */
package com.zendavex.ipoint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Shows a generated share picture; a tap closes it. doRecycle frees the picture shown.
 */
public class ShareImagePopupWindow extends PopupWindow {

    private final ImageView imageView;
    private Bitmap bitmap;

    public ShareImagePopupWindow(Context context, Bitmap bitmap) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(v -> dismiss());
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setImageContent(bitmap);
    }

    public void setImageContent(Bitmap bitmap) {
        // Recycling is skipped when the same bitmap is set again, since that would blank the
        // picture being shown.
        if (this.bitmap != null && this.bitmap != bitmap && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public void doRecycle() {
        // The view lets go of the bitmap before it is recycled, so it never draws a recycled
        // bitmap.
        imageView.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
