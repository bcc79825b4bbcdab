/*
 * Implements the logoff model by building the ApiService from the shared RetrofitClient on every
 * call and returning its Observable unchanged. Nothing is subscribed here, so no request runs
 * until the presenter subscribes. Each method maps to one ApiService endpoint.
 */
package com.zendavex.mobile.logoff;

import com.zendavex.mobile.hotel.bean.LogOffCheckBean;
import com.zendavex.mobile.network.ApiService;
import com.zendavex.mobile.network.RetrofitClient;
import com.elnorix.framework.base.BaseMarker;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public class LogOffModelImpl extends BaseMarker implements LogOffContract.LogOffModel {

    @Override
    public Observable<BaseResponse<Object>> logOffApi() {
        // A new service proxy is created per call, and no state is kept between calls.
        return RetrofitClient.getInstance().create(ApiService.class).logoffApi();
    }

    @Override
    public Observable<BaseResponse<LogOffCheckBean>> checkLogOffApi() {
        return RetrofitClient.getInstance().create(ApiService.class).checkLogoffApi();
    }
    @Override
    public Observable<BaseResponse<Object>> logOffErpApi() {
        return RetrofitClient.getInstance().create(ApiService.class).logoffERPApi();
    }
}
