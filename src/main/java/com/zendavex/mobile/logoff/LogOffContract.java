/*
 * Defines the type tags that label logoff results in the view's onSuccess and onError calls, the
 * three operations the presenter exposes, and the three network calls the model supplies. Each
 * call returns an RxJava Observable of a BaseResponse.
 */
package com.zendavex.mobile.logoff;

import com.zendavex.mobile.hotel.bean.LogOffCheckBean;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface LogOffContract {

    /**
     * These strings must match the type values the receiving screen switches on.
     */
    String LOG_OFF_TYPE = "TYPE_LOG_OFF";
    String LOG_OFF_ERP_TYPE = "TYPE_LOG_OFF_ERP";
    String CHECK_LOG_OFF_TYPE = "TYPE_CHECK_LOG_OFF";

    interface LogOffView {
        void checkLogOff();
        void logOff();
        void logOffErp();
    }

    interface LogOffModel {

        Observable<BaseResponse<Object>> logOffApi();
        Observable<BaseResponse<LogOffCheckBean>> checkLogOffApi();
        Observable<BaseResponse<Object>> logOffErpApi();

    }
}
