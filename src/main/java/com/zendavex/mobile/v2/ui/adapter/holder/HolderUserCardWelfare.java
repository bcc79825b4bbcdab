/*
 * Shows one welfare menu entry as a wide rounded thumbnail that opens the entry's link when
 * tapped. A section title appears only on the row marked first. Call setFirst before bind, since
 * bind reads the flag to show or hide the title.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.RoundedCornersTransformation;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.service.response.entity.MenuEntity;

public class HolderUserCardWelfare extends BaseRecyclerHolder {
    final String logTag = "* HolderUserCardRights";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;

    /**
     * True only for the row that should carry the section title; set through setFirst.
     */
    boolean first;

    public HolderUserCardWelfare(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The thumbnail spans the screen minus twice common_space_l and is 0.422 of that width
        // tall. For example, a 1080 px screen with a 30 px space gives 1020 by 430 px.
        int lr = context.getResources().getDimensionPixelOffset(R.dimen.common_space_l) * 2;
        int tw = context.getResources().getDisplayMetrics().widthPixels - lr;
        int th = (int) (tw * 0.422f);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivThumb.getLayoutParams();
        if (params == null)
            params = new LinearLayout.LayoutParams(tw, th);
        else {
            params.width = tw;
            params.height = th;
        }
        ivThumb.setLayoutParams(params);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);

        if (first) {
            tvTitle.setVisibility(View.VISIBLE);
        } else
            tvTitle.setVisibility(View.GONE);

        // data must be a MenuEntity. Its before-icon image is center-cropped with a rounded-corner
        // transform given 12.
        final MenuEntity menuEntity = (MenuEntity) data;
        // 加载图片
        Glide.with(context)
                .load(menuEntity.getIcon_before())
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(context, 12))
                        .centerCrop())
                .into(ivThumb);
        // 设置事件
        ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log(logTag, "welfare id:" + menuEntity.getId() + ", welfare title:" + menuEntity.getTitle());
                // MenuUtil receives the whole entry, so the target is whatever link the entry
                // carries.
                MenuUtil.openMenuLink(context, menuEntity);
            }
        });
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
