/*
 * Fragment base that mirrors BaseMvpActivity: it creates and attaches its presenter in onCreate
 * and detaches it in onDestroy. It takes its MvpView behaviour from MvpHost and shows loading
 * through the host activity.
 */
package com.elnorix.framework.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elnorix.framework.dialog.DialogManager;

/**
 * MVP Fragment基类：创建时创建Presenter并关联，销毁时解除关联；加载框与请求生命周期由这里提供。
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends BaseFragment implements MvpHost {

    private P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the activity version, this attaches after super.onCreate, so the base class's
        // onCreate runs before the presenter exists.
        presenter = MvpHost.attach(createPresenter(), this);
    }

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        // Passes the host activity rather than the fragment itself, matching the activity version,
        // which passes itself.
        DialogManager.getInstance().showDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        MvpHost.detach(presenter, this);
        super.onDestroy();
    }
}
