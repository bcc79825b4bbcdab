/*
 * Shows suggestion types as selectable single-view rows, each pairing a SuggestionTypeDataBean
 * with a selected flag. Binding writes the entry's name and switches background and text colour by
 * that flag. SuggestionTypeItem is also the item type used by SuggestionPicAdapter. Selection
 * changes go through setSelected, after which the adapter must be notified before the row is
 * redrawn.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionTypeDataBean;

import java.util.List;

public class SuggestionTypeAdapter extends BaseQuickAdapter<SuggestionTypeAdapter.SuggestionTypeItem, BaseViewHolder> {


    public SuggestionTypeAdapter(@Nullable List<SuggestionTypeItem> data) {
        super(R.layout.item_suggestion_type_info, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SuggestionTypeItem adapterItem) {
        // The method returns early when the item, the context or the entity is null, so getName
        // and getResources are never reached with a null.
        if (adapterItem == null || mContext == null || adapterItem.getEntity() == null) {
            return;
        }

        // For a selected item the row shows orange text on background_suggestion_type; otherwise
        // it shows black text on background_suggestion_type_unchoosed.
        helper.setText(R.id.iv_suggestion_type_info_item, adapterItem.entity.getName())
                .setBackgroundRes(R.id.iv_suggestion_type_info_item, adapterItem.isSelected() ?
                        R.drawable.background_suggestion_type : R.drawable.background_suggestion_type_unchoosed)
                .setTextColor(R.id.iv_suggestion_type_info_item, adapterItem.isSelected() ?
                        mContext.getResources().getColor(R.color.orange) : mContext.getResources().getColor(R.color.black));
    }


    public static class SuggestionTypeItem{
        public SuggestionTypeDataBean entity;
        public boolean selected;

        /**
         * The Boolean argument is unboxed on assignment, so passing null throws
         * NullPointerException despite the annotation.
         */
        public SuggestionTypeItem(@NonNull SuggestionTypeDataBean typeEntity, @NonNull Boolean selected) {
            this.entity = typeEntity;
            this.selected = selected;
        }

        public SuggestionTypeDataBean getEntity() {
            return entity;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setEntity(SuggestionTypeDataBean entity) {
            this.entity = entity;
        }
    }




}
