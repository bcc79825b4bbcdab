/*
 * Shows one notification-subscription category as a row with a title and an on/off switch, and
 * reports each user toggle to the holder's item click listener along with the row's layout
 * position. The constructor binds the views once through the inner ViewHolder. bind then refills
 * them from a MessageCenterNotificationSubscribe entity each time the row is reused.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MessageCenterNotificationSubscribe;

public class HolderMessageCenterNotificationSubscribe extends BaseRecyclerHolder {
    ViewHolder viewHolder;

    public HolderMessageCenterNotificationSubscribe(View itemView) {
        super(itemView);
        viewHolder = new ViewHolder(itemView);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);

        MessageCenterNotificationSubscribe entity = (MessageCenterNotificationSubscribe) data;
        // An empty or missing category name clears the title, so a reused row does not keep the
        // previous item's text.
        if (viewHolder.tvTitle != null && !StringUtils.isEmpty(entity.getCategory_name())) {
            viewHolder.tvTitle.setText(entity.getCategory_name());
        } else {
            viewHolder.tvTitle.setText("");
        }

        if (viewHolder.sbSubscribe != null && !StringUtils.isEmpty(entity.getStatus())) {
            // Only the status string "1" opens the switch; any other non-empty value, e.g. "0",
            // closes it.
            if ("1".equals(entity.getStatus())) {
                viewHolder.sbSubscribe.setOpened(true);
            } else {
                viewHolder.sbSubscribe.setOpened(false);
            }

            // A new listener is set on each bind, replacing the one left from the row's previous
            // item. The position is read when the switch is toggled, not when the row is bound.
            viewHolder.sbSubscribe.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    // The toggle is applied to the switch itself before the listener is told.
                    view.toggleSwitch(true);

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(viewHolder.sbSubscribe, getLayoutPosition());
                    }
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.toggleSwitch(false);

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(viewHolder.sbSubscribe, getLayoutPosition());
                    }
                }
            });
        } else if (viewHolder.sbSubscribe != null) {
            viewHolder.sbSubscribe.setOpened(false);
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.sb_subscribe)
        SwitchView sbSubscribe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
