/*
 * Lists the rates for one room. Each row shows the price and its description, plus a detail link
 * and a confirm button. The detail link opens the reservation's hotel info page. A confirm tap
 * reports this row's index to an OnPriceClickListener, which HotelDetailRoomAdapter pairs with its
 * own room index. setPriceData must come first, and setListener must be called before any confirm
 * tap.
 */
package com.zendavex.mobile.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.hotel.bean.HotelRoomPriceBean;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomPriceAdapter extends RecyclerView.Adapter<HotelRoomPriceAdapter.HotelRoomPriceViewHolder> {
    private HotelReservationBean reservation;
    private OnPriceClickListener listener;
    private List<HotelRoomPriceBean> prices = new ArrayList<>();

    /**
     * A null reservation is allowed; the detail tap then does nothing. A null data list makes
     * getItemCount throw.
     */
    public void setPriceData(List<HotelRoomPriceBean> data, HotelReservationBean hotelReservationBean) {
        reservation = hotelReservationBean;
        prices = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    @Override
    public void onBindViewHolder(final HotelRoomPriceViewHolder holder, final int position) {
        // Tags the row with its index so other code can read the position from the view.
        holder.itemView.setTag(position);
        // Adds a "¥" prefix to the raw rate, so a rate of 288 shows "¥288".
        holder.priceView.setText("¥"+prices.get(position).getRate());
        holder.breakfastView.setText(prices.get(position).getDes());
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reservation != null) {
                    WebViewActivity.JumpToWeb(holder.detailView.getContext(), reservation.getHotel_info_url());
                }
            }
        });
        // Calls the listener without checking it, so setListener must have been called before the
        // user confirms.
        holder.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public HotelRoomPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row's layout_ attributes are
        // resolved and RecyclerView does the attaching.
        return new HotelRoomPriceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_room_price, parent, false));
    }

    public void setListener(OnPriceClickListener onItemClickedListener) {
        this.listener = onItemClickedListener;
    }

    public class HotelRoomPriceViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView breakfastView;
        TextView detailView;
        TextView confirmView;

        public HotelRoomPriceViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_price);
            breakfastView = itemView.findViewById(R.id.tv_zaocan);
            detailView = itemView.findViewById(R.id.tv_detail);
            confirmView = itemView.findViewById(R.id.tv_confirm);
        }
    }

    /**
     * Receives the index of the rate within this room's list, not the room's index.
     */
    public interface OnPriceClickListener {
        void onItemClick(int position);
    }
}
