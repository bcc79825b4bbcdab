/*
 * Base for data models placed between a listener and its Dao objects. Requests enter through
 * requestWithParamsInfo and go to the subclass's doRequest. Daos registered with addDao report
 * back through the DaoRetrofitCallback methods, and each result reaches the listener on the main
 * thread. destroy() cancels and destroys every registered Dao, drops the listener and then calls
 * the subclass's release().
 */
package com.zalteren.agile.base.model;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.base.model.dao.remote.BaseAbstractRetrofitDao;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Model基类：接收Presenter的请求交给Dao，Dao的结果在主线程上交给监听者(Presenter)。
 */
public abstract class BaseAbstractDataModel<I extends IBaseListener> implements DaoRetrofitCallback<I> {

    /**
     * One main-thread handler shared by all models; results arriving on other threads are posted
     * through it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected I mListener;

    private final List<BaseAbstractRetrofitDao<?>> mDaoList = new ArrayList<>();

    public BaseAbstractDataModel(I listener) {
        mListener = listener;
    }

    public final void requestWithParamsInfo(@NonNull BaseParamsInfo info) {
        doRequest(info);
    }

    protected abstract void doRequest(@NonNull BaseParamsInfo baseParamsInfo);

    /**
     * 把请求参数当作该请求类型的具体参数类读取(由请求类型决定是哪个类)。
     */
    @SuppressWarnings("unchecked")
    protected <T extends BaseParamsInfo> T asParamsInfo(@NonNull BaseParamsInfo info) {
        // The cast is unchecked, so a wrong class fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) info;
    }

    protected abstract void release();

    protected void addDao(@NonNull BaseAbstractRetrofitDao<?> dao) {
        // Adding the same Dao twice is ignored, so destroy handles each Dao once.
        if (!mDaoList.contains(dao)) {
            mDaoList.add(dao);
        }
    }

    /**
     * 重新发起请求，由需要的子类实现。
     */
    protected void redoRequest(@NonNull Map<String, String> paramMap) {
    }

    /**
     * 取消所有Dao中尚未完成的请求。
     */
    public void releaseNetworkResources() {
        for (BaseAbstractRetrofitDao<?> dao : mDaoList) {
            dao.cancelRemoteOperations();
        }
    }

    /**
     * 页面销毁时由Presenter调用：释放网络资源、Dao，并断开监听者。
     */
    public void destroy() {
        releaseNetworkResources();
        for (BaseAbstractRetrofitDao<?> dao : mDaoList) {
            dao.destroy();
        }
        mDaoList.clear();
        mListener = null;
        release();
    }

    @Override
    public void onExecuteDaoResult(@NonNull final DaoResultHandler<I> handler) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.handleDaoResult(mListener);
        } else {
            // The field is read when the post runs, not when it is queued, so a result posted
            // before destroy() runs with a null listener; handlers must check for it, as
            // onNetworkResponseFailed does.
            MAIN_HANDLER.post(() -> handler.handleDaoResult(mListener));
        }
    }

    @Override
    public boolean checkRetrofitResponseIsNull(@Nullable Response<?> response) {
        return response == null || response.body() == null;
    }

    @Override
    public boolean handleNetworkResponseCode(int responseCode, @Nullable String msg) {
        // Any 2xx code passes and returns false; a 404, for example, is reported as a failure
        // carrying msg and returns true.
        if (responseCode >= 200 && responseCode < 300) {
            return false;
        }
        onNetworkResponseFailed(null, new ErrorInfo(msg));
        return true;
    }

    @Override
    public void onNetworkResponseFailed(@Nullable Throwable t, int requestType) {
        // The throwable's message, or null when there is no throwable, becomes the error text,
        // tagged with the request type.
        onNetworkResponseFailed(t, new ErrorInfo.Builder(t == null ? null : t.getMessage())
                .setRequestType(requestType).build());
    }

    @Override
    public void onNetworkResponseFailed(@Nullable Throwable t, @NonNull final ErrorInfo errorInfo) {
        onExecuteDaoResult(listener -> {
            if (listener != null) {
                listener.onFailure(errorInfo);
            }
        });
    }
}
