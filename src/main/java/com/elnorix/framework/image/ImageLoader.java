/*
 * Wraps Glide so callers can load a URL, resource id, bitmap or byte array into an ImageView with
 * one of several shared RequestOptions presets. The presets differ mainly in placeholder, error
 * image and scaling: center crop, center inside, fit center or circle crop. All of them use HIGH
 * priority, keep the memory cache, and cache only the transformed result on disk. Each request is
 * tied to the lifecycle of the Context passed to Glide.with, and into(imageView) replaces any
 * earlier request on that view.
 */
package com.elnorix.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.elnorix.framework.R;
import com.elnorix.framework.util.DimenUtils;
import com.elnorix.framework.widget.CornerTransformation;

/**
 * 图片加载工具类
 */
public class ImageLoader {

    private static Bitmap placeholderBitmap;


    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public interface ImageLoadListener {
        void onLoadProgress(int progress, boolean oom);

        void onBitmapLoaded(Bitmap bitmap);
    }

    public interface SimpleCallback {
        void onDone();
    }

    public interface ObjectCallback {
        void onObjectReady(Object obj);
    }

    /**
     * DiskCacheStrategy.RESOURCE stores the decoded and transformed image rather than the source
     * data, so a request for another size or transform has to load the source again.
     */
    public static RequestOptions defaultOptions = new RequestOptions()
            .placeholder(R.mipmap.default_square)
            .error(R.color.white).centerCrop()
            .priority(Priority.HIGH)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Placeholder and error share one icon, so a failed load looks the same as a load still in
     * progress.
     */
    public static RequestOptions iconOptions = new RequestOptions()
            .placeholder(R.mipmap.icon_specification_placeholder)
            .error(R.mipmap.icon_specification_placeholder)
            .centerCrop()
            .priority(Priority.HIGH)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Unlike defaultOptions, this preset sets no scaling transform, so Glide picks one from the
     * ImageView's scale type.
     */
    public static RequestOptions squareOptions = new RequestOptions()
            .placeholder(R.mipmap.default_square)
            .error(R.color.white)
            .priority(Priority.HIGH)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    public static RequestOptions transparentOptions = new RequestOptions()
            .placeholder(R.color.transparent)
            .error(R.color.white)
            .centerInside()
            .priority(Priority.HIGH)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    public static RequestOptions byteArrayOptions = new RequestOptions()
            .placeholder(R.color.transparent)
            .error(R.color.white)
            .fitCenter()
            .priority(Priority.HIGH)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    public static RequestOptions plainOptions = new RequestOptions()
            .placeholder(R.color.transparent)
            .error(R.color.white)
            .priority(Priority.HIGH)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    public static RequestOptions centerCropOptions = new RequestOptions()
            .placeholder(R.color.transparent)
            .error(R.color.white)
            .centerCrop()
            .priority(Priority.HIGH)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    /**
     * Every method built on this preset shows a circle-cropped image with the avatar icon as
     * placeholder and error image.
     */
    public static RequestOptions avatarOptions = new RequestOptions()
            .placeholder(R.mipmap.default_personal_avatar_icon)
            .error(R.mipmap.default_personal_avatar_icon)
            .circleCrop()
            .priority(Priority.HIGH)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Uses avatarOptions, so even a plain resource id comes out circle-cropped.
     */
    public static void loadResource(Context context, int res, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(res).apply(avatarOptions).into(imageView);
    }

    public static void loadBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(bitmap).apply(avatarOptions).into(imageView);
    }

    /**
     * loadImage forwards here, so both give the same circular, avatar-style result.
     */
    public static void loadUrl(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(url).apply(avatarOptions).into(imageView);
    }

    public static void loadResourceWithListener(Context context, int res, ImageView imageView) {
        // Both callbacks return false, which lets Glide go on to set the result or the error
        // drawable on the view as usual.
        com.bumptech.glide.Glide.with(context).load(res).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).apply(transparentOptions).into(imageView);
    }

    public static void loadGifResource(Context context, int res, ImageView imageView) {
        // asGif decodes the source as an animated GIF; a source that is not a GIF fails and shows
        // the white error color.
        com.bumptech.glide.Glide.with(context).asGif().load(res).apply(defaultOptions).into(imageView);
    }

    public static void loadGifUrl(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).asGif().load(url).apply(defaultOptions).into(imageView);
    }

    public static void loadResourceDefault(Context context, int res, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(res).apply(defaultOptions).into(imageView);
    }

    public static void loadUrlDefault(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(url).apply(defaultOptions).into(imageView);
    }

    /**
     * The listener is taken as a raw RequestListener, so its type parameter is not checked.
     */
    public static void loadUrlWithListener(Context context, String url, ImageView imageView, RequestListener requestListener) {
        // If the listener returns true from a callback, Glide does not set the image or error
        // drawable on the view itself.
        com.bumptech.glide.Glide.with(context).load(url).apply(defaultOptions).listener(requestListener).into(imageView);
    }

    public static void loadUrlTransparent(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(url).apply(transparentOptions).into(imageView);
    }

    /**
     * fitCenter shows the whole image inside the view, with a transparent placeholder while it
     * decodes.
     */
    public static void loadBytes(Context context, byte[] bytes, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(bytes).apply(byteArrayOptions).into(imageView);
    }

    public static void loadUrlSquare(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(url).apply(squareOptions).into(imageView);
    }

    public static void loadCircleUrl(Context context, String url, ImageView imageView) {
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the image is decoded at full
        // size rather than at the view's size. dontAnimate skips the cross-fade, and no crop
        // transform is applied here.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .placeholder(R.color.white)
                        .error(R.color.white).dontAnimate()).into(imageView);
    }

    public static void loadUrlPlain(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(url).apply(plainOptions).into(imageView);
    }

    public static void loadRoundedUrl(Context context, String url, ImageView imageView, int radius) {
        // The radius is given in dp and turned into pixels by DimenUtils.dp2px. Setting a
        // transform this way means Glide does not add a transform derived from the ImageView's
        // scale type.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(context, radius)))
                .placeholder(R.color.transparent)
                .error(R.mipmap.icon_fc_photo_add_frame);
        com.bumptech.glide.Glide.with(context);
        com.bumptech.glide.Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadCornerUrl(Context context, String url, ImageView imageView, int radius, boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBottom) {
        // Which corners are rounded is set on the transformation before it is wrapped in options;
        // no placeholder or error image is set for this load.
        CornerTransformation cornerTransformation = new CornerTransformation(context, DimenUtils.dp2px(context, radius));
        cornerTransformation.setCorners(isLeftTop, isRightTop, isLeftBottom, isRightBottom);
        RequestOptions options = RequestOptions.bitmapTransform(cornerTransformation);
        com.bumptech.glide.Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadUrl(context, url, imageView);
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        loadRoundedUrl(context, url, imageView, radius);
    }

    public static void loadUrlIcon(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .apply(iconOptions)
                .into(imageView);
    }


    public static void preloadBitmap(Context context, final String url, SimpleTarget<Bitmap> simpleTarget) {
        // Glide.with throws for an Activity that is already destroyed. That exception is caught
        // and printed here, and the target then receives nothing.
        try {
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(simpleTarget);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
