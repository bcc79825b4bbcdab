/*
 * Shows third-level category items as an image with a name in each cell, and passes taps to a
 * listener together with the tapped item. Each bound item is stored as the cell's tag. The one
 * click listener made per holder reads that tag back, so a tap reports the item currently bound.
 * setGoodsList replaces the list without notifying.
 */
package com.zendavex.mobile.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.category.bean.CategoryLevel3Bean;
import com.elnorix.framework.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CategoryLevel3Adapter extends RecyclerView.Adapter<CategoryLevel3Adapter.GoodsRecommendViewHolder> {

    private List<CategoryLevel3Bean> goodsList = new ArrayList<>();

    private RequestOptions requestOptions = new RequestOptions();
    private OnGoodsClickListener listener;

    public CategoryLevel3Adapter() {
        requestOptions.placeholder(R.drawable.default_square);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(GoodsRecommendViewHolder holder, int position) {
        // Loads the item's image through the framework ImageLoader, passing 10 as the
        // rounded-corner argument.
        ImageLoader.loadRoundedUrl(holder.itemView.getContext(), goodsList.get(position).getImg(), holder.imageView,10);
        holder.nameView.setText(goodsList.get(position).getName());
        // The click handler reads this tag, so it must be set on every bind or a recycled cell
        // would report its previous item.
        holder.itemView.setTag(goodsList.get(position));
    }

    @Override
    public GoodsRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category3, parent, false);
        GoodsRecommendViewHolder holder = new GoodsRecommendViewHolder(view);

        // One listener per holder, created here rather than on each bind.
        // setOnGoodsRecyclerViewClickListener must be called before any tap, because the listener
        // is invoked directly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsClick(v, (CategoryLevel3Bean) v.getTag());
            }
        });

        return holder;
    }

    /**
     * The list is kept without notifyDataSetChanged and must not be null, since getItemCount calls
     * size on it.
     */
    public void setGoodsList(List<CategoryLevel3Bean> mGoodsData) {
        this.goodsList = mGoodsData;
    }

    public static class GoodsRecommendViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private static final int SPAN_COUNT = 3;
        private int marginLeft;

        public GoodsRecommendViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_category);
            nameView = itemView.findViewById(R.id.tv_category_name);

            marginLeft = itemView.getContext().getResources().getDimensionPixelSize(R.dimen
                    .goodsdetail_margin_left);
        }
    }
    public void setOnGoodsRecyclerViewClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }
    public interface OnGoodsClickListener {
        void onGoodsClick(View view, CategoryLevel3Bean goodsBean);
    }
}
