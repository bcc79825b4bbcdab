/*
 * Outer adapter for the flash-sale section: each item is one page, a non-scrolling three-column
 * grid of goods built from one inner list of the nested data. Binding a page creates a fresh grid
 * layout manager and item adapter and hands it that page's list. Clicks open the URL from
 * setJumpUrl in the web view and log a Umeng event, but only when that URL is non-empty. The same
 * URL is used for every goods item, and the clicked GoodsBean is not read.
 */
package com.zendavex.mobile.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.ui.bean.GoodsBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeQianggouAdapter extends RecyclerView.Adapter<HomeQianggouAdapter.QianggouViewHolder> {
    private Context context;
    /**
     * One inner list per page; the constructor stores the caller's list object itself, so setData
     * changes the caller's list too.
     */
    private List<List<GoodsBean>> data;
    private int index = 0;
    private static final int SPAN_COUNT = 3;
    private String jumpUrl;

    public HomeQianggouAdapter(@Nullable List<List<GoodsBean>> data, Context context) {
        this.context = context;
        this.data = data;
    }

    private void setData(List<List<GoodsBean>> list) {
        // Clearing before adding keeps the same list instance; passing that same instance in would
        // empty it before the copy.
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final QianggouViewHolder holder, int position) {
        // Disabling vertical scrolling keeps the inner grid from scrolling on its own, so all its
        // rows are laid out.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new inner adapter per bind means a recycled holder never shows the previous page's
        // goods.
        HomeQianggouItemAdapter adapter = new HomeQianggouItemAdapter();
        adapter.setOnGoodsRecyclerViewClickListener(new HomeQianggouItemAdapter.OnGoodsClickListener() {
            @Override
            public void onItemClick(View view, GoodsBean goodsBean) {
                // jumpUrl is read at click time, so a later setJumpUrl also applies to pages
                // already bound.
                if (StringUtils.isEmpty(jumpUrl)) {
                    return;
                }
                WebViewActivity.JumpToWeb(view.getContext(), jumpUrl);
                Map<String, Object> object = new HashMap<>();
                object.put("name", "限时抢购");
                object.put("url", jumpUrl);
                // The event carries the section name and the URL that was opened.
                MobclickAgent.onEventObject(view.getContext(), "0124", object);
            }
        });
        holder.recyclerView.setAdapter(adapter);
        adapter.setGoodsList(data.get(position));
    }

    @Override
    public QianggouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qianggou_page, parent, false);
        return new QianggouViewHolder(view);
    }

    public void setJumpUrl(String url) {
        this.jumpUrl = url;
    }

    public static class QianggouViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public QianggouViewHolder(View itemView) {
            super(itemView);
            // The inner grid comes from the item_qianggou_page layout.
            recyclerView = itemView.findViewById(R.id.rcv_qianggou_page);
        }

        public interface ItemClickListener {
            void onGoodsClick(View v, GoodsBean bean);
        }

    }
}
