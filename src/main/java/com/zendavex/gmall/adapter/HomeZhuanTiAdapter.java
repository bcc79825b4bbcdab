/*
 * Binds HomePureImg tiles into a grid and gives each one a span count from its type.
 * onAttachedToRecyclerView installs the span lookup only if the RecyclerView already has a
 * GridLayoutManager, so the layout manager must be set before the adapter. The lookup reads the
 * data field on each call, so lists given later by setData are used too. A tap opens the image url
 * in WebViewActivity and sends an analytics event through MobclickAgent.
 */
package com.zendavex.gmall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.http.bean.HomePureImg;
import com.zendavex.mobile.R;
import com.zendavex.mobile.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Image tiles in a 12-span grid: an image of type n (the size of its row) takes 12 / n spans, so
 * a row of three shares the width in thirds. A tap opens the image's url and logs the event.
 */
public class HomeZhuanTiAdapter extends RecyclerView.Adapter<HomeZhuanTiAdapter.ViewHolder> {

    /**
     * name and eventId are fixed for each adapter and go into every tap event, the name under the
     * key name.
     */
    private final String name;
    private final String eventId;
    private List<HomePureImg> data = new ArrayList<>();

    public HomeZhuanTiAdapter(String name, String eventId) {
        this.name = name;
        this.eventId = eventId;
    }

    public void setData(List<HomePureImg> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = data.get(position).getType();
                    // Integer division: type 3 gives 4 spans and type 5 gives 2. A type of 0, a
                    // negative one or one above 12 returns 12, the whole row in a 12-span grid.
                    return type > 0 && type <= 12 ? 12 / type : 12;
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomePureImg img = data.get(position);
        Glide.with(holder.itemView.getContext()).load(img.getImg()).into(holder.image);
        // The click lambda captures img at bind time; a rebind replaces the listener, so a
        // recycled view never opens an earlier tile's url.
        holder.itemView.setOnClickListener(v -> {
            WebViewActivity.JumpToWeb(v.getContext(), img.getUrl());
            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("url", img.getUrl());
            MobclickAgent.onEventObject(v.getContext(), eventId, map);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_home_img);
        }
    }
}
