/*
 * Shows parking time entries in a RecyclerView. setData replaces the list without notifying,
 * getDataCount gives its size or zero, and each row is an item_parking view filled by the holder's
 * bind.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.ParkTimeInfo;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderParkingItem;

import java.util.List;

public class ParkingAdapter extends BaseRecyclerAdapter {

    Context context;

    List<ParkTimeInfo> items;

    public ParkingAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(items)?0:items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HolderParkingItem vh = (HolderParkingItem) holder;
        // There is no empty or range check here, so items must hold an element at position;
        // List.get throws otherwise.
        vh.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context on each call and attaches nothing to parent.
        View v = LayoutInflater.from(context).inflate(R.layout.item_parking,parent,false);
        return new HolderParkingItem(v);
    }

    public void setData(List<ParkTimeInfo> itemList){
        items = itemList;
    }
}
