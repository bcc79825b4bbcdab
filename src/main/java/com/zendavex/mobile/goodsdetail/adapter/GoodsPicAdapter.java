/*
 * Shows a review's pictures as rounded thumbnails and reports taps by index to a
 * GoodsPicClickListener. The tap listener is attached once, when a holder is created, and finds
 * the index in the tag that each bind writes on the row view.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.CommentBean;
import com.elnorix.framework.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsPicAdapter extends RecyclerView.Adapter<GoodsPicAdapter.GoodsPicViewHolder> {

    /**
     * Starts empty so that getItemCount is zero before setData. setData then keeps the given list
     * by reference instead of copying it.
     */
    private List<CommentBean.ImgBean> images = new ArrayList<>();
    private GoodsPicClickListener listener;

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(final GoodsPicViewHolder holder, int position) {
        ImageLoader.loadRoundedUrl(holder.picImage.getContext(), images.get(position).getUrl(), holder.picImage, 5);
        // The position is stored as the tag because the click listener is created once per holder
        // and must read the row's current index when the tap happens.
        holder.itemView.setTag(position);
    }

    @Override
    public GoodsPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsPicViewHolder holder = new GoodsPicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_pic, parent, false));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the first tap. The index comes from the most
                // recent bind of this view, so a recycled view reports its new position.
                listener.onItemClick(v, (Integer) v.getTag());
            }
        });
        return holder;
    }

    public void setData(List<CommentBean.ImgBean> data) {
        this.images = data;
        notifyDataSetChanged();
    }

    public void setOnGoodsRecyclerViewClickListener(GoodsPicClickListener listener) {
        this.listener = listener;
    }


    public interface GoodsPicClickListener {
        void onItemClick(View v, int position);
    }

    public class GoodsPicViewHolder extends RecyclerView.ViewHolder {
        ImageView picImage;

        public GoodsPicViewHolder(View itemView) {
            super(itemView);

            picImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
