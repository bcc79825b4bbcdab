/*
 * Binds hot search words, one per row, into a text view. Words with is_light equal to 1 get a red
 * background and red text. Other words get back the background and text colors the view had when
 * it was first bound. Those defaults are captured once and stored as a tag on the view itself.
 * That way a recycled row that was highlighted goes back to normal.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.HotSearchBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class SearchStartRecordAdapter extends BaseQuickAdapter<SearchStartRecordAdapter.AdapterItem, BaseViewHolder> {

    /**
     * This field is reassigned on every bind, so it only refers to the view of the most recently
     * bound row.
     */
    private TextView tvSearchRecord;

    public SearchStartRecordAdapter(int layoutResId, @Nullable List<SearchStartRecordAdapter.AdapterItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchStartRecordAdapter.AdapterItem item) {
        if (item == null) {
            return;
        }
        helper.getConvertView().getHeight();
        helper.getConvertView().getWidth();
        // The view's own id is used as the tag key, so the defaults stay with that view through
        // recycling.
        tvSearchRecord = helper.itemView.findViewById(R.id.tv_search_record);
        // 首次绑定时记录默认背景和文字颜色，供复用时恢复
        if (tvSearchRecord.getTag(R.id.tv_search_record) == null) {
            tvSearchRecord.setTag(R.id.tv_search_record,
                    new Object[]{tvSearchRecord.getBackground(), tvSearchRecord.getTextColors()});
        }
        // 高亮的热搜词用红色背景和文字
        if (item.getEntity().getIs_light() == 1) {
            tvSearchRecord.setBackground(helper.itemView.getContext().getResources()
                    .getDrawable(R.drawable.background_fff80505_radius_20));
            tvSearchRecord.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_F80505));
        } else {
            // The array holds the background at index 0 and the ColorStateList at index 1, in the
            // order stored on first bind.
            Object[] defaults = (Object[]) tvSearchRecord.getTag(R.id.tv_search_record);
            tvSearchRecord.setBackground((Drawable) defaults[0]);
            tvSearchRecord.setTextColor((ColorStateList) defaults[1]);
        }
        // The text is set after the styling, for both highlighted and normal words.
        helper.setText(R.id.tv_search_record, item.getEntity().getText());
    }

    /**
     * Wraps one HotSearchBean per row, and the binding reads is_light and text from it.
     */
    public static class AdapterItem {

        @Getter
        @Setter
        private HotSearchBean entity;

        public AdapterItem(HotSearchBean entity) {
            this.entity = entity;
        }
    }
}
