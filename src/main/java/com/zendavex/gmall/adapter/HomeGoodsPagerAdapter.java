/*
 * Serves a replaceable list of page fragments to a ViewPager. setFragments copies the given list
 * and notifies, and getItemPosition then makes every old page be rebuilt.
 */
package com.zendavex.gmall.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods page per category below the home list.
 */
public class HomeGoodsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public HomeGoodsPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop each existing page after notifyDataSetChanged, so a
        // new fragment list replaces the old pages instead of them staying at their positions.
        return POSITION_NONE;
    }
}
