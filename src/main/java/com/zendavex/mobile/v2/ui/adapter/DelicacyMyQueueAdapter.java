/*
 * Feeds a ListView with the user's own queue entries. Each row shows the name, current number,
 * waiting count and wait time, plus a button that either cancels the queue or shows a status
 * label. The button's text, colour, background and listener are all set on every bind, because
 * rows are recycled through a holder stored in the view tag. setDetails only replaces the
 * reference, and cancellations go out through the optional CancelListener.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.DelicacyMyQueueDetail;

import java.util.List;

public class DelicacyMyQueueAdapter extends BaseAdapter {

    public interface CancelListener {
        /**
         * Receives the serialid of the entry whose cancel button was tapped.
         */
        void onCancelQueue(int serialid);
    }

    private Activity activity = null;
    private List<DelicacyMyQueueDetail> details = null;

    private LayoutInflater inflater = null;

    private CancelListener cancelListener = null;

    public DelicacyMyQueueAdapter(Activity ctx) {
        activity = ctx;
        inflater = activity.getLayoutInflater();
    }

    public void setCancelListener(CancelListener cb) {
        cancelListener = cb;
    }

    public void setDetails(List<DelicacyMyQueueDetail> details) {
        this.details = details;
    }

    @Override
    public int getCount() {
        return StringUtils.isEmpty(details) ? 0 : details.size();
    }

    @Override
    public Object getItem(int arg0) {
        // When the list is empty this returns the boxed Integer 0 rather than an entry.
        return StringUtils.isEmpty(details) ? 0 : details.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no data or an out-of-range position, the recycled view is returned untouched, and
        // it may be null.
        if (StringUtils.isEmpty(details) || position >= details.size())
            return convertView;

        final DelicacyMyQueueDetail detail = details.get(position);

        View view = null;
        MyQueueViewHolder holder = null;
        if (null == convertView) {

            holder = new MyQueueViewHolder();
            view = inflater.inflate(R.layout.item_delicacy_my_queue, null);

            holder.titleView = (TextView) view.findViewById(R.id.tv_delicacy_title);
            holder.currentNumView = (TextView) view.findViewById(R.id.tv_delicacy_current_num);
            holder.queueSizeView = (TextView) view.findViewById(R.id.tv_delicacy_queue_size);
            holder.waitTimeView = (TextView) view.findViewById(R.id.tv_delicacy_wait_time);
            holder.cancelButton = (Button) view.findViewById(R.id.btn_delicacy_cancel_queue);

            view.setTag(holder);

        } else {

            view = convertView;
            holder = (MyQueueViewHolder) view.getTag();

        }

        if (null != holder.titleView)
            holder.titleView.setText(detail.getName());
        if (null != holder.currentNumView) {
            // An empty number is shown as an empty string.
            String currentNum = StringUtils.isEmpty(detail.getNum()) ? "" : detail.getNum();
            holder.currentNumView.setText(currentNum);
        }
        if (null != holder.queueSizeView) {
            String queueText = String.format(activity.getString(R.string.delicacy_queue_format), detail.getWait());
            holder.queueSizeView.setText(queueText);
        }
        if (null != holder.waitTimeView) {
            // A missing wait time is shown as the "-- --" placeholder.
            String waitTimeText = StringUtils.isEmpty(detail.getWaittime()) ? "-- --" : detail.getWaittime();
            holder.waitTimeView.setText(waitTimeText);
        }
        if (null != holder.cancelButton) {

            int state = detail.getState();

            // Only states 2 and 3 allow cancelling. State 2, for example, gets the cancel text,
            // yellow colour and normal background, and a tap sends its serialid. Any other state,
            // such as 1, shows getSname in grey on the disabled background.
            if (2 == state || 3 == state) {

                holder.cancelButton.setText(activity.getString(R.string.delicacy_btn_queue_cancel));
                holder.cancelButton.setTextColor(activity.getResources()
                        .getColor(R.color.eticket_text_yellow));
                holder.cancelButton.setBackgroundResource(R.drawable.bg_giftcard_button_red_normal);

                // The listener captures this row's final detail. Because it is reattached on every
                // bind, a recycled button always cancels the entry it currently shows.
                holder.cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a registered listener, a tap does nothing.
                        if (null != cancelListener)
                            cancelListener.onCancelQueue(detail.getSerialid());
                    }

                });

            } else {

                holder.cancelButton.setText(detail.getSname());
                holder.cancelButton.setTextColor(activity.getResources()
                        .getColor(R.color.profile_desc_color_grey));
                holder.cancelButton.setBackgroundResource(R.drawable.bg_giftcard_button_red_disable);
                // Clearing the listener stops a recycled button from still cancelling the entry it
                // showed earlier.
                holder.cancelButton.setOnClickListener(null);

            }
        }

        return view;
    }

    private class MyQueueViewHolder {
        public TextView titleView;
        public TextView currentNumView;
        public TextView queueSizeView;
        public TextView waitTimeView;
        public Button cancelButton;
    }

}
