/*
 * Shows a caller-supplied list of views as pager pages and uses each view itself as the page key,
 * so isViewFromObject can compare by identity.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ProfileRecommendPagerAdapter extends PagerAdapter {
    private List<View> views;

    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is skipped for positions beyond the current list, for instance after setViews
        // installs a shorter one.
        if(position < views.size())
            container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //这里要注意，container.add(views.get(position));的位置，不要写到return之后
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
