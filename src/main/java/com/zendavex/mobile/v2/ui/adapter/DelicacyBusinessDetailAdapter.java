/*
 * Feeds a ListView with one business's queues, showing each queue's name, attribute and waiting
 * count. Views are recycled through the standard holder-in-tag pattern. setQueues only replaces
 * the reference, so the caller must call notifyDataSetChanged for the list to redraw.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.DelicacyBusinessQueue;

import java.util.List;

public class DelicacyBusinessDetailAdapter extends BaseAdapter {

    private Activity activity = null;
    private List<DelicacyBusinessQueue> queues = null;

    private LayoutInflater inflater = null;

    public DelicacyBusinessDetailAdapter(Activity ctx) {
        activity = ctx;
        inflater = activity.getLayoutInflater();
    }

    public void setQueues(List<DelicacyBusinessQueue> queues) {
        this.queues = queues;
    }

    @Override
    public int getCount() {
        return StringUtils.isEmpty(queues) ? 0 : queues.size();
    }

    @Override
    public Object getItem(int arg0) {
        // When the list is empty this returns the boxed Integer 0 rather than a queue entry.
        return StringUtils.isEmpty(queues) ? 0 : queues.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With no data or an out-of-range position, the recycled view is handed back unchanged,
        // and it may be null.
        if (StringUtils.isEmpty(queues) || position >= queues.size())
            return convertView;

        final DelicacyBusinessQueue queue = queues.get(position);

        View view = null;
        QueueViewHolder holder = null;

        if (null == convertView) {

            holder = new QueueViewHolder();
            // Inflating without a parent means the row root's own layout parameters are not
            // applied.
            view = inflater.inflate(R.layout.item_delicacy_detail, null);

            holder.tableNameView = (TextView) view.findViewById(R.id.tv_table_name);
            holder.tableTypeView = (TextView) view.findViewById(R.id.tv_table_type);
            holder.queueView = (TextView) view.findViewById(R.id.tv_table_queue);

            // The holder is stored in the tag so that recycled rows skip the findViewById lookups.
            view.setTag(holder);

        } else {

            view = convertView;
            holder = (QueueViewHolder) view.getTag();
        }

        // The null checks let the row layout leave out any of the three text views without
        // failing.
        if (null != holder.tableNameView)
            holder.tableNameView.setText(queue.getQname());
        if (null != holder.tableTypeView)
            holder.tableTypeView.setText(queue.getQattr());
        if (null != holder.queueView) {
            // The queue's waiting count fills the delicacy_queue_format resource string.
            String queueText = String.format(activity.getString(R.string.delicacy_queue_format), queue.getWait());
            holder.queueView.setText(queueText);
        }

        return view;
    }

    private class QueueViewHolder {
        public TextView tableNameView;
        public TextView tableTypeView;
        public TextView queueView;
    }

}
