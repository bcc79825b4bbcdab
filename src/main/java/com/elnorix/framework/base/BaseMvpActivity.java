/*
 * Activity base that builds its presenter with createPresenter and attaches it before
 * super.onCreate. It detaches the presenter in onDestroy. The MvpView callbacks come from
 * MvpHost's defaults, and showLoading is added here.
 */
package com.elnorix.framework.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elnorix.framework.dialog.DialogManager;

/**
 * MVP页面基类：视图初始化前创建Presenter并关联，销毁时解除关联；加载框与请求生命周期由这里提供。
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseActivity implements MvpHost {

    private P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // createPresenter may return null, in which case nothing is attached and getPresenter
        // returns null.
        presenter = MvpHost.attach(createPresenter(), this);
        super.onCreate(savedInstanceState);
    }

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showDialog(this);
    }

    @Override
    public void onDestroy() {
        // Hides the loading dialog and detaches the presenter before the base class tears down.
        MvpHost.detach(presenter, this);
        super.onDestroy();
    }
}
