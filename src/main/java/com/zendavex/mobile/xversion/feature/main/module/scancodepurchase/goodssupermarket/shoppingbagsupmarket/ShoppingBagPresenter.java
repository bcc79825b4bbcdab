/*
 * Sets up the shopping bag list and passes confirmed items to the rest of the app by local
 * broadcast. setupRecyclerView builds a vertical list with a ScanCodePurchaseGoodsAdapter whose
 * increase and reduce icons change a row's count. addToShoppingBag sends one broadcast per item.
 * No model is created, so neither method uses a data layer.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.shoppingbagsupmarket;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;


import java.util.ArrayList;
import java.util.List;

class ShoppingBagPresenter extends ShoppingBagContract.Presenter<ShoppingBagContract.View<?>, ShoppingBagContract.Model<?>> {

    @Override
    void setupRecyclerView(@Nullable RecyclerView rvList) {
        if (rvList == null) {
            return;
        }

        // The view reference must be set before this runs. The context comes from the view, and
        // without one no adapter is attached.
        Context context = mViewRef.get().getCurrentContext();
        if (context == null) {
            return;
        }
        rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvList.setFocusableInTouchMode(false);
        //设置适配器
        ScanCodePurchaseGoodsAdapter adapter = new ScanCodePurchaseGoodsAdapter(R.layout.item_scan_code_purchase_goods, new ArrayList<>(), 2, new ScanCodePurchaseGoodsAdapter.ItemClickListener() {
            @Override
            public void onGoodsChanged(@org.jetbrains.annotations.Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> data, @org.jetbrains.annotations.Nullable ScanCodePurchaseGoodsAdapter.GoodsItem goodsItem) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapterService, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_scan_code_purchase_goods_increase:
                        adapter.increaseGoodsCount(position);
                        break;
                    case R.id.iv_scan_code_purchase_goods_reduce:
                        adapter.reduceGoodsCount(position);
                        break;
                }

            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    public void addToShoppingBag(ScanCodePurchaseGoodsAdapter.GoodsItem goodsItem) {
        // Only the commodity number goes into the extra, and the count is not sent.
        // LocalBroadcastManager delivers only to receivers registered for this action within this
        // app's process.
        Intent intent = new Intent("com.zendavex.mobile.scancodepurchase.shoppingbag");
        intent.putExtra("BUNDLE_shopping_bag_id", goodsItem.getGoods().getCommoNo());
        LocalBroadcastManager.getInstance(GEApplication.getInstance()).sendBroadcast(intent);
    }

    @Nullable
    @Override
    public ShoppingBagContract.Model<?> initModel() {
        return null;
    }

    @Override
    protected void disconnectNetwork() {

    }


    @Override
    protected void release() {

    }
}
