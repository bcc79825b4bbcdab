/*
 * Sends the three personal-page requests through the shared Retrofit API service and feeds each
 * outcome to the model's listener. Each method builds a Call, enqueues it with an anonymous
 * callback and registers it with the base DAO as a remote operation. Results go through
 * mDaoCallback.onExecuteDaoResult, which supplies the listener; a null callback or listener drops
 * the result. The endpoints mark success differently: msg equal to ok for personal data,
 * return_code SUCCESS for modules, and code 1000 for adverts.
 */
package com.zendavex.mobile.home.personal;

import androidx.annotation.NonNull;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.home.personal.bean.AdvInfoBean;
import com.zendavex.mobile.home.personal.bean.PersonalBean;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.xversion.data.bean.HomepageModuleBean;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.operation.remote.RetrofitCallDaoOperation;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalRemoteDao extends PersonalContract.PersonalDao<DaoRetrofitCallback<PersonalContract.Listener>> {
    PersonalRemoteDao(@NonNull DaoRetrofitCallback<PersonalContract.Listener> daoCallback) {
        super(daoCallback);
    }

    @Override
    protected void release() {

    }

    @Override
    public void requestPersonalData(String memberId) {
        Call<PersonalBean> call = MallRetrofitManager.getApiService().getPersonalInfo(memberId);
        call.enqueue(new Callback<PersonalBean>() {
            @Override
            public void onResponse(@NonNull Call<PersonalBean> call,
                                   @NonNull Response<PersonalBean> response) {
                // With no callback the response is discarded and nothing is notified.
                if (mDaoCallback == null) {
                    return;
                }
                // The handling runs inside onExecuteDaoResult, so it receives whatever listener
                // the callback supplies at that moment.
                mDaoCallback.onExecuteDaoResult(listener -> handleResponse(response, listener));
            }

            private void handleResponse(Response<PersonalBean> response,
                                        PersonalContract.Listener listener) {
                if (listener == null) {
                    return;
                }
                // An empty or unusable Retrofit response becomes a generic service error before
                // the body is read.
                if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                PersonalBean personalBean = response.body();
                // Any body whose msg is not exactly ok, and a missing body, are reported as a
                // personal-data error.
                if (personalBean != null && "ok".equals(personalBean.getMsg())) {
                    listener.onPersonalInfoSuccess(personalBean.getDatas());
                } else {
                    listener.onFailure(new ErrorInfo(R.string.error_get_personal_data));
                }
            }

            @Override
            public void onFailure(@NonNull Call<PersonalBean> call, @NonNull Throwable t) {
                // Transport failures are logged and forwarded with the throwable's message as the
                // error text.
                LogManagerProvider.e("requestSuggestionType", "错误：" + t.getMessage());
                if (mDaoCallback == null) {
                    return;
                }
                // There is no handleResponse helper on this path, so the listener is null-checked
                // inline.
                mDaoCallback.onExecuteDaoResult(param -> {
                    if (param != null) {
                        param.onFailure(new ErrorInfo(t.getMessage()));
                    }
                });
            }
        });
        // Registered after enqueue; the operation wraps the same in-flight Call.
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }

    @Override
    public void requestHomepageModules(@NonNull Map<String, String> params) {
        Call<HomepageModuleBean> call = MallRetrofitManager.getApiService().getHomepageModules(params);
        call.enqueue(new Callback<HomepageModuleBean>() {
            @Override
            public void onResponse(Call<HomepageModuleBean> call,
                                   Response<HomepageModuleBean> response) {
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(listener -> handleResponse(response, listener));
            }

            private void handleResponse(Response<HomepageModuleBean> response,
                                        PersonalContract.Listener listener) {
                if (listener == null) {
                    return;
                }
                if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                HomepageModuleBean moduleBean = response.body();
                // The module list is passed on only when return_code is exactly SUCCESS; other
                // codes or a missing body give the module error string.
                if (moduleBean != null && "SUCCESS".equals(moduleBean.getReturn_code())) {
                    listener.onHomepageModulesSuccess(moduleBean.getData());
                } else {
                    listener.onFailure(new ErrorInfo(R.string.error_get_homepage_module));
                }
            }

            @Override
            public void onFailure(Call<HomepageModuleBean> call, Throwable t) {
                LogManagerProvider.e("requestModule", "错误：" + t.getMessage());
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(param -> {
                    if (param != null) {
                        param.onFailure(new ErrorInfo(t.getMessage()));
                    }
                });
            }
        });
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }

    @Override
    public void requestAdvInfo(@NonNull Map<String, String> params) {
        Call<AdvInfoBean> call = MallRetrofitManager.getApiService().getAdvInfo(params);
        call.enqueue(new Callback<AdvInfoBean>() {
            @Override
            public void onResponse(Call<AdvInfoBean> call,
                                   Response<AdvInfoBean> response) {
                if (mDaoCallback == null) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(listener -> handleResponse(response, listener));
            }

            private void handleResponse(Response<AdvInfoBean> response,
                                        PersonalContract.Listener listener) {
                if (listener == null) {
                    return;
                }
                if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                AdvInfoBean advInfoBean = response.body();
                // Success needs code 1000 and a non-empty image URL; in every other case the
                // listener is not called at all, so neither an advert nor a failure is reported.
                if (advInfoBean != null && 1000 == advInfoBean.getCode()) {
                    String url = advInfoBean.getResult().getImg();
                    if (!StringUtils.isEmpty(url)) {
                        listener.onAdvInfoSuccess(advInfoBean.getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<AdvInfoBean> call, Throwable t) {
                LogManagerProvider.e("requestModule", "错误：" + t.getMessage());
                if (mDaoCallback == null) {
                    return;
                }
                // Transport failures are still forwarded as failures, unlike an unsuccessful
                // advert response, which stays silent.
                mDaoCallback.onExecuteDaoResult(param -> {
                    if (param != null) {
                        param.onFailure(new ErrorInfo(t.getMessage()));
                    }
                });
            }
        });
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }
}
