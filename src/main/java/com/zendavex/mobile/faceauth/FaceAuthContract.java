/*
 * Declares the face-authentication contract: a service that uploads a multipart body plus a
 * parameter map and returns an Observable, and a submit entry point with a file argument.
 * FACE_AUTH_TYPE tags the results.
 */
package com.zendavex.mobile.faceauth;

import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;

public interface FaceAuthContract {

    /**
     * FaceAuthPresenter passes this as the type key to the view's onError and onSuccess callbacks.
     */
    String FACE_AUTH_TYPE = "TYPE_FACE_AUTH_FACE";

    interface FaceAuthService {
        Observable<BaseResponse<Object>> uploadFaceAuth(MultipartBody multipartBody, Map<String, Object> params);
    }

    interface FaceAuthView {
        void submitFaceAuth(String func, String from, String rand, String actions, String idcard_image1, String idcard_image2,
                            File file);
    }
}
