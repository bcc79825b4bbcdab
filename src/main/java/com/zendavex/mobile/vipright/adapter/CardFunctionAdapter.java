/*
 * Shows a grid of benefit entries. Each cell has an icon, a name, a lock badge and a "take" label.
 * onBindViewHolder stores the cell's position in the item view's tag. The one click listener,
 * attached when the holder is created, reads that tag back and reports the view and position to
 * the CardFuncClickListener. The listener must be set before any cell is tapped.
 */
package com.zendavex.mobile.vipright.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.vipright.bean.VIPRightBean;
import com.elnorix.framework.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CardFunctionAdapter extends RecyclerView.Adapter<CardFunctionAdapter.RecyclerViewHolder> {

    private CardFuncClickListener itemClickListener;
    private List<VIPRightBean.CardFuncItem> items = new ArrayList<VIPRightBean.CardFuncItem>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        ImageLoader.loadUrlDefault(holder.icon.getContext(), items.get(position).getImg(), holder.icon);
        holder.nameView.setText(items.get(position).getName());
        // The click listener set in onCreateViewHolder reads this tag, so the reported position
        // follows recycling rather than being fixed when the holder is created.
        holder.itemView.setTag(position);
        // A locked entry shows the badge and dims both images to 125 of 255, and the name to the
        // matching view alpha of about 0.49.
        if (items.get(position).getIs_lock() == 1) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.icon.setImageAlpha(125);
            holder.lockIcon.setImageAlpha(125);
            // View 的透明度取值 0~1，与上面图片的 125/255 保持一致
            holder.nameView.setAlpha(125 / 255f);
        } else {
            // Everything is reset to full opacity here, because a recycled holder may still carry
            // the dimmed state from a locked entry.
            holder.lockIcon.setVisibility(View.GONE);
            holder.icon.setImageAlpha(255);
            holder.lockIcon.setImageAlpha(255);
            holder.nameView.setAlpha(1f);
        }
        // Only can_get equal to 1 shows the take label; any other value hides it.
        if (items.get(position).getCan_get() == 1) {
            holder.takeView.setVisibility(View.VISIBLE);
        } else {
            holder.takeView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menber_benefits_card_func, parent, false));
        // Attached once per holder, not on every bind. The listener must already be set, since it
        // is called without a check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, (int) view.getTag());
            }
        });
        return holder;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, lockIcon;
        TextView nameView, takeView;


        public RecyclerViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_func);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            nameView = itemView.findViewById(R.id.tv_func_name);
            takeView = itemView.findViewById(R.id.tv_func_take);
        }
    }


    public void setData(List<VIPRightBean.CardFuncItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CardFuncClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface CardFuncClickListener {
        void onItemClick(View view, int position);
    }

}
