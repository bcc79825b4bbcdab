/*
 * Fetches the user's followed stores off the main thread and hands the result to a DAO callback.
 * One shared instance keeps at most one task reference, and starting a new fetch first cancels a
 * running one. The background step calls the API service with the stored login token and parses
 * the JSON into a response. On success it records the store list on the application object; on any
 * other outcome it returns null. The main-thread step then turns null into a failure with a fixed
 * error message, and turns a response into a store list for the listener.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MallConcernListResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zalteren.agile.base.model.dao.framework.callback.remote.DaoRetrofitCallback;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.feature.json.JsonManagerProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 描述：关注门店网络加载
 */
final class ConcernStoreLoader {

    /**
     * Created eagerly when the class loads, so the service client is obtained from the application
     * instance at that moment.
     */
    private static ConcernStoreLoader INSTANCE = new ConcernStoreLoader();
    private ConcernFetchTask concernTask;
    private ZendavexApiService serviceClient;

    private ConcernStoreLoader() {
        serviceClient = ZendavexApiService.getInstance(GEApplication.getInstance());
    }

    static ConcernStoreLoader getInstance() {
        return INSTANCE;
    }

    void fetchConcernStores(@NonNull DaoRetrofitCallback<LocationContract.Listener> daoCallback) {
        cancelTask(concernTask);
        concernTask = new ConcernFetchTask(this, daoCallback);
        concernTask.execute();
    }

    void cancelConcernTask() {
        cancelTask(concernTask);
        concernTask = null;
    }

    private void cancelTask(@Nullable AsyncTask asyncTask) {
        // Only a task that is still running and not already cancelled is interrupted; a finished
        // or pending task is left alone.
        if (asyncTask != null && !asyncTask.isCancelled() && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
    }

    private static class ConcernFetchTask extends AsyncTask<Void, Void, MallConcernListResponse> {

        /**
         * Both references are weak so a pending task does not keep the loader or the callback
         * alive; if either has been collected, the task yields nothing.
         */
        private WeakReference<ConcernStoreLoader> compatRef;
        private WeakReference<DaoRetrofitCallback<LocationContract.Listener>> callbackRef;

        ConcernFetchTask(@NonNull ConcernStoreLoader compat, @NonNull DaoRetrofitCallback<LocationContract.Listener> daoCallback) {
            compatRef = new WeakReference<>(compat);
            callbackRef = new WeakReference<>(daoCallback);
        }

        @Override
        protected MallConcernListResponse doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            if (compatRef == null || compatRef.get() == null) {
                return null;
            }
            LoginToken appConfig = GEApplication.getInstance().getToken();
            String concernStores = compatRef.get().serviceClient.getCompanyList(appConfig.getToken_type(), appConfig.getAccess_token());
            MallConcernListResponse concernListEntity = JsonManagerProvider.getInstance().getJsonObject(concernStores, MallConcernListResponse.class);
            if (concernListEntity == null || concernListEntity.getData() == null) {
                return null;
            }
            // A missing return code counts the same as SUCCESS, which is compared without regard
            // to case. Any other code yields null and leaves the stored malls unchanged.
            if (concernListEntity.getReturn_code() == null || "SUCCESS".equalsIgnoreCase(concernListEntity.getReturn_code())) {
                GEApplication.getInstance().setConcernMalls(concernListEntity.getData());
                return concernListEntity;
            }
            return null;
        }

        @Override
        protected void onPostExecute(MallConcernListResponse response) {
            super.onPostExecute(response);
            if (isCancelled()) {
                return;
            }
            if (callbackRef == null || callbackRef.get() == null) {
                return;
            }
            callbackRef.get().onExecuteDaoResult(listener -> {
                if (listener == null) {
                    return;
                }
                if (response == null) {
                    listener.onFailure(new ErrorInfo(R.string.error_get_concern_store));
                } else {
                    listener.onConcernStoresLoaded(response.getData() == null ? new ArrayList<>() : response.getData());
                }
            });
        }
    }
}
