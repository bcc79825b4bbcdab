/*
 * Fetches the store list through a single ConcernModel. It is created on the first doRequest,
 * registered with addDao and then reloaded. reload does nothing before that first request or after
 * release clears the reference, and a later doRequest builds a new one.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import androidx.annotation.NonNull;

import com.zalteren.agile.data.bean.BaseParamsInfo;

/**
 * <p>Title: LocationModelImpl.java</p>
 * <p>Description: 门店列表实现类</p>
 *
 */

class LocationModelImpl extends LocationContract.Model<LocationContract.Listener> {

    private LocationContract.StoreRetrofitDao<?> locationDao;

    LocationModelImpl(LocationContract.Listener listener) {
        super(listener);
    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo paramsInfo) {
        if (locationDao == null) {
            addDao(locationDao = new ConcernModel(this));
        }
        reload();
    }

    @Override
    public void reload() {
        if (locationDao != null) {
            locationDao.reload();
        }
    }

    @Override
    protected void release() {
        locationDao = null;
    }
}
