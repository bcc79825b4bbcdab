/*
 * Each row shows one rank entry: its text as the name, its index in the rank-number view, and its
 * image loaded with Glide into the hot icon. AdapterItem wraps a RankDetailBean so the entry can
 * be handed to the quick adapter.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.RankDetailBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class RankListAdapter extends BaseQuickAdapter<RankListAdapter.AdapterItem, BaseViewHolder> {
    public RankListAdapter(int layoutResId, @Nullable List<AdapterItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RankListAdapter.AdapterItem item) {
        // A null item leaves the recycled row's earlier text and image in place.
        if (item == null) {
            return;
        }

        AppCompatImageView ivRankHotIcon = helper.getView(R.id.iv_rank_hot_icon);
        helper.setText(R.id.tv_rank_name, item.getEntity().getText())
                .setText(R.id.tv_rank_no, item.getEntity().getIndex());
        // mContext is the context held by BaseQuickAdapter; Glide ties the load to it.
        Glide.with(mContext).load(item.getEntity().getImg()).into(ivRankHotIcon);
    }


    /**
     * Holds exactly one RankDetailBean per row; the entity is not copied.
     */
    public static class AdapterItem {

        @Getter
        @Setter
        RankDetailBean entity;

        public AdapterItem(RankDetailBean entity) {
            this.entity = entity;
        }
    }
}
