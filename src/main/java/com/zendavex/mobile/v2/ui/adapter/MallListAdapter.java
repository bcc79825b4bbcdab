/*
 * Feeds a RecyclerView a header row followed by one row per mall group. Position 0 always has view
 * type 0 and gets a header holder. Every later position has type 1 and gets an item holder bound
 * to the group one place earlier in the list.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MallGroup;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderMallChangeHeader;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderMallChangeItem;

import java.util.List;

public class MallListAdapter extends BaseRecyclerAdapter {
  LayoutInflater inflater;
  Context context;

  List<MallGroup> mallGroups = null;

  public MallListAdapter(Context context){
    this.context = context;
    this.inflater = LayoutInflater.from(context);

  }

  public List<MallGroup> getData() {
    return this.mallGroups;

  }

  @Override
  protected int getDataCount() {
    // The header is counted even with no groups, so a null or empty list gives one row, and three
    // groups give four.
    int count = 1;
    if(!StringUtils.isListEmpty(this.mallGroups)){
        count = count + this.mallGroups.size();
    }
    return count;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int type = getItemViewType(position);
    // The header is bound with no data; an item at position 3 shows group 2.
    if(type == 0){
      ((HolderMallChangeHeader)holder).bind(null);
    }else if(1 == type){

      ((HolderMallChangeItem)holder).bind(this.mallGroups.get(position - 1));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    View v;
    // Any type other than 0 builds an item holder, which matches the two values getItemViewType
    // returns.
    if(viewType == 0){
      v = this.inflater.inflate(R.layout.holder_choose_mall_header,parent,false);
      viewHolder = new HolderMallChangeHeader(v);
    }else{
      v = this.inflater.inflate(R.layout.holder_choose_mall_item,parent,false);
      viewHolder = new HolderMallChangeItem(v);
    }
    return viewHolder;
  }

  public void setData(List<MallGroup> data) {
    this.mallGroups = data;
  }

  @Override
  public int getItemViewType(int position) {
    if(position == 0){
      return 0;
    }else{
      return 1;
    }
  }

}
