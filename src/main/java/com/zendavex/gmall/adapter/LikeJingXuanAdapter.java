/*
 * Shows a list of images in a RecyclerView, one per menu entry's icon, with no tap handling.
 * setData only swaps the list reference; the caller must notify the adapter afterwards for new
 * data to appear.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class LikeJingXuanAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<MenuEntity> mData=new ArrayList<>();

    public LikeJingXuanAdapter(Context context)
    {
        mContext=context;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LikeJingXuanAdapter.ViewHolder) {
            LikeJingXuanAdapter.ViewHolder holder = (LikeJingXuanAdapter.ViewHolder) viewHolder;
            holder.fill(mData.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Reuses the same item layout as the looping featured-image pager, so both look up the
        // jingxuan_img view.
        return new LikeJingXuanAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_jingxuan_detail,viewGroup,false));
    }

    public void setData(List<MenuEntity> icons)
    {
        // Keeps the caller's list reference; later outside changes to it affect binding and the
        // item count.
        mData=icons;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView jingxuan_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            jingxuan_img=itemView.findViewById(R.id.jingxuan_img);
        }

        public void fill(MenuEntity icon)
        {
            // Loads only the icon field of the entry; the entry's other fields are not shown.
            Glide.with(mContext).load(icon.getIcon_before()).into(jingxuan_img);
        }
    }
}
