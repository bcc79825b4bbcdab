/*
 * Binds a list of brand entries to rows, each wrapping an IconBean whose brand name fills the
 * row's text and whose img value Glide loads into the row's icon. One adapter call, convert, does
 * all the binding per row.
 */
package com.zendavex.mobile.home.personal.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.home.personal.bean.IconBean;

import java.util.List;

public class PersonalBrandAdapter extends BaseQuickAdapter<PersonalBrandAdapter.BrandItem, BaseViewHolder> {

    public PersonalBrandAdapter(int layoutResId,
                                @Nullable List<BrandItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BrandItem item) {
        // A null item returns before touching the row, so the recycled views keep their previous
        // text and image.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_personal_brand_list_item_name, item.getIcon().getBrand_name());
        ImageView imageView = helper.getView(R.id.iv_personal_brand_list_item_icon);
        // Loading into the same ImageView replaces any earlier Glide request on that view, so a
        // recycled row shows only the current item's image.
        Glide.with(mContext).load(item.getIcon().getImg()).into(imageView);
    }

    /**
     * 品牌项
     */
    public static class BrandItem {
        /**
         * The only data a row reads; convert calls getIcon() without a null check, so it must be
         * set before the item is bound.
         */
        private IconBean icon;

        public BrandItem(IconBean icon) {
            this.icon = icon;
        }

        public IconBean getIcon() {
            return icon;
        }

        public void setIcon(IconBean icon) {
            this.icon = icon;
        }
    }

}
