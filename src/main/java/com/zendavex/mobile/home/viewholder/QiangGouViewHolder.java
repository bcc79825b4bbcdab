/*
 * Binds a section with a countdown timer, a link and a horizontally paged product row that shows
 * up to three products per page and auto-scrolls back and forth. bindData sets the background,
 * restarts the countdown, wires the link and calls fillPages. fillPages refills pageGroups, the
 * list handed to the adapter in the constructor. autoScrollTask reads pageGroups and advances the
 * shared position field; the attach listener starts it when the item view is attached and stops it
 * when the view is detached.
 */
package com.zendavex.mobile.home.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.http.bean.HomeData;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.home.QianggouTimerView;
import com.zendavex.mobile.home.adapter.HomeQianggouAdapter;
import com.zendavex.mobile.home.bean.HomeQianggouBean;
import com.zendavex.mobile.ui.bean.GoodsBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class QiangGouViewHolder extends HomeBaseViewHolder<HomeQianggouBean> {
    List<GoodsBean> products; // 原始数据
    TextView moreView;
    LinearLayout mainLayout;
    QianggouTimerView timerView;
    RecyclerView recyclerView;
    HomeQianggouAdapter adapter;
    /**
     * Index of the page autoScrollTask last scrolled to; only that task changes it.
     */
    int position = 0;
    /**
     * Cleared and refilled in place, never reassigned, because this same object was passed to the
     * adapter in the constructor.
     */
    private List<List<GoodsBean>> pageGroups = new ArrayList<>();
    private String logTag = "Market2HomeViewHolder";
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * holder.
     */
    private Handler handler = new Handler();
    boolean scrollForward = true;
    /**
     * Moves back and forth across the pages every 3000 ms: with 3 pages the order is 0→1→2→1→0→1….
     * It reposts itself even with one page or none, until the item view is detached from the window.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // 只有多页时才来回滚动
            if (pageGroups.size() > 1) {
                if (position >= pageGroups.size() - 1) {
                    scrollForward = false;
                } else if (position <= 0) {
                    scrollForward = true;
                }
                if (scrollForward) {
                    position++;
                } else {
                    position--;
                }

                recyclerView.smoothScrollToPosition(position);
            }
            handler.postDelayed(autoScrollTask, 3000);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public QiangGouViewHolder(String bg_color, View itemView) {
        super(itemView);
        mainLayout = itemView.findViewById(R.id.ll_main);
        timerView = itemView.findViewById(R.id.timer_view);
        moreView = itemView.findViewById(R.id.tv_more);
        recyclerView = itemView.findViewById(R.id.rv_home_qianggou);
        // Makes manual scrolls settle on a single page rather than stopping between pages.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        adapter = new HomeQianggouAdapter(pageGroups, itemView.getContext());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Auto-scroll runs while the item view is attached, not once per bind.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a repeated attach from starting a second loop alongside the
                // first.
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the reposting loop, so no scroll runs while the view is off the window.
                handler.removeCallbacks(autoScrollTask);
            }
        });
    }

    /**
     * 设置背景渐变色
     */
    private void setGradientBackground(int color) {
        int radius = DensityUtils.dip2px(GEApplication.getInstance().getApplicationContext(), 15.0F); // dp转px
        // Three evenly spaced stops: the given color at the top fades to white by the middle and
        // stays white to the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, 0xFFFFFFFF, 0xFFFFFFFF});
        // The eight values are x/y radius pairs for the four corners, all set to 15dp.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        mainLayout.setBackground(gradientDrawable);
    }

    /**
     * 填充滚动数据
     */
    private void fillPages(HomeData<HomeQianggouBean> data) {
        pageGroups.clear();
        List<GoodsBean> productList = data.getData().getProduct();
        // A null or empty product list leaves pageGroups empty. The method notifies the adapter and
        // returns before the url is set.
        if (null == productList || productList.size() == 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        int size = productList.size();
        // Ceiling of size / 3: for 7 products, page starts at 2, then 6 < 7 raises it to 3, giving
        // the ranges [0,3), [3,6) and [6,7).
        int page = size / 3;
        if (3 * page < size) {
            page++;
        }

        for (int i = 0; i < page; i++) {
            int end = 3 * (i + 1);
            if (end > size) {
                end = size;
            }
            // subList returns a view backed by productList, not a copy, so each page reflects that
            // list's contents.
            List<GoodsBean> subList = productList.subList(3 * i, end);
            pageGroups.add(subList);
        }
        adapter.setJumpUrl(data.getData().getUrl());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindData(final HomeData<HomeQianggouBean> data, String bg_color) {
        if (!TextUtils.isEmpty(bg_color)) {
            try {
                itemView.setBackgroundColor(Color.parseColor("#" + bg_color));
            } catch (IllegalArgumentException e) {
                LogUtils.error(logTag, e.getMessage());
            }
        }
        products = data.getData().getProduct();
        // Cancelling first stops the countdown of an earlier bind before the new one starts.
        timerView.cancelTimer();
        // The les value is multiplied by 1000 in long arithmetic before it is passed as the
        // countdown time.
        timerView.setDownTime(data.getData().getLes() * 1000L);
        timerView.start();
        moreView.setOnClickListener(v -> WebViewActivity.JumpToWeb(itemView.getContext(), data.getData().getUrl()));
        fillPages(data);
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
    }

    /**
     * 设置透明度
     */
    public int setColorTransparency(String color) {
        // Builds an #AARRGGBB string with alpha 0x19 from an RGB value with or without a leading
        // '#': "#FF0000" and "FF0000" both give "#19FF0000". An empty value returns opaque white.
        if (TextUtils.isEmpty(color)) {
            return Color.parseColor("#FFFFFF");
        }
        if (color.contains("#")) {
            color = "#" + "19" + color.substring(1);
        } else {
            color = "#" + "19" + color;
        }
        return Color.parseColor(color);
    }
}
