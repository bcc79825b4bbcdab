/*
 * Declares the Retrofit endpoints reached through JYGClient.getDownLoadService. Every argument
 * travels as a URL query parameter, even on these POST requests, and Retrofit leaves out a query
 * parameter whose value is null. Fixed paths resolve against JYGClient's base URL, while the last
 * two methods take a full URL per call.
 */
package com.zendavex.ipoint.http;

import com.zendavex.ipoint.bean.MyInfoButtonEntity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IAllDownLoadService {

    /**
     * Only this method is decoded into a typed object, through the Gson converter; the others
     * return the raw ResponseBody.
     */
    @POST("/ajax_session/interface/user/user_index")
    Call<MyInfoButtonEntity> getMyInfoAllButton(@retrofit2.http.Query("do") String api);

    @POST("/ajax_session/interface/user/user_index")
    Call<ResponseBody> getMyInfoRecommendGoods(@retrofit2.http.Query("appversion") String appversion,
                                               @retrofit2.http.Query("do") String api);

    /**
     * Shares its path with register; only the do value and the other parameters distinguish the
     * two.
     */
    @POST("/ajax_session/interface/user/user_reg_new")
    Call<ResponseBody> getRegisterMsgVerifyCode(@retrofit2.http.Query("do") String api,
                                                @retrofit2.http.Query("mobile") String mobilePhone,
                                                @retrofit2.http.Query("captcha") String captcha);

    @POST("/ajax_session/interface/user/user_reg_new")
    Call<ResponseBody> register(@retrofit2.http.Query("do") String api,
                                                @retrofit2.http.Query("mobile") String mobilePhone,
                                                @retrofit2.http.Query("chinese_name") String chineseName,
                                                @retrofit2.http.Query("sms_code") String sms_code,
                                                @retrofit2.http.Query("tjr_mobile") String tjr_mobile);

    /**
     * Uses the /ajax/ prefix rather than /ajax_session/.
     */
    @POST("/ajax/interface/user/user_reg_new")
    Call<ResponseBody> login(@retrofit2.http.Query("appversion") String appversion,
                                @retrofit2.http.Query("do") String api,
                                @retrofit2.http.Query("mobile") String mobilePhone,
                                @retrofit2.http.Query("verify_code") String verify_code);

    @POST()
    Call<ResponseBody> getTJRInfo(@Url String domain,
                                         @Query("tjr_mobile") String tjr_mobile);

    @POST()
    Call<ResponseBody> getSettingsInfo(@Url String domain);

}
