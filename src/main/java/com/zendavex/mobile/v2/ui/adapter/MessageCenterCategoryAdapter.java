/*
 * Feeds message-center categories to a RecyclerView. The owner passes a list to setData,
 * getDataCount reports its size (zero when StringUtils.isEmpty says the list is empty), and each
 * row is inflated from item_message_center_category. onBindViewHolder then hands the item and the
 * constructor's click listener to the holder. setData only replaces the reference and notifies
 * nothing, so the caller must refresh the view after calling it.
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
import com.zendavex.mobile.service.response.entity.MessageCenterCategory;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderMessageCenterCategory;

import java.util.List;

public class MessageCenterCategoryAdapter extends BaseRecyclerAdapter {

    List<MessageCenterCategory> categories;

    LayoutInflater inflater;

    ItemClickListener listener;

    public MessageCenterCategoryAdapter(Context context, ItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(categories)?0:categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A position at or past the end of the current list leaves the row as it was instead of
        // throwing.
        if (StringUtils.isEmpty(categories) || position>=categories.size())
            return;
        // onCreateViewHolder here creates only this holder type, which the cast relies on.
        HolderMessageCenterCategory holderMessageCenterCategory = (HolderMessageCenterCategory) holder;
        holderMessageCenterCategory.bind(categories.get(position));
        holderMessageCenterCategory.setOnItemClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_message_center_category,parent,false);
        return new HolderMessageCenterCategory(v);
    }

    public List<MessageCenterCategory> getData(){
        return categories;
    }

    public void setData(List<MessageCenterCategory> list){
        categories = list;
    }
}
