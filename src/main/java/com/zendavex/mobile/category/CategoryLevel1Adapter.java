/*
 * RecyclerView adapter for the first-level category list. It highlights one selected row and
 * reports taps by position. setData replaces the rows and appendCategories adds to them, and both
 * redraw every row. A tap only calls the listener; the highlight moves only when the caller calls
 * setSelectedPosition.
 */
package com.zendavex.mobile.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.category.bean.CategoryLevel1Bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryLevel1Adapter extends RecyclerView.Adapter<CategoryLevel1Adapter.CategoryViewHolder>{

    private List<CategoryLevel1Bean> categories = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0 and is not checked against the list size.
     */
    private int selectedPosition = 0;
    private Context context;
    private OnItemClickListener listener;

    public CategoryLevel1Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Null input is ignored. Entries are added to the current list, which after setData is the
     * caller's own list object.
     */
    public void appendCategories(List<CategoryLevel1Bean> categories) {
        if (categories == null) return;
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
        // Returns early on an empty list or a null entry, leaving the recycled view showing
        // whatever it was last bound to.
        if (categories.size()<=0 || position>categories.size()||categories.get(position) == null){
            return;
        }
        holder.textView.setText(categories.get(position).getName());
        // The selected row gets the mipmap background and color_FD344F. Every other row resets
        // both, which recycled holders need so they don't keep an old highlight.
        if (position == selectedPosition) {
            holder.textView.setBackground(context.getResources().getDrawable(R.mipmap.bg_category_item));
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.color_FD344F));
        } else { // 正常状态
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.text_22));
            holder.textView.setBackground(null);
        }
        // A new listener is set on each bind and captures this position. setLisition must be
        // called before any tap, because the listener is invoked directly.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_rcv, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Redraws all rows rather than just the old and the new selection.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_category);
        }
    }
    /**
     * Keeps the caller's list object itself, so later changes to that list show after the next
     * notify.
     */
    public void setData(List<CategoryLevel1Bean> data) {
        if (data==null)return;
        this.categories = data;
        notifyDataSetChanged();
    }
    public void setLisition(OnItemClickListener lisition) {
        this.listener = lisition;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
