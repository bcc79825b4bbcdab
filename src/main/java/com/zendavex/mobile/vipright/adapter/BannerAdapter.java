/*
 * Feeds a looping banner pager. LoopPagerAdapter asks getRealCount for the number of distinct
 * pages and getView for each real position. Each page is a new ImageView stretched to fill the
 * pager, loaded through Glide with a square placeholder.
 */
package com.zendavex.mobile.vipright.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.vipright.bean.VIPRightBean;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {
    private String tag = "HomeBannerAdapter";
    private Context context;
    private List<VIPRightBean.Banner> banners = new ArrayList<VIPRightBean.Banner>();
    private RequestOptions requestOptions;

    public BannerAdapter(RollPagerView viewPager, Context mContext) {
        super(viewPager);
        context = mContext;
        requestOptions = new RequestOptions();
        // The placeholder drawable shows until each banner image has loaded.
        requestOptions.placeholder(R.drawable.default_square);
    }

    public List<VIPRightBean.Banner> getHeadImgsBeanList() {
        return banners;
    }

    @Override
    public int getRealCount() {
        // Gives 0 for both a null list and an empty one, so the pager then has no pages.
        return banners != null && banners.size() > 0 ? banners.size() : 0;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to the page bounds without keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(banners.get(position).getImg()).apply(requestOptions).into(view);
        return view;
    }

    /**
     * Replaces the list by reference, and then notifies the pager so it rebuilds its pages.
     */
    public void setAdapterData(final List<VIPRightBean.Banner> mData) {
        banners = mData;
        notifyDataSetChanged();
    }
}
