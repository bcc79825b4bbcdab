/*
 * Feeds a caller-supplied list of fragments to a state-saving pager, so the page count is the list
 * size and page n is the fragment at index n.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.container;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so later changes to the caller's list change the count and pages.
     */
    private List<Fragment> mFragmentList;

    public FragmentListPagerAdapter(@NonNull FragmentManager fm, int behavior, @NonNull List<Fragment> fragmentList) {
        super(fm, behavior);
        this.mFragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }
}
