/*
 * Backs a two-page pager for coupons: page 0 shows active coupons and page 1 shows expired ones.
 * Each fragment is created on first request and cached in a field, so later getItem calls for the
 * same page return the same instance.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.mobile.home.company.coupon.center.CouponActiveFragment;
import com.zendavex.mobile.home.company.coupon.center.CouponExpiredFragment;

public class CouponListPagerAdapter extends FragmentPagerAdapter {

    Context context;
    CouponActiveFragment activeFragment;
    CouponExpiredFragment expiredFragment;

    public CouponListPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        context = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null. getCount reports 2, so the pager only asks
        // for those two.
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (activeFragment == null)
                    activeFragment = new CouponActiveFragment();
                fragment = activeFragment;
                break;
            case 1:
                if (expiredFragment == null)
                    expiredFragment = new CouponExpiredFragment();
                fragment = expiredFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
