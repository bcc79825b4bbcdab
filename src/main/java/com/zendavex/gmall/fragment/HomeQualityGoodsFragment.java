/*
 * Shows a list of goods that the caller passes in, in a two-column staggered grid, and reacts to
 * taps by opening a web page and reporting a click event. newInstance stores the category id and
 * the list in the fragment's arguments. findControls reads them back, creates the adapter and
 * attaches the grid layout. It then hands the list to the adapter only when the list has entries.
 * The click listener indexes the same goodsList the adapter was given, so a tapped position maps
 * straight to its item.
 */
package com.zendavex.gmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zendavex.gmall.adapter.HomeGoodsAdapter;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.gmall.http.api.HomePageApi;
import com.zendavex.gmall.http.bean.HomeGoods;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.analytics.bi.core.base.track.event.BiEventTracker;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class HomeQualityGoodsFragment extends BaseFragment {
    String TAG = HomeQualityGoodsFragment.class.getSimpleName();
    private static String EXTRA_CATE_ID = "cateId";
    private static String EXTRA_GOODS = "goods";
    private String cateId;

    HomeGoodsAdapter goodsAdapter;
    StaggeredGridLayoutManager goodsLayoutMannager;
    RecyclerView rcvQualityGoods;
    private ArrayList<HomeGoods> goodsList;
    private LifeCycleApi<HomePageApi> homePageApi;

    /**
     * Keeping both values in the arguments Bundle rather than in fields lets the platform rebuild
     * the fragment with the same data. The list goes in as Serializable, which ArrayList is.
     */
    public static HomeQualityGoodsFragment newInstance(String cateId, ArrayList<HomeGoods> goods) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CATE_ID, cateId);
        args.putSerializable(EXTRA_GOODS, goods);
        HomeQualityGoodsFragment fragment = new HomeQualityGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        return inflater.inflate(R.layout.fragment_home_quality_goods, container, false);
    }

    @Override
    protected void findControls(View mRootView) {
        rcvQualityGoods = mRootView.findViewById(R.id.id_stickynavlayout_innerrv);

        homePageApi = new LifeCycleApi<>(HomePageApi.class);
        // Registering the wrapper as an observer ties it to this fragment's lifecycle events.
        getLifecycle().addObserver(homePageApi);

        cateId = getArguments().getString(EXTRA_CATE_ID);
        // This is a raw, unchecked cast, and the result is null when no list was put into the
        // arguments.
        goodsList = (ArrayList)getArguments().getSerializable(EXTRA_GOODS);

        goodsAdapter = new HomeGoodsAdapter(getContext());
        goodsAdapter.setOnGoodsClickListener(new HomeGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onClick(int position) {
                // The position comes from the adapter, which was given this same goodsList object,
                // so index 0 is the first tapped card.
                HomeGoods goods = goodsList.get(position);

                // Items of type "img" open their own url and are reported without a goods name or
                // id. Every other item opens a detail URL built from its goods id. Both branches
                // report position + 1, so the first card counts as 1.
                if ("img".equals(goods.getType())) {
                    BiEventTracker.getInstance().getReporter()
                            .trackClick("13312", "商品区活动",
                                    "", "资源位",
                                    "中部", position + 1, goods.getUrl(), "", "购物页",
                                    GEApplication.getInstance().getMallInfo());
                    WebViewActivity.JumpToWeb(getActivity(), goods.getUrl());
                } else {
                    WebViewActivity.JumpToWeb(getActivity(), "http://go.mall.example/activity/detail?goods_id=" + goods.getGoods_id());

                    BiEventTracker.getInstance().getReporter()
                            .trackClick("13313", "商品区商品",
                                    goods.getGoods_name(), "商品",
                                    "中部", position + 1, "http://go.mall.example/activity/detail?goods_id=" + goods.getGoods_id(),
                                    goods.getGoods_id(), "购物页", GEApplication.getInstance().getMallInfo());
                }
            }
        });

        goodsLayoutMannager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcvQualityGoods.setLayoutManager(goodsLayoutMannager);
        rcvQualityGoods.setAdapter(goodsAdapter);
        // GAP_HANDLING_NONE stops the manager from moving items between columns to close gaps
        // after scrolling.
        goodsLayoutMannager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // fill data
        if (goodsList != null && goodsList.size() > 0) {
            // With a null or empty list this step is skipped and the adapter is left with no data
            // from this fragment.
            goodsAdapter.setNewData(goodsList);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }
}
