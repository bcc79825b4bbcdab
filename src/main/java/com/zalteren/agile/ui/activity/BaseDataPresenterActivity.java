/*
 * Activity base that implements the page contract. onCreate attaches the presenter before
 * initView, so the presenter exists while subclasses build their views. onDestroy dismisses
 * loading views, detaches the presenter and then calls release. Loading views come from a lazily
 * created StatusViewHolder rooted at the window's decor view.
 */
package com.zalteren.agile.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.feature.statusview.function.StatusViewHolder;
import com.zalteren.agile.util.ToastUtils;

/**
 * MVP页面基类：创建时先创建并关联Presenter，再初始化视图；销毁时解除关联并释放资源。
 */
public abstract class BaseDataPresenterActivity<V extends IBaseDataView<P>, P extends BaseAbstractDataPresenter<?, ?>>
        extends AppCompatActivity implements IBaseDataView<P> {

    /**
     * Null unless the subclass's setPresenter stores the presenter here; onDestroy checks for null
     * before detaching.
     */
    protected P mPresenter;

    private final StatusViewHolder mStatusView = new StatusViewHolder();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseAbstractDataPresenter.attachTo(this);
        initView(savedInstanceState);
    }

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void release();

    @Override
    protected void onDestroy() {
        dismissStatusView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        release();
        super.onDestroy();
    }

    public void showToast(@Nullable String msg) {
        ToastUtils.showToast(msg);
    }

    public void showLoadingStatusView(@Nullable String msg, boolean cancelable) {
        getStatusViewManager().showLoadingStatusView(msg, cancelable);
    }

    @Override
    public void dismissStatusView() {
        mStatusView.dismiss();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        // The provider reads the decor view each time it is asked, so container overlays are
        // looked up in the current window content.
        return mStatusView.get(this, () -> getWindow().getDecorView());
    }

    /**
     * 浅色状态栏：状态栏文字和图标显示为深色
     */
    protected void setLightStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older versions are left unchanged.
        // OR-ing keeps any flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
