/*
 * Feeds a list of GiftCard entries into a RecyclerView through BaseRecyclerAdapter, which asks
 * getDataCount for the row count. Each row is a HolderGiftCardMainItem inflated from its layout.
 * On every bind the adapter passes the row its GiftCard and the current click listener. setData
 * only swaps the list reference, so the caller triggers the refresh.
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
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardMainItem;

import java.util.List;

public class GiftCardMainAdapter extends BaseRecyclerAdapter {
    Context context;
    LayoutInflater inflater;
    List<GiftCard> data;
    
    public GiftCardMainAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(data)?0:data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftCard item = data.get(position);
        HolderGiftCardMainItem hold = (HolderGiftCardMainItem)holder;
        // The listener is handed over on every bind, so a listener set later reaches rows as they
        // are rebound; it is null if never set.
        hold.setOnItemClickListener(itemClickListener);
        hold.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.holder_gift_card_main_item,parent, false);
        return new HolderGiftCardMainItem(root);
    }

    public void setData(List<GiftCard> data) {
        this.data = data;
    }

    ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener){
        itemClickListener = listener;
    }
}
