/*
 * Supplies one page of the card pager: a bare CardView built in code, whose maximum elevation is
 * its starting elevation times the adapter's factor, handed out through getCardView.
 */
package com.zendavex.mobile.hotel.view.cardviewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

/**
 * 卡片翻页中的一页：一张空卡片，阴影由 ShadowTransformer 随翻页调整
 */
public class CardFragment extends Fragment {

    private CardView cardView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cardView = new CardView(inflater.getContext());
        cardView.setMaxCardElevation(cardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);
        return cardView;
    }

    /**
     * Returns null until onCreateView has run, and a new card each time the view is recreated.
     */
    public CardView getCardView() {
        return cardView;
    }
}
