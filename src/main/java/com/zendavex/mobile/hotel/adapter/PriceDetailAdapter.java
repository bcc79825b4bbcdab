/*
 * Shows a per-date breakdown of a room rate, with one row for each PriceItem giving its date and a
 * "¥"-prefixed rate. setData replaces the list and redraws it. Rows are display-only, since
 * binding attaches no click handlers.
 */
package com.zendavex.mobile.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.CityBean;
import com.zendavex.mobile.hotel.bean.HotelRoomPriceBean;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailAdapter extends RecyclerView.Adapter<PriceDetailAdapter.CityHolder> {
    private OnPriceItemClickListener listener;
    private List<HotelRoomPriceBean.PriceItem> items = new ArrayList<>();

    /**
     * Keeps the caller's list itself; null makes getItemCount throw.
     */
    public void setData(List<HotelRoomPriceBean.PriceItem> data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final CityHolder holder, int position) {
        HotelRoomPriceBean.PriceItem item = items.get(position);
        holder.dateView.setText(item.getDate());
        // A rate of 288 on a given date shows as "¥288" beside that date.
        holder.priceView.setText("¥"+item.getRate());
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes are not resolved against
        // the RecyclerView.
        return new CityHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_price_detaillist, null));
    }

    public void setItemClickedListener(OnPriceItemClickListener onItemClickedListener) {
        this.listener = onItemClickedListener;
    }

    public class CityHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView priceView;
        RelativeLayout detailLayout;

        /**
         * The three views are looked up once per holder and reused each time it is rebound.
         */
        public CityHolder(View itemView) {
            super(itemView);
            dateView =  itemView.findViewById(R.id.tv_room_date);
            priceView = itemView.findViewById(R.id.tv_room_price);
            detailLayout = itemView.findViewById(R.id.rl_price_detail1);
        }
    }

    public interface OnPriceItemClickListener{
        void onCityClick(CityBean city);
    }
}
