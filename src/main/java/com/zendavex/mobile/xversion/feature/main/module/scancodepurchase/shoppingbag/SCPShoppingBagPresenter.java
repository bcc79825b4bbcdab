package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.shoppingbag;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;

import kotlin.Metadata;

import java.util.ArrayList;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\b\0\u0018\u00002\u0016\u0012\b\u0012\u0006\u0012\u0002\b\u00030\u0002\u0012\b\u0012\u0006\u0012\u0002\b\u00030\u00030\u0001B\u0007\u00a2\u0006\u0004\b\u0012\u0010\fJ\u0019\u0010\u0007\u001a\u00020\u00062\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0015\u0010\t\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0003H\u0016\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\u000b\u001a\u00020\u0006H\u0014\u00a2\u0006\u0004\b\u000b\u0010\fJ\u000f\u0010\r\u001a\u00020\u0006H\u0014\u00a2\u0006\u0004\b\r\u0010\fJ\u0019\u0010\u0010\u001a\u00020\u00062\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0014\u00a2\u0006\u0004\b\u0010\u0010\u0011\u00a8\u0006\u0013", d2 = {"Lcom/zendavex/mobile/xversion/feature/main/module/scancodepurchase/shoppingbag/SCPShoppingBagPresenter;",
        "Lcom/zendavex/mobile/xversion/feature/main/module/scancodepurchase/shoppingbag/SCPShoppingBagContract$Presenter;",
        "Lcom/zendavex/mobile/xversion/feature/main/module/scancodepurchase/shoppingbag/SCPShoppingBagContract$View;",
        "Lcom/zendavex/mobile/xversion/feature/main/module/scancodepurchase/shoppingbag/SCPShoppingBagContract$Model;",
        "Lcom/zendavex/mobile/xversion/feature/main/module/scancodepurchase/container/ScanCodePurchaseGoodsAdapter$b;",
        "item", "Lg/j2;", "d",
        "(Lcom/zendavex/mobile/xversion/feature/main/module/scancodepurchase/container/ScanCodePurchaseGoodsAdapter$b;)V",
        "c",
        "()Lcom/zendavex/mobile/xversion/feature/main/module/scancodepurchase/shoppingbag/SCPShoppingBagContract$Model;",
        "disconnectNetwork", "()V", "release", "Landroidx/recyclerview/widget/RecyclerView;", "rvList", "a",
        "(Landroidx/recyclerview/widget/RecyclerView;)V", "<init>", "app_release"}, k = 1, mv = {1, 4, 2})
public final class SCPShoppingBagPresenter
        extends SCPShoppingBagContract.Presenter<SCPShoppingBagContract.View<?>, SCPShoppingBagContract.Model<?>> {

    // Syncs the view's counts and broadcasts the commodity number of the changed goods item
    private void sendShoppingBagBroadcast(ScanCodePurchaseGoodsAdapter.GoodsItem item) {
        String commoNo;
        QueryScannedGoodsDataBean bean;
        SCPShoppingBagContract.View<?> view = this.mViewRef.get();
        if (view != null) {
            view.syncGoodsCounts();
        }
        Intent intent = new Intent("com.zendavex.mobile.scancodepurchase.shoppingbag");
        if (item != null && (bean = item.getGoods()) != null) {
            commoNo = bean.getCommoNo();
        } else {
            commoNo = null;
        }
        intent.putExtra("BUNDLE_shopping_bag_id", commoNo);
        LocalBroadcastManager.getInstance(GEApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    protected void bindRecyclerView(RecyclerView rvList) {
        Context context;
        if (rvList != null) {
            SCPShoppingBagContract.View<?> view = this.mViewRef.get();
            if (!(view == null || (context = view.getCurrentContext()) == null)) {
                rvList.setLayoutManager(new LinearLayoutManager(context));
                GoodsCacheManager.INSTANCE.configRecyclerView(rvList);
                ScanCodePurchaseGoodsAdapter scanCodePurchaseGoodsAdapter = new ScanCodePurchaseGoodsAdapter(
                        R.layout.item_scan_code_purchase_goods, new ArrayList(), 2,
                        new ScanCodePurchaseGoodsAdapter.ItemClickListener() {
                            @Override
                            public void onGoodsChanged(List<ScanCodePurchaseGoodsAdapter.GoodsItem> list,
                                    ScanCodePurchaseGoodsAdapter.GoodsItem item) {
                                sendShoppingBagBroadcast(item);
                            }
                        });
                View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_scan_code_purchase_goods_empty, rvList, false);
                ((AppCompatTextView) emptyView.findViewById(R.id.tv_scan_code_purchase_goods_empty_hint)).setText(R.string.no_shopping_bag_info);
                scanCodePurchaseGoodsAdapter.setEmptyView(emptyView);
                scanCodePurchaseGoodsAdapter.setOnItemChildClickListener(new ItemChildClickListener(scanCodePurchaseGoodsAdapter));
                rvList.setAdapter(scanCodePurchaseGoodsAdapter);
            }
        }
    }

    @Override
    public SCPShoppingBagContract.Model<?> initModel() {
        return null;
    }

    @Override
    protected void disconnectNetwork() {
        dismissStatusView();
    }

    @Override
    protected void release() {
    }
}
