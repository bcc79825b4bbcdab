/*
 * Header row for a category group in the right-hand brand list. The constructor fixes the row's
 * height to the item_height_50 dimension, and bind shows the category name.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.BrandCategoryEntity;

public class HolderBrandRightGroup extends BaseRecyclerHolder {

    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;

    public HolderBrandRightGroup(View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);

        int height = context.getResources().getDimensionPixelOffset(R.dimen.item_height_50);

        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // Without existing params, the row gets full-width LinearLayout params; otherwise only the
        // height is changed and the width from the layout is kept.
        if (lp == null){
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        rootView.setLayoutParams(lp);
    }

    @Override
    public void bind(Object item) {
        super.bind(item);
        BrandCategoryEntity entity = (BrandCategoryEntity) item;
        tvCategoryName.setText(entity.getCategory_name());
    }
}
