/*
 * Binds consumption entries to rows, each wrapping an IconBean whose name fills the row's text and
 * whose img value Glide loads into the row's icon.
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

public class PersonalConsumptionAdapter extends BaseQuickAdapter<PersonalConsumptionAdapter.ConsumptionItem, BaseViewHolder> {

    public PersonalConsumptionAdapter(int layoutResId,
                                      @Nullable List<ConsumptionItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ConsumptionItem item) {
        // A null item returns before any view is set.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_personal_consumption_list_item_name, item.getIcon().getName());
        ImageView imageView = helper.getView(R.id.iv_personal_consumption_list_item_icon);
        // Reusing the same ImageView target replaces any earlier Glide request, so a recycled row
        // shows only this item's image.
        Glide.with(mContext).load(item.getIcon().getImg()).into(imageView);
    }


    /**
     * 消费项
     */
    public static class ConsumptionItem {

        /**
         * The only data a row reads; convert dereferences it without a null check.
         */
        private IconBean icon;

        public ConsumptionItem(IconBean icon) {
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
