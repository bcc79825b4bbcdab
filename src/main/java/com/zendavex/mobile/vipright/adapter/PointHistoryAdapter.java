/*
 * Lists point history entries. Each row shows the source and group description as a title, the
 * time, and the point value. The colour of the value depends on a mode passed together with the
 * data: mode 0 shows it in red, and any other mode in grey.
 */
package com.zendavex.mobile.vipright.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.vipright.bean.PointBean;

import java.util.ArrayList;
import java.util.List;

public class PointHistoryAdapter extends RecyclerView.Adapter<PointHistoryAdapter.MyViewHolder> {

    private Context context;
    private OnPointClickListener clickListener;
    private List<PointBean.PointDetail> details = new ArrayList<>();
    /**
     * Selects the text colour for the point value. It is set only through setData, so it always
     * matches the list shown.
     */
    private int mode = 0;

    public PointHistoryAdapter(Context mContext) {
        this.context = mContext;
    }

    public void OnItemClickListener(OnPointClickListener onItemClickedListener) {
        this.clickListener = onItemClickedListener;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The colour is set on every bind in both branches, so a recycled row never keeps the
        // other mode's colour.
        if (mode == 0) {
            holder.pointView.setTextColor(context.getColor(R.color.color_dc3632));
        } else {
            holder.pointView.setTextColor(context.getColor(R.color.text_66));
        }
        // The title joins the two fields with a hyphen, for example source "A" and group "B" give
        // "A-B".
        holder.titleView.setText(details.get(position).getSource() + "-" + details.get(position).getGroup_desc());
        holder.dateView.setText(details.get(position).getCons_time());
        holder.pointView.setText(details.get(position).getIntegral());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_point_history, parent, false);
        final MyViewHolder holder = new MyViewHolder(mView);

        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, dateView, pointView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            pointView = itemView.findViewById(R.id.tv_point);
        }
    }

    /**
     * Replacing the list and the mode together and then notifying once redraws every row with the
     * new colour.
     */
    public void setData(final List<PointBean.PointDetail> list, int type) {
        details = list;
        mode = type;
        notifyDataSetChanged();

    }


    public interface OnPointClickListener {

        void onItemClick(int position, int detailPosition);

        void onHeaderClick(int position);
    }
}
