/*
 * Adapts the picture selector's ImageEngine to ImageLoader. Full images load through
 * loadUrlTransparent, while folder covers and grid thumbnails load through loadUrlSquare.
 */
package com.elnorix.framework.image;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 相册选择器的图片加载：交给ImageLoader用Glide加载相册里的图片
 */
public class PictureImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadUrlTransparent(context, url, imageView);
    }

    /**
     * longImageView and callback are not used here, so the image goes into imageView exactly as in
     * the three-argument loadImage.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        ImageLoader.loadUrlTransparent(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadUrlSquare(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadUrlSquare(context, url, imageView);
    }
}
