/*
 * Supplies ViewPager2 with one detail fragment per GoodsProductionBean, taken from a copy of the
 * list given to the constructor.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zendavex.mobile.goodsdetail.model.GoodsProductionBean;
import com.zendavex.mobile.goodsdetail.widegt.GoodsDetailDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailDetailAdapter extends FragmentStateAdapter {

    /**
     * Filled once in the constructor with one fragment per bean. Only its size is read, and it
     * serves as the page count.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private List<GoodsProductionBean> content;

    public GoodsDetailDetailAdapter(@NonNull FragmentActivity context, List<GoodsProductionBean> content) {
        super(context);
        // The copy keeps the pages' data fixed, so later changes to the caller's list do not shift
        // what createFragment reads.
        this.content = new ArrayList<>(content);
        int size = content.size();
        for (int i = 0; i < size; i++) {
            fragments.add(GoodsDetailDetailFragment.newInstance(content.get(i)));
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // This creates a new instance for each call from the bean at this position.
        return GoodsDetailDetailFragment.newInstance(content.get(position));
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }

}
