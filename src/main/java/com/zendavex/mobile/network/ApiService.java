/*
 * Retrofit interface for the backend. Each call returns an RxJava Observable of a BaseResponse
 * wrapper. Paths resolve against the Retrofit base URL unless a full URL is given. It covers the
 * goods category tree, the account-cancellation check and the cancellation itself, VIP rights and
 * point history.
 */
package com.zendavex.mobile.network;

import com.zendavex.mobile.category.bean.CategoryLevel1Bean;
import com.zendavex.mobile.hotel.bean.LogOffCheckBean;
import com.zendavex.mobile.vipright.bean.PointBean;
import com.zendavex.mobile.vipright.bean.VIPRightBean;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @GET("/ajax_x/interface/category_v5")
    Observable<BaseResponse<List<CategoryLevel1Bean>>> getGoodsCategory();

    /**
     * Same path as logoffApi but without the do query; the body is parsed as LogOffCheckBean.
     */
    @GET("/ajax_session/interface/user/zxcheck")
    Observable<BaseResponse<LogOffCheckBean>> checkLogoffApi();

    /**
     * The fixed do=zx query turns this into the cancellation request; the body is left as untyped
     * Object.
     */
    @GET("/ajax_session/interface/user/zxcheck?do=zx")
    Observable<BaseResponse<Object>> logoffApi();

    /**
     * A full URL in the annotation replaces the base URL, so this call goes to a different host
     * and port than the others.
     */
    @POST("https://api.mall.example:8888/api/v2/user/cancelvipaccount")
    Observable<BaseResponse<Object>> logoffERPApi();

    /**
     * 会员权益：do=index 为权益首页，do=allqy 为某卡等级的全部权益
     */
    @GET("/ajax_session/interface/user/vip_right")
    Observable<BaseResponse<VIPRightBean>> getVipRight(@Query("do") String page, @Query("card_grade_name") String cardGradeName,
                                                       @Query("card_id") String cardId);

    /**
     * 积分明细：type 0为收入、1为支出，月份为yyyyMM
     */
    @GET("/ajax_session/interface/user/point_history")
    Observable<BaseResponse<PointBean>> getPointHistory(@Query("card_no") String cardNo, @Query("type") int type,
                                                        @Query("start_month") String startMonth, @Query("end_month") String endMonth,
                                                        @Query("page") int page, @Query("page_size") int pageSize);
}
