/*
 * Turns a received create-order reply into a listener call: a body whose code is "1000" goes to
 * onOrderCreated, and anything else becomes onFailure tagged REQUEST_TYPE_CREATE_ORDER. The
 * failure message is the server's desc when it is present and non-empty, otherwise the generic
 * order-error string. No branch does anything when the listener is null.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711;

import androidx.annotation.Nullable;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.data.bean.ErrorInfo;

import java.util.Objects;

import retrofit2.Response;

final class OrderResponseHandler<I extends IBaseListener>
        implements DaoResultHandler<ScanCodePurchaseGoodsContract.Listener> {

    private final Response response;

    OrderResponseHandler(Response response) {this.response = response;}

    @Override
    public void handleDaoResult(@Nullable ScanCodePurchaseGoodsContract.Listener listener) {
        CreateScannedGoodsOrderBean bean = (CreateScannedGoodsOrderBean) response.body();
        // code "1000" marks a successfully created order
        if (Objects.equals(bean != null ? bean.getCode() : null, "1000")) {
            if (listener != null) {
                listener.onOrderCreated(((CreateScannedGoodsOrderBean) response.body()));
            }
        } else { // 失败
            CreateScannedGoodsOrderBean descBean = (CreateScannedGoodsOrderBean) response.body();
            CharSequence desc;
            if (descBean != null) {
                desc = descBean.getDesc();
            } else {
                desc = null;
            }
            // Example: a body with any other code and an empty desc shows the generic string,
            // while the same body with a non-empty desc shows that desc text instead.
            if (desc == null || desc.length() == 0) {
                if (listener != null) {
                    listener.onFailure(new ErrorInfo.Builder(R.string.error_create_scanned_goods_order)
                            .setRequestType(ScanCodePurchaseGoodsModel.REQUEST_TYPE_CREATE_ORDER).build());
                }
            } else {
                if (listener != null) {
                    @Nullable
                    CreateScannedGoodsOrderBean failedBean = (CreateScannedGoodsOrderBean) response.body();
                    listener.onFailure(new ErrorInfo.Builder(failedBean != null ? failedBean.getDesc() : null)
                            .setRequestType(ScanCodePurchaseGoodsModel.REQUEST_TYPE_CREATE_ORDER).build());
                }
            }
        }
    }
}
