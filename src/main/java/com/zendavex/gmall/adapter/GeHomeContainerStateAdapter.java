/*
 * Backs a ViewPager with a caller-supplied list of BaseFragment pages and forwards refresh calls
 * to them. getHomeData asks the first page, when it is a GeHomeFragment, to load its data.
 * setWebViewFragData gives each following GeHomeWebFragment its category's url, and
 * refershWebVieiwData reloads every web page. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
 * page on screen is resumed.
 */
package com.zendavex.gmall.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zendavex.gmall.http.bean.HomeFloatCate;
import com.zendavex.mobile.home.homepage.GeHomeFragment;
import com.zendavex.mobile.home.homepage.GeHomeWebFragment;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home tab: the home page first, then one web page per top category.
 */
public class GeHomeContainerStateAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> data = new ArrayList<>();

    public GeHomeContainerStateAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<BaseFragment> data) {
        // The caller's list is kept by reference, and notifyDataSetChanged makes the pager query
        // getItemPosition for its current pages.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<BaseFragment> getData() {
        return data;
    }

    /**
     * Category i opens at page i + 1, after the home page.
     */
    public void setWebViewFragData(List<HomeFloatCate> cates) {
        // Stops at whichever list ends first: with 5 categories and 3 pages, categories 0 and 1 go
        // to pages 1 and 2 and the rest are ignored.
        for (int i = 0; i < cates.size() && i + 1 < data.size(); i++) {
            BaseFragment fragment = data.get(i + 1);
            if (fragment instanceof GeHomeWebFragment) {
                ((GeHomeWebFragment) fragment).loadUrl(cates.get(i).getUrl());
            }
        }
    }

    public void getHomeData() {
        if (!data.isEmpty() && data.get(0) instanceof GeHomeFragment) {
            ((GeHomeFragment) data.get(0)).loadHomeData();
        }
    }

    public void refershWebVieiwData() {
        for (BaseFragment fragment : data) {
            if (fragment instanceof GeHomeWebFragment) {
                ((GeHomeWebFragment) fragment).reload();
            }
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages still in the list keep their new index; fragments no longer in it return
        // POSITION_NONE, so the pager removes them.
        int index = data.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
