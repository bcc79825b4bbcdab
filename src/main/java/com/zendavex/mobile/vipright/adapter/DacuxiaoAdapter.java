/*
 * Lays out groups of promotion banners. Each outer row holds one group in a grid whose column
 * count equals the group's size, so all of its images sit side by side in a single line. Each row
 * gets its own DacuxiaoItemAdapter, which sizes the images and handles taps.
 */
package com.zendavex.mobile.vipright.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.vipright.bean.VIPRightBean;

import java.util.ArrayList;
import java.util.List;

public class DacuxiaoAdapter extends RecyclerView.Adapter<DacuxiaoAdapter.MyViewHolder> {

    private Activity activity;
    private DacuxiaoClickListener clickListener;
    private List<List<VIPRightBean.DaCu>> groups = new ArrayList<>();

    public DacuxiaoAdapter(Activity mContext) {
        this.activity = mContext;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final DacuxiaoItemAdapter itemAdapter = new DacuxiaoItemAdapter(activity);
        // The span count is the group size, so a group of 3 gives 3 columns in one line. Each
        // group must hold at least one item, because GridLayoutManager rejects a span count below
        // one. Vertical scrolling is turned off so the outer list does the scrolling.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, groups.get(position).size(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(itemAdapter);

        // The data is set after the adapter is attached, and setData notifies it to draw the
        // group.
        itemAdapter.setData(groups.get(position));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dacuxiao, parent, false);
        final DacuxiaoAdapter.MyViewHolder holder = new DacuxiaoAdapter.MyViewHolder(mView);

        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rcv_dacuxiao);
        }
    }

    /**
     * The list of groups is kept by reference and must not be null, because getItemCount calls
     * size() on it.
     */
    public void setData(final List<List<VIPRightBean.DaCu>> list) {
        groups = list;
        notifyDataSetChanged();
    }

    public void setListener(DacuxiaoClickListener onItemClickedListener) {
        this.clickListener = onItemClickedListener;
    }

    public interface DacuxiaoClickListener {

        void onItemClick(int position, int detailPosition);

        void onHeaderClick(int position);
    }
}
