/*
 * Sizes and fills one brand cell of a four-across grid. The constructor works out the cell and
 * logo sizes from the screen width and two dimension resources and writes them into layout params
 * once. bind then only sets the activity label, the brand name and the logo image from a
 * BrandEntity.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ShadowImageView;
import com.zendavex.mobile.service.response.entity.BrandEntity;

public class HolderBrandSearch extends BaseRecyclerHolder {


    @BindView(R.id.iv_brand_logo)
    ShadowImageView ivBrandLogo;
    @BindView(R.id.tv_brand_activity)
    TextView tvBrandActivity;
    @BindView(R.id.ryt_logo_root)
    RelativeLayout rytLogoRoot;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;

    public HolderBrandSearch(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.common_space_s);
        int parentWith = context.getResources().getDisplayMetrics().widthPixels - padding * 2;
        int textHeight = context.getResources().getDimensionPixelOffset(R.dimen.item_height_m);
        // Worked example with widthPixels 1080, padding 20 and textHeight 100: parentWith = 1040,
        // logoSize = (1040 - 160) / 4 = 220, itemWidht = 260, itemHeight = 60 + 220 + 100 = 380.
        // Integer division drops any remainder.
        int logoSize = (parentWith - padding * (4 * 2)) / 4;
        int itemWidht = parentWith / 4;
        int itemHeight = padding * 3 + logoSize + textHeight;
        // The cast requires the logo root's params to be LinearLayout.LayoutParams and throws
        // ClassCastException otherwise. When no params exist yet, new ones are created at the logo
        // size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rytLogoRoot.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        } else {
            layoutParams.width = logoSize;
            layoutParams.height = logoSize;
        }
        rytLogoRoot.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams parentParams = itemView.getLayoutParams();
        if (parentParams == null) {
            parentParams = new ViewGroup.LayoutParams(itemWidht, itemHeight);
        } else {
            parentParams.width = itemWidht;
            parentParams.height = itemHeight;
        }
        itemView.setLayoutParams(parentParams);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        BrandEntity entity = (BrandEntity) data;
        // The tag carries the entity so a click handler on the item view can read it back.
        itemView.setTag(data);
        // The label is hidden first so a recycled cell does not keep the previous brand's label
        // when the new type name is empty.
        tvBrandActivity.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(entity.getType_name())) {
            tvBrandActivity.setVisibility(View.VISIBLE);
            tvBrandActivity.setText(entity.getType_name());
        }
        if (StringUtils.isEmpty(entity.getBrand_name())) {
            tvBrandName.setText("");
        } else {
            tvBrandName.setText(entity.getBrand_name());
        }
        Glide.with(context).asBitmap().load(entity.getLogo())
                .into(ivBrandLogo.getTarget());
    }
}
