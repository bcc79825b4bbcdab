package com.zendavex.gmall.http.api;

import com.zendavex.mobile.service.response.RealNameAuthResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Store-side requests against the JYGClient base URL; the caller gives the full address.
 */
public interface StoreApi {

    @FormUrlEncoded
    @POST
    Call<RealNameAuthResponse> doUploadPicture(@Url String url, @Field("do") String action,
                                               @Field("log_key") String logKey, @Field("image") String image);
}
