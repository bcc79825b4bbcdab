/*
 * Lists second-level categories, each as a title above a three-column grid of its third-level
 * items. Each bind builds a fresh grid layout manager and a CategoryLevel3Adapter for the row's
 * nested RecyclerView. Taps on grid items open that item's url through WebViewActivity.JumpToWeb.
 * The list is replaced wholesale through setData.
 */
package com.zendavex.mobile.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.category.bean.CategoryLevel2Bean;
import com.zendavex.mobile.category.bean.CategoryLevel3Bean;
import com.zendavex.mobile.goodsdetail.model.GoodsRecommendBean;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryLevel2Adapter extends RecyclerView.Adapter<CategoryLevel2Adapter.Category2ViewHolder>{

    private List<CategoryLevel2Bean> categories = new ArrayList<>();
    private int selectedPosition = 0;
    private Context context;
    /**
     * Number of columns in each row's nested grid.
     */
    private static final int SPAN_COUNT = 3;
    public CategoryLevel2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    @Override
    public void onBindViewHolder(Category2ViewHolder holder, final int position) {
        holder.titleView.setText(categories.get(position).getName());

        // Vertical scrolling is turned off so the nested grid does not take vertical scroll
        // gestures; they stay with the outer list.
        GridLayoutManager manager = new GridLayoutManager(context,SPAN_COUNT,RecyclerView.VERTICAL,false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.goodsRecyclerView.setLayoutManager(manager);

        CategoryLevel3Adapter adapter = new CategoryLevel3Adapter();
        adapter.setOnGoodsRecyclerViewClickListener(new CategoryLevel3Adapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(View view, CategoryLevel3Bean goodsBean) {
                WebViewActivity.JumpToWeb(view.getContext(),goodsBean.getUrl());
            }
        });
        holder.goodsRecyclerView.setAdapter(adapter);
        // Items are set after the adapter is attached. setGoodsList does not notify, so the grid
        // reads the count when it next lays out.
        adapter.setGoodsList(categories.get(position).getList());
    }

    @Override
    public Category2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category2, parent, false);
        return new Category2ViewHolder(view);
    }

    /**
     * data must not be null, since getItemCount calls size on it.
     */
    public void setData(List<CategoryLevel2Bean> data) {
        this.categories = data;
        notifyDataSetChanged();
    }

    public static class Category2ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView goodsRecyclerView;
        private TextView titleView;

        public interface OnGoodsItemClickListener {
            void onGoodsItemClick(View view, GoodsRecommendBean goodsBean);
        }

        public Category2ViewHolder(View itemView) {
            super(itemView);
            goodsRecyclerView = itemView.findViewById(R.id.rcv_goods);
            titleView = itemView.findViewById(R.id.tv_category);
        }


    }
}
