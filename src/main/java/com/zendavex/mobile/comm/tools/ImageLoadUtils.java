/*
 * Loads a GIF from url into imageView through ImageLoader.loadGifUrl, reordering the arguments so
 * that url comes before the view.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;
import android.widget.ImageView;

import com.elnorix.framework.image.ImageLoader;

/**
 * GIF图片加载，交给{@link ImageLoader#loadGifUrl(Context, String, ImageView)}。
 */
public final class ImageLoadUtils {

    private ImageLoadUtils() {
    }

    public static void loadGif(Context context, ImageView imageView, String url) {
        ImageLoader.loadGifUrl(context, url, imageView);
    }
}
