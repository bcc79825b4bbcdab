package com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zendavex.mobile.v2.ui.fragment.ScanCodeOrderListFragment;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.mallfragment.OrderListFragment;

/**
 * The two pages of the 7-11 orders, in the order of the tabs: the consumption bill, then the
 * scan-code purchases of the 7-11.
 */
class OrderPagerAdapter extends FragmentStateAdapter {

    OrderPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new OrderListFragment();
        }
        return ScanCodeOrderListFragment.newInstance(ScanCodeOrderListFragment.OrderType.SEVEN11, false);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
