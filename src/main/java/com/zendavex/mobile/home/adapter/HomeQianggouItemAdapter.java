/*
 * Fills the cells of one flash-sale page. Each goods item shows a rounded image, its name, its
 * price and the struck-through shown price, which is hidden when the price is not below it. Each
 * holder's constructor sizes its cell to a third of the screen width after margins, with a square
 * image. Clicks go through the item view's tag, which is reset to the bound GoodsBean on every
 * bind, so the one listener per holder reports the goods currently in that cell.
 */
package com.zendavex.mobile.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.ui.bean.GoodsBean;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.image.DensityUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * description : 首页－限时抢购商品适配器
 */

public class HomeQianggouItemAdapter extends RecyclerView.Adapter<HomeQianggouItemAdapter.GoodsRecommendViewHolder> {

    /**
     * Starts empty, so the item count is 0 until setGoodsList is called.
     */
    private List<GoodsBean> goodsList = new ArrayList<>();

    /**
     * onClick calls this without a null check, so it must be set before any cell can be tapped.
     */
    private OnGoodsClickListener onClickListener;
    private RequestOptions requestOptions = new RequestOptions();

    public HomeQianggouItemAdapter() {
        requestOptions.placeholder(R.drawable.default_square);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(GoodsRecommendViewHolder holder, int position) {
        ImageLoader.loadRoundedUrl(holder.itemView.getContext(), goodsList.get(position).getB_img(), holder.goodsImage, 5);
        holder.nameView.setText(goodsList.get(position).getGoods_name());
        holder.priceView.setText("¥" + goodsList.get(position).getPrice());
        holder.oldPriceView.setText("¥" + goodsList.get(position).getShow_price());
        // setFlags replaces all paint flags with only anti-aliasing and strike-through.
        holder.oldPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // compareTo returns -1, 0 or 1, so this hides the shown price when the price is equal or
        // higher: 9.90 against 12.00 gives -1 and stays visible, while 12.00 against 12.0 gives 0
        // and hides, since compareTo ignores scale. Both values must be valid for the BigDecimal
        // constructor.
        if (new BigDecimal(goodsList.get(position).getPrice()).compareTo(new BigDecimal(goodsList.get(position).getShow_price())) != -1) {
            holder.oldPriceView.setVisibility(View.GONE);
        }
        // The click listener reads this tag, so it must be updated on every bind.
        holder.itemView.setTag(goodsList.get(position));
    }

    @Override
    public GoodsRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_qianggou_goods, parent, false);
        GoodsRecommendViewHolder holder = new GoodsRecommendViewHolder(view);
        // One listener per holder, created here instead of on each bind, and it relies on the tag
        // for the current goods.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onItemClick(v, (GoodsBean) v.getTag());
            }
        });
        return holder;
    }


    public void setGoodsList(List<GoodsBean> mGoodsData) {
        // Stores the reference and does not notify, so it is meant to be called before the adapter
        // first lays out its items.
        this.goodsList = mGoodsData;
    }

    public void setOnGoodsRecyclerViewClickListener(OnGoodsClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnGoodsClickListener {
        void onItemClick(View view, GoodsBean goodsBean);
    }

    public static class GoodsRecommendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Must equal the outer adapter's grid column count, or the cells will not fill a row.
         */
        private static final int SPAN_COUNT = 3;

        private ImageView goodsImage;
        private TextView nameView;
        private TextView priceView;
        private TextView oldPriceView;
        private LinearLayout container;

        private int marginLeft;

        public GoodsRecommendViewHolder(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.iv_goods);
            nameView = itemView.findViewById(R.id.tv_goods_name);
            priceView = itemView.findViewById(R.id.tv_goods_price);
            oldPriceView = itemView.findViewById(R.id.tv_goods_price_huaxian);
            container = itemView.findViewById(R.id.llGoods);
            // getDimensionPixelSize gives whole pixels, so the width calculation below is in
            // pixels.
            marginLeft = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.goodsdetail_margin_left);
            applySize(itemView.getContext());
        }

        private void applySize(Context context) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            // Worked example: a 1080 px screen with a 24 px margin gives (1080 - 120) / 3 = 320
            // px, with integer division dropping any remainder.
            int itemWidth =( (DensityUtils.getScreenWidth(context) - marginLeft * 5) / SPAN_COUNT);
            containerParams.width =itemWidth;
            container.setLayoutParams(containerParams);
            ViewGroup.LayoutParams imageParams = goodsImage.getLayoutParams();
            // The image matches the cell width, so it is square.
            imageParams.height = itemWidth;
            imageParams.width = itemWidth;
            goodsImage.setLayoutParams(imageParams);
        }

    }
}
