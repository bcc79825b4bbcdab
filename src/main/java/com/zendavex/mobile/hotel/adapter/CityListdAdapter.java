/*
 * Lists city names and passes the tapped city to a registered OnCityClickListener. setData swaps
 * in a new list and redraws it. setItemClickedListener must be called before any name is tapped,
 * because the click handler calls the listener directly.
 */
package com.zendavex.mobile.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityListdAdapter extends RecyclerView.Adapter<CityListdAdapter.CityHolder> {
    private OnCityClickListener itemClickListener;
    private List<CityBean> cities = new ArrayList<>();

    /**
     * Keeps the given list itself; a null list makes getItemCount throw.
     */
    public void setData(List<CityBean> data){
        cities = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(final CityHolder holder, int position) {
        final CityBean city = cities.get(position);
        holder.nameView.setText(city.getName());
        // Re-attached on every bind so a recycled holder reports the city it currently shows, not
        // one from an earlier position.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onCityClick(city);
            }
        });
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_citylist, null));
    }

    /**
     * Replaces any earlier listener; only the latest one receives clicks.
     */
    public void setItemClickedListener(OnCityClickListener onItemClickedListener) {
        this.itemClickListener = onItemClickedListener;
    }

    public class CityHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        public CityHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Receives the CityBean whose name row was tapped.
     */
    public interface OnCityClickListener{
        void onCityClick(CityBean city);
    }
}
