package com.zendavex.mobile.vipright;

import com.elnorix.framework.response.BaseResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The shop site's member-rights interfaces.
 */
public interface VipRightApi {

    /** Face (and ID-card) authentication: the video and card images in the body, do/from/rand/actions in the query. */
    @POST("/ajax_session/interface/vip_right/face_auth")
    Observable<BaseResponse<Object>> uploadFaceAuth(@Body MultipartBody multipartBody, @QueryMap Map<String, Object> params);
}
