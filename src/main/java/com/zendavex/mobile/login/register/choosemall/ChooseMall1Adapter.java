/*
 * Shows mall groups as a list of city names and keeps one of them highlighted. A tap tells the
 * registered listener which group was picked and moves the selected state to the tapped view.
 * setSelectedPosition selects an item from code without calling the listener. checkedPosition
 * tracks the highlight so it survives rebinding, while selectedView remembers the one view to
 * unselect on the next change.
 */
package com.zendavex.mobile.login.register.choosemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.MallGroup;

import java.util.ArrayList;
import java.util.List;

public class ChooseMall1Adapter extends RecyclerView.Adapter<ChooseMall1Adapter.MyViewHolder> {

    private List<MallGroup> cities = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private View selectedView;
    /**
     * One-shot request from setSelectedPosition. The bind that reaches that position applies it
     * and resets it to -1, so it is applied only once.
     */
    private int selectedPosition = -1;
    /**
     * Position currently highlighted, or -1 for none.
     */
    private int checkedPosition = -1;

    public ChooseMall1Adapter(List<MallGroup> cities) {
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nameView.setText(cities.get(position).getCity_name());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the highlight moves, and setOnItemClickListener
                // must have been called before any tap reaches this line.
                itemClickListener.onItemClick(v, cities.get(position));
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = holder.nameView;
                holder.nameView.setSelected(true);
                checkedPosition = position;

            }
        });
        // Holders are reused for other rows, so the selected state is reset on every bind. For
        // example, with checkedPosition 2, binding row 5 into row 2's old holder turns that
        // highlight off.
        holder.nameView.setSelected(position == checkedPosition);
        if (position == checkedPosition) {
            selectedView = holder.nameView;
        }
        if (selectedPosition == position) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = holder.nameView;
            holder.nameView.setSelected(true);
            checkedPosition = position;
            selectedPosition = -1;
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_mall,
                parent, false));
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, MallGroup cityEntity);
    }

}
