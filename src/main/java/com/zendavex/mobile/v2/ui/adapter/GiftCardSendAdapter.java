/*
 * Lists GiftCard entries as checkable rows and tracks which positions are checked in a
 * SparseBooleanArray keyed by row position. A tap flips that position's flag, requests a partial
 * refresh tagged with the selectionType payload, then forwards the click to the outer listener.
 * For such refreshes the payload overload of onBindViewHolder only updates the checkbox; otherwise
 * it falls back to a full bind. setData resets every flag to false, so a selection never outlives
 * the list it was made for.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardSendItem;

import java.util.List;

public class GiftCardSendAdapter extends BaseRecyclerAdapter {
    final static String TAG = "*GiftCardSendAdapter";

    Context context;
    LayoutInflater inflater;
    List<GiftCard> data;

    // payload used for partial refresh of the selection state
    final int selectionType = 0;

    /**
     * Keys are row positions, not card identities, so they must match indexes into data;
     * reordering the list without calling setData would move the checks onto other cards.
     */
    SparseBooleanArray selectedStates;

    public GiftCardSendAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedStates = new SparseBooleanArray();
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(data)?0:data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips a position that is no longer in the list, for example after data was replaced with
        // a shorter one.
        if(StringUtils.isEmpty(data)||position>=data.size())return;
        GiftCard card = data.get(position);
        HolderGiftCardSendItem hold = (HolderGiftCardSendItem) holder;
        hold.bindSelectable(card,selectedStates.get(position, false));
        // The toggle uses the position reported by the holder's callback at click time, not the
        // one captured at bind.
        hold.setOnItemClickListener((view, clickedPosition) -> {
            // get returns false for an absent key, so a position never stored starts unchecked and
            // the first tap checks it.
            boolean selected = selectedStates.get(clickedPosition);
            LogUtils.log(TAG,clickedPosition+"->"+selected);
            selectedStates.put(clickedPosition, !selected);
            // The payload routes this refresh to the payload overload below, which touches only
            // the checkbox.
            notifyItemChanged(clickedPosition,selectionType);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view,clickedPosition);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_gift_card_send,parent,false);
        return new HolderGiftCardSendItem(root);
    }

    public void setData(List<GiftCard> data){
        this.data = data;
        if(selectedStates == null)selectedStates = new SparseBooleanArray();
        selectedStates.clear();
        if(!StringUtils.isEmpty(this.data)){
            for(int i=0;i<this.data.size();i++){
                selectedStates.put(i, false);
            }
        }
    }

    ItemClickListener itemClickListener;
    public void setOnItemClickListener(ItemClickListener l){itemClickListener = l;}

    public void clearSelection(){
        if(selectedStates==null)return;
        selectedStates.clear();
        if(data!=null){
            // Passing 0, the same value as selectionType, sends every row through the
            // checkbox-only refresh; with the flags cleared, each row reads false.
            notifyItemRangeChanged(0,data.size(),0);
        }else{
            // With no list there are no rows to patch, so a full refresh is used instead.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own array, so callers read and can change the live selection state.
     */
    public SparseBooleanArray getSelectedStates() {
        return selectedStates;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        HolderGiftCardSendItem hold = (HolderGiftCardSendItem) holder;
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else{
            // Only the first payload is read, and it is unboxed as an int, so any payload sent
            // here must be an Integer.
            int onChanged = (int)payloads.get(0);
            
            if(onChanged == selectionType){
                boolean selected = selectedStates.get(position);
                LogUtils.log(TAG,"refresh: "+position+"->"+selected);
                hold.cbCardSelect.setChecked(selected);
            }
        }
    }
}
