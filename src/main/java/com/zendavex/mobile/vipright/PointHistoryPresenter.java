/*
 * Sends the member-rights, card-level and point-history requests for one page and reports each
 * answer to the attached view through onSuccess or onError, tagged with a type string so one page
 * can tell the replies apart. Every public method first returns quietly if no view is attached.
 * The rights and point calls show loading and go through Retrofit, and listener() unwraps their
 * BaseResponse. The card-level call shows no loading and parses the raw JSON from
 * ZendavexApiService itself inside Observable.fromCallable.
 */
package com.zendavex.mobile.vipright;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.network.ApiService;
import com.zendavex.mobile.network.RetrofitClient;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.vipright.bean.PointBean;
import com.zendavex.mobile.vipright.bean.VIPRightBean;
import com.zendavex.mobile.vipright.bean.VipCardLevelBean;
import com.elnorix.framework.base.BasePresenter;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.ResultListener;
import com.elnorix.framework.response.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 会员权益与积分明细：权益首页(TYPE_MENBERBENEFITS_HOME)、全部权益(TYPE_ALL_VIP_RIGHT)、
 * 卡等级升级条件(TYPE_VIP_CARD_LEVEL)与积分明细(TYPE_POINT_HISTORY)，结果按类型交给页面。
 */
public class PointHistoryPresenter extends BasePresenter<MvpView> {

    /**
     * 全部权益
     */
    public void getAllVipRight(String page, String cardGradeName, String cardId) {
        requestVipRight("TYPE_ALL_VIP_RIGHT", page, cardGradeName, cardId);
    }

    /**
     * 会员权益首页
     */
    public void getMemberBenefitsHome(String page, String cardGradeName) {
        // Same endpoint as getAllVipRight but with no card id and its own type tag, so the page
        // receives the reply under a different key.
        requestVipRight("TYPE_MENBERBENEFITS_HOME", page, cardGradeName, null);
    }

    /**
     * 商场的卡等级升级条件
     */
    public void getVipCardLevel(String companyNo) {
        if (!isViewAttached()) return;
        // The token is read once, outside the callable; when it is null, null type and access
        // token are sent rather than failing here.
        LoginToken token = GEApplication.getInstance().getToken();
        // fromCallable defers the blocking service call and the parsing until request()
        // subscribes, and anything thrown inside becomes the error path.
        Observable<VipCardLevelBean> observable = Observable.fromCallable(() -> {
            String json = ZendavexApiService.getInstance(GEApplication.getInstance())
                    .getVipCardLevel(companyNo, token == null ? null : token.getToken_type(), token == null ? null : token.getAccess_token());
            Gson gson = new Gson();
            JsonObject body = gson.fromJson(json, JsonObject.class);
            // The level answer carries its bean under "data", with return_code SUCCESS.
            if (body == null || !body.has("return_code") || !"SUCCESS".equals(body.get("return_code").getAsString())
                    || !body.has("data") || body.get("data").isJsonNull()) {
                // A non-SUCCESS code, missing data or an unparseable body ends here as an error,
                // carrying return_msg as its message when the body has one.
                throw new IllegalStateException(body != null && body.has("return_msg") ? body.get("return_msg").getAsString() : "");
            }
            // Only the "data" element is mapped to VipCardLevelBean; return_code and return_msg
            // are dropped once checked.
            return gson.fromJson(body.get("data"), VipCardLevelBean.class);
        });
        request(observable, new ResultListener<VipCardLevelBean>() {
            @Override
            public void onResult(VipCardLevelBean result) {
                // The TYPE_VIP_CARD_LEVEL tag lets the page's shared onSuccess and onError tell
                // this answer from the rights and point replies.
                getView().onSuccess("TYPE_VIP_CARD_LEVEL", result);
            }

            @Override
            public void onError(HttpErrorBean error) {
                getView().onError("TYPE_VIP_CARD_LEVEL", error);
            }
        });
    }

    /**
     * Card number, record type, month range and paging go unchanged to ApiService.getPointHistory;
     * the reply reaches the view as TYPE_POINT_HISTORY.
     */
    public void getPointHistory(String cardNo, int type, String startMonth, String endMonth, int page, int pageSize) {
        if (!isViewAttached()) return;
        getView().showLoading();
        requestResponse(RetrofitClient.getInstance().create(ApiService.class)
                .getPointHistory(cardNo, type, startMonth, endMonth, page, pageSize), listener("TYPE_POINT_HISTORY"));
    }

    private void requestVipRight(String type, String page, String cardGradeName, String cardId) {
        if (!isViewAttached()) return;
        getView().showLoading();
        requestResponse(RetrofitClient.getInstance().create(ApiService.class)
                .getVipRight(page, cardGradeName, cardId), listener(type));
    }

    /**
     * Makes a listener that hands the view getResult() from the BaseResponse on success and passes
     * errors on unchanged, both under the given type; T is fixed by the request it is paired with.
     */
    private <T> ResultListener<BaseResponse<T>> listener(String type) {
        return new ResultListener<BaseResponse<T>>() {
            @Override
            public void onResult(BaseResponse<T> result) {
                getView().onSuccess(type, result.getResult());
            }

            @Override
            public void onError(HttpErrorBean error) {
                getView().onError(type, error);
            }
        };
    }
}
