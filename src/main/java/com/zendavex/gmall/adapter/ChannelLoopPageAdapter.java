/*
 * Supplies banner pages to a looping RollPagerView. LoopPagerAdapter asks getRealCount for the
 * number of distinct banners and getView for a page at a given position. Each page is a freshly
 * inflated view whose image Glide loads with a cross-fade, using one drawable as both placeholder
 * and error image. With the two-argument constructor, mList stays null until setList runs, and
 * getRealCount reports that as zero pages.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.http.bean.ChannerlBannerBean;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class ChannelLoopPageAdapter extends LoopPagerAdapter {
    private Context mContext;
    private List<ChannerlBannerBean> mList;
    private RollPagerView rpvView;

    public ChannelLoopPageAdapter(@NonNull Context context, @NonNull RollPagerView rollPagerView, @NonNull List<ChannerlBannerBean> list) {
        super(rollPagerView);
        this.mContext = context;
        this.rpvView = rollPagerView;
        this.mList = list;
    }

    @Override
    public int getRealCount() {
        List<ChannerlBannerBean> list = this.mList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public View getView(ViewGroup viewGroup, int position) {
        // Inflating against the pager with attachToRoot false gives the view layout parameters
        // without adding it; the pager adds the returned view itself.
        View viewInflate = LayoutInflater.from(this.mContext).inflate(R.layout.item_channel_banner_info, this.rpvView, false);
        AppCompatImageView appCompatImageView = (AppCompatImageView) viewInflate.findViewById(R.id.iv_channel_banner_info_item_bitmap);
        ChannerlBannerBean channerlBannerBean = this.mList.get(position);
        if (channerlBannerBean != null) {
            // Loading through the application object ties the request to the application's
            // lifecycle rather than a screen's, so a stopped Activity does not cancel it.
            Glide.with(GEApplication.getInstance()).load(channerlBannerBean.getImg()).apply(new RequestOptions().placeholder(R.drawable.bg_activity_top).error(R.drawable.bg_activity_top)).transition(DrawableTransitionOptions.withCrossFade()).into(appCompatImageView);
        }
        return viewInflate;
    }

    /**
     * Only the reference is replaced, and notifyDataSetChanged is not called, so the pager shows
     * the new list only after the caller refreshes it.
     */
    public void setList(List<ChannerlBannerBean> list) {
        this.mList = list;
    }

    public ChannelLoopPageAdapter(@NonNull Context context, @NonNull RollPagerView rollPagerView) {
        super(rollPagerView);
        this.mContext = context;
        this.rpvView = rollPagerView;
    }
}
