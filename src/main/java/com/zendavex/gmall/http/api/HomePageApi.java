/*
 * Declares six Retrofit requests for the home page. Each method only builds a Call, which the
 * caller must enqueue or execute. Paths that start with a slash are resolved from the root of the
 * base URL.
 */
package com.zendavex.gmall.http.api;

import com.zendavex.gmall.http.bean.BaseResult;
import com.zendavex.gmall.http.bean.IndexHomeResult;
import com.zendavex.mobile.goodsdetail.model.SanxiBean;
import com.zendavex.mobile.service.response.CompanyInfoResponse;
import com.zendavex.mobile.service.response.GetCouponResponse;
import com.zendavex.mobile.service.response.GuideAdResponse;
import com.elnorix.framework.response.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Home page requests against the JYGClient base URL (go.mall.example).
 */
public interface HomePageApi {

    /**
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET("/ajax_x/interface/new/index_home")
    Call<IndexHomeResult> getHomeData(@Query("location") String location, @Query("mall_code") String mallCode);

    @GET("/ajax_x/interface/new/guide_ad")
    Call<GuideAdResponse> getGuideAd();

    @GET("/ajax_session/interface/user/check_new_user")
    Call<BaseResult<String>> checkIsNew();

    @GET("/ajax_session/interface/sanxi/token")
    Call<BaseResponse<SanxiBean>> getSanxiToken();

    @GET("/ajax_x/interface/new/company_info")
    Call<CompanyInfoResponse> getCompanyInfo(@Query("company_no") String companyNo);

    /**
     * Each map entry is sent as one form field of the POST body.
     */
    @FormUrlEncoded
    @POST("/ajax_session/interface/coupon/get_coupon")
    Call<GetCouponResponse> getCoupon(@FieldMap Map<String, String> params);
}
