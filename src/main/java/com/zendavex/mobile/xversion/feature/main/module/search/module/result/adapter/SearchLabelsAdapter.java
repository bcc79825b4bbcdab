/*
 * Shows hot search labels in a RecyclerView with at most one label selected at a time. The
 * selection is a single index, where -1 means none. A click toggles it and tells the listener the
 * clicked position, then redraws every row so the old and new selection are both restyled. setData
 * must be given a list and a listener must be set before the adapter is shown and clicked, since
 * both are used without null checks.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.LabelResponse;

import java.util.List;

public class SearchLabelsAdapter extends RecyclerView.Adapter<SearchLabelsAdapter.SearchLabelViewHolder> {
    private Context mContext;
    private List<LabelResponse.LabelItem> mList;
    private OnItemClickListener mOnItemClickListener;
    //选中项的位置
    private int mPosition = -1;
    public SearchLabelsAdapter(Context context){
        mContext = context;
    }

    public void setData(List<LabelResponse.LabelItem> list){
        mList = list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Requires setData to have been called, because the list is read directly.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchLabelViewHolder holder, final int position) {
        holder.tvName.setText(mList.get(position).getName());
        // The click handler captures the position at bind time; a full refresh after each click
        // rebinds every row, so the captured value stays current.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle example: with mPosition 2, clicking label 2 sets -1 and clicking label 4
                // sets 4.
                if(position==mPosition){
                    mPosition=-1;
                }else{
                    mPosition = position;
                }
                // The listener gets the clicked position both when selecting and when deselecting,
                // so the argument alone does not tell which happened.
                mOnItemClickListener.onItemClicked(position);

                // A full refresh is used because the previously selected row also has to be
                // restyled.
                notifyDataSetChanged();
            }
        });
        // Both branches set both color and background, so a recycled row never keeps the style of
        // the label it showed before.
        if(mPosition==position){
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_filter_selected_chaoshi));
            holder.tvName.setBackground(ResourcesCompat.getDrawable(mContext.getResources(),R.drawable.bg_search_result_market_selected,null));
        }else{
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.filter_sub_name_normal));
            holder.tvName.setBackground(ResourcesCompat.getDrawable(mContext.getResources(),R.drawable.bg_search_result_market_unselected,null));

        }

    }

    @NonNull
    @Override
    public SearchLabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_label,parent,false);
        return new SearchLabelViewHolder(v);
    }

    public static class SearchLabelViewHolder extends RecyclerView.ViewHolder{
        private TextView tvName;
        public SearchLabelViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Sets the selection from outside without calling the listener; passing -1 clears it.
     */
    public void setSelected(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }
}
