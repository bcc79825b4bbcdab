/*
 * Feeds a FragmentPagerAdapter from a list of title and fragment pairs. The page at each index
 * shows the pair's fragment, and its tab shows the pair's title.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailTabLayoutAdapter extends FragmentPagerAdapter {

    private List<Pair<String,Fragment>> tabs = new ArrayList<>();

    public GoodsDetailTabLayoutAdapter(@NonNull FragmentManager fm, List<Pair<String,Fragment>> items) {
        super(fm);
        // The given list replaces the empty default and is kept by reference. A null list makes
        // getCount throw.
        this.tabs = items;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).second;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).first;
    }
}
