/*
 * Shows goods as tiles in a RecyclerView, each tile a quarter of a width worked out once from the
 * screen. Each tile shows the product image and a price with trailing decimal zeros trimmed. A tap
 * opens the goods URL in WebViewActivity. setData only swaps the list reference; the caller must
 * notify the adapter for changes to show.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.http.bean.HomeGoods;
import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.ui.capture.PullToRefreshUtils;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class LikeOftenBuyAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<HomeGoods> mData = new ArrayList<>();
    /**
     * Width shared by four tiles, fixed at construction.
     */
    private final int containerWidth;
    public LikeOftenBuyAdapter(Context context) {
        mContext = context;
        // Takes 95% of the screen width minus 29dp; on a 1080px screen where 29dp is 87px, this
        // gives 1026-87 = 939.
        containerWidth= (int) (StatusBarUtils.getScreenWidth(mContext)*0.95-DensityUtils.dip2px(mContext,29));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.fill(mData.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching gives the root view layout params, which
        // the constructor resizes.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_often_buy_in_list, viewGroup, false));
    }

    public void setData(List<HomeGoods> icons) {
        mData = icons;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView like_menu_list_item_icon;
        TextView like_menu_list_item_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams=itemView.getLayoutParams();
            // Integer division: 939/4 gives 234px per tile, and the remainder is dropped.
            layoutParams.width=containerWidth/4;
            itemView.setLayoutParams(layoutParams);
            like_menu_list_item_icon = itemView.findViewById(R.id.like_menu_list_item_icon);
            like_menu_list_item_name = itemView.findViewById(R.id.like_menu_list_item_name);


            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the item is being removed or updated, and the tap
                // is ignored then.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                HomeGoods goods = mData.get(position);

                // The goods URL is passed straight to the web view screen without being checked.
                WebViewActivity.JumpToWeb(mContext, goods.getUrl());


            });
        }

        public void fill(HomeGoods goods) {
            Glide.with(mContext).load(goods.getImg()).into(like_menu_list_item_icon);
            // The price stays a String, so trimming works on its text and does no numeric
            // rounding.
            String price = goods.getPrice();
            // trim trailing zeros of the decimal part, and the dot with them when nothing is
            // left: 12.00 becomes 12, 12.50 becomes 12.5 and 12.100 becomes 12.1; 100.5 is unchanged
            if (price != null) {
                price = PullToRefreshUtils.trimTrailingZeros(price);
            }
            like_menu_list_item_name.setText("￥" + price);
        }
    }
}
