/*
 * RecyclerView holder base whose subclasses bind a HomeData wrapper of their own payload type and
 * a background color string.
 */
package com.zendavex.mobile.home.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.http.bean.HomeData;

public abstract class HomeBaseViewHolder<T> extends RecyclerView.ViewHolder {
    public HomeBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(HomeData<T> data, String bg_color);
}
