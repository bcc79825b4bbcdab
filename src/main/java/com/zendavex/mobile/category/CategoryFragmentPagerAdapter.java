/*
 * Builds one CategoryProductFragment per level-1 category, giving it that category's level-2 list.
 * setFragments swaps in a new category list and notifies the pager, and getItemPosition answering
 * POSITION_NONE makes it discard existing pages.
 */
package com.zendavex.mobile.category;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zendavex.mobile.category.bean.CategoryLevel1Bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragmentPagerAdapter extends FragmentStatePagerAdapter {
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
        // getItemPosition reports every page as gone, so after setFragments each page is built
        // again here from the new categories.
        return CategoryProductFragment.newInstance(categories.get(position).getList());
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show up at the next getCount
     * or getItem.
     */
    public void setFragments(List<CategoryLevel1Bean> data) {
        categories = data;
        notifyDataSetChanged();
    }
}
