/*
 * Contract a presenter's view must meet: loading indicators, result callbacks, and an AutoDispose
 * converter that ties subscriptions to the view's lifecycle.
 */
package com.elnorix.framework.base;

import autodispose2.AutoDisposeConverter;

import com.elnorix.framework.net.HttpErrorBean;

public interface MvpView {

    void showLoading();

    void hideLoading();

    void onSuccess(String code, Object o);

    void onError(String code, HttpErrorBean errorResponse);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
