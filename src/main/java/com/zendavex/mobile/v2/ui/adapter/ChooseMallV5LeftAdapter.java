/*
 * Drives a single-choice list of cities held in HomepageModuleCityStoreBean objects. A tap on a
 * row clears the selected flag on every bean, sets it on the tapped one, redraws the whole list
 * and then reports the position through OnPositionClickListener, while bindData turns the flag
 * into bold black text or normal gray text. The selection lives in the beans themselves, so the
 * list passed to setData carries it, and setData neither copies that list nor refreshes the view.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;

import java.util.List;

public class ChooseMallV5LeftAdapter extends RecyclerView.Adapter {

    /**
     * Same list object the caller passed in and getData returns; its beans hold the current
     * selection.
     */
    private List<HomepageModuleCityStoreBean> data;
    private OnPositionClickListener itemClickListener;
    private Context context;

    public ChooseMallV5LeftAdapter(Context context) {
        this.context = context;
    }

    public List<HomepageModuleCityStoreBean> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(data.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_location_region, parent, false));
    }

    public void setOnItemClickListener(OnPositionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<HomepageModuleCityStoreBean> data) {
        this.data = data;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_location_region_item_container)
        LinearLayoutCompat bg;
        @BindView(R.id.tv_location_region_item_name)
        TextView itemName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // NO_POSITION comes back while the row is being removed or before a data change is
                // laid out; the tap is then ignored rather than indexing the list with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                for (HomepageModuleCityStoreBean item : data) {
                    item.setSelected(false);
                }
                data.get(position).setSelected(true);
                // A full rebind is what removes the bold style from the previously selected row;
                // the listener runs afterwards and so sees the flags already updated.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onPositionClick(position);
                }
            });
        }

        public void bindData(HomepageModuleCityStoreBean homepageModuleCityStoreBean) {
            itemName.setText(homepageModuleCityStoreBean.getCity_name());
            // The container's selected state follows the bean's flag, alongside the text style
            // chosen below.
            bg.setSelected(homepageModuleCityStoreBean.isSelected());
            if (homepageModuleCityStoreBean.isSelected()) {
                itemName.setTextColor(context.getResources().getColor(R.color.black));
                itemName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else {
                itemName.setTextColor(context.getResources().getColor(R.color.gray_666666));
                itemName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
}
