/*
 * Lists GiftCard entries in HolderGiftCardSendLeft rows and marks a row selected when its position
 * is a key in selectedCards. The adapter keeps its own list, filled by copying in setData, and
 * creates its inflater lazily from the parent's context because no constructor takes one. Click
 * handling is passed straight to each holder. This class never adds to selectedCards, so whoever
 * holds the map from getSelectedCards fills it.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardSendLeft;

import java.util.ArrayList;
import java.util.List;

public class GiftCardSendAdapter_v2 extends BaseRecyclerAdapter {
    List<GiftCard> data = new ArrayList<>();
    LayoutInflater inflater;
    SparseArray<GiftCard> selectedCards = new SparseArray<>();
    ItemClickListener itemClickListener = null;

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(data)?0:data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderGiftCardSendLeft hold = (HolderGiftCardSendLeft) holder;
        GiftCard card = data.get(position);
        // Only whether the key is present counts; the stored GiftCard value is not consulted.
        boolean selected = selectedCards.indexOfKey(position)>=0;
        hold.bindWithSelection(card, selected);
        hold.setOnItemClickListener(itemClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(inflater == null)inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.holder_gift_card_send_left,parent,false);
        return new HolderGiftCardSendLeft(root);
    }

    /**
     * Copies the elements, so later changes to the caller's list do not affect the rows; null
     * leaves the list empty.
     */
    public void setData(List<GiftCard> data){
        this.data.clear();
        if(data==null)return;
        this.data.addAll(data);
    }

    public void setOnItemClickListener(ItemClickListener l){itemClickListener = l;}

    /**
     * Only empties the map; rows show the change at their next bind, so the caller must refresh
     * the view.
     */
    public void clearSelection(){
        selectedCards.clear();
    }

    public SparseArray<GiftCard> getSelectedCards() {
        return selectedCards;
    }
}
