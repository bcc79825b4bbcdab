/*
 * Bridges the presenter's parameterised requests to the order-type DAO. doRequest creates the DAO
 * on first use with this model as its callback, and only REQUEST_TYPE_ALL starts a fetch.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.otherfragment;

import androidx.annotation.NonNull;

import com.zalteren.agile.data.bean.BaseParamsInfo;

class OtherOrderModel extends OtherOrderContract.Model<OtherOrderContract.Listener> {

    private OtherOrderContract.RetrofitDao<?> dao;

    OtherOrderModel(OtherOrderContract.Listener listener) {
        super(listener);
    }

    @Override
    public void request() {
        // Before the first doRequest, or after release, dao is null and this does nothing.
        if (dao != null) {
            dao.request();
        }
    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo paramsInfo) {
        if (dao == null) {
            dao = new OtherOrderDao(this);
            addDao(dao);
        }
        int requestType = paramsInfo.getRequestType();
        switch (requestType) {
            case OtherOrderPresenter.REQUEST_TYPE_ALL:
                request();
                break;
            default:
                break;
        }
    }

    @Override
    protected void release() {
        // The next doRequest then builds and registers a fresh DAO.
        this.dao = null;
    }
}
