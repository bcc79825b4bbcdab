package com.zendavex.mobile.goodsdetail.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zendavex.mobile.goodsdetail.model.GoodsProductionBean;
import com.zendavex.mobile.goodsdetail.widegt.GoodsDetailDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One detail fragment per bean, all created up front in the constructor.
 */
public class GoodsDetailDetailAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public GoodsDetailDetailAdapter(@NonNull FragmentActivity context, List<GoodsProductionBean> content) {
        super(context);
        int size = content.size();
        for (int i = 0; i < size; i++) {
            fragments.add(GoodsDetailDetailFragment.newInstance(content.get(i)));
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // This returns the instance built in the constructor instead of creating a new one for
        // each call.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }

}
