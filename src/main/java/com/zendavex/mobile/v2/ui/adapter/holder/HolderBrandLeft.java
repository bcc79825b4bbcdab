/*
 * Row holder for the category list on the left of the brand screen. The constructor fixes every
 * row to the brand category width and height. bindChecked shows the category name and marks the
 * current category through the selected state and, from API 23 on, a text style. updateBackground
 * swaps the name's background between two drawables, separately from binding.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BrandCategoryEntity;

public class HolderBrandLeft extends BaseRecyclerHolder {
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;

    public HolderBrandLeft(View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);

        int width = context.getResources().getDimensionPixelOffset(R.dimen.brand_category_width);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.brand_category_height);

        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // A row inflated without a parent has no layout params, so new ones are created; otherwise
        // the existing ones are resized in place. Either way they are set back onto the view so
        // the change takes effect.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        rootView.setLayoutParams(lp);
    }

    public void bindChecked(Object item, boolean isCurrentItem) {
        super.bind(item);
        BrandCategoryEntity entity = (BrandCategoryEntity) item;
        // A null entity returns before the tag is set, so the row keeps its previous text, state
        // and tag.
        if (entity == null) {
            return;
        }
        if (!StringUtils.isEmpty(entity.getCategory_name())) {
            tvCategoryName.setText(entity.getCategory_name());
        } else {
            tvCategoryName.setText("");
        }
        if (isCurrentItem) {
            tvCategoryName.setSelected(true);
            // setTextAppearance taking only a style id exists from API 23, so older devices get
            // only the selected-state change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvCategoryName.setTextAppearance(R.style.brandSelectedStyle);
            }
        } else {
            tvCategoryName.setSelected(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvCategoryName.setTextAppearance(R.style.brandUnSelectedStyle);
            }
        }
        itemView.setTag(item);
    }

    public void updateBackground(boolean isSelected) {
        // Picks the rounded drawable when selected and the plain one otherwise.
        tvCategoryName.setBackgroundResource(isSelected ? R.drawable.res_brand_left_transparent_radius : R.drawable.res_brand_left_transparent);
    }
}
