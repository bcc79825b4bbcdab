/*
 * Lists HomeSelectedAct rows, each with its image and a nested horizontal list of sub activities.
 * Binding loads the image and points taps at the act's url in WebViewActivity. It then hands the
 * sub list to the holder's own HomeSubActAdapter, which each holder creates once and keeps across
 * rebinds.
 */
package com.zendavex.gmall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.http.bean.HomeSelectedAct;
import com.zendavex.mobile.R;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Selected activities: each row is the activity image, followed by its sub activities when it has
 * any.
 */
public class HomeSelectedActsAdapter extends RecyclerView.Adapter<HomeSelectedActsAdapter.ViewHolder> {

    private List<HomeSelectedAct> data = new ArrayList<>();

    public void setData(List<HomeSelectedAct> data) {
        // The caller's list is kept, not copied; null becomes an empty list, so getItemCount
        // returns zero.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_selected_act, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeSelectedAct act = data.get(position);
        Glide.with(holder.itemView.getContext()).load(act.getImg()).into(holder.image);
        holder.image.setOnClickListener(v -> WebViewActivity.JumpToWeb(v.getContext(), act.getUrl()));
        List<HomeSelectedAct.SelectedActSub> subs = act.getSelectedActSubs();
        // The sub list is still handed over when the row is hidden, so the recycled holder's
        // adapter drops the previous act's entries.
        holder.subs.setVisibility(subs == null || subs.isEmpty() ? View.GONE : View.VISIBLE);
        holder.subAdapter.setNewData(subs);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final RecyclerView subs;
        final HomeSubActAdapter subAdapter;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_selected_act);
            subs = itemView.findViewById(R.id.rcv_selected_act_subs);
            subAdapter = new HomeSubActAdapter(itemView.getContext());
            // The tap reads the item from subAdapter at click time, so it follows whatever list
            // the latest bind set.
            subAdapter.setOnItemClickListener((adapter, view, i) ->
                    WebViewActivity.JumpToWeb(view.getContext(), subAdapter.getItem(i).getUrl()));
            subs.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            subs.setAdapter(subAdapter);
        }
    }
}
