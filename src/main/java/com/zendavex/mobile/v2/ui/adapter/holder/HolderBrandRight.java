/*
 * Row holder for a brand tile on the right of the brand screen. bind shows the brand name, or
 * clears it when the name is empty. It then loads the logo as a bitmap resized to logoSize by
 * logoSize into the ShadowImageView's target. The entity is kept as the row's tag for click
 * handling.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ShadowImageView;
import com.zendavex.mobile.service.response.entity.BrandEntity;

public class HolderBrandRight extends BaseRecyclerHolder {

    int logoSize;
    int logoSizeExtra;

    @BindView(R.id.iv_brand_logo)
    ShadowImageView ivBrandLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;

    public HolderBrandRight(View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bind(Object item) {
        super.bind(item);
        BrandEntity entity = (BrandEntity) item;
        // The tag is set on every bind, so a recycled row always refers to its current brand.
        itemView.setTag(item);

        if (StringUtils.isEmpty(entity.getBrand_name())) {
            tvBrandName.setText("");
        } else {
            tvBrandName.setText(entity.getBrand_name());
        }
        Glide.with(context)
                .asBitmap()
                .load(entity.getLogo())
                .apply(new RequestOptions().override(logoSize, logoSize))
                .into(ivBrandLogo.getTarget());
    }
}
