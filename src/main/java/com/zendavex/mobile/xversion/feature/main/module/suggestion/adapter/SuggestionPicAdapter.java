/*
 * Lists SuggestionTypeItem rows in whatever layout the caller passes, but each row shows only that
 * inflated layout, since binding sets no views.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SuggestionPicAdapter extends BaseQuickAdapter<SuggestionTypeAdapter.SuggestionTypeItem, BaseViewHolder> {


    public SuggestionPicAdapter(int layoutResId, @Nullable List<SuggestionTypeAdapter.SuggestionTypeItem> data) {
        super(layoutResId, data);
    }

    /**
     * Empty, so no item data reaches the row's views.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, SuggestionTypeAdapter.SuggestionTypeItem adapterItem) {

    }
}
