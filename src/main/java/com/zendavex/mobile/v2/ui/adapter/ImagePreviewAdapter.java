/*
 * Pager adapter over a replaceable list of views. setViews swaps in a new list. instantiateItem
 * detaches a view from any old parent before adding it to the pager's container.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the preview views set with setViews; after a page is removed from that list,
 * notifyDataSetChanged redraws every page.
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private List<? extends View> views = new ArrayList<>();

    public void setViews(List<? extends View> views) {
        // Only stores the list; the caller must call notifyDataSetChanged for the pager to pick it
        // up.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all pages on a change.
        // For example, after page 2 of 5 is removed from the list, all old pages are dropped and
        // the four that remain are placed again.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = views.get(position);
        // During that rebuild a view may still sit in a container, and addView throws for a child
        // that already has a parent, so the view is detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
