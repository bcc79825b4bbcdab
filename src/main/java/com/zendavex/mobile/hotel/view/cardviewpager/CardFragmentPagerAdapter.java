/*
 * Pager adapter backed by a list of CardFragment objects that also serves their CardViews through
 * CardAdapter. The list fills with five fragments when it is built. Each time the pager
 * instantiates a page, the list entry is replaced with the fragment the pager actually returns.
 */
package com.zendavex.mobile.hotel.view.cardviewpager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private List<CardFragment> fragments;
    private float baseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        fragments = new ArrayList<>();
        this.baseElevation = baseElevation;

        // The page count is fixed at five here unless addFragment is called later.
        for (int i = 0; i < 5; i++) {
            addFragment(new CardFragment());
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(CardFragment fragment) {
        fragments.add(fragment);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // After state restore, super may hand back a recreated fragment; storing it keeps
        // getCardViewAt pointing at the card that is really shown.
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }

}
