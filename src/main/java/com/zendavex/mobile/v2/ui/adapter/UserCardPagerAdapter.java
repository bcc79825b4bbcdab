/*
 * Feeds a ViewPager from a list of ready-made views, one page per view. instantiateItem moves the
 * page's view into the pager and returns the view itself as the page key, which isViewFromObject
 * matches by identity. getItemPosition answers POSITION_NONE for every page, so each
 * notifyDataSetChanged makes the pager destroy and recreate all pages.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.UserCard;

import java.util.List;

public class UserCardPagerAdapter extends PagerAdapter{

    Context context;
    GEApplication app;
    LayoutInflater inflater;
    List<View> views;
    List<UserCard> cards;

    /**
     * 初始化变量
     * @param ctx
     */
    public UserCardPagerAdapter(Context ctx) {
        this.context = ctx;
        app = (GEApplication) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置用户卡数据
     * @param mCardList
     */
    public void setCards(List<UserCard> mCardList) {
        this.cards = mCardList;
    }

    /**
     * 设置视图列表
     * @param viewList
     */
    public void setViews(List<View> viewList) {
        this.views = viewList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that was instantiated for this page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With no views the count is 0, so instantiateItem is not called before setViews supplies
        // a list.
        return StringUtils.isEmpty(views) ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view still attached elsewhere is detached first, because addView rejects a child that
        // already has a parent.
        ViewGroup parent = (ViewGroup)view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    };

}
