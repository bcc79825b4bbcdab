/*
 * Turns a feedback submit request into multipart form parts and hands them to a
 * SuggestionPresenter2 created on demand as the data-access object. The forwarding methods act
 * only while that object is set, so nothing is sent or cancelled before the first doRequest.
 * release clears it, and the next doRequest creates and registers a new one.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion;

import androidx.annotation.NonNull;

import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionSubmitParamsBean;
import com.zalteren.agile.data.bean.BaseParamsInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 具体业务Model模型
 */

public class SuggestionModel extends SuggestionContract.Model<SuggestionContract.Listener>{

    private SuggestionContract.SuggestionDao<?> dao;

    SuggestionModel(SuggestionContract.Listener listener) {
        super(listener);
    }

    @Override
    protected void doRequest(@NonNull BaseParamsInfo baseParamsInfo) {
        if(dao==null){
            dao = new SuggestionPresenter2(this);
            addDao(dao);
        }
        // 0：取消请求；1：提交建议
        switch (baseParamsInfo.getRequestType()){
            // Any request type other than 0 or 1 matches no case and does nothing.
            case 0:
                cancelRequests();
                break;

            case 1:
                // Request type 1 requires the params object to be a SuggestionSubmitParamsBean;
                // any other BaseParamsInfo subclass throws ClassCastException at this cast.
                SuggestionSubmitParamsBean paramsBean= (SuggestionSubmitParamsBean) baseParamsInfo;

                Map<String, RequestBody> map = new HashMap<>();
                // Numeric fields become text parts by appending an empty string, so group_type 3
                // is sent as the text "3".
                map.put("group_type", RequestBody.create(MediaType.parse("multipart/form-data"), paramsBean.getGroup_type()+""));
                map.put("company_no", RequestBody.create(MediaType.parse("multipart/form-data"), paramsBean.getCompany_no()));
                map.put("user_name", RequestBody.create(MediaType.parse("multipart/form-data"), paramsBean.getUser_name()+""));
                map.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), paramsBean.getMobile()));
                map.put("type_id", RequestBody.create(MediaType.parse("multipart/form-data"), paramsBean.getType_id()+""));
                map.put("contents", RequestBody.create(MediaType.parse("multipart/form-data"), paramsBean.getContents()));
                if(paramsBean.getImages()!=null) {
                    // Retrofit puts a @PartMap key inside name="…". This key closes the name and
                    // adds a filename attribute, e.g. name="images";filename="a.jpg", so the part
                    // is sent as a file.
                    map.put("images\";filename=\"" + paramsBean.getImages().getName(), RequestBody.create(MediaType.parse("multipart/form-data"), paramsBean.getImages()));
                }

                uploadParts(map);
                break;
        }
    }

    @Override
    public void uploadSuggestion(@FieldMap Map<String, String> params, @Part("images") RequestBody body) {
        if(dao!=null){
            dao.uploadSuggestion(params, body);
        }
    }

    @Override
    public void uploadParts(@PartMap Map<String, RequestBody> params) {
        if(dao!=null){
            dao.uploadParts(params);
        }
    }

    @Override
    public void cancelRequests() {
        if(dao!=null){
            dao.cancelRequests();
        }
    }

    @Override
    protected void release() {
        dao=null;
    }
}
