/*
 * Backs a two-page pager for sending gift cards, with position 0 holding the left fragment and
 * position 1 the right one. Each fragment is created on first request and cached in a field, so
 * when FragmentStatePagerAdapter asks again after discarding a page's state it gets the same
 * instance. Any other position returns null, and a count of 2 keeps such a position from being
 * requested.
 */
package com.zendavex.mobile.v2.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.fragment.GiftCardSendLeftFragment;
import com.zendavex.mobile.v2.ui.fragment.GiftCardSendRightFragment;

public class GiftCardSendPagerAdapter extends FragmentStatePagerAdapter {

    FragmentActivity activity;
    GiftCardSendLeftFragment leftFragment;
    GiftCardSendRightFragment rightFragment;

    public GiftCardSendPagerAdapter(FragmentActivity context) {
        super(context.getSupportFragmentManager());
        activity = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;
        switch (position){
            case 0:
                if(leftFragment == null)
                    leftFragment = new GiftCardSendLeftFragment();
                baseFragment = leftFragment;
                break;
            case 1:
                if(rightFragment == null)
                    rightFragment = new GiftCardSendRightFragment();
                baseFragment = rightFragment;
                break;
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
