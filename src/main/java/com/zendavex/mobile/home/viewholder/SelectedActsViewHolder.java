/*
 * Binds a list of HomeSelectedAct items into a vertical RecyclerView, over an optional hex
 * background color.
 */
package com.zendavex.mobile.home.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.adapter.HomeSelectedActsAdapter;
import com.zendavex.gmall.http.bean.HomeData;
import com.zendavex.gmall.http.bean.HomeSelectedAct;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;

import java.util.List;

public class SelectedActsViewHolder extends HomeBaseViewHolder<List<HomeSelectedAct>> {
    RecyclerView actsRecycler;
    /**
     * One adapter per holder, reused across binds; each bind hands it the new list through
     * setData.
     */
    HomeSelectedActsAdapter adapter = new HomeSelectedActsAdapter();

    public SelectedActsViewHolder(String bg_color, View itemView) {
        super(itemView);
        actsRecycler = itemView.findViewById(R.id.rcvSelectActs);
        // Returning false stops this list from scrolling vertically, so it does not take vertical
        // drags itself.
        actsRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        actsRecycler.setAdapter(adapter);
    }

    @Override
    public void bindData(final HomeData<List<HomeSelectedAct>> data, String bg_color) {
        // An empty color keeps the current background; a value that parseColor rejects after '#'
        // is prefixed is logged and ignored.
        if (!TextUtils.isEmpty(bg_color)) {
            try {
                itemView.setBackgroundColor(Color.parseColor("#" + bg_color));
            } catch (IllegalArgumentException e) {
                LogUtils.error("SelectedActsViewHolder", e.getMessage());
            }
        }
        adapter.setData(data.getData());
    }
}
