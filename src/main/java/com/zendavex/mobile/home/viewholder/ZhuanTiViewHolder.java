/*
 * Binds a list of HomePureImg items into a non-scrolling twelve-span grid, over an optional hex
 * background color.
 */
package com.zendavex.mobile.home.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.adapter.HomeZhuanTiAdapter;
import com.zendavex.gmall.http.bean.HomeData;
import com.zendavex.gmall.http.bean.HomePureImg;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;

import java.util.List;

public class ZhuanTiViewHolder extends HomeBaseViewHolder<List<HomePureImg>> {

    RecyclerView recyclerView;

    /**
     * The adapter is built once per holder with two fixed strings and is refilled through setData
     * on each bind.
     */
    HomeZhuanTiAdapter adapter = new HomeZhuanTiAdapter("强促按钮", "13306");

    public ZhuanTiViewHolder(String bg_color, View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rcvZhuanTi);
        // Twelve spans per row; canScrollVertically returning false keeps the grid from scrolling
        // vertically on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 12) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(final HomeData<List<HomePureImg>> data, String bg_color) {
        // An empty bg_color leaves the background as it is; an unparsable one is logged under the
        // class name and ignored.
        if (!TextUtils.isEmpty(bg_color)) {
            try {
                itemView.setBackgroundColor(Color.parseColor("#" + bg_color));
            } catch (IllegalArgumentException e) {
                LogUtils.error("ZhuanTiViewHolder", e.getMessage());
            }
        }
        adapter.setData(data.getData());
    }
}
