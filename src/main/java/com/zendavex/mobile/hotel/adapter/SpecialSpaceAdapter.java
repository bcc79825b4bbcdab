/*
 * Shows FuncBean entries as a loaded picture with the entry's name, and opens the entry's URL
 * through WebViewActivity.JumpToWeb when the picture is tapped. setData replaces the list and
 * redraws every row. Each holder keeps the container's inflated padding in four fields. Binding
 * restores those values for row 0 and gives every later row 10dp left and right padding, with none
 * at top or bottom.
 */
package com.zendavex.mobile.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.FuncBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.image.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialSpaceAdapter extends RecyclerView.Adapter<SpecialSpaceAdapter.RecommendViewHolder> {
    /**
     * Empty until setData is called; setData keeps the caller's list rather than a copy.
     */
    private List<FuncBean> funcs = new ArrayList<>();

    @Override
    public int getItemCount() {
        return funcs.size();
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        final FuncBean info = funcs.get(position);

        ImageLoader.loadUrlDefault(holder.image.getContext(), info.getImage(), holder.image);
        // The title text comes from getName, not from a title field.
        holder.title.setText(info.getName());

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.JumpToWeb(holder.image.getContext(), info.getUrl());
            }
        });

        // Because holders are recycled, the row 0 branch must reapply the saved values. Otherwise
        // a holder last used for row 2 would keep its 10dp side padding.
        if (position != 0) {
            holder.container.setPadding(DensityUtils.dip2px(holder.image.getContext(), 10.0F), 0, DensityUtils.dip2px(holder.image.getContext(), 10.0F), 0);
        } else {
            holder.container.setPadding(holder.padLeft, holder.padTop, holder.padRight, holder.padBottom);
        }
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_special_space, null));
    }

    public void setData(List<FuncBean> data) {
        this.funcs = data;
        notifyDataSetChanged();
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        RelativeLayout container;
        private int padLeft, padTop, padRight, padBottom;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.rl_main);
            // Saved before any bind changes the container, so these hold the layout's own padding.
            padLeft = container.getPaddingLeft();
            padTop = container.getPaddingTop();
            padRight = container.getPaddingRight();
            padBottom = container.getPaddingBottom();
        }
    }
}
