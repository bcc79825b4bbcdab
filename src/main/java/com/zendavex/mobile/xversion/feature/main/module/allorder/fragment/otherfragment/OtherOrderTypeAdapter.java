/*
 * Binds order-type items into the grid. Each row shows the wrapped IconBean's name as text and its
 * image loaded with Glide. OrderTypeItem is a mutable holder around one IconBean, which the
 * presenter's click handler retrieves by position.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.otherfragment;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.home.personal.bean.IconBean;

import java.util.List;

class OtherOrderTypeAdapter extends BaseQuickAdapter<OtherOrderTypeAdapter.OrderTypeItem, BaseViewHolder> {

    public OtherOrderTypeAdapter(int layoutResId, @Nullable List<OrderTypeItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderTypeItem item) {
        // A null item leaves the recycled row's previous text and image in place.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_order_type_name, item.getIconBean().getName());
        ImageView ivOrderTypeIcon = helper.getView(R.id.iv_order_type_icon);
        // Glide loads the image asynchronously into the ImageView, using the adapter's context.
        Glide.with(mContext)
                .load(item.getIconBean().getImg())
                .into(ivOrderTypeIcon);
    }

    public static class OrderTypeItem {

        private IconBean iconBean;

        public OrderTypeItem(IconBean entity) {
            this.iconBean = entity;
        }

        public IconBean getIconBean() {
            return iconBean;
        }

        public void setIconBean(IconBean entity) {
            this.iconBean = entity;
        }
    }
}
