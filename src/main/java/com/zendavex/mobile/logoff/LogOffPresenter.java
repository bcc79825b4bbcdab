/*
 * Presenter that runs the three logoff requests and reports each result to the attached MvpView
 * under the matching LogOffContract tag. Each operation returns early when no view is attached,
 * shows loading, and hands the model's Observable to the base class together with a listener.
 * Errors hide loading and call onError; successes pass result.getResult() to onSuccess. Of the
 * three, only logOffErp hides loading itself on success, and it goes through requestResult where
 * the other two use requestResponse.
 */
package com.zendavex.mobile.logoff;

import android.view.View;

import com.zendavex.mobile.hotel.bean.LogOffCheckBean;
import com.elnorix.framework.base.BasePresenter;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.ResultListener;
import com.elnorix.framework.response.BaseResponse;

public class LogOffPresenter extends BasePresenter<MvpView> implements LogOffContract.LogOffView {

    /**
     * One model instance per presenter, shared by all three requests.
     */
    private LogOffContract.LogOffModel logOffModel = new LogOffModelImpl();

    /**
     * 测量视图
     */
    public int measureViewHeight(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        return view.getMeasuredHeight();
    }

    @Override
    public void checkLogOff() {
        // With no view attached the request is never made and no callback fires.
        if (!isViewAttached()) return;
        getView().showLoading();
        requestResponse(logOffModel.checkLogOffApi(), new ResultListener<BaseResponse<LogOffCheckBean>>() {
            @Override
            public void onError(HttpErrorBean httpErrorBean) {
                getView().hideLoading();
                getView().onError(LogOffContract.CHECK_LOG_OFF_TYPE,httpErrorBean);
            }

            @Override
            public void onResult(BaseResponse<LogOffCheckBean> result) {
                // The caller receives the unwrapped getResult() payload under CHECK_LOG_OFF_TYPE
                // and hides loading itself.
                getView().onSuccess(LogOffContract.CHECK_LOG_OFF_TYPE, result.getResult());
            }
        });
    }

    @Override
    public void logOff() {
        if (!isViewAttached()) return;
        getView().showLoading();
        requestResponse(logOffModel.logOffApi(), new ResultListener<BaseResponse<Object>>() {
            @Override
            public void onError(HttpErrorBean httpErrorBean) {
                getView().hideLoading();
                getView().onError(LogOffContract.LOG_OFF_TYPE,httpErrorBean);
            }

            @Override
            public void onResult(BaseResponse<Object> result) {
                // Same pattern as checkLogOff, tagged LOG_OFF_TYPE.
                getView().onSuccess(LogOffContract.LOG_OFF_TYPE, result.getResult());
            }
        });
    }

    @Override
    public void logOffErp() {
        if (!isViewAttached()) return;
        getView().showLoading();
        // Uses the base class's requestResult rather than requestResponse, unlike the other two
        // operations.
        requestResult(logOffModel.logOffErpApi(), new ResultListener<BaseResponse<Object>>() {
            @Override
            public void onError(HttpErrorBean httpErrorBean) {
                getView().hideLoading();
                getView().onError(LogOffContract.LOG_OFF_ERP_TYPE,httpErrorBean);
            }

            @Override
            public void onResult(BaseResponse<Object> result) {
                // Loading is hidden before onSuccess, so the view receives LOG_OFF_ERP_TYPE with
                // the indicator already gone.
                getView().hideLoading();
                getView().onSuccess(LogOffContract.LOG_OFF_ERP_TYPE, result.getResult());
            }
        });
    }


}
