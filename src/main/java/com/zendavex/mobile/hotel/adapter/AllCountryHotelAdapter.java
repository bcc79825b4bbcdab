/*
 * Shows hotels as a horizontal-style card list, with an image and company name on each card.
 * Tapping an image opens that hotel's URL in WebViewActivity. The first card keeps the padding its
 * layout declares, and every later card is given fixed side padding. setData replaces the whole
 * list and redraws it.
 */
package com.zendavex.mobile.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.HotelBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.image.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AllCountryHotelAdapter extends RecyclerView.Adapter<AllCountryHotelAdapter.RecommendViewHolder> {
    private List<HotelBean> hotels = new ArrayList<>();

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it show after the
     * next notify; passing null makes getItemCount throw.
     */
    public void setData(List<HotelBean> data){
        hotels = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, int position) {
        final HotelBean hotel = hotels.get(position);

        // The image, title and click target are all rebound on each bind, because holders are
        // recycled across positions.
        ImageLoader.loadUrlDefault(holder.picture.getContext(),hotel.getImage(),holder.picture);
        holder.titleView.setText(hotel.getCompany_name());

        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.JumpToWeb(holder.picture.getContext(),hotel.getUrl());
            }
        });

        // Both branches are needed because holders are recycled. Without the else, a holder first
        // bound at position 3 and then reused for position 0 would keep the 10dp side padding and
        // zero top and bottom.
        if (position != 0){
            holder.mainLayout.setPadding(DensityUtils.dp2px(holder.picture.getContext(),10.0F),0,
                    DensityUtils.dp2px(holder.picture.getContext(),10.0F),0);
        } else {
            holder.mainLayout.setPadding(holder.layoutPaddingLeft, holder.layoutPaddingTop,
                    holder.layoutPaddingRight, holder.layoutPaddingBottom);
        }
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes are not resolved against
        // the RecyclerView.
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_all_country, null));
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView titleView;
        CardView cardView;
        RelativeLayout mainLayout;
        int layoutPaddingLeft;
        int layoutPaddingTop;
        int layoutPaddingRight;
        int layoutPaddingBottom;

        /**
         * Caches views and the layout's original padding once per holder, so binding never has to
         * look them up again.
         */
        public RecommendViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            cardView = itemView.findViewById(R.id.cardview);
            mainLayout = itemView.findViewById(R.id.rl_main);
            // The padding is read before any bind changes it, so these four values are what the
            // XML declares and what position 0 restores.
            layoutPaddingLeft = mainLayout.getPaddingLeft();
            layoutPaddingTop = mainLayout.getPaddingTop();
            layoutPaddingRight = mainLayout.getPaddingRight();
            layoutPaddingBottom = mainLayout.getPaddingBottom();
        }
    }
}
