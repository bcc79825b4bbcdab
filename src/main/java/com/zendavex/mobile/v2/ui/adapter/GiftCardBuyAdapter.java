/*
 * Drives a three-row purchase form: row 0 picks a gift card, row 1 a face amount from a fixed
 * list, and row 2 a quantity. The current choice lives in selectedGift, selectedAmount and
 * selectedQuantity. The first two get defaults on first bind (the first card and "50"), while
 * quantity stays 0 until the quantity control reports a change. Every pick updates its field and
 * then passes all three current values to the OnSelectionChangeListener, so the listener sees the
 * full selection each time.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.AmountView;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardBuyBottom;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardBuyMiddle;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardBuyTop;

import java.util.ArrayList;
import java.util.List;

public class GiftCardBuyAdapter extends BaseRecyclerAdapter {

    Context context;
    LayoutInflater inflater;
    List<GiftCard> gifts;
    GiftCard selectedGift;
    String selectedAmount;
    /**
     * Starts at 0 because int fields default to it. Only the bottom row's amount listener changes
     * it.
     */
    int selectedQuantity;
    OnSelectionChangeListener selectionListener;

    public GiftCardBuyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // 绑定选择控制
        if (position == 0) {
            // Defaults to the first card only when nothing is chosen yet, so an earlier choice
            // survives rebinding and later setData calls.
            if (this.selectedGift == null && !StringUtils.isEmpty(this.gifts))
                this.selectedGift = gifts.get(0);
            ((HolderGiftCardBuyTop) holder).bind(this.gifts);

            ((HolderGiftCardBuyTop) holder).setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Here position is the index within the card list the top holder shows, not
                    // the adapter row, and it indexes gifts directly.
                    selectedGift = gifts.get(position);
                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(selectedGift, selectedAmount, selectedQuantity);

                }
            });
        } else if (1 == position) {
            // These fixed face values are rebuilt on each bind. The click listener captures this
            // same list, so a tapped index maps to the strings the holder was bound with.
            List<String> amounts = new ArrayList<>();

            amounts.add("50");
            amounts.add("100");
            amounts.add("200");
            amounts.add("500");
            amounts.add("800");
            amounts.add("1000");

            // Only a bind with no amount chosen sets the "50" default, so a value picked later is
            // kept across rebinds.
            if (this.selectedAmount == null)
                this.selectedAmount = amounts.get(0);
            ((HolderGiftCardBuyMiddle) holder).bind(amounts);
            ((HolderGiftCardBuyMiddle) holder).setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedAmount = amounts.get(position);
                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(selectedGift, selectedAmount, selectedQuantity);
                }
            });
        } else {
            //绑定数量点击事件
            ((HolderGiftCardBuyBottom) holder).amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChanged(View view, int amount) {
                    // The reported amount becomes the quantity, and the listener then receives it
                    // together with the card and face value chosen so far.
                    selectedQuantity = amount;
                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(selectedGift, selectedAmount, selectedQuantity);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0, 1 and 2 come from getItemViewType, one per fixed row, so each holder cast
        // in onBindViewHolder matches the layout inflated here.
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.view_gift_card_buy_top, parent, false);
            return new HolderGiftCardBuyTop(v);
        } else if (1 == viewType) {
            View v = inflater.inflate(R.layout.view_gift_card_buy_middle, parent, false);
            return new HolderGiftCardBuyMiddle(v);
        } else {
            View v = inflater.inflate(R.layout.view_gift_card_buy_bottom, parent, false);
            return new HolderGiftCardBuyBottom(v);
        }
    }

    public void setData(List<GiftCard> gifts) {
        this.gifts = gifts;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public GiftCard getSelectedGift() {
        return selectedGift;
    }

    public String getSelectedAmount() {
        return selectedAmount;
    }


    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A bind that carries payloads does nothing, so a partial notify leaves the row and its
        // listeners as they are. Only a full bind reruns the logic above.
        if (payloads.isEmpty())
            onBindViewHolder(holder, position);
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (1 == position) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    protected int getDataCount() {
        // The form always has exactly three rows, whatever gifts holds.
        return 3;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(GiftCard card, String amount, int quantity);
    }
}
