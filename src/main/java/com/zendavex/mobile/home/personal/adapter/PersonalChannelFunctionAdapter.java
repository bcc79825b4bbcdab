/*
 * Renders channel menus as rows with a title, a description and an icon that Glide loads. Besides
 * setting content, convert re-anchors the title's bottom constraint depending on whether a
 * description is present, then writes the params back so the row lays out again.
 */
package com.zendavex.mobile.home.personal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.ChannelEntity;

import java.util.List;

public class PersonalChannelFunctionAdapter extends BaseQuickAdapter<PersonalChannelFunctionAdapter.ChannelFunctionItem, BaseViewHolder> {

    public PersonalChannelFunctionAdapter(int layoutResId,
                                          @Nullable List<ChannelFunctionItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChannelFunctionItem item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_personal_channel_list_function_item_name, item.getChannel().getTitle())
                .setText(R.id.tv_personal_channel_list_function_item_description, item.getChannel().getDesc());

        ImageView imageView = helper.getView(R.id.iv_personal_channel_list_function_item_icon);
        // Loading into the same ImageView replaces any earlier request on that view, so a recycled
        // row never keeps another menu's icon.
        Glide.with(mContext).load(item.getChannel().getIcon()).into(imageView);
        TextView tvName = helper.getView(R.id.tv_personal_channel_list_function_item_name);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvName.getLayoutParams();
        // Both branches assign bottomToBottom because rows are recycled: setting it only when a
        // description exists would leave a row without one still tied to the icon from an earlier
        // bind. For example, desc "x" ties the title's bottom to the icon's bottom, while an empty
        // desc clears that constraint.
        if (!StringUtils.isEmpty(item.getChannel().getDesc())) {
            layoutParams.bottomToBottom = R.id.iv_personal_channel_list_function_item_icon;
        } else {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        }
        // Changing the fields alone does not trigger a new layout; setting the params back makes
        // the view apply them.
        tvName.setLayoutParams(layoutParams);
    }

    /**
     * 频道功能项
     */
    public static class ChannelFunctionItem {

        /**
         * Read by convert without a null check, so it must be set before the item is bound.
         */
        ChannelEntity channel;

        public ChannelEntity getChannel() {
            return channel;
        }

        public void setChannel(ChannelEntity channel) {
            this.channel = channel;
        }

    }

}
