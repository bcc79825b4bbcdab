/*
 * Shows one product detail image in a fragment, stretched to the full screen width with its height
 * scaled to keep the bitmap's aspect ratio. newInstance stores the GoodsProductionBean in a field
 * and in the arguments Bundle, and initViews falls back to the Bundle copy before passing the bean
 * to loadDetailImage. createView records the screen width in pixels, which the Glide callback
 * later reads to size the image view. The width must therefore be stored before the bitmap
 * arrives.
 */
package com.zendavex.mobile.goodsdetail.widegt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.GoodsProductionBean;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

public class GoodsDetailDetailFragment extends BaseFragment {

    private GoodsProductionBean goodsBean;
    private int screenWidth;

    /**
     * Reads the default display's metrics through the WindowManager system service and returns
     * their width in pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * goodsBean is also put in the arguments Bundle, so a fragment the system recreates reads it
     * back in initViews.
     */
    public static GoodsDetailDetailFragment newInstance(@NonNull GoodsProductionBean goodsBean) {
        GoodsDetailDetailFragment fragment = new GoodsDetailDetailFragment();
        fragment.goodsBean = goodsBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsBean", goodsBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onRecycle() {
        super.onRecycle();

    }

    @Override
    protected void initViews(View rootView) {
        AppCompatImageView detailIV = rootView.findViewById(R.id.iv_goods_detail_detail);
        // The field is only set by newInstance, so the Bundle copy is read when the field is
        // empty.
        if (goodsBean == null) {
            goodsBean = (GoodsProductionBean) getArguments().getSerializable("goodsBean");
        }
        loadDetailImage(detailIV, goodsBean);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenWidth = getScreenWidth(activity);
        return inflater.inflate(R.layout.fragment_goods_detail_detail, container, false);
    }

    /**
     * 加载图文详情图片，并根据手机屏幕宽度显示
     */
    void loadDetailImage(@NonNull final AppCompatImageView detailIV, @NonNull GoodsProductionBean info) {
        // Skips the load while getActivity() returns null, so no Glide request starts for a
        // fragment without an activity.
        if (getActivity() != null) {
            Glide.with(activity)
                    .asBitmap()
                    .load(info.getB_img())
                    .apply(new RequestOptions().centerCrop())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int bitWidth = resource.getWidth();
                            int bitHeight = resource.getHeight();
                            // The two 0.1 factors cancel, so this is screenWidth / bitWidth. For
                            // example, a 1080-pixel screen and a 540x2000 bitmap give 2.0, so newH
                            // becomes 4000.
                            float imgSizePercent = (float) (screenWidth * (0.1)) / (float) (bitWidth * (0.1));
                            int newH = (int) (bitHeight * (imgSizePercent));
                            // Sets an explicit height and width on the view's own layout params so
                            // the bitmap fills the screen width at the scaled height.
                            ViewGroup.LayoutParams lp = detailIV.getLayoutParams();
                            lp.height = newH;
                            lp.width = screenWidth;
                            detailIV.setLayoutParams(lp);
                            detailIV.setImageBitmap(resource);
                        }
                    });
        }
    }
}
