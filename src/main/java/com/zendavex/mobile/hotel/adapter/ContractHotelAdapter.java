/*
 * Shows each hotel's company name and address and reports a tap on the row to an
 * OnHotelClickListener. setData replaces the backing list and redraws it. The listener has to be
 * set before the first tap, because the click handler calls it without checking.
 */
package com.zendavex.mobile.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.HotelBean;

import java.util.ArrayList;
import java.util.List;

public class ContractHotelAdapter extends RecyclerView.Adapter<ContractHotelAdapter.RecommendViewHolder> {
    private OnHotelClickListener itemClickListener;
    private List<HotelBean> hotels = new ArrayList<>();

    /**
     * Stores the caller's list itself; null makes getItemCount throw.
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
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        final HotelBean hotelBean = hotels.get(position);
        holder.nameView.setText(hotelBean.getCompany_name());
        holder.addressView.setText(hotelBean.getCompany_address());
        // The handler goes on the row's main layout, so a tap anywhere in that layout counts, not
        // only a tap on the text.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the entry at the bound position from the list held at click time, not
                // the hotelBean captured at bind.
                itemClickListener.onHotelClick(hotels.get(position));
            }
        });
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_ attributes are not applied from
        // the RecyclerView.
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_reservation, null));
    }

    public void setItemClickedListener(OnHotelClickListener onItemClickedListener) {
        this.itemClickListener = onItemClickedListener;
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;
        LinearLayout mainLayout;
        public RecommendViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }

    /**
     * Receives the HotelBean for the tapped row.
     */
    public interface OnHotelClickListener{
        void onHotelClick(HotelBean hotel);
    }
}
