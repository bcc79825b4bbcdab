/*
 * Lists purchased gift cards in a RecyclerView with one HolderGiftCardBuyHistory row per GiftCard,
 * inflating item_gift_card_buy_history for each row. setData stores the list by reference and does
 * not notify the adapter.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardBuyHistory;

import java.util.List;

public class GiftCardBuyHistoryAdapter extends BaseRecyclerAdapter {
    Context context;
    LayoutInflater inflater;
    List<GiftCard> gifts;

    public GiftCardBuyHistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    protected int getDataCount() {
        // A null or empty list yields no rows.
        return StringUtils.isEmpty(gifts) ? 0 : gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the current list are skipped rather than indexed, leaving the holder
        // showing whatever it held before.
        if (StringUtils.isEmpty(gifts) || position >= gifts.size())
            return;
        GiftCard gift = gifts.get(position);
        ((HolderGiftCardBuyHistory) holder).bind(gift);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_gift_card_buy_history, parent, false);
        return new HolderGiftCardBuyHistory(v);
    }

    public void setData(List<GiftCard> gifts) {
        this.gifts = gifts;
    }
}
