/*
 * Binds function entries to rows, each with an IconBean name as text and an icon image. The image
 * source depends on the icon's internal-staff flag: a local image for staff entries, the remote
 * img value for the rest.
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

public class PersonalFunctionAdapter extends BaseQuickAdapter<PersonalFunctionAdapter.FunctionItem, BaseViewHolder> {

    public PersonalFunctionAdapter(int layoutResId,
                                   @Nullable List<FunctionItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FunctionItem item) {
        if (item == null) {
            return;
        }
        helper
                .setText(R.id.tv_personal_function_list_item_name, item.getIcon().getName())
                .setGone(R.id.tv_personal_function_list_item_market, false);
        ImageView imageView = helper.getView(R.id.iv_personal_function_list_item_icon);
        // Internal-staff entries load getLocalImg(); all others load getImg(), both into the same
        // ImageView, so a recycled row always gets its image replaced.
        if (item.getIcon().isInternalStaff()) {
            Glide.with(mContext).load(item.getIcon().getLocalImg()).into(imageView);
        } else  {
            Glide.with(mContext).load(item.getIcon().getImg()).into(imageView);
        }
    }

    /**
     * 功能项
     */
    public static class FunctionItem {

        /**
         * Read by convert through getIcon() without a null check, so it must be set before
         * binding.
         */
        private IconBean icon;

        public FunctionItem(IconBean icon) {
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
