package com.zendavex.mobile.network;

import com.zendavex.mobile.category.bean.CategoryLevel1Bean;
import com.zendavex.mobile.hotel.bean.LogOffCheckBean;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @GET("/ajax_x/interface/category_v5")
    Observable<BaseResponse<List<CategoryLevel1Bean>>> getGoodsCategory();

    /**
     * Both log-off endpoints share this path. The "do=zx" query is what separates the actual
     * log-off from the check.
     */
    @GET("/ajax_session/interface/user/zxcheck")
    Observable<BaseResponse<LogOffCheckBean>> checkLogoffApi();

    @GET("/ajax_session/interface/user/zxcheck?do=zx")
    Observable<BaseResponse<Object>> logoffApi();

    /**
     * Retrofit uses this absolute URL as written, ignoring the configured base URL.
     */
    @POST("http://api.mall.example:8888/api/v2/user/cancelvipaccount")
    Observable<BaseResponse<Object>> logoffERPApi();
}
