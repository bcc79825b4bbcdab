package com.elnorix.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.j_2;
import com.bumptech.glide.r.p.i_2;
import com.bumptech.glide.r.p.p;
import com.bumptech.glide.r.r.c.x;
import com.bumptech.glide.u.f_2;
import com.bumptech.glide.u.g_2;
import com.bumptech.glide.u.k.m;
import com.bumptech.glide.u.k.o;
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
     * These option sets are public static fields shared by every load below. Reassigning one
     * changes all later calls that use it.
     */
    public static g_2 defaultOptions = new g_2()
            .Q0(R.mipmap.default_square)
            .y(R.color.white).d()
            .V0(j_2.HIGH)
            .g1(false)
            .n(i_2.d);

    /**
     * Same chain as defaultOptions except the first two resources, which here are the same icon
     * placeholder.
     */
    public static g_2 iconOptions = new g_2()
            .Q0(R.mipmap.icon_specification_placeholder)
            .y(R.mipmap.icon_specification_placeholder)
            .d()
            .V0(j_2.HIGH)
            .g1(false)
            .n(i_2.d);

    /**
     * defaultOptions without the d() call.
     */
    public static g_2 squareOptions = new g_2()
            .Q0(R.mipmap.default_square)
            .y(R.color.white)
            .V0(j_2.HIGH)
            .g1(false)
            .n(i_2.d);
    /**
     * Uses f() where defaultOptions uses d(), with a transparent color as the first resource.
     */
    public static g_2 transparentOptions = new g_2()
            .Q0(R.color.transparent)
            .y(R.color.white)
            .f()
            .V0(j_2.HIGH)
            .g1(false)
            .n(i_2.d);
    /**
     * transparentOptions with E() in place of f().
     */
    public static g_2 byteArrayOptions = new g_2()
            .Q0(R.color.transparent)
            .y(R.color.white)
            .E()
            .V0(j_2.HIGH)
            .g1(false)
            .n(i_2.d);
    public static g_2 plainOptions = new g_2()
            .Q0(R.color.transparent)
            .y(R.color.white)
            .V0(j_2.HIGH)
            .g1(false)
            .n(i_2.d);
    /**
     * defaultOptions with a transparent color instead of the default_square image.
     */
    public static g_2 centerCropOptions = new g_2()
            .Q0(R.color.transparent)
            .y(R.color.white)
            .d()
            .V0(j_2.HIGH)
            .g1(false)
            .n(i_2.d);
    /**
     * Besides avatars, loadResource, loadBitmap and loadUrl also load with this set.
     */
    public static g_2 avatarOptions = new g_2()
            .Q0(R.mipmap.default_personal_avatar_icon)
            .y(R.mipmap.default_personal_avatar_icon)
            .h()
            .V0(j_2.HIGH)
            .g1(false)
            .n(i_2.d);

    public static void loadResource(Context context, int res, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).h(res).k(avatarOptions).A(imageView);
    }

    public static void loadBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).f(bitmap).k(avatarOptions).A(imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).i(url).k(avatarOptions).A(imageView);
    }

    public static void loadResourceWithListener(Context context, int res, ImageView imageView) {
        // Both callbacks only return false and do nothing else.
        com.bumptech.glide.d_2.D(context).h(res).C(new f_2<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable p e, Object model, o<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, o<Drawable> target, com.bumptech.glide.r.a_2 dataSource, boolean isFirstResource) {
                return false;
            }
        }).k(transparentOptions).A(imageView);
    }

    public static void loadGifResource(Context context, int res, ImageView imageView) {
        // Differs from loadResourceDefault only by the o() call before the model.
        com.bumptech.glide.d_2.D(context).o().h(res).k(defaultOptions).A(imageView);
    }

    public static void loadGifUrl(Context context, String url, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).o().i(url).k(defaultOptions).A(imageView);
    }

    public static void loadResourceDefault(Context context, int res, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).h(res).k(defaultOptions).A(imageView);
    }

    public static void loadUrlDefault(Context context, String url, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).i(url).k(defaultOptions).A(imageView);
    }

    /**
     * The listener is taken as a raw f_2, so its type parameter is not checked.
     */
    public static void loadUrlWithListener(Context context, String url, ImageView imageView, f_2 requestListener) {
        com.bumptech.glide.d_2.D(context).i(url).k(defaultOptions).C(requestListener).A(imageView);
    }

    public static void loadUrlTransparent(Context context, String url, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).i(url).k(transparentOptions).A(imageView);
    }

    public static void loadBytes(Context context, byte[] bytes, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).c(bytes).k(byteArrayOptions).A(imageView);
    }

    public static void loadUrlSquare(Context context, String url, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).i(url).k(squareOptions).A(imageView);
    }

    public static void loadCircleUrl(Context context, String url, ImageView imageView) {
        // Builds a fresh option set on every call instead of using a shared one.
        com.bumptech.glide.d_2.D(context)
                .i(url)
                .k(new g_2()
                        .N0(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .Q0(R.color.white)
                        .y(R.color.white).p()).A(imageView);
    }

    public static void loadUrlPlain(Context context, String url, ImageView imageView) {
        com.bumptech.glide.d_2.D(context).i(url).k(plainOptions).A(imageView);
    }

    public static void loadRoundedUrl(Context context, String url, ImageView imageView, int radius) {
        // radius goes through DimenUtils.dp2px before use, so callers pass the unconverted value.
        g_2 options = g_2.c(new x(DimenUtils.dp2px(context, radius)))
                .Q0(R.color.transparent)
                .y(R.mipmap.icon_fc_photo_add_frame);
        com.bumptech.glide.d_2.D(context);
        com.bumptech.glide.d_2.D(context).i(url).k(options).A(imageView);
    }

    public static void loadCornerUrl(Context context, String url, ImageView imageView, int radius, boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBottom) {
        // Corner flags go in the order left-top, right-top, left-bottom, right-bottom. Swapping
        // arguments selects the wrong corners.
        CornerTransformation cornerTransformation = new CornerTransformation(context, DimenUtils.dp2px(context, radius));
        cornerTransformation.setCorners(isLeftTop, isRightTop, isLeftBottom, isRightBottom);
        // Unlike loadRoundedUrl, no resources are set on these options.
        g_2 options = g_2.c(cornerTransformation);
        com.bumptech.glide.d_2.D(context).i(url).k(options).A(imageView);
    }

    public static void loadUrlIcon(Context context, String url, ImageView imageView) {
        com.bumptech.glide.d_2.D(context)
                .i(url)
                .k(iconOptions)
                .A(imageView);
    }


    /**
     * Only exceptions thrown while the request is built or started are caught. They are printed
     * and never reach simpleTarget.
     */
    public static void preloadBitmap(Context context, final String url, m<Bitmap> simpleTarget) {
        try {
            com.bumptech.glide.d_2.D(context)
                    .l()
                    .i(url)
                    .x(simpleTarget);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
