/*
 * Lays out recommended goods as fixed-size cards showing a rounded image, a name and a price, and
 * forwards card taps to a listener. Each card's width is the screen width minus five margins,
 * split over three columns, and its image is made square at that width. onBindViewHolder stores
 * the bound bean as the card's tag, and the single click handler created in onCreateViewHolder
 * reads that tag back, so each recycled card reports its current goods. setGoodsData swaps the
 * list without notifying the adapter, so any refresh is up to the caller.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.GoodsRecommendBean;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.image.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsRecommendAdapter extends RecyclerView.Adapter<GoodsRecommendAdapter.GoodsRecommendViewHolder> {

    private List<GoodsRecommendBean> goodsList = new ArrayList<>();
    private RequestOptions requestOptions = new RequestOptions();

    private OnGoodsClickListener listener;

    public GoodsRecommendAdapter() {
        requestOptions.placeholder(R.drawable.default_square);
    }

    @Override
    public GoodsRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsRecommendViewHolder holder = new GoodsRecommendViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_goods_recommend, parent, false));
        // Attached once per holder rather than on every bind; the bean it reports comes from the
        // tag, not from a captured position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is written in onBindViewHolder, so the click reports whatever bean is
                // bound to this card at tap time.
                listener.onGoodsClick(v, (GoodsRecommendBean) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsRecommendViewHolder holder, int position) {
        // Passes 5 as the rounding argument to the framework ImageLoader.
        ImageLoader.loadRoundedUrl(holder.itemView.getContext(), goodsList.get(position).getImg(), holder.goodsImage, 5);

        holder.nameText.setText(goodsList.get(position).getGoods_name());
        // The price is shown after a yuan sign exactly as the bean returns it, with no formatting
        // applied.
        holder.priceText.setText("¥" + goodsList.get(position).getPrice());
        holder.itemView.setTag(goodsList.get(position));
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public void setGoodsData(List<GoodsRecommendBean> goodsData) {
        this.goodsList = goodsData;
    }

    public void setOnGoodsRecyclerViewClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    public static class GoodsRecommendViewHolder extends RecyclerView.ViewHolder {

        private ImageView goodsImage;
        private TextView nameText;
        private TextView priceText;
        private LinearLayout container;

        /**
         * Sets how many cards share the screen width in adjustItemSize.
         */
        private static final int columnCount = 3;
        private int marginLeft;

        public GoodsRecommendViewHolder(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.iv_goods_recommend);
            nameText = itemView.findViewById(R.id.tv_recommend_goods_name);
            priceText = itemView.findViewById(R.id.tv_recommend_goods_price);
            container = itemView.findViewById(R.id.llGoodsRecommend);
            marginLeft = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.goodsdetail_margin_left);
            // Sizing happens once at creation, so binds never recompute it.
            adjustItemSize(itemView.getContext());
        }

        private void adjustItemSize(Context context) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            // For example, a screen width of 1080 with marginLeft 30 gives (1080 - 150) / 3 = 310
            // px per card, and integer division drops any remainder.
            int itemWidth = (DensityUtils.getScreenWidth(context) - marginLeft * 5) / columnCount;
            containerParams.width = itemWidth;
            container.setLayoutParams(containerParams);

            ViewGroup.LayoutParams params = goodsImage.getLayoutParams();
            // Height and width both equal the card width, making the image square.
            params.height = itemWidth;
            params.width = itemWidth;
            goodsImage.setLayoutParams(params);
        }
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(View v, GoodsRecommendBean goods);
    }
}
