/*
 * Routes taps on a goods row's reduce and increase icons to the adapter's count methods for that
 * row position; taps on any other child view are ignored.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.purchase;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;

final class ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ScanCodePurchaseGoodsAdapter goodsAdapter;

    ChildClickListener(ScanCodePurchaseGoodsAdapter scanCodePurchaseGoodsAdapter) {
        this.goodsAdapter = scanCodePurchaseGoodsAdapter;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The adapter passed to the callback is not used; counts change only on the adapter given
        // to the constructor.
        int id = view.getId();
        if (id == R.id.iv_scan_code_purchase_goods_reduce) {
            this.goodsAdapter.reduceGoodsCount(position);
        } else if (id == R.id.iv_scan_code_purchase_goods_increase) {
            this.goodsAdapter.increaseGoodsCount(position);
        }
    }
}
