/*
 * Gives a pager access to its card views by position, their base elevation and their count, with
 * MAX_ELEVATION_FACTOR as the maximum elevation multiplier.
 */
package com.zendavex.mobile.hotel.view.cardviewpager;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 6;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
