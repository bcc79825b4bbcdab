/*
 * Requests suggestion types and submits suggestions through MallRetrofitManager's API service, and
 * reports each outcome to a SuggestionContract.Listener. Every public method builds a Retrofit
 * Call, enqueues it with an anonymous Callback, and then passes the same call, wrapped in a
 * RetrofitCallDaoOperation, to addRemoteOperation. Results never go to the listener directly: each
 * callback first checks mDaoCallback, then hands a DaoResultHandler to its onExecuteDaoResult,
 * which supplies the listener. A response counts as success only when its body is present and its
 * return_code equals "SUCCESS"; a transport failure, a null response or any other code ends in
 * listener.onFailure.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion;

import androidx.annotation.NonNull;

import com.zendavex.mobile.R;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionSubmitResponse;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionTypeResponse;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.base.model.dao.framework.result.DaoResultHandler;
import com.zalteren.agile.base.model.dao.operation.remote.RetrofitCallDaoOperation;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class SuggestionPresenter2 extends SuggestionContract.SuggestionDao<DaoRetrofitCallback<SuggestionContract.Listener>> {


    /**
     * Package-private, so only classes in the suggestion package can construct it; the given
     * callback is passed straight to the base constructor.
     */
    SuggestionPresenter2(@NonNull DaoRetrofitCallback<SuggestionContract.Listener> daoCallback) {
        super(daoCallback);
    }



    /**
     * Fetches the suggestion types; on success the list from getData() goes to onTypesLoaded,
     * otherwise onFailure is called.
     */
    @Override
    public void cancelRequests() {
        Call call = MallRetrofitManager.getApiService().getSuggestionTypes();
        // enqueue sends the request asynchronously and later invokes exactly one of onFailure or
        // onResponse, so this method returns before any result exists.
        call.enqueue(new Callback<SuggestionTypeResponse>() {
            @Override
            public void onFailure(Call<SuggestionTypeResponse> call, Throwable t) {
                LogManagerProvider.e("requestSuggestionType", "错误："+t.getMessage());
                // With no mDaoCallback there is nowhere to route the result, so the failure is
                // only logged and then dropped.
                if (null == mDaoCallback) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(new DaoResultHandler<SuggestionContract.Listener>() {
                    @Override
                    public void handleDaoResult(SuggestionContract.Listener listener) {
                        // The listener that onExecuteDaoResult supplies may be null, and then the
                        // failure is not reported.
                        if (listener != null) {
                            // The error text is the throwable's own message, not a string resource
                            // as in handleResponse.
                            listener.onFailure(new ErrorInfo(t.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call<SuggestionTypeResponse> call, Response<SuggestionTypeResponse> response) {
                if (null == mDaoCallback) {
                    return;
                }
                // The response is not inspected here; handleResponse runs inside the handler so
                // that it uses whichever listener onExecuteDaoResult supplies.
                mDaoCallback.onExecuteDaoResult(new DaoResultHandler<SuggestionContract.Listener>() {
                    @Override
                    public void handleDaoResult(SuggestionContract.Listener callback) {
                        handleResponse(response, callback);
                    }
                });
            }

            // Takes a raw Response, so body() has to be cast to SuggestionTypeResponse.
            private void handleResponse(Response response, SuggestionContract.Listener listener) {
                if (listener == null) {
                    return;
                }

                // A response that mDaoCallback judges null yields the generic service-response
                // error and stops before body() is read.
                if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                SuggestionTypeResponse result = (SuggestionTypeResponse) response.body();
                // A null body and any return_code other than "SUCCESS" both fall to the else
                // branch, so return_code "FAIL" gives error_get_suggestion_type; calling equals on
                // the literal also covers a null return_code.
                if (result != null && "SUCCESS".equals(result.getReturn_code())) {
                    listener.onTypesLoaded(result.getData());
                } else {
                    listener.onFailure(new ErrorInfo(R.string.error_get_suggestion_type));
                }
            }
        });
        // The call is registered only after enqueue, so it is already running when it reaches
        // addRemoteOperation.
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }

    /**
     * Submits the suggestion fields and one images body in a single call; on success the server's
     * return_msg goes to onShopNoLoaded.
     */
    @Override
    public void uploadSuggestion(@FieldMap Map<String, String> params, @Part("images") RequestBody images) {
        Call call = MallRetrofitManager.getApiService().submitSuggestion(params, images);
        call.enqueue(new Callback<SuggestionSubmitResponse>() {
            @Override
            public void onFailure(Call<SuggestionSubmitResponse> call, Throwable t) {
                LogManagerProvider.e("requestSuggestionType", "错误："+t.getMessage());
                if (null == mDaoCallback) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(new DaoResultHandler<SuggestionContract.Listener>() {
                    @Override
                    public void handleDaoResult(SuggestionContract.Listener listener) {
                        if (listener != null) {
                            listener.onFailure(new ErrorInfo(t.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call<SuggestionSubmitResponse> call, Response<SuggestionSubmitResponse> response) {
                if (null == mDaoCallback) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(new DaoResultHandler<SuggestionContract.Listener>() {
                    @Override
                    public void handleDaoResult(SuggestionContract.Listener callback) {
                        handleResponse(response, callback);
                    }
                });
            }

            private void handleResponse(Response response, SuggestionContract.Listener listener) {
                if (listener == null) {
                    return;
                }

                // As with the type request, a null response maps to agile_error_service_response,
                // while a body without "SUCCESS" maps to error_get_suggestion_submit_failed.
                if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                SuggestionSubmitResponse result = (SuggestionSubmitResponse)response.body();
                if (result != null && "SUCCESS".equals(result.getReturn_code())) {
                    // The success value is return_msg, not a data payload, so the listener
                    // receives the server's message string.
                    listener.onShopNoLoaded(result.getReturn_msg());
                } else {
                    listener.onFailure(new ErrorInfo(R.string.error_get_suggestion_submit_failed));
                }
            }
        });
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }

    /**
     * Sends the suggestion as a map of named multipart bodies; failures and responses are handled
     * exactly as in uploadSuggestion, with the same success and error mapping.
     */
    @Override
    public void uploadParts(@PartMap Map<String, RequestBody> params) {
        Call call = MallRetrofitManager.getApiService().submitSuggestionParts(params);
        call.enqueue(new Callback<SuggestionSubmitResponse>() {
            @Override
            public void onFailure(Call<SuggestionSubmitResponse> call, Throwable t) {
                LogManagerProvider.e("requestSuggestionType", "错误："+t.getMessage());
                if (null == mDaoCallback) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(new DaoResultHandler<SuggestionContract.Listener>() {
                    @Override
                    public void handleDaoResult(SuggestionContract.Listener listener) {
                        if (listener != null) {
                            listener.onFailure(new ErrorInfo(t.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call<SuggestionSubmitResponse> call, Response<SuggestionSubmitResponse> response) {
                if (null == mDaoCallback) {
                    return;
                }
                mDaoCallback.onExecuteDaoResult(new DaoResultHandler<SuggestionContract.Listener>() {
                    @Override
                    public void handleDaoResult(SuggestionContract.Listener callback) {
                        handleResponse(response, callback);
                    }
                });
            }

            private void handleResponse(Response response, SuggestionContract.Listener listener) {
                if (listener == null) {
                    return;
                }

                if (mDaoCallback.checkRetrofitResponseIsNull(response)) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                SuggestionSubmitResponse result = (SuggestionSubmitResponse)response.body();
                if (result != null && "SUCCESS".equals(result.getReturn_code())) {
                    listener.onShopNoLoaded(result.getReturn_msg());
                } else {
                    listener.onFailure(new ErrorInfo(R.string.error_get_suggestion_submit_failed));
                }
            }
        });
        addRemoteOperation(new RetrofitCallDaoOperation<>(call));
    }

    /**
     * Left empty because this class declares no fields of its own to clear.
     */
    @Override
    protected void release() {

    }
}
