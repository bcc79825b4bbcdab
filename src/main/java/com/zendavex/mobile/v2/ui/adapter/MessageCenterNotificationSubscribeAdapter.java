/*
 * Feeds notification-subscription settings to a RecyclerView. setData replaces the list without
 * notifying, getDataCount gives its size or zero, and each row is an item_message_center_setting
 * view bound by its holder. The click listener comes from setOnItemClickListener rather than the
 * constructor, and getItemAt lets a caller look up the item behind a position.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MessageCenterNotificationSubscribe;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderMessageCenterNotificationSubscribe;

import java.util.List;

public class MessageCenterNotificationSubscribeAdapter extends BaseRecyclerAdapter {

    static final String TAG = "*MessageCenterNotificationSubscribeAdapter";
    ItemClickListener itemClickListener;
    List<MessageCenterNotificationSubscribe> subscribes;

    LayoutInflater inflater;

    public MessageCenterNotificationSubscribeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(subscribes)?0:subscribes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Logs and skips the bind when the list is empty or the position is past its end.
        if (StringUtils.isEmpty(subscribes) || position>=subscribes.size()) {
            LogUtils.error(TAG,"invalid position");
            return;
        }
        HolderMessageCenterNotificationSubscribe vh = (HolderMessageCenterNotificationSubscribe) holder;
        vh.bind(subscribes.get(position));
        // Passes whatever listener is stored at bind time, which is null if setOnItemClickListener
        // has not been called; rows bound earlier keep their old listener until they are rebound.
        vh.setOnItemClickListener(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_message_center_setting,parent,false);
        return new HolderMessageCenterNotificationSubscribe(v);
    }

    public void setData(List<MessageCenterNotificationSubscribe> subscribeList){
        this.subscribes = subscribeList;
    }

    public void setOnItemClickListener(ItemClickListener listener){
        itemClickListener = listener;
    }

    public MessageCenterNotificationSubscribe getItemAt(int position){
        // Returns null for a null or empty list; otherwise List.get throws for a position outside
        // the list.
        return StringUtils.isEmpty(subscribes)?null:subscribes.get(position);
    }

}
