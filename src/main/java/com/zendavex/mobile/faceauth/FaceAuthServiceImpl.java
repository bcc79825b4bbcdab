/*
 * Performs the upload by creating a VipRightApi client from the RetrofitClient singleton on each
 * call and returning its uploadFaceAuth Observable unchanged. The request is sent when that
 * Observable is subscribed to.
 */
package com.zendavex.mobile.faceauth;

import com.zendavex.mobile.network.RetrofitClient;
import com.zendavex.mobile.vipright.VipRightApi;
import com.elnorix.framework.base.BaseMarker;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

public class FaceAuthServiceImpl extends BaseMarker implements FaceAuthContract.FaceAuthService {

    @Override
    public Observable<BaseResponse<Object>> uploadFaceAuth(MultipartBody multipartBody, Map<String, Object> params) {
        return RetrofitClient.getInstance().create(VipRightApi.class).uploadFaceAuth(multipartBody, params);
    }

}
