package com.zendavex.mobile.category;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.mobile.category.bean.CategoryLevel1Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One CategoryProductFragment page per level-1 category. The page count follows categories.
 */
public class CategoryFragmentPagerAdapter extends FragmentPagerAdapter {
    List<CategoryFragment> fragments = new ArrayList<>();
    List<CategoryLevel1Bean> categories = new ArrayList<>();

    public CategoryFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps fragments it has created, so later setFragments calls do not
        // rebuild pages already made.
        return CategoryProductFragment.newInstance(categories.get(position).getList());
    }

    /**
     * Keeps the caller's list itself, and a null list makes getCount throw.
     */
    public void setFragments(List<CategoryLevel1Bean> data) {
        categories = data;
        notifyDataSetChanged();
    }
}
