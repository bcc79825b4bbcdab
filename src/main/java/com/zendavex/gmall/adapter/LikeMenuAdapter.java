/*
 * Shows cards, one per LikeMenuData, each holding its own inner RecyclerView of icons in four
 * columns. Each outer ViewHolder creates one LikeMenuDetailAdapter and reuses it. On bind it gives
 * that adapter the card's icons and attaches it to the inner list. setData on this outer adapter
 * does not notify, so the caller must refresh after calling it.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.http.bean.LikeMenuData;
import com.zendavex.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class LikeMenuAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LikeMenuData> mData = new ArrayList<>();

    public LikeMenuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero cards.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.fill(mData.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_personal_header_card, viewGroup, false));
    }

    public void setData(List<LikeMenuData> icons) {
        mData = icons;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rv_personal_header_card_item_info;
        /**
         * Created once per holder, so a recycled card reuses the same inner adapter with new
         * icons.
         */
        private LikeMenuDetailAdapter mLikeMenuDetailAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLikeMenuDetailAdapter = new LikeMenuDetailAdapter(mContext);
            rv_personal_header_card_item_info = itemView.findViewById(R.id.rv_personal_header_card_item_info);
        }

        public void fill(LikeMenuData likeMenuData) {
            // A new four-span GridLayoutManager is set on every bind, replacing the inner list's
            // previous one.
            rv_personal_header_card_item_info.setLayoutManager(new GridLayoutManager(mContext, 4));
            mLikeMenuDetailAdapter.setData(likeMenuData.getIcons());
            // LikeMenuDetailAdapter.setData does not notify, so setting the adapter again after it
            // is what makes the inner list redraw with the new icons.
            rv_personal_header_card_item_info.setAdapter(mLikeMenuDetailAdapter);
        }
    }
}
