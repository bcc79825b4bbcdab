/*
 * Lists hotels by company name and passes the HotelBean at the tapped row to the listener given to
 * setItemClickedListener. setData replaces the list and redraws every row.
 */
package com.zendavex.mobile.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.HotelBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressRecommendAdapter extends RecyclerView.Adapter<SelectAddressRecommendAdapter.RecommendViewHolder> {
    /**
     * Must be set before any name is tapped, because the click handler calls it with no null
     * check.
     */
    private OnHotelSelectedListener itemClickListener;
    private List<HotelBean> hotels = new ArrayList<>();

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        HotelBean bean = hotels.get(position);

        holder.name.setText(bean.getCompany_name());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time using the position captured during bind, so it
                // reports whichever HotelBean sits at that index in the current list.
                itemClickListener.onHotelSelected(hotels.get(position));
            }
        });
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_select_addr_recommend, null));
    }

    /**
     * Keeps the caller's list itself, not a copy; a null list would fail in getItemCount.
     */
    public void setData(List<HotelBean> data) {
        this.hotels = data;
        notifyDataSetChanged();
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    public void setItemClickedListener(OnHotelSelectedListener onItemClickedListener) {
        itemClickListener = onItemClickedListener;
    }

    /**
     * Callback through which the adapter hands out the chosen hotel.
     */
    public interface OnHotelSelectedListener {
        void onHotelSelected(HotelBean hotel);
    }
}
