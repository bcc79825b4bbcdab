// Stand-in for RollViewPager's LoopPagerAdapter: repeats its real pages so the banner can go round past the last one.
package com.jude.rollviewpager.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends StaticPagerAdapter {
    /** How many rounds of the real pages the pager holds. */
    static final int ROUNDS = 1000;

    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * ROUNDS;
    }

    /** Each position shows the real page it has come round to. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position % getRealCount());
    }
}
