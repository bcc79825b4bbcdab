/*
 * Connects the location screen's model contract to the shared followed-store loader. Reload starts
 * a fetch that reports to the held callback, and release cancels the loader's current task, which
 * every caller of that singleton shares.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import androidx.annotation.NonNull;

import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;

/**
 * 描述：关注模型
 */
class ConcernModel extends LocationContract.StoreRetrofitDao<DaoRetrofitCallback<LocationContract.Listener>> {

    ConcernModel(@NonNull DaoRetrofitCallback<LocationContract.Listener> daoCallback) {
        super(daoCallback);
    }

    @Override
    public void reload() {
        if (mDaoCallback != null) {
            ConcernStoreLoader.getInstance().fetchConcernStores(mDaoCallback);
        }
    }

    @Override
    protected void release() {
        ConcernStoreLoader.getInstance().cancelConcernTask();
    }
}
