/*
 * Maps message categories to RecyclerView rows, choosing a layout by each entity's template ID.
 * getItemViewType turns template 1 or 2 into the matching type and anything else into the default.
 * onCreateViewHolder picks the layout for that type, and onBindViewHolder binds the entity and
 * attaches the shared click listener.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.service.response.entity.MessageCategoryEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderMessageCenterList;

import java.util.List;

public class MessageCategoryListAdapter extends BaseRecyclerAdapter {
  final int TYPE_DEFAULT = 0;
  final int TYPE_1 = 1;
  final int TYPE_2 = 2;

  Context context;
  List<MessageCategoryEntity> data;
  ItemClickListener itemClickListener;

  public MessageCategoryListAdapter(Context context) {
    this.context = context;
  }

  public List<MessageCategoryEntity> getData() {
    return data;
  }

  @Override
  public int getItemViewType(int position) {
    // A position past the end of the list, or any position while the list is empty, falls back to
    // the default type.
    if (!StringUtils.isListEmpty(this.data) && this.data.size() > position) {
      MessageCategoryEntity entity = this.data.get(position);
      if (TYPE_1 == entity.getTemplate_id()) {
        return TYPE_1;
      } else if (TYPE_2 == entity.getTemplate_id()) {
        return TYPE_2;
      }
    }
    return TYPE_DEFAULT;
  }

  @Override
  protected int getDataCount() {
    return StringUtils.isListEmpty(this.data) ? 0 : this.data.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only positions inside the list are bound; any other row is left as it was created.
    if (!StringUtils.isListEmpty(this.data) && position < this.data.size()) {
      HolderMessageCenterList holderMessageCenterList = (HolderMessageCenterList) holder;
      holderMessageCenterList.bind(this.data.get(position));
      // The listener is reattached on every bind, so a listener set later reaches rows as they are
      // rebound.
      holderMessageCenterList.setOnItemClickListener(itemClickListener);
    }
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v;
    // The default type shares the type 1 layout, and every type ends up in the same holder class.
    if (TYPE_1 == viewType || viewType == TYPE_DEFAULT) {
      v = LayoutInflater.from(this.context).inflate(R.layout.item_message_center_type_1, parent, false);
    } else if (TYPE_2 == viewType) {
      v = LayoutInflater.from(this.context).inflate(R.layout.item_message_center_type2, parent, false);
    } else {
      v = LayoutInflater.from(this.context).inflate(R.layout.item_message_center_type_1, parent, false);
    }
    return new HolderMessageCenterList(v);
  }

  public void setData(List<MessageCategoryEntity> src) {
    this.data = src;
  }

}
