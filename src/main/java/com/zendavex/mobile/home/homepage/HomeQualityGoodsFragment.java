/*
 * Shows a two-column staggered grid of goods passed in through fragment arguments. newInstance
 * packs the category id and the list into a Bundle. initViews unpacks them, sets up the
 * RecyclerView with a HomeGoodsAdapter and item spacing, and shows the list if it is non-empty. A
 * tap routes "img" entries to a web page and all others to goods detail, logging an analytics
 * event either way. An api wrapper is created and attached as a lifecycle observer of this
 * fragment.
 */
package com.zendavex.mobile.home.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zendavex.gmall.adapter.HomeGoodsAdapter;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.gmall.http.api.HomePageApi;
import com.zendavex.gmall.http.bean.HomeGoods;
import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.widget.itemdecoration.StaggeredDividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeQualityGoodsFragment extends BaseFragment {

    /**
     * These Bundle keys are shared by newInstance and initViews, so both must use the same
     * strings.
     */
    private static String cateIdArg = "cateId";
    private static String goodsListArg = "goods";
    private String cateId;
    private ArrayList<HomeGoods> goodsList;
    private LifeCycleApi<HomePageApi> api;
    String logTag = "HomeQualityGoodsFragment";
    HomeGoodsAdapter adapter;
    RecyclerView recyclerView;
    /**
     * The list is stored as Serializable so it can travel in the Bundle; a null list gives an
     * empty grid.
     */
    public static HomeQualityGoodsFragment newInstance(String cateId, ArrayList<HomeGoods> goodsList) {
        Bundle args = new Bundle();
        args.putString(cateIdArg, cateId);
        args.putSerializable(goodsListArg, goodsList);
        HomeQualityGoodsFragment fragment = new HomeQualityGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.id_stickynavlayout_innerrv);
        api = new LifeCycleApi<HomePageApi>(HomePageApi.class);
        getLifecycle().addObserver(api);
        // Arguments must be set, as newInstance does; a fragment built another way gets a
        // NullPointerException here.
        cateId = getArguments().getString(cateIdArg);
        goodsList =  (ArrayList<HomeGoods>) getArguments().getSerializable(goodsListArg);
        adapter = new HomeGoodsAdapter(getContext());
        adapter.setOnGoodsClickListener(new HomeGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes goodsList, the same list handed to the adapter, so the
                // positions line up.
                HomeGoods goods = goodsList.get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("position", position);
                // "img" entries open their url in a WebViewActivity and log that url; all other
                // entries open goods detail and log their name and id.
                if ("img".equals(goods.getType())) {
                    WebViewActivity.JumpToWeb(getActivity(), goods.getUrl());
                    map.put("url", goods.getUrl());
                } else {
                    GoodsDetailActivity.startMe(getActivity(), goods.getGoods_id());
                    map.put("name", goods.getGoods_name());
                    map.put("goodsId", goods.getGoods_id());
                }
                MobclickAgent.onEventObject(getActivity(), "0114", map);
            }
        });
        // Two columns stacked vertically, with each cell taking its own height.
        layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Item spacing is 4 dp converted to pixels for this screen's density.
        StaggeredDividerItemDecoration decoration = new StaggeredDividerItemDecoration(getActivity(), DensityUtils.dp2px(getActivity(), 4.0F));
        recyclerView.addItemDecoration(decoration);
        // Data is set only for a non-empty list, so a null or empty list leaves the adapter as
        // created.
        if (goodsList != null && goodsList.size() > 0) {
            adapter.setNewData(goodsList);
            adapter.notifyDataSetChanged();
        }

    }

    StaggeredGridLayoutManager layoutManager;

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_quality_goods, container, false);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }
}
