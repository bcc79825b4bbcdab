/*
 * Serves a fixed list of views to a ViewPager. The page count is the list size, and each page's
 * key object is its own view. Pages are added to and removed from the container as the pager asks.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages the given help views, one view per page.
 */
public class HelpPagerAdapter extends PagerAdapter {

    /**
     * The list is held by reference, so adding to or removing from it outside changes what the
     * pager sees.
     */
    private final List<View> pages;

    public HelpPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // Adds the page only when it has no parent, since adding a view that is already attached
        // would throw.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
