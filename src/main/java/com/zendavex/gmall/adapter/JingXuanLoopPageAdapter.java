/*
 * Supplies image pages to a looping RollPagerView from a list of menu entries, loading each
 * entry's icon with a cross-fade. One constructor takes the list up front. The other leaves it
 * null, so the count is zero until setList is called. setList does not notify the adapter, so the
 * caller must refresh the pager after calling it.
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
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class JingXuanLoopPageAdapter extends LoopPagerAdapter {
    private List<MenuEntity> mList;
    private Context mContext;
    private RollPagerView rpvView;
    public JingXuanLoopPageAdapter(@NonNull Context context,
                               @NonNull RollPagerView viewPager, @NonNull List<MenuEntity> mList) {
        super(viewPager);
        mContext = context;
        rpvView = viewPager;
        this.mList = mList;
    }

    public JingXuanLoopPageAdapter(@NonNull Context context,
                                   @NonNull RollPagerView viewPager) {
        super(viewPager);
        mContext = context;
        rpvView = viewPager;
    }

    @Override
    public int getRealCount() {
        // A null list, as left by the two-argument constructor, gives zero pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Uses the pager as the inflation parent without attaching, so the page root keeps its XML
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_like_jingxuan_detail, rpvView, false);
        AppCompatImageView imageView = view.findViewById(R.id.jingxuan_img);
        MenuEntity item = mList.get(position);
        // A null entry leaves the image view as inflated, with nothing loaded into it.
        if (item != null) {
            // The load is tied to the application instance rather than to the page's Activity, so
            // it is not cancelled when that screen stops.
            Glide.with(GEApplication.getInstance()).load(item.getIcon_before())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.bg_activity_top)
                            .error(R.drawable.bg_activity_top))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }
        return view;
    }

    public void setList(List<MenuEntity> list) {
        mList = list;
    }
}
