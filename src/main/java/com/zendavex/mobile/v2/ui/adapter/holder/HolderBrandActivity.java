/*
 * Row holder for a brand card with a promotion label. bind fills the label, name, category and
 * description from a BrandEntity, then loads the logo as a bitmap into the target exposed by the
 * ShadowImageView. The bound entity is stored as the row's tag so that click handling can read it
 * back.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.text.TextUtils;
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

public class HolderBrandActivity extends BaseRecyclerHolder {

    int logoSize;
    int logoSizeExtra;

    @BindView(R.id.tv_brand_activity)
    TextView tvBrandActivity;
    @BindView(R.id.iv_brand_logo)
    ShadowImageView ivBrandLogo;
    @BindView(R.id.tv_brand_description)
    TextView tvBrandDescription;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_brand_category)
    TextView tvBrandCategoey;

    public HolderBrandActivity(View rootView) {
        super(rootView);
        // Fields marked with BindView stay null until this call, so it must run before any bind.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bind(Object item) {
        super.bind(item);
        BrandEntity entity = (BrandEntity) item;
        itemView.setTag(item);

        // The label is hidden first so a recycled row never shows a label from an earlier brand;
        // it is shown again only when the type name is non-empty.
        tvBrandActivity.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(entity.getType_name())) {
            tvBrandActivity.setVisibility(View.VISIBLE);
            tvBrandActivity.setText(entity.getType_name());
        }
        // Empty values are set explicitly as empty text to clear whatever the recycled row showed
        // before.
        if (StringUtils.isEmpty(entity.getBrand_name())) {
            tvBrandName.setText("");
        } else {
            tvBrandName.setText(entity.getBrand_name());
        }
        if (TextUtils.isEmpty(entity.getCategory_name())) {
            tvBrandCategoey.setText("");
        } else {
            tvBrandCategoey.setText(entity.getCategory_name());
        }
        if (TextUtils.isEmpty(entity.getDescription())) {
            tvBrandDescription.setText("");
        } else {
            tvBrandDescription.setText(entity.getDescription());
        }

        // The logo request is resized to logoSize by logoSize pixels and delivered to the
        // ShadowImageView's own target rather than to the view itself.
        Glide.with(context)
                .asBitmap()
                .load(entity.getLogo())
                .apply(new RequestOptions().override(logoSize, logoSize))
                .into(ivBrandLogo.getTarget());
    }
}
