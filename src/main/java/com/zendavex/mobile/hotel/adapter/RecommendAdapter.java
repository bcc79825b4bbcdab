/*
 * Binds a list of highlight entries to rows that show a loaded picture and a title, and tapping
 * the picture opens the entry's URL through WebViewActivity.JumpToWeb. setData replaces the list
 * and redraws all rows. Each holder saves its container's inflated padding once. Binding restores
 * that padding for row 0 and applies 10dp side padding, with zero top and bottom, to every later
 * row.
 */
package com.zendavex.mobile.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.HotelHightLightBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.image.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    /**
     * Empty until setData is called. setData stores the caller's list itself, not a copy, and a
     * null list would fail in getItemCount.
     */
    private List<HotelHightLightBean> highlights = new ArrayList<>();

    @Override
    public int getItemCount() {
        return highlights.size();
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        final HotelHightLightBean info = highlights.get(position);

        ImageLoader.loadUrlDefault(holder.image.getContext(), info.getImage(), holder.image);
        holder.title.setText(info.getTitle());

        // Set again on every bind, so a recycled holder opens the URL of the entry it now shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.JumpToWeb(holder.image.getContext(), info.getUrl());
            }
        });

        // Holders are recycled, so one that showed row 3 may later show row 0. The else branch
        // puts back the saved padding, which would otherwise stay at the 10dp sides.
        if (position != 0) {
            holder.container.setPadding(DensityUtils.dip2px(holder.image.getContext(), 10.0F), 0, DensityUtils.dip2px(holder.image.getContext(), 10.0F), 0);
        } else {
            holder.container.setPadding(holder.layoutPadding[0], holder.layoutPadding[1], holder.layoutPadding[2], holder.layoutPadding[3]);
        }
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_recommend, null));
    }

    public void setData(List<HotelHightLightBean> data) {
        this.highlights = data;
        notifyDataSetChanged();
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        CardView cardView;
        RelativeLayout container;
        int[] layoutPadding;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
            cardView = itemView.findViewById(R.id.cardview);
            container = itemView.findViewById(R.id.rl_main);
            // Read before any bind alters the container, in setPadding's left, top, right, bottom
            // order.
            layoutPadding = new int[]{container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), container.getPaddingBottom()};
        }
    }
}
