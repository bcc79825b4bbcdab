/*
 * Binds a section made of a slogan line and a four-column grid of goods, over an optional hex
 * background color. Tapping the section layout or any grid item opens the same section URL in
 * WebViewActivity. Both paths report the same analytics event id: the layout click sends a fixed
 * label, and an item click sends its grid position and the URL. The adapter is created once per
 * holder, and its data is replaced on every bind.
 */
package com.zendavex.mobile.home.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.adapter.HomeMarket2HomeAdapter;
import com.zendavex.gmall.http.bean.HomeData;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.ui.bean.GoodsBean;
import com.zendavex.mobile.ui.bean.Market2HomeBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Market2HomeViewHolder extends HomeBaseViewHolder<Market2HomeBean> {
    TextView sloganView;
    RecyclerView goodsRecycler;
    LinearLayout marketLayout;
    HomeMarket2HomeAdapter adapter;
    List<GoodsBean> goods;
    private String logTag = "Market2HomeViewHolder";

    @SuppressLint("ClickableViewAccessibility")
    public Market2HomeViewHolder(String bg_color, View itemView) {
        super(itemView);
        goodsRecycler = itemView.findViewById(R.id.rv_market_2_home);
        sloganView = itemView.findViewById(R.id.tv_tip);
        marketLayout = itemView.findViewById(R.id.ll_market);
        adapter = new HomeMarket2HomeAdapter(itemView.getContext());

    }

    @Override
    public void bindData(HomeData<Market2HomeBean> data, String bg_color) {

        // bg_color is expected without the leading '#', e.g. "FF5500" becomes "#FF5500"; an empty
        // value keeps the current background, and a value parseColor rejects is logged and
        // ignored.
        if (!TextUtils.isEmpty(bg_color)) {
            try {
                itemView.setBackgroundColor(Color.parseColor("#" + bg_color));
            } catch (IllegalArgumentException e) {
                LogUtils.error(logTag, e.getMessage());
            }
        }
        goods = data.getData().getGoods();
        sloganView.setText(data.getData().getSlogan());
        // A new four-column GridLayoutManager is installed on every bind, replacing the previous
        // one.
        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 4);
        goodsRecycler.setLayoutManager(manager);
        adapter.setNewData(data.getData().getGoods());
        goodsRecycler.setAdapter(adapter);

        // Listeners are reassigned on each bind, so their closures read the data of the current
        // bind.
        marketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.JumpToWeb(itemView.getContext(), data.getData().getUrl());
                Map<String, Object> map = new HashMap<>();
                map.put("resource_index", "超市到家");
                MobclickAgent.onEventObject(itemView.getContext(), "0107", map);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                WebViewActivity.JumpToWeb(itemView.getContext(), data.getData().getUrl());

                Map<String, Object> map = new HashMap<>();
                // Here resource_index holds the tapped grid position, where the layout click
                // stores a fixed label.
                map.put("resource_index", position);
                map.put("url", data.getData().getUrl());
                MobclickAgent.onEventObject(itemView.getContext(), "0107", map);
            }
        });


    }
}
