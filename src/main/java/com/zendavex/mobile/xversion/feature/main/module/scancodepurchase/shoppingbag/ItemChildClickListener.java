package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.shoppingbag;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\f\u001a\u00020\t22\u0010\u0004\u001a.\u0012\f\u0012\n \u0002*\u0004\u0018\u00010\u00010\u0001\u0012\f\u0012\n \u0002*\u0004\u0018\u00010\u00030\u0003 \u0002*\f\u0012\u0002\b\u0003\u0012\u0002\b\u0003\u0018\u00010\u00000\u00002\u000e\u0010\u0006\u001a\n \u0002*\u0004\u0018\u00010\u00050\u00052\u0006\u0010\b\u001a\u00020\u0007H\n\u00a2\u0006\u0004\b\n\u0010\u000b", d2 = {"Lcom/chad/library/adapter/base/BaseQuickAdapter;",
        "", "kotlin.jvm.PlatformType", "Lcom/chad/library/adapter/base/BaseViewHolder;", "<anonymous parameter 0>",
        "Landroid/view/View;", "view", "", "position", "Lg/j2;", "onItemChildClick",
        "(Lcom/chad/library/adapter/base/BaseQuickAdapter;Landroid/view/View;I)V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
final class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ScanCodePurchaseGoodsAdapter adapter;

    ItemChildClickListener(ScanCodePurchaseGoodsAdapter scanCodePurchaseGoodsAdapter) {
        this.adapter = scanCodePurchaseGoodsAdapter;
    }

    // Handles the increase and reduce buttons of a goods item
    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_scan_code_purchase_goods_increase) {
            this.adapter.increaseGoodsCount(position);
        } else if (id == R.id.iv_scan_code_purchase_goods_reduce) {
            this.adapter.reduceGoodsCount(position);
        }
    }
}
