/*
 * Shows recommended goods as pages, with one page for each inner list and each page laid out as a
 * fixed three-column grid. Every bind builds a new grid layout manager and a new
 * GoodsRecommendAdapter for the page. A tap on any product opens GoodsDetailActivity with that
 * product's id.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.goodsdetail.model.GoodsRecommendBean;

import java.util.List;

public class GoodsPageAdapter extends RecyclerView.Adapter<GoodsPageAdapter.GoodsRecommendViewHolder> {

    private static final int SPAN_COUNT = 3;
    /**
     * Held by reference from the constructor. It must be non-null once the adapter is in use,
     * because getItemCount reads its size.
     */
    private List<List<GoodsRecommendBean>> pages;
    private int currentIndex = 0;
    private Context context;

    public GoodsPageAdapter(@Nullable List<List<GoodsRecommendBean>> data, Context context) {
        this.context = context;
        this.pages = data;
    }

    /**
     * Replaces the pages in place, which also changes the caller's list, and then redraws every
     * page.
     */
    private void setData(List<List<GoodsRecommendBean>> data) {
        pages.clear();
        pages.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public void onBindViewHolder(GoodsRecommendViewHolder holder, int position) {
        // The grid never scrolls vertically inside its page. With 3 spans, a page of 7 goods fills
        // three rows.
        holder.goodsList.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止竖直方向滚动
                return false;
            }
        });
        // A new inner adapter on each bind means no data or listener from the page this holder
        // showed before is kept.
        GoodsRecommendAdapter adapter = new GoodsRecommendAdapter();
        adapter.setOnGoodsRecyclerViewClickListener(new GoodsRecommendAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(View view, GoodsRecommendBean goodsBean) {
                GoodsDetailActivity.startMe(view.getContext(), goodsBean.getId());
            }
        });
        holder.goodsList.setAdapter(adapter);
        // The data is set after the adapter is attached, so the adapter's own notify reaches this
        // grid.
        adapter.setGoodsData(pages.get(position));
    }

    @Override
    public GoodsRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsRecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_your_like, parent, false));
    }


    public static class GoodsRecommendViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView goodsList;

        public GoodsRecommendViewHolder(View itemView) {
            super(itemView);

            goodsList = itemView.findViewById(R.id.rcv_goods);
        }

        public interface GoodsRecommendClickListener {
            void onItemClick(View view, GoodsRecommendBean itemData);
        }
    }
}
