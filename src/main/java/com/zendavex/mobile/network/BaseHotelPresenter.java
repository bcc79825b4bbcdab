/*
 * Base presenter that runs Observables on the io scheduler and hands outcomes to a ResultListener
 * on the main thread. requestNetwork unwraps BaseHotelResponse status codes into results or
 * HttpErrorBean errors. The NoBase variants pass raw emissions straight through. Each callback
 * first checks that a view is still attached, then notifies the listener and hides the loading
 * indicator.
 */
package com.zendavex.mobile.network;

import com.elnorix.framework.base.BasePresenter;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.SimpleObserver;
import com.elnorix.framework.net.ResultListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * HotelPresenter基类<br/>
 */

public class BaseHotelPresenter<V extends MvpView> extends BasePresenter<V> {
    /**
     * Set by attachView and cleared by detachView; callbacks that arrive after detachView find it
     * null and are dropped.
     */
    protected V mView;

    public void attachView(V mView) {
        this.mView = mView;
    }

    public void detachView() {
        this.mView = null;
    }

    public V getPView() {
        return mView;
    }

    /**
     * Subscription work runs on the io scheduler and results are observed on the Android main
     * thread, where listeners and hideLoading run.
     */
    private <T> ObservableTransformer<T, T> ioMainScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    protected <T extends BaseHotelResponse> void requestNetwork(Observable<T> observable,
                                                                ResultListener<T> observer) {
        requestNetwork(observable, observer, ioMainScheduler());
    }

    <T extends BaseHotelResponse> void requestNetwork(Observable<T> observable,
                                                      ResultListener<T> observer, ObservableTransformer<T, T> transformer) {
        // The view supplies the binding used to subscribe, so attachView must have run before a
        // request starts.
        observable.compose(transformer)
                .to(getPView().<T>bindAutoDispose())
                .subscribe(new SimpleObserver<T>() {

                    @Override
                    public void onSuccess(T data) {
                        if (isViewAttached()) {
                            // Only an exact, case-sensitive "SUCCESS" counts as success. Any other
                            // code, null included, goes to onError with the server's code and
                            // message; for example, return_code "FAIL" yields an error bean with
                            // code "FAIL".
                            if ("SUCCESS".equals(data.getReturn_code())) observer.onResult(data);
                            else {
                                HttpErrorBean errorBean = new HttpErrorBean();
                                errorBean.setCode(data.getReturn_code());
                                errorBean.setMessage(data.getReturn_msg());
                                observer.onError(errorBean);
                            }
                            // Loading is hidden after the listener runs, on both the success and
                            // the error path.
                            getPView().hideLoading();
                        }


                    }

                    @Override
                    public void onFailure(Throwable errorMsg) {
                        if (isViewAttached()) {
                            HttpErrorBean httpErrorBean = new HttpErrorBean();
                            // Every failure, transport or parsing, is reported as code "404" with
                            // a fixed busy-server message, whatever the throwable was.
                            httpErrorBean.setCode("404");
                            httpErrorBean.setMessage("服务器忙，请稍后重试");
                            observer.onError(httpErrorBean);
                            getPView().hideLoading();
                        }

                    }
                });
    }

    protected <T> void requestNetworkNoBase(Observable<T> observable,
                                            ResultListener<T> observer) {
        requestNetworkNoBase(observable, observer, ioMainScheduler());
    }

    /**
     * Same flow as requestNetworkNoBase, with T restricted to List types.
     */
    protected <T extends List> void requestNetworkNoBaseList(Observable<T> observable,
                                                             ResultListener<T> observer) {
        requestNetworkNoBaseList(observable, observer, ioMainScheduler());
    }

    <T extends List> void requestNetworkNoBaseList(Observable<T> observable,
                                                   ResultListener<T> observer, ObservableTransformer<T, T> transformer) {
        observable.compose(transformer).to(getPView().<T>bindAutoDispose()).subscribe(new SimpleObserver<T>() {

            @Override
            public void onSuccess(T data) {
                if (isViewAttached()) {
                    // No status code is inspected; whatever the Observable emits goes straight to
                    // onResult.
                    observer.onResult(data);
                    getPView().hideLoading();
                }


            }

            @Override
            public void onFailure(Throwable errorMsg) {
                // On failure the listener gets no callback; only the loading indicator is hidden.
                if (isViewAttached()) {
                    getPView().hideLoading();
                }
            }
        });
    }

    <T> void requestNetworkNoBase(Observable<T> observable,
                                  ResultListener<T> observer, ObservableTransformer<T, T> transformer) {
        observable.compose(transformer).to(getPView().<T>bindAutoDispose()).subscribe(new SimpleObserver<T>() {

            @Override
            public void onSuccess(T data) {
                if (isViewAttached()) {
                    observer.onResult(data);
                    getPView().hideLoading();
                }


            }

            // As in the list variant, a failure only hides loading and never reaches the listener.
            @Override
            public void onFailure(Throwable errorMsg) {
                if (isViewAttached()) {
                    getPView().hideLoading();
                }
            }
        });
    }
}
