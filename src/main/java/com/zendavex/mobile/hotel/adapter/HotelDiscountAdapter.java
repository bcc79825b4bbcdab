/*
 * Shows discounted hotel goods as cards, each with an image, a name, the current price, and the
 * original price struck through. Tapping an image opens the item's URL in WebViewActivity. The
 * first card keeps the padding from its layout and every later card gets fixed side padding.
 * setData replaces the list and redraws it.
 */
package com.zendavex.mobile.hotel.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.HotelGoodsBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.image.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelDiscountAdapter extends RecyclerView.Adapter<HotelDiscountAdapter.RecommendViewHolder>{

    private List<HotelGoodsBean> goods = new ArrayList<>();

    /**
     * Stores the given list itself; null makes getItemCount throw.
     */
    public void setData(List<HotelGoodsBean> data){
        goods = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, int position) {
        final HotelGoodsBean good = goods.get(position);

        ImageLoader.loadUrlDefault(holder.picture.getContext(),good.getImage(),holder.picture);
        holder.titleView.setText(good.getName());
        // Both prices get a "¥" prefix on the raw value, so a price of 199 with an original price
        // of 259 shows "¥199" and "¥259".
        holder.discountPriceView.setText("¥"+good.getPrice());
        holder.priceView.setText("¥"+good.getOriginal_price());

        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.JumpToWeb(holder.picture.getContext(),good.getUrl());
            }
        });

        // Both branches must set padding because holders are recycled. Without the else, a holder
        // reused at position 0 would keep 10dp sides and zero top and bottom.
        if (position != 0){
            holder.mainLayout.setPadding(DensityUtils.dp2px(holder.picture.getContext(),10.0F),0,
                    DensityUtils.dp2px(holder.picture.getContext(),10.0F),0);
        } else {
            holder.mainLayout.setPadding(holder.layoutPadding[0], holder.layoutPadding[1],
                    holder.layoutPadding[2], holder.layoutPadding[3]);
        }

    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes are not applied from the
        // RecyclerView.
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_discount, null));
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView titleView;
        TextView discountPriceView;
        TextView priceView;
        CardView cardView;
        RelativeLayout mainLayout;
        /**
         * Holds left, top, right and bottom, in that order, to match setPadding's argument order.
         */
        int[] layoutPadding;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            discountPriceView = itemView.findViewById(R.id.tv_discount_price);
            cardView = itemView.findViewById(R.id.cardview);
            mainLayout = itemView.findViewById(R.id.rl_main);
            // Captured before any bind changes the padding, so it keeps the values the XML
            // declares.
            layoutPadding = new int[]{mainLayout.getPaddingLeft(), mainLayout.getPaddingTop(),
                    mainLayout.getPaddingRight(), mainLayout.getPaddingBottom()};
            priceView = itemView.findViewById(R.id.tv_price);

            priceView.getPaint().setAntiAlias(true);
            // setFlags replaces every paint flag with exactly these two, so the original price is
            // drawn smoothed and crossed out.
            priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG| Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
