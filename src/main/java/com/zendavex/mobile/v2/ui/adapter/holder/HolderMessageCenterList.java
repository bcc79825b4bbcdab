/*
 * Fills one message row from a MessageCategoryEntity passed in as Object. An empty title, content
 * or date becomes empty text, and the unread dot shows only when status equals "1". ivImage is
 * looked up in every layout but may be null, so the image branch runs only for layouts that
 * contain it.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MessageCategoryEntity;

/**
 * 消息列表中的一条消息：标题、正文、时间，模版2另有图片；未读(status为1)时标题前显示红点。
 */
public class HolderMessageCenterList extends BaseRecyclerHolder {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvDate;
    private final ImageView ivImage;
    private final View vUnread;

    public HolderMessageCenterList(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_msg_title);
        tvContent = itemView.findViewById(R.id.tv_msg_content);
        tvDate = itemView.findViewById(R.id.tv_msg_date);
        ivImage = itemView.findViewById(R.id.iv_msg_image);
        vUnread = itemView.findViewById(R.id.v_msg_unread);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        // The cast throws if the adapter passes another type; a null item returns early and leaves
        // the views as a previous binding set them.
        MessageCategoryEntity entity = (MessageCategoryEntity) data;
        if (entity == null) {
            return;
        }
        tvTitle.setText(StringUtils.isEmpty(entity.getTitle()) ? "" : entity.getTitle());
        tvContent.setText(StringUtils.isEmpty(entity.getContent()) ? "" : entity.getContent());
        tvDate.setText(StringUtils.isEmpty(entity.getCreated_at()) ? "" : entity.getCreated_at());
        // INVISIBLE rather than GONE keeps the dot's space, so the layout does not change between
        // read and unread rows; any other status, including null, counts as read.
        vUnread.setVisibility("1".equals(entity.getStatus()) ? View.VISIBLE : View.INVISIBLE);
        // Only the type-2 layout holds an image.
        if (ivImage != null) {
            if (StringUtils.isEmpty(entity.getImage())) {
                // GONE is set explicitly because a recycled holder may still show the previous
                // row's image.
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(entity.getImage()).into(ivImage);
            }
        }
    }
}
