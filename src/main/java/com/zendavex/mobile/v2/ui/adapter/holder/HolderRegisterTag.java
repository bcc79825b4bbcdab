/*
 * Shows one selectable tag in a list. The constructor wires the four views through ButterKnife.
 * bindTag loads the tag image cropped to a circle, writes the name and marks the row selected when
 * its id appears in the given selection list. Holders are reused, so each bind first restores the
 * unselected look and only then decides on the highlight.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.RegisterTag;
import com.zendavex.mobile.ui.capture.PullToRefreshUtils;

import java.util.List;

public class HolderRegisterTag extends BaseRecyclerHolder {
    ViewHolder viewHolder;


    public HolderRegisterTag(View itemView) {
        super(itemView);
        viewHolder = new ViewHolder(itemView);
    }

    public void bindTag(RegisterTag entity, List<RegisterTag> selList) {
        super.bind(entity);
        Glide.with(context)
            .load(entity.getImage())
            .apply(new RequestOptions().circleCrop())
            .into(viewHolder.ivTag);
        viewHolder.tvName.setText(entity.getName());
        // The row is reset on every bind so that a recycled row that was highlighted does not keep
        // the orange card and check mark. The reset colour is whatever getThemeColor returns for
        // the theme's colorBackground attribute.
        viewHolder.ivCheck.setVisibility(View.GONE);
        int color = PullToRefreshUtils.getThemeColor(context, new int[]{android.R.attr.colorBackground});
        viewHolder.CardBg.setCardBackgroundColor(color);
        if (StringUtils.isEmpty(selList)) {
            return;
        }
        // highlight the tag if it is among the selected ones
        for (int i = 0; i < selList.size(); i++) {
            // Ids are compared with equals, so entity.getId() must not be null. With selected ids
            // 3 and 7 and this tag's id 7, the match comes at i = 1, and the loop returns right
            // after highlighting.
            if (entity.getId().equals(selList.get(i).getId())) {
                viewHolder.ivCheck.setVisibility(View.VISIBLE);
                viewHolder.CardBg.setCardBackgroundColor(context.getResources().getColor(R.color.global_orange));
                return;
            }
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_tag)
        ImageView ivTag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_check)
        ImageView ivCheck;
        @BindView(R.id.card_bg)
        CardView CardBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
