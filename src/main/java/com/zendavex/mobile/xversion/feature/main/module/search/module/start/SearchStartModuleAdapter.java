/*
 * Renders the search start page as a vertical list of two kinds of section, hot search terms and
 * rank lists, each with its own layout registered under an item-type key. convert dispatches each
 * row by item type, and each handler casts the row to its matching subclass and binds its menu
 * list into a nested RecyclerView. The hot section's nested adapter is created once per view and
 * then only refilled, while the rank section's adapter is rebuilt on every bind. A header tap
 * toggles the hot list against a tip view, and binding reads that tip's state so a collapsed
 * section stays collapsed.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.decoration.CommonGridDecoration;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.main.HorizontalColorDividerItemDecoration;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter.SearchStartRankListAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter.SearchStartRecordAdapter;
import com.zalteren.agile.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchStartModuleAdapter extends BaseMultiItemQuickAdapter<SearchStartModuleAdapter.AdapterItem, BaseViewHolder> {


    /**
     * Item-type keys, each tied in the constructor to one row layout; rows with any other type
     * bind nothing.
     */
    static final int ITEM_TYPE_HOT = 1;
    static final int ITEM_TYPE_RANK_LIST = 2;

    public SearchStartModuleAdapter(List<AdapterItem> data) {
        super(data);
        addItemType(ITEM_TYPE_HOT, R.layout.item_search_start_hot);
        addItemType(ITEM_TYPE_RANK_LIST, R.layout.item_search_start_ranklist);
    }

    /**
     * A null row or an unregistered type leaves the inflated layout untouched.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, AdapterItem item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case ITEM_TYPE_HOT:
                handleHotAdapterItem(helper, item);
                break;
            case ITEM_TYPE_RANK_LIST:
                handleRankListAdapterItem(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * The type key picks this handler, but the instanceof check is what allows binding, so a row
     * whose type and class disagree is skipped.
     */
    private void handleHotAdapterItem(@NonNull BaseViewHolder helper, @NonNull AdapterItem item) {
        if (!(item instanceof SearchHotAdapterItem)) {
            return;
        }
        SearchHotAdapterItem searchHotAdapterItem = (SearchHotAdapterItem) item;
        ConstraintLayout cl_search_start = helper.getView(R.id.cl_search_start);
        AppCompatImageView iv_search_start_hot_visible = helper.getView(R.id.iv_search_start_hot_visible);
        AppCompatTextView tv_hot_visible_tip = helper.getView(R.id.tv_hot_visible_tip);
        MaxHeightRecyclerView rvHotItemList = helper.getView(R.id.rv_search_start_hot_item_list);
        List<SearchStartRecordAdapter.AdapterItem> menuList = searchHotAdapterItem.getMenuList();
        // A null list is treated like an empty one: the list is hidden and the header toggle
        // listener below is never installed.
        if (menuList == null || menuList.size() == 0) {
            rvHotItemList.setVisibility(View.GONE);
            return;
        }
        // The tip and the list are shown as alternatives, so a rebind while the tip is visible
        // keeps the list hidden.
        rvHotItemList.setVisibility(tv_hot_visible_tip.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        item.setNeedUpdate(false);
        rvHotItemList.setNestedScrollingEnabled(false);
        // A recycled view keeps its nested adapter, decoration and flow layout manager, so they
        // are set up only on first bind; later binds go to the else branch and swap in the new
        // list.
        if (rvHotItemList.getAdapter() == null) {
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            rvHotItemList.addItemDecoration(new CommonGridDecoration(mContext, R.drawable.common_divider_2));
            rvHotItemList.setLayoutManager(flowLayoutManager);
            rvHotItemList.setFocusableInTouchMode(false);
            BaseQuickAdapter hotAdapter = new SearchStartRecordAdapter(R.layout.item_search_start_record, menuList);
            hotAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The position indexes the adapter's current data, so clicks line up with the list order. Position 2
                // logs index "热门搜索词2" with that entry's text and url under event "0119".
                SearchStartRecordAdapter.AdapterItem entry = (SearchStartRecordAdapter.AdapterItem) adapter.getItem(position);
                WebViewActivity.JumpToWeb(mContext, entry.getEntity().getUrl());
                Map<String, Object> map = new HashMap<>();
                map.put("index", "热门搜索词" + position);
                map.put("name", entry.getEntity().getText());
                map.put("url", entry.getEntity().getUrl());
                MobclickAgent.onEventObject(mContext, "0119", map);
            });
            rvHotItemList.setAdapter(hotAdapter);
        } else {
            RecyclerView.Adapter adapter = rvHotItemList.getAdapter();
            if (adapter instanceof SearchStartRecordAdapter) {
                ((SearchStartRecordAdapter) adapter).setNewData(menuList);
            }
        }
        // Set on every bind, replacing any earlier listener, so the captured views always belong
        // to this holder.
        cl_search_start.setOnClickListener(v -> {
            // Showing the list hides the tip and switches the icon to icon_visible, and hiding the
            // list does the reverse.
            if (tv_hot_visible_tip.getVisibility() == View.VISIBLE) {
                tv_hot_visible_tip.setVisibility(View.GONE);
                rvHotItemList.setVisibility(View.VISIBLE);
                iv_search_start_hot_visible.setBackgroundDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_visible, null));
            } else {
                tv_hot_visible_tip.setVisibility(View.VISIBLE);
                rvHotItemList.setVisibility(View.GONE);
                iv_search_start_hot_visible.setBackgroundDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.icon_invisible, null));
            }
        });
    }

    /**
     * Binding stops when there is no context, because building the layout manager and converting
     * the divider size both need it.
     */
    private void handleRankListAdapterItem(@NonNull BaseViewHolder helper, @NonNull AdapterItem item) {
        if (!(item instanceof RankListAdapterItem) || mContext == null) {
            return;
        }
        RankListAdapterItem rankListAdapterItem = (RankListAdapterItem) item;
        RecyclerView rvRankItemList = helper.getView(R.id.rv_search_start_rank_item_list);
        List<SearchStartRankListAdapter.AdapterItem> menuList = rankListAdapterItem.getMenuList();
        if (menuList == null || menuList.size() == 0) {
            rvRankItemList.setVisibility(View.GONE);
            return;
        }
        rvRankItemList.setNestedScrollingEnabled(false);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rvRankItemList.setLayoutManager(linearLayoutManager);
        //设置分隔线
        if (rvRankItemList.getItemDecorationCount() <= 0) {
            // The 10dp gap is converted through the view's resources, and the cast drops any
            // fractional pixel.
            int size = (int) ScreenUtils.getPxFromDp(mContext.getResources(), 10.0F);
            rvRankItemList.addItemDecoration(new HorizontalColorDividerItemDecoration(size, Color.TRANSPARENT));
        }
        rvRankItemList.setFocusableInTouchMode(false);
        rvRankItemList.setAdapter(new SearchStartRankListAdapter(R.layout.item_search_start_ranklist_detail, menuList));
    }

    /**
     * Base row: its type is fixed at construction, and the update flag starts true until the hot
     * handler clears it during binding.
     */
    static class AdapterItem implements MultiItemEntity {

        private int mItemType;
        private boolean needUpdate;

        AdapterItem(int itemType) {
            mItemType = itemType;
            needUpdate = true;
        }

        @Override
        public int getItemType() {
            return mItemType;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(boolean needUpdate) {
            this.needUpdate = needUpdate;
        }
    }

    /**
     * 热门数据适配器实体
     */
    static class SearchHotAdapterItem extends AdapterItem {

        /**
         * Stays null until setMenuList is called, and the handler treats that the same as an empty
         * list.
         */
        List<SearchStartRecordAdapter.AdapterItem> menuList;

        SearchHotAdapterItem() {
            super(ITEM_TYPE_HOT);
        }

        /**
         * This constructor accepts any type, so a hot item built with ITEM_TYPE_RANK_LIST reaches
         * the rank handler and is then rejected by its instanceof check.
         */
        SearchHotAdapterItem(int itemType) {
            super(itemType);
        }

        public List<SearchStartRecordAdapter.AdapterItem> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<SearchStartRecordAdapter.AdapterItem> menuList) {
            this.menuList = menuList;
        }
    }

    /**
     * 排行榜数据适配器实体
     */
    static class RankListAdapterItem extends AdapterItem {

        /**
         * Stays null until set, and the rank handler hides the row in that case.
         */
        List<SearchStartRankListAdapter.AdapterItem> menuList;

        RankListAdapterItem() {
            super(ITEM_TYPE_RANK_LIST);
        }

        RankListAdapterItem(int itemType) {
            super(itemType);
        }

        public List<SearchStartRankListAdapter.AdapterItem> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<SearchStartRankListAdapter.AdapterItem> menuList) {
            this.menuList = menuList;
        }

    }
}
