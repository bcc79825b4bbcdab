/*
 * Listens to ViewPager scrolling and sets the elevation, and optionally the scale, of the two
 * cards taking part in a swipe, which it gets from a CardAdapter. The scroll direction is found by
 * comparing the new offset with the one from the last callback, and the cards' roles swap when the
 * user swipes backward. setScaled animates the current card when the scaled mode is switched.
 * transformPage is empty.
 */
package com.zendavex.mobile.hotel.view.cardviewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardAdapter adapter;
    /**
     * The offset from the previous callback; a smaller new value means the swipe is moving toward
     * the previous page.
     */
    private float lastPositionOffset;
    private boolean scaled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    public void setScaled(boolean enable) {
        // Only a real change animates; the current card animates back to 1x when scaling is turned
        // off and up to 1.2x when it is turned on.
        if (this.scaled && !enable) {
            CardView layout = adapter.getCardViewAt(viewPager.getCurrentItem());
            if (layout != null) {
                layout.animate().scaleY(1f);
                layout.animate().scaleX(1f);
            }
        } else if (!this.scaled && enable) {
            CardView layout = adapter.getCardViewAt(viewPager.getCurrentItem());
            if (layout != null) {
                layout.animate().scaleY(1.2f);
                layout.animate().scaleX(1.2f);
            }
        }
        this.scaled = enable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float realCurrentPositionOffset;
        float realNextPositionOffset;
        int current;
        int next;

        float baseElevation = adapter.getBaseElevation();
        // Swiping backward: the page at position + 1 is leaving. With an offset going from 0.7 to
        // 0.4, the next weight is 0.6 and the current weight is 0.4.
        if (lastPositionOffset > positionOffset) {
            current = position + 1;
            next = position;
            realNextPositionOffset = 1 - positionOffset;
            realCurrentPositionOffset = 1 - realNextPositionOffset;
        } else {
            // Swiping forward: with an offset of 0.3, the current weight is 0.7 and the next
            // weight is 0.3.
            current = position;
            next = position + 1;
            realCurrentPositionOffset = 1 - positionOffset;
            realNextPositionOffset = positionOffset;
        }

        // We might be scrolling fast enough so item at position + 1 is already visible
        // Let's limit ourselves to the number of items we have
        if (next > adapter.getCount() - 1 || current > adapter.getCount() - 1) {
            return;
        }


        CardView currentCard = adapter.getCardViewAt(current);

        if (currentCard != null) {
            if (scaled) {
                // Scale runs from 1.0 at weight 0 to 1.2 at weight 1.
                float currentScale = (float) (realCurrentPositionOffset * 0.2 + 1.0);
                currentCard.setScaleX(currentScale);
                currentCard.setScaleY(currentScale);
            }
            // Elevation is base * (1 + 5 * weight), so a base of 2 gives between 2 and 12, within
            // the max set by the adapter.
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * realCurrentPositionOffset));
        }

        CardView nextCard = adapter.getCardViewAt(next);

        if (nextCard != null) {

            if (scaled) {
                float nextScale = (float) (realNextPositionOffset * 0.2 + 1.0);
                nextCard.setScaleX(nextScale);
                nextCard.setScaleY(nextScale);
            }

            nextCard.setCardElevation((baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * realNextPositionOffset));
        }

        // Stored after drawing, so the next callback can tell the direction.
        lastPositionOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) { }


    @Override
    public void transformPage(@NonNull View page, float position) {
    }
}
