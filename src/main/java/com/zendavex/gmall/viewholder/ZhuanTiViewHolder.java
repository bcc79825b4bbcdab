/*
 * Shows a list of image items in a grid inside a home-page row. The constructor wires a 12-span
 * grid whose vertical scrolling is switched off, and bindData tints the row and hands the item
 * list to the adapter.
 */
package com.zendavex.gmall.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.adapter.HomeZhuanTiAdapter;
import com.zendavex.gmall.http.bean.HomeData;
import com.zendavex.gmall.http.bean.HomePureImg;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.AppLogger;

import java.util.List;

public class ZhuanTiViewHolder extends HomeBaseViewHolder<List<HomePureImg>> {
    RecyclerView rcvZhuaTi;
    HomeZhuanTiAdapter adapter;

    public ZhuanTiViewHolder(String src, View itemView) {
        super(itemView);
        adapter = new HomeZhuanTiAdapter("强促按钮", "13306");
        rcvZhuaTi = itemView.findViewById(R.id.rcvZhuanTi);
        // Vertical scrolling is turned off so the enclosing home list handles scroll gestures, and
        // the grid lays out at its full height.
        rcvZhuaTi.setLayoutManager(new GridLayoutManager(itemView.getContext(), 12) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvZhuaTi.setAdapter(adapter);
    }

    @Override
    public void bindData(HomeData<List<HomePureImg>> homeData, String bgcolor) {
        if (!TextUtils.isEmpty(bgcolor)) {
            try {
                // The color arrives without a leading '#', so "FF0000" becomes "#FF0000". A
                // malformed value makes parseColor throw, which is logged, and the background
                // keeps its previous color.
                itemView.setBackgroundColor(Color.parseColor("#" + bgcolor));
            } catch (IllegalArgumentException e) {
                AppLogger.log("ZhuanTiViewHolder", e.getMessage());
            }
        }
        adapter.setData(homeData.getData());
    }
}
