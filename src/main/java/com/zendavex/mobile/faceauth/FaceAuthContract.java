package com.zendavex.mobile.faceauth;

import com.elnorix.framework.response.BaseResponse;

import e.a.e1.c.i0;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;

public interface FaceAuthContract {

    /**
     * Tag passed to the view's onError and onSuccess so it can tell face-auth results from other
     * requests.
     */
    String FACE_AUTH_TYPE = "TYPE_FACE_AUTH_FACE";

    interface FaceAuthService {
        i0<BaseResponse<Object>> uploadFaceAuth(MultipartBody multipartBody, Map<String, Object> params);
    }

    interface FaceAuthView {
        void submitFaceAuth(String func, String from, String rand, String actions, String idcard_image1, String idcard_image2,
                            File file);
    }
}
