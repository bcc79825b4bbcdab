/*
 * Tracks a data access object's callback and the Retrofit operations it has sent. Subclasses
 * register each request with addRemoteOperation. destroy cancels and forgets every registered
 * operation, then sets the callback to null, then calls release. The operation list is locked on
 * itself, so registration and cancellation from different threads cannot interleave.
 */
package com.zalteren.agile.base.model.dao.remote;

import androidx.annotation.NonNull;

import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.operation.remote.RetrofitCallDaoOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrofit Dao基类：保存回调，登记发出的请求，释放时取消全部请求并断开回调。
 */
public abstract class BaseAbstractRetrofitDao<C extends DaoRetrofitCallback<?>> {

    /**
     * Set to null by destroy, so subclass code that runs after destruction reads null here.
     */
    protected C mDaoCallback;

    private final List<RetrofitCallDaoOperation<?>> mRemoteOperations = new ArrayList<>();

    public BaseAbstractRetrofitDao(@NonNull C callback) {
        mDaoCallback = callback;
    }

    protected void addRemoteOperation(@NonNull RetrofitCallDaoOperation<?> operation) {
        synchronized (mRemoteOperations) {
            mRemoteOperations.add(operation);
        }
    }

    /**
     * 取消所有已登记的请求。
     */
    public void cancelRemoteOperations() {
        synchronized (mRemoteOperations) {
            for (RetrofitCallDaoOperation<?> operation : mRemoteOperations) {
                operation.cancel();
            }
            mRemoteOperations.clear();
        }
    }

    /**
     * 取消请求、断开回调并释放子类资源。
     */
    public void destroy() {
        cancelRemoteOperations();
        mDaoCallback = null;
        release();
    }

    protected abstract void release();
}
