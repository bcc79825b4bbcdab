/*
 * Binds the header grid's info cells, each showing a count above a name. Missing values fall back
 * to "0" and "数量". When a count is present it is redrawn as a SpannableString, with one character
 * shrunk by an AbsoluteSizeSpan: a prepended currency sign for items whose name contains "优惠券",
 * otherwise the first "h" or "张" in the count.
 */
package com.zendavex.mobile.home.personal.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;

import java.util.List;

public class PersonalHeaderInfoAdapter extends BaseQuickAdapter<PersonalHeaderInfoAdapter.InfoItem, BaseViewHolder> {

    public PersonalHeaderInfoAdapter(int layoutResId,
                                     @Nullable List<InfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InfoItem item) {
        if (item == null) {
            return;
        }
        // These plain texts act as defaults; a non-empty count is overwritten below by its spanned
        // form.
        helper
                .setText(R.id.tv_personal_header_card_info_item_count, TextUtils.isEmpty(item.count) ? "0" : item.count)
                .setText(R.id.tv_personal_header_card_info_item_name, TextUtils.isEmpty(item.name) ? "数量" : item.name);

        if (!TextUtils.isEmpty(item.count)) {
            // shrink the currency sign or the unit character
            SpannableString spannableString = null;
            // The name is checked before the count, so a coupon item always gets the currency sign
            // prepended even when its count also holds "h" or "张". For example, count "50" becomes
            // "￥50" with only index 0 to 1 shrunk.
            if (item.name.contains("优惠券")) {
                spannableString = new SpannableString("￥" + item.count);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(mContext, 12f)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (item.count.contains("h")) {
                int index = item.count.indexOf("h");
                spannableString = new SpannableString(item.count);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(mContext, 12f)), index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (item.count.contains("张")) {
                int index = item.count.indexOf("张");
                spannableString = new SpannableString(item.count);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(mContext, 12f)), index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // A count with no unit is shown at full size, still as a SpannableString so the
                // text is set the same way for every branch.
                spannableString = new SpannableString(item.count);
            }
            helper.setText(R.id.tv_personal_header_card_info_item_count, spannableString);
        }
    }

    /**
     * 名片信息项
     */
    public static class InfoItem {

        /**
         * Shown as "0" when empty; otherwise it decides which character, if any, is shrunk.
         */
        private String count;

        /**
         * Besides being shown, it is tested for the coupon label, so convert reads it whenever the
         * count is non-empty.
         */
        private String name;

        public InfoItem(@NonNull String count, @NonNull String name) {
            this.count = count;
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public void setCount(@NonNull String count) {
            this.count = count;
        }

        public void setName(@NonNull String name) {
            this.name = name;
        }

    }

}
