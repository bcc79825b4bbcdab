/*
 * Shows a list of images in a RecyclerView, one per HomePureImg, using the same item layout as the
 * menu-entry image list. There is no tap handling. setData only swaps the list reference and does
 * not notify the adapter, so the caller must refresh the view.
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
import com.zendavex.gmall.http.bean.HomePureImg;
import com.zendavex.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class LikeJingXuanGamllAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<HomePureImg> mData=new ArrayList<>();

    public LikeJingXuanGamllAdapter(Context context)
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
        if (viewHolder instanceof LikeJingXuanGamllAdapter.ViewHolder) {
            LikeJingXuanGamllAdapter.ViewHolder holder = (LikeJingXuanGamllAdapter.ViewHolder) viewHolder;
            holder.fill(mData.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new LikeJingXuanGamllAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_jingxuan_detail,viewGroup,false));
    }

    public void setData(List<HomePureImg> jingxuanList)
    {
        // Keeps the caller's list reference; later outside changes to it affect binding and the
        // item count.
        mData=jingxuanList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView jingxuan_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            jingxuan_img=itemView.findViewById(R.id.jingxuan_img);
        }

        public void fill(HomePureImg icon)
        {
            // Loads the image URL of the item into the single image view the layout provides.
            Glide.with(mContext).load(icon.getImg()).into(jingxuan_img);
        }
    }
}
