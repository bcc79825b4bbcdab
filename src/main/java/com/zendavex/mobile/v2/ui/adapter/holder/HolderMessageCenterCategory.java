package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MessageCenterCategory;

/**
 * Binds one message-center category row: icon, name, latest text, date and unread badge. Category
 * ids are compared as strings, so "01" matches none of them.
 */
public class HolderMessageCenterCategory extends BaseRecyclerHolder {
    ViewHolder viewHolder;

    public HolderMessageCenterCategory(View itemView) {
        super(itemView);
        viewHolder = new ViewHolder(itemView);
    }

    /**
     * 根据分类id获取默认内容，有配置时取配置中的提示语
     *
     * @param category_id 分类id
     * @return 默认内容
     */
    private String getDefaultContent(String category_id) {
        // Returns "" for an empty id or any id other than 1–4, 9998 and 9999. When a config exists
        // its text wins even if that text is empty; the string resources are used only when no
        // config is loaded.
        String content = "";
        if (StringUtils.isEmpty(category_id)) {
            return content;
        }

        if ("1".equalsIgnoreCase(category_id)) {
            if (app.getConfig() != null) {
                content = app.getConfig().getTzxx_ts();
            } else {
                content = context.getString(R.string.message_center_default_content_notify);
            }
        } else if ("2".equalsIgnoreCase(category_id)) {
            if (app.getConfig() != null) {
                content = app.getConfig().getHdtj_ts();
            } else {
                content = context.getString(R.string.message_center_default_content_activity);
            }
        } else if ("3".equalsIgnoreCase(category_id)) {
            if (app.getConfig() != null) {
                content = app.getConfig().getHyff_ts();
            } else {
                content = context.getString(R.string.message_center_default_content_member);
            }
        } else if ("4".equalsIgnoreCase(category_id)) {
            if (app.getConfig() != null) {
                content = app.getConfig().getXtxx_ts();
            } else {
                content = context.getString(R.string.message_center_default_content_system);
            }
        } else if ("9999".equalsIgnoreCase(category_id)) {
            if (app.getConfig() != null) {
                content = app.getConfig().getJygkf_ts();
            } else {
                content = context.getString(R.string.message_center_customer_service_time);
            }
        } else if ("9998".equalsIgnoreCase(category_id)) {
            if (app.getConfig() != null) {
                content = app.getConfig().getMdkf_ts();
            } else {
                content = context.getString(R.string.message_center_customer_service_mall_format);
            }
        }

        return content;
    }

    /**
     * 设置默认logo
     *
     * @param entity
     */
    private void setDefaultLogo(MessageCenterCategory entity) {
        // Ids 1–4 get their own icon and an empty id gets the trade icon. Any other non-empty id
        // leaves the current image in place.
        if (!StringUtils.isEmpty(entity.getCategory_id()) && viewHolder.ivLogo != null) {
            if ("1".equalsIgnoreCase(entity.getCategory_id())) {
                viewHolder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_msg_chat));
            } else if ("2".equalsIgnoreCase(entity.getCategory_id())) {
                viewHolder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_msg_activity));
            } else if ("3".equalsIgnoreCase(entity.getCategory_id())) {
                viewHolder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_msg_member_service));
            } else if ("4".equalsIgnoreCase(entity.getCategory_id())) {
                viewHolder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_msg_system));
            }
        } else {
            viewHolder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_msg_trade_notify));
        }
    }

    @Override
    public void bind(Object data) {
        super.bind(data);

        MessageCenterCategory entity = (MessageCenterCategory) data;
        if (entity == null || viewHolder == null) {
            return;
        }

        // The two customer-service ids always use fixed local icons, even when an icon URL is
        // present.
        if ("9999".equalsIgnoreCase(entity.getCategory_id())) {
            viewHolder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_message_customer));
        } else if ("9998".equalsIgnoreCase(entity.getCategory_id())) {
            viewHolder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_message_phone));
        } else {
            // Other categories prefer the remote icon and fall back to the per-id default only
            // when the URL is empty.
            if (!StringUtils.isEmpty(entity.getIcon())) { // 远程图片
                Glide.with(context).load(entity.getIcon()).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.ivLogo);
            } else {
                setDefaultLogo(entity);
            }
        }

        if (!StringUtils.isEmpty(entity.getCategory_name()) && viewHolder.tvMsgTitle != null) {
            viewHolder.tvMsgTitle.setText(entity.getCategory_name());
        } else {
            viewHolder.tvMsgTitle.setText("");
        }

        if (viewHolder.tvMsgLastContent != null) {
            // Fallback order for the last-content line: title, then description, then the
            // per-category default text.
            if (!StringUtils.isEmpty(entity.getTitle())) {
                viewHolder.tvMsgLastContent.setText(entity.getTitle());
            } else if (!StringUtils.isEmpty(entity.getDescription())) {
                viewHolder.tvMsgLastContent.setText(entity.getDescription());
            } else {
                viewHolder.tvMsgLastContent.setText(getDefaultContent(entity.getCategory_id()));
            }
        }

        if (!StringUtils.isEmpty(entity.getCreated_at()) && viewHolder.tvMsgSystemDate != null) {
            // The server time "yyyy-MM-dd HH:mm:ss" is shortened to month and day, "MM-dd".
            String show_date = DateUtils.format3(DateUtils.parseDate(entity.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), "MM-dd");
            viewHolder.tvMsgSystemDate.setText(show_date);
        } else {
            viewHolder.tvMsgSystemDate.setText("");
        }

        // 未读消息超过99条显示99+
        if (entity.getCount_messages() > 0 && viewHolder.tvMsgSystemNotifySum != null) {
            viewHolder.tvMsgSystemNotifySum.setVisibility(View.VISIBLE);
            // Counts from 1 to 99 show as they are, e.g. 42 shows "42"; 100 or more, e.g. 150,
            // shows "99+".
            if (entity.getCount_messages() < 100) {
                viewHolder.tvMsgSystemNotifySum.setText(entity.getCount_messages() + "");
            } else {
                viewHolder.tvMsgSystemNotifySum.setText("99+");
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // when the count drops to zero.
            viewHolder.tvMsgSystemNotifySum.setVisibility(View.INVISIBLE);
            viewHolder.tvMsgSystemNotifySum.setText("");
        }
    }

    public class ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_msg_title)
        TextView tvMsgTitle;
        @BindView(R.id.tv_msg_last_content)
        TextView tvMsgLastContent;
        @BindView(R.id.tv_msg_system_date)
        TextView tvMsgSystemDate;
        @BindView(R.id.tv_msg_system_notify_sum)
        TextView tvMsgSystemNotifySum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
