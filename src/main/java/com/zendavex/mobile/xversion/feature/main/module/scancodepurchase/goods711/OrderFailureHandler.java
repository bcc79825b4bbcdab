/*
 * Reports a failed create-order call to the listener as an ErrorInfo carrying the generic
 * order-error string and REQUEST_TYPE_CREATE_ORDER, so the listener can tell which request failed;
 * it keeps no state, so one INSTANCE is shared.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711;

import androidx.annotation.Nullable;

import com.zendavex.mobile.R;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.data.bean.ErrorInfo;

final class OrderFailureHandler<I extends IBaseListener>
        implements DaoResultHandler<ScanCodePurchaseGoodsContract.Listener> {

    public static final OrderFailureHandler INSTANCE = new OrderFailureHandler<>();

    @Override
    public void handleDaoResult(@Nullable ScanCodePurchaseGoodsContract.Listener listener) {
        // With no listener the failure is silently ignored.
        if (listener != null) {
            listener.onFailure(new ErrorInfo.Builder(R.string.error_create_scanned_goods_order)
                    .setRequestType(ScanCodePurchaseGoodsModel.REQUEST_TYPE_CREATE_ORDER).build());
        }
    }
}
