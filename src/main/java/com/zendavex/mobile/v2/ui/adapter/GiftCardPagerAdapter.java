/*
 * Backs a four-page pager for gift card screens, using the activity's support fragment manager.
 * getItem creates each page's fragment on first request and keeps it in a field, so a repeated
 * request for the same position returns the same instance. Positions 0 to 3 map to the bag, buy,
 * send and pwd fragments, and getCount holds the pager to those four.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.fragment.GiftCardBagFragment;
import com.zendavex.mobile.v2.ui.fragment.GiftCardBuyFragment;
import com.zendavex.mobile.v2.ui.fragment.GiftCardPwdFragment;
import com.zendavex.mobile.v2.ui.fragment.GiftCardSendFragment;

public class GiftCardPagerAdapter extends FragmentPagerAdapter {

    Context context;
    GiftCardBagFragment bagFragment;
    GiftCardBuyFragment buyFragment;
    GiftCardSendFragment sendFragment;
    GiftCardPwdFragment pwdFragment;

    public GiftCardPagerAdapter(FragmentActivity context) {
        super(context.getSupportFragmentManager());
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Any position outside 0 to 3 falls through and yields null; a count of 4 keeps the pager
        // from asking for one.
        switch (position){
            case 0:
                if(bagFragment == null)
                    bagFragment = new GiftCardBagFragment();
                fragment = bagFragment;
                break;
            case 1:
                if(buyFragment == null)
                    buyFragment = new GiftCardBuyFragment();
                fragment = buyFragment;
                break;
            case 2:
                if(sendFragment == null)
                    sendFragment = new GiftCardSendFragment();
                fragment = sendFragment;
                break;
            case 3:
                if(pwdFragment == null)
                    pwdFragment = new GiftCardPwdFragment();
                fragment = pwdFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases handled in getItem.
        return 4;
    }
}
