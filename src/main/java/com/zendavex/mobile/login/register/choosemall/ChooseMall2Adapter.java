/*
 * Shows the malls of one group as a list of company names with a single highlighted entry, and
 * reports the chosen MallEntity to a listener. setMallEntities swaps the list and clears the
 * highlight. setSelectedPosition only records a pending selection, which takes effect on the next
 * bind of that row, so it must be called before a refresh such as setMallEntities. When the
 * pending row binds, the listener is called with a null view, so a selection made in code reaches
 * the listener just as a tap does.
 */
package com.zendavex.mobile.login.register.choosemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.MallEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseMall2Adapter extends RecyclerView.Adapter<ChooseMall2Adapter.MyViewHolder> {

    private ItemClickListener itemClickListener;
    private List<MallEntity> mallEntities = new ArrayList<>();
    private View selectedView;

    private int selectedPosition = -1;
    private int checkedPosition = -1;


    @Override
    public int getItemCount() {
        return mallEntities.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nameView.setText(mallEntities.get(position).getCompany_name());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before any tap or pending selection
                // reaches the listener.
                itemClickListener.onItemClick(v, mallEntities.get(position));
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = holder.nameView;
                holder.nameView.setSelected(true);
                checkedPosition = position;
            }
        });
        holder.nameView.setSelected(position == checkedPosition);
        if (position == checkedPosition) {
            selectedView = holder.nameView;
        }
        if (selectedPosition == position) {
            // The null view marks a call made during binding rather than a tap; the listener
            // receives the same entity it would get from a click.
            itemClickListener.onItemClick(null, mallEntities.get(selectedPosition));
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

    public void setMallEntities(List<MallEntity> mallEntities) {
        this.mallEntities = mallEntities;
        // The old highlight index would point at an unrelated mall in the new list, so it is
        // cleared. A pending selectedPosition is kept and applied during this refresh.
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, MallEntity mallEntity);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
