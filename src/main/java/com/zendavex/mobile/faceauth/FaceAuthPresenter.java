/*
 * Builds and sends a face-authentication upload. submitFaceAuth puts the four text values into a
 * map and wraps the video file into a multipart form, plus two ID-card image files when they are
 * given. It hands the form and the map to FaceAuthServiceImpl through requestResponse. Results
 * come back to the attached view tagged with FACE_AUTH_TYPE, after the loading indicator is
 * hidden.
 */
package com.zendavex.mobile.faceauth;

import android.text.TextUtils;

import com.elnorix.framework.base.BasePresenter;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.ResultListener;
import com.elnorix.framework.response.BaseResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FaceAuthPresenter extends BasePresenter<MvpView> implements FaceAuthContract.FaceAuthView {

    private FaceAuthContract.FaceAuthService faceAuthService = new FaceAuthServiceImpl();

    @Override
    public void submitFaceAuth(String func, String from, String rand, String actions, String idcard_image1, String idcard_image2, File file) {
        // Nothing is sent and no loading indicator is shown when no view is attached or the video
        // file is null.
        if (!isViewAttached()) {
            return;
        }
        if (file == null) {
            return;
        }
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("do", func);
        params.put("from", from);
        params.put("rand", rand);
        params.put("actions", actions);
        // These File objects are created before the emptiness check below. new File throws
        // NullPointerException for a null path, so idcard_image1 and idcard_image2 must be
        // non-null even when the images are not sent.
        File file1 = new File(idcard_image1);
        File file2 = new File(idcard_image2);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody video = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("video", file.getName(), video);
        // Only idcard_image1 is tested. When it is non-empty, both image parts are added, so
        // idcard_image2 must then name a file as well.
        if (!TextUtils.isEmpty(idcard_image1)) {
            RequestBody image1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            RequestBody image2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
            builder.addFormDataPart("idcard_image1", file1.getName(), image1);
            builder.addFormDataPart("idcard_image2", file2.getName(), image2);
        }
        // FORM gives the whole body the multipart/form-data content type. Each part keeps the
        // media type it was created with above.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        getView().showLoading();
        // Both callbacks hide loading before reporting. onResult passes only data.getData() to the
        // view, not the whole response.
        requestResponse(faceAuthService.uploadFaceAuth(multipartBody, params), new ResultListener<BaseResponse<Object>>() {
            @Override
            public void onError(HttpErrorBean e) {
                getView().hideLoading();
                getView().onError(FaceAuthContract.FACE_AUTH_TYPE, e);
            }

            @Override
            public void onResult(BaseResponse<Object> data) {
                getView().hideLoading();
                getView().onSuccess(FaceAuthContract.FACE_AUTH_TYPE, data.getData());
            }
        });
    }
}
