/*
 * Supplies the pages of a looping banner carousel from a list of menu entries, inflating one item
 * layout per page and loading each entry's image with Glide. getRealCount gives the number of real
 * pages to the looping base class. setList only replaces the list reference and sends no change
 * notification to the pager.
 */
package com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * 首页轮播图LoopPageAdapter类
 */
public class BannerLoopPageAdapter extends LoopPagerAdapter {

    private Context context;
    private RollPagerView rollPagerView;
    private List<MenuEntity> menuList;

    public BannerLoopPageAdapter(@NonNull Context context, @NonNull RollPagerView viewPager,
                                 @NonNull List<MenuEntity> menuList) {
        super(viewPager);
        this.context = context;
        rollPagerView = viewPager;
        this.menuList = menuList;
    }

    /**
     * Leaves menuList null until setList is called, and getRealCount then reports zero pages.
     */
    public BannerLoopPageAdapter(@NonNull Context context, @NonNull RollPagerView viewPager) {
        super(viewPager);
        this.context = context;
        rollPagerView = viewPager;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Inflates against the pager with attachToRoot false, so the pager's layout params apply
        // but the container adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_shopping_banner_info, rollPagerView, false);
        AppCompatImageView imgBitmap = view.findViewById(R.id.iv_homepage_shopping_banner_info_item_bitmap);
        AppCompatTextView txtTitle = view.findViewById(R.id.tv_homepage_shopping_banner_title);
        AppCompatTextView txtDesc = view.findViewById(R.id.tv_homepage_shopping_banner_desc);
        // A null entry yields a page with the layout's default image and no image load.
        MenuEntity data = menuList.get(position);
        if (data != null) {
            // Uses the application instance rather than the activity context, so the request is
            // not tied to the activity lifecycle; the same drawable shows while loading and on
            // failure.
            Glide.with(GEApplication.getInstance()).load(data.getIcon_before())
                    .apply(new RequestOptions().placeholder(R.drawable.bg_activity_top)
                            .error(R.drawable.bg_activity_top))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgBitmap);
        }
        return view;
    }

    @Override
    public int getRealCount() {
        return menuList == null ? 0 : menuList.size();
    }

    public void setList(List<MenuEntity> menuList) {
        this.menuList = menuList;
    }
}
