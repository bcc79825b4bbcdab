/*
 * Presenter base that runs RxJava requests for an attached MvpView and passes their results to a
 * ResultListener. Each request method applies the default io-to-main-thread transformer, and its
 * WithTransformer variant takes a custom one instead. Every request subscribes through the view's
 * AutoDispose converter, so getView must be non-null when the request starts, and callbacks are
 * dropped once detachView has cleared the view. The request methods differ in how they judge
 * success: raw values, lists, responses checked by code, or responses checked by return_code.
 */
package com.elnorix.framework.base;

import com.elnorix.framework.R;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.SimpleObserver;
import com.elnorix.framework.net.ResultListener;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.util.NetUtils;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.util.List;

public class BasePresenter<V extends MvpView> {

    /**
     * Set by attachView and cleared by detachView; isViewAttached checks only whether it is null.
     */
    public V view;

    /**
     * Subscribes upstream on the io scheduler and delivers results on the Android main thread, so
     * listener callbacks may touch views.
     */
    private <T> ObservableTransformer<T, T> ioMainTransformer() {
        return upstream -> upstream.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    public <T> void request(Observable<T> observable, final ResultListener<T> resultListener) {
        requestWithTransformer(observable, resultListener,ioMainTransformer());
    }

    public <T> void requestWithTransformer(Observable<T> observable, final ResultListener<T> resultListener, ObservableTransformer<T, T> transformer) {

        // getView is dereferenced here when the request starts, so calling before attachView or
        // after detachView throws a NullPointerException.
        observable.compose(transformer)
                .to(getView().bindAutoDispose())
                .subscribe(new SimpleObserver<T>() {

                    @Override
                    public void onSuccess(T list) {
                        // Checked again on delivery because the view may have been detached while
                        // the request was in flight; the listener runs before hideLoading.
                        if (isViewAttached()) {
                            resultListener.onResult(list);
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Every transport failure is reported with code "404" and the
                            // throwable's own message.
                            HttpErrorBean error = new HttpErrorBean();
                            error.setCode("404");
                            error.setMessage(e.getMessage());
                            resultListener.onError(error);
                        }
                    }
                });
    }

    public <T extends List> void requestList(Observable<T> observable, final ResultListener<T> resultListener) {
        requestListWithTransformer(observable, resultListener,ioMainTransformer());
    }

    public <T extends List> void requestListWithTransformer(Observable<T> observable, final ResultListener<T> resultListener, ObservableTransformer<T, T> transformer) {

        observable.compose(transformer)
                .to(getView().bindAutoDispose())
                .subscribe(new SimpleObserver<T>() {

                    @Override
                    public void onSuccess(T list) {
                        if (isViewAttached()) {
                            resultListener.onResult(list);
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures here only hide the loading indicator; the listener's onError is
                        // not called for list requests.
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }


    public <T extends BaseResponse> void requestResponse(Observable<T> observable, final ResultListener<T> resultListener) {
        // The network check runs before anything is subscribed. When offline, a toast is shown and
        // the method returns without calling the listener or hideLoading.
        if (!NetUtils.isNetworkConnected(BaseApplication.getContext())) {
            ToastUtils.showCenterToast(BaseApplication.getContext().getString(R.string.tips_network_invalid));
            return;
        }
        requestResponseWithTransformer(observable, resultListener,ioMainTransformer());
    }

    public <T extends BaseResponse> void requestResponseWithTransformer(Observable<T> observable, final ResultListener<T> resultListener, ObservableTransformer<T, T> transformer) {

        observable.compose(transformer)
                .to(getView().bindAutoDispose())
                .subscribe(new SimpleObserver<T>() {

                    @Override
                    public void onSuccess(T list) {
                        if (isViewAttached()) {
                            // Codes "200", "0" and "1000" count as success, and anything else,
                            // including a null code, goes to onError. For example, a response with
                            // code "500" and msg "denied" reaches onError with code "500" and
                            // message "denied".
                            if ("200".equals(list.getCode()) || "0".equals(list.getCode()) || "1000".equals(list.getCode())) {
                                resultListener.onResult(list);
                            } else {
                                HttpErrorBean error = new HttpErrorBean();
                                error.setCode(list.getCode());
                                error.setMessage(list.getMsg());
                                resultListener.onError(error);
                            }
                            // Runs for both outcomes, after the listener has been called.
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (isViewAttached()) {
                            HttpErrorBean error = new HttpErrorBean();
                            error.setCode("404");
                            // The message is a fixed server-busy prefix followed by the exception
                            // text, so a null exception message appends "null".
                            error.setMessage("服务器忙，请稍后重试" + e.getMessage());
                            resultListener.onError(error);
                            getView().hideLoading();
                        }
                    }
                });
    }

    public <T extends BaseResponse> void requestResult(Observable<T> observable, final ResultListener<T> resultListener) {
        requestResultWithTransformer(observable, resultListener,ioMainTransformer());
    }

    public <T extends BaseResponse> void requestResultWithTransformer(Observable<T> observable, final ResultListener<T> resultListener, ObservableTransformer<T, T> transformer) {

        observable.compose(transformer)
                .to(getView().bindAutoDispose())
                .subscribe(new SimpleObserver<T>() {

                    @Override
                    public void onSuccess(T list) {
                        if (isViewAttached()) {
                            // Only a return_code of exactly "SUCCESS" counts as success. Any other
                            // value, including a different case or null, is passed to onError with
                            // return_code and return_msg.
                            if ("SUCCESS".equals(list.getReturn_code())) {
                                resultListener.onResult(list);
                            } else {
                                HttpErrorBean error = new HttpErrorBean();
                                error.setCode(list.getReturn_code());
                                error.setMessage(list.getReturn_msg());
                                resultListener.onError(error);
                            }
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (isViewAttached()) {
                            HttpErrorBean error = new HttpErrorBean();
                            error.setCode("404");
                            error.setMessage("服务器忙，请稍后重试" + e.getMessage());
                            resultListener.onError(error);
                            getView().hideLoading();
                        }
                    }
                });
    }
}
