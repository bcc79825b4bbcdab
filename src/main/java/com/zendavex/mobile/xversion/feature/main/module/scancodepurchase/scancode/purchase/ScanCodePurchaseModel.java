/*
 * Turns a scan-code query into parameters for a scanned-goods DAO. doRequest acts only on
 * ScanCodeQueryParamsInfo: on first use it creates the DAO with a callback that forwards every
 * result and failure hook to this model, and registers it with addDao. It then builds the
 * parameter map and passes it on through fillParams. release drops the DAO, so the next request
 * builds and registers a fresh one.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.purchase;

import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.QueryScannedGoodsDao;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.dao.query.ScanCodeQueryParamsInfo;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 扫码获取商品信息 model
 */
public final class ScanCodePurchaseModel extends ScanCodePurchaseContract.Model<ScanCodePurchaseContract.Listener> {

    /**
     * Null until the first matching doRequest and again after release; while null, fillParams does
     * nothing.
     */
    private QueryScannedGoodsDao<?> dao;

    public ScanCodePurchaseModel(@Nullable ScanCodePurchaseContract.Listener listener) {
        super(listener);
    }

    @Override
    public void releaseNetworkResources() {

    }

    @Override
    protected void doRequest(@NotNull BaseParamsInfo info) {
        Map<String, String> paramMap = new HashMap<>();
        // Any other params type is ignored: no DAO is created and no parameters are passed on.
        if (info instanceof ScanCodeQueryParamsInfo) {
            if (dao == null) {
                // Each hook delegates to this model's method of the same name, so results and
                // errors go through the model's own handlers.
                dao = new QueryScannedGoodsDao<>(new DaoRetrofitCallback<ScanCodePurchaseContract.Listener>() {
                    @Override
                    public void onExecuteDaoResult(@NotNull DaoResultHandler<ScanCodePurchaseContract.Listener> handler) {
                        ScanCodePurchaseModel.this.onExecuteDaoResult(handler);
                    }

                    @Override
                    public boolean handleNetworkResponseCode(int statusCode, @Nullable String msg) {
                        return ScanCodePurchaseModel.this.handleNetworkResponseCode(statusCode, msg);
                    }

                    @Override
                    public void onNetworkResponseFailed(@Nullable Throwable t, int statusCode) {
                        ScanCodePurchaseModel.this.onNetworkResponseFailed(t, statusCode);
                    }

                    @Override
                    public void onNetworkResponseFailed(@Nullable Throwable t, @NotNull ErrorInfo errorInfo) {
                        ScanCodePurchaseModel.this.onNetworkResponseFailed(t, errorInfo);
                    }

                    @Override
                    public boolean checkRetrofitResponseIsNull(@Nullable Response<?> response) {
                        return ScanCodePurchaseModel.this.checkRetrofitResponseIsNull(response);
                    }
                });
                // Runs only when a DAO is created, so the same DAO is never registered twice while
                // it is held.
                addDao(dao);
            }
            ScanCodeQueryParamsInfo queryParamsInfo = (ScanCodeQueryParamsInfo) info;
            String barcode = queryParamsInfo.getCommodityCode();
            // Null fields become empty strings, so the map always has all four keys; for example,
            // a query with only a barcode gives "" for companyNo, building and mobilePhone.
            paramMap.put("BarCode", barcode == null ? "" : barcode);
            String companyNo = queryParamsInfo.getCompanyNumber();
            paramMap.put("companyNo", companyNo == null ? "" : companyNo);
            String building = queryParamsInfo.getBuildingNumber();
            paramMap.put("building", building == null ? "" : building);
            String mobilePhone = queryParamsInfo.getMobilePhoneNumber();
            paramMap.put("mobilePhone", mobilePhone == null ? "" : mobilePhone);

            // By this point dao is non-null, because the block above ensures it.
            fillParams(paramMap);
        }

    }

    @Override
    public void fillParams(@NotNull Map<String, String> paramMap) {
        // Covers calls made before the first doRequest or after release; the map is then dropped.
        if (dao != null) {
            dao.fillParams(paramMap);
        }
    }

    @Override
    protected void release() {
        // Only the reference is cleared; the next matching doRequest creates and registers a new
        // DAO.
        dao = null;
    }

    /**
     * Maps passed here do not reach the DAO; only doRequest leads to fillParams.
     */
    @Override
    protected void redoRequest(@NotNull Map<String, String> paramMap) {

    }
}
