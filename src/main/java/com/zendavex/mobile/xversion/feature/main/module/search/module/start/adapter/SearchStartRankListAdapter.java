/*
 * Each outer row shows one rank sheet, and its entries are listed in a nested RecyclerView.
 * convert hands each item to handleRankListAdapterItem. That method wraps the sheet's
 * RankDetailBean list in RankListAdapter items and keeps at most ten. It sets the sheet name, icon
 * and title image, then either builds the nested adapter or swaps in new data. Tapping an entry
 * opens its URL in WebViewActivity and logs an analytics event with the entry's name and URL.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.RankDetailBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class SearchStartRankListAdapter extends BaseQuickAdapter<SearchStartRankListAdapter.AdapterItem, BaseViewHolder> {


    public SearchStartRankListAdapter(int layoutResId, @Nullable List<SearchStartRankListAdapter.AdapterItem> data) {
        super(layoutResId, data);
    }

    private void handleRankListAdapterItem(@NonNull BaseViewHolder helper, @NonNull SearchStartRankListAdapter.AdapterItem adapterItem) {
        final RecyclerView rvRankList = helper.getView(R.id.rv_rank_list);
        View clRankRoot = helper.getView(R.id.cl_rank_root);
        AppCompatTextView tvRankName = helper.getView(R.id.tv_rank_name);
        AppCompatImageView ivRankTitle = helper.getView(R.id.iv_rank_title);
        AppCompatImageView ivRankHotIcon = helper.getView(R.id.iv_rank_hot_icon);

        // The for-each loop below expects this list to be non-null. An empty list yields an empty
        // nested list, but the sheet still shows.
        List<RankDetailBean> detailItemList = adapterItem.getEntity();

        List<RankListAdapter.AdapterItem> detailAdapterItemList = new ArrayList<>();

        for (RankDetailBean rankDetailBean : detailItemList) {
            RankListAdapter.AdapterItem item = new RankListAdapter.AdapterItem(rankDetailBean);
            detailAdapterItemList.add(item);
        }

        // Only the first ten entries are shown. For example, with 14 entries the list keeps
        // indexes 0 to 9. subList is a view over the local wrapper list, which nothing else holds.
        if (detailAdapterItemList.size() > 10) {
            detailAdapterItemList = detailAdapterItemList.subList(0, 10);
        }

        // Both views are set visible on every bind, so a recycled row always shows its sheet.
        clRankRoot.setVisibility(View.VISIBLE);
        rvRankList.setVisibility(View.VISIBLE);

        // If the sheet has no name, the fixed fallback title is shown instead.
        tvRankName.setText(adapterItem.getName() == null ? "排行榜" : adapterItem.getName());
        // 热榜icon
        Glide.with(mContext).load(adapterItem.getIcon()).into(ivRankHotIcon);
        // 榜单标题图
        Glide.with(mContext).load(adapterItem.getTitle()).into(ivRankTitle);

        // Nested scrolling is turned off so the inner list does not scroll separately from the
        // outer one.
        rvRankList.setNestedScrollingEnabled(false);
        // The nested adapter and its click listener are created only the first time this
        // RecyclerView is bound. Later binds of the recycled row reuse them, so the listener is
        // never added twice.
        if (rvRankList.getAdapter() == null) {
            rvRankList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvRankList.setFocusableInTouchMode(false);

            final BaseQuickAdapter rankListAdapter = new RankListAdapter(R.layout.item_search_start_ranklist_detail_list, detailAdapterItemList);
            rankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Read the row from the adapter's current data, which later binds replace.
                    RankListAdapter.AdapterItem clickedItem = (RankListAdapter.AdapterItem) adapter.getData().get(position);
                    // Opens the tapped entry's URL first, then records the event.
                    WebViewActivity.JumpToWeb(mContext, clickedItem.getEntity().getUrl());
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("name", clickedItem.getEntity().getText());
                    maps.put("url", clickedItem.getEntity().getUrl());
                    // The event map carries the entry's name and URL under the keys "name" and
                    // "url".
                    MobclickAgent.onEventObject(mContext, "0120", maps);
                }
            });
            rvRankList.setAdapter(rankListAdapter);
        } else {
            // 更新
            RecyclerView.Adapter adapter = rvRankList.getAdapter();
            // Data is replaced only when the attached adapter is a RankListAdapter. Any other
            // adapter type keeps its old data.
            if (adapter instanceof RankListAdapter) {
                RankListAdapter rankListAdapter = RankListAdapter.class.cast(adapter);
                rankListAdapter.setNewData(detailAdapterItemList);
            }
        }
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchStartRankListAdapter.AdapterItem item) {
        if (item == null) {
            return;
        }
        handleRankListAdapterItem(helper, item);
    }

    /**
     * Describes one rank sheet: an id, an icon image source, a title image source, a display name
     * and its list of entries.
     */
    public static class AdapterItem {
        @Getter
        @Setter
        private String id;

        @Getter
        @Setter
        private String icon;

        @Getter
        @Setter
        private String title;

        @Getter
        @Setter
        private String name;

        @Getter
        @Setter
        private List<RankDetailBean> entity;


        /**
         * The sheetName argument is stored as name, and that name is what the bind shows.
         */
        public AdapterItem(String id, String icon, String title, String sheetName, List<RankDetailBean> entity) {
            this.id = id;
            this.icon = icon;
            this.title = title;
            this.name = sheetName;
            this.entity = entity;
        }
    }
}
