/*
 * Connects a page to its model. attachTo asks the page for a presenter, gives it back through
 * setPresenter and attaches it. Attaching stores the page weakly and builds the model through
 * initModel when none exists. The toast and loading helpers reach the page only while the weak
 * reference still resolves, so calls after the page is gone do nothing. detachView tears down in a
 * fixed order: disconnectNetwork, model destroy, release, then clearing the page reference.
 */
package com.zalteren.agile.base.presenter;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zalteren.agile.base.model.BaseAbstractDataModel;
import com.zalteren.agile.base.view.IBaseDataView;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * Presenter基类：由页面创建并attach，持有页面的弱引用和自己创建的Model；页面销毁时detach。
 */
public abstract class BaseAbstractDataPresenter<V extends IBaseDataView<?>, M extends BaseAbstractDataModel<?>> {

    /**
     * Starts as an empty reference rather than null, so checkViewRefIsNull and detachView work
     * even before any attach.
     */
    protected WeakReference<V> mViewRef = new WeakReference<>(null);

    protected M mModel;

    /**
     * 由页面创建Presenter(initPresenter返回null时不创建)，交给页面并关联
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <P extends BaseAbstractDataPresenter<?, ?>> void attachTo(@NonNull IBaseDataView<P> view) {
        P presenter = view.initPresenter();
        if (presenter != null) {
            view.setPresenter(presenter);
            ((BaseAbstractDataPresenter) presenter).attachView(view);
        }
    }

    public void attachView(@NonNull V view) {
        mViewRef = new WeakReference<>(view);
        // A repeated attach keeps the existing model; only the first attach, or one after
        // detachView has set it to null, creates a new one.
        if (mModel == null) {
            mModel = initModel();
        }
    }

    public void detachView() {
        disconnectNetwork();
        if (mModel != null) {
            mModel.destroy();
            mModel = null;
        }
        // release runs after the model is destroyed but before the page reference is cleared, so
        // subclasses can still reach the page there.
        release();
        mViewRef.clear();
    }

    @Nullable
    public abstract M initModel();

    protected abstract void disconnectNetwork();

    protected abstract void release();

    protected boolean checkViewRefIsNull() {
        return mViewRef == null || mViewRef.get() == null;
    }

    protected void requestWithParamsInfo(@NonNull BaseParamsInfo info) {
        if (mModel != null) {
            mModel.requestWithParamsInfo(info);
        }
    }

    protected void showToast(@Nullable String msg) {
        showToast(new ToastUtils.ToastConfig.Builder().setMsg(msg).build());
    }

    protected void showToast(@StringRes int msgResId) {
        showToast(new ToastUtils.ToastConfig.Builder().setMsgResId(msgResId).build());
    }

    protected void showToast(@NonNull ErrorInfo info) {
        showToast(new ToastUtils.ToastConfig.Builder().setMsg(info.getErrorMsg())
                .setMsgResId(info.getErrorMsgResId()).build());
    }

    /**
     * Every public toast overload builds a config and ends here, and it is dropped when the page
     * is gone.
     */
    private void showToast(@NonNull ToastUtils.ToastConfig config) {
        if (!checkViewRefIsNull()) {
            mViewRef.get().showToast(config);
        }
    }

    protected void showLoadingStatusView(@IdRes int containerId) {
        if (!checkViewRefIsNull()) {
            mViewRef.get().getStatusViewManager().showLoadingStatusView(containerId);
        }
    }

    protected void showLoadingStatusView(@Nullable String msg, boolean cancelable) {
        if (!checkViewRefIsNull()) {
            mViewRef.get().getStatusViewManager().showLoadingStatusView(msg, cancelable);
        }
    }

    protected void dismissStatusView() {
        if (!checkViewRefIsNull()) {
            mViewRef.get().dismissStatusView();
        }
    }

    protected void showToastAndDismissStatusView(@NonNull ErrorInfo info) {
        dismissStatusView();
        showToast(info);
    }

    protected void showToastAndDismissStatusView(@StringRes int msgResId) {
        dismissStatusView();
        showToast(msgResId);
    }
}
