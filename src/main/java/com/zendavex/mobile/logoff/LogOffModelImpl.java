package com.zendavex.mobile.logoff;

import com.zendavex.mobile.hotel.bean.LogOffCheckBean;
import com.zendavex.mobile.network.ApiService;
import com.zendavex.mobile.network.RetrofitClient;
import com.elnorix.framework.base.BaseMarker;
import com.elnorix.framework.response.BaseResponse;

import e.a.e1.c.i0;

/**
 * Each method fetches ApiService from RetrofitClient on every call. This class keeps no state of
 * its own.
 */
public class LogOffModelImpl extends BaseMarker implements LogOffContract.LogOffModel {

    @Override
    public i0<BaseResponse<Object>> logOffApi() {
        return RetrofitClient.getInstance().create(ApiService.class).logoffApi();
    }

    @Override
    public i0<BaseResponse<LogOffCheckBean>> checkLogOffApi() {
        return RetrofitClient.getInstance().create(ApiService.class).checkLogoffApi();
    }
    @Override
    public i0<BaseResponse<Object>> logOffErpApi() {
        return RetrofitClient.getInstance().create(ApiService.class).logoffERPApi();
    }
}
