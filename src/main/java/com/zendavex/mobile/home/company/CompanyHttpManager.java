package com.zendavex.mobile.home.company;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.gmall.http.api.HomePageApi;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.CompanyInfoResponse;
import com.zendavex.mobile.service.response.GetCouponResponse;
import com.zendavex.mobile.service.response.MessageCenterNotificationCountResponse;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.MessageCenterNotificationCount;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.xversion.data.bean.store.StoreTagBean;
import com.zendavex.mobile.xversion.data.bean.store.StoreTagDataBean;
import com.zalteren.agile.base.framework.IBaseListener;
import com.zalteren.agile.data.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single enum instance, so the task and call fields are shared by every caller; each load method
 * replaces only its own slot.
 */
public enum  CompanyHttpManager {
    INSCTANCE;
    private static final String menuTypeOne = "1";
    private static final String menuTypeTwo = "2";
    private static final String menuTypeFour = "4";
    private static final String menuTypeFive = "5";
    private MenuTask menusOneTask;
    private BannerTask bannersTwoTask;
    private MenuTask menusFourTask;
    private BannerTask bannersFiveTask;
    private MessageCountTask messageCountTask;
    private Call<StoreTagBean> storeTagCall;

    public interface Listener extends IBaseListener {
        void  onCompanyInfo(CompanyInfoResponse.CompanyInfoData companyInfoData);
        void onCoupon(String msg);
        void onMenusOne(@NonNull List<MenuEntity> menuData);
        void onBannersTwo(@NonNull List<MenuEntity> bannerData);
        void onMenusFour(@NonNull List<MenuEntity> menuData);
        void onBannersFive(@NonNull List<MenuEntity> bannerData);
        void onMessageCount(int unreadCount);
        void onStoreTags(@NonNull List<StoreTagDataBean> data);
    }

    /**
     * Loads one menu type on a worker thread and hands the list to the listener on the main
     * thread. Only types "1" and "4" are dispatched; any other type finishes without a callback.
     */
    private class MenuTask extends AsyncTask<String, Void, List<MenuEntity>> {

        private String menuType;
        private final Listener listener;
        private final ZendavexApiService dataService;

        MenuTask(String menuType, ZendavexApiService dataService, Listener listener) {
            this.menuType = menuType;
            this.dataService = dataService;
            this.listener = listener;
        }


        @Override
        protected List<MenuEntity> doInBackground(String... strings) {

            // With no logged-in user the mobile is sent as an empty string, and with no mall the
            // company number is empty.
            UserInfo userInfo = GEApplication.getInstance().getUserInfo();
            String mobile = "";
            if (userInfo != null) {
                mobile = GEApplication.getInstance().getUserInfo().getMobile();
            }
            String companyNo = "";
            if (GEApplication.getInstance().getMallInfo() != null) {
                companyNo = GEApplication.getInstance().getMallInfo().getCompany_no();
            }

            List<MenuEntity> orderList = null;
            // Cancelled before the request, so no network call is made; the empty list never
            // reaches onPostExecute.
            if (isCancelled()) {
                return new ArrayList<>();
            }

            try {
                orderList = dataService.getMenus(menuType, companyNo, "8.189", mobile);
            } catch (Exception ex) {
                LogUtils.e("MenuAsyncTask", "错误：" + ex.getMessage());
            }
            // Any exception or null result becomes an empty list, so doInBackground never returns
            // null and a failed request reaches the listener as an empty menu.
            if (orderList == null) {
                orderList = new ArrayList<>();
            }
            return orderList;
        }

        @Override
        protected void onPostExecute(List<MenuEntity> results) {
            super.onPostExecute(results);

            if (listener == null) {
                return;
            }
            if (results == null) {
                listener.onFailure(new ErrorInfo("获取数据失败"));
            } else {
                switch (menuType) {
                    case menuTypeOne:
                        listener.onMenusOne(results);
                        break;
                    case menuTypeFour:
                        listener.onMenusFour(results);
                        break;
                }
            }

        }

    }

    /**
     * Same flow as MenuTask for banners, dispatching only types "2" and "5".
     */
    private class BannerTask extends AsyncTask<String, Void, List<MenuEntity>> {

        private String menuType;
        private final Listener listener;
        private final ZendavexApiService dataService;

        BannerTask(String menuType, ZendavexApiService dataService, Listener listener) {
            this.menuType = menuType;
            this.dataService = dataService;
            this.listener = listener;
        }


        @Override
        protected List<MenuEntity> doInBackground(String... strings) {

            String companyNo = "";
            if (GEApplication.getInstance().getMallInfo() != null) {
                companyNo = GEApplication.getInstance().getMallInfo().getCompany_no() ;
            }
            List<MenuEntity> resultList = null;
            if (isCancelled()) {
                return new ArrayList<>();
            }
            try {
                resultList = dataService.getBanners(menuType, companyNo);
            } catch (Exception ex) {
                LogUtils.e("BannerAsyncTask", "错误：" + ex.getMessage());
            }
            // Errors and null results become an empty list, so the listener sees an empty banner
            // list rather than onFailure.
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
            return resultList;
        }

        @Override
        protected void onPostExecute(List<MenuEntity> results) {
            super.onPostExecute(results);

            if (listener == null) {
                return;
            }
            if (results == null) {
                listener.onFailure(new ErrorInfo("获取Banner数据失败"));
            } else {
                switch (menuType) {
                    case menuTypeTwo:
                        listener.onBannersTwo(results);
                        break;
                    case menuTypeFive:
                        listener.onBannersFive(results);
                        break;
                }
            }

        }

    }


    private class MessageCountTask extends AsyncTask<Void, Integer, MessageCenterNotificationCountResponse> {

        private final Listener listener;
        private final ZendavexApiService dataService;

        public MessageCountTask(ZendavexApiService dataService, Listener listener) {
            this.dataService = dataService;
            this.listener = listener;
        }

        @Override
        protected MessageCenterNotificationCountResponse doInBackground(Void... aVoid) {
            try {
                UserInfo userInfo = GEApplication.getInstance().getUserInfo();
                String mobile = "";
                if (userInfo != null) {
                    mobile = GEApplication.getInstance().getUserInfo().getMobile();
                }
                String response = dataService.getMessageCount(mobile);

                if (!StringUtils.isEmpty(response)) {
                   return new Gson().fromJson(response, MessageCenterNotificationCountResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MessageCenterNotificationCountResponse result) {
            super.onPostExecute(result);
            // A null result, empty data, or a return code other than SUCCESS (any case) produces
            // no callback. A missing return code is treated as success.
            if (result == null || StringUtils.isEmptyList(result.getData())) {
                return;
            }
            if (result.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(result.getReturn_code())) {
                return;
            }
            // The stored count is reset first, so it stays 0 when no entry has unread messages.
            // For counts [0, 0, 3, 5] the listener gets 0, 0, 3 and the stored count becomes 3.
            GEApplication.getInstance().setMessageCount(0);
            List<MessageCenterNotificationCount> countList = result.getData();
            // stops at the first entry with unread messages
            for (int i = 0; i < countList.size(); i++) {
                MessageCenterNotificationCount count = countList.get(i);
                listener.onMessageCount(count.getUnreads_total());
                if (count.getUnreads_total() > 0) {
                    GEApplication.getInstance().setMessageCount(count.getUnreads_total());
                    break;
                }
            }
        }
    }

    /**
     * Only a task in the RUNNING state is cancelled; a PENDING or FINISHED task is left as is.
     * cancel(true) may interrupt the worker thread, and a cancelled AsyncTask calls onCancelled
     * instead of onPostExecute, so its listener gets nothing.
     */
    private static void cancelTask(@Nullable AsyncTask task) {
        if (task != null && !task.isCancelled() && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    /**
     * The four menu and banner fields are cleared so later loads start fresh. Cancelling an
     * enqueued Retrofit call makes its callback run onFailure, so the listener still hears about
     * the store tag request.
     */
    public void cancelAll() {
        cancelTask(menusOneTask);
        cancelTask(bannersTwoTask);
        cancelTask(menusFourTask);
        cancelTask(bannersFiveTask);
        menusOneTask = null;
        bannersTwoTask = null;
        menusFourTask = null;
        bannersFiveTask = null;
        if (storeTagCall != null && !storeTagCall.isCanceled()) {
            storeTagCall.cancel();
        }
    }

    public final void loadMenusOne(ZendavexApiService dataService, Listener listener) {
        cancelTask(menusOneTask);
        menusOneTask = new MenuTask(menuTypeOne, dataService, listener);
        menusOneTask.execute();
    }


    public final void loadMenusFour(ZendavexApiService dataService, Listener listener) {
        cancelTask(menusFourTask);
        menusFourTask = new MenuTask(menuTypeFour, dataService, listener);
        menusFourTask.execute();
    }

    public final void loadBannersTwo(ZendavexApiService dataService, Listener listener) {
        cancelTask(bannersTwoTask);
        bannersTwoTask = new BannerTask(menuTypeTwo, dataService, listener);
        bannersTwoTask.execute();
    }

    public final void loadBannersFive(ZendavexApiService dataService, Listener listener) {
        cancelTask(bannersFiveTask);
        bannersFiveTask = new BannerTask(menuTypeFive, dataService, listener);
        bannersFiveTask.execute();
    }


    public final void loadMessageCount(ZendavexApiService dataService, Listener listener) {
        cancelTask(messageCountTask);
        messageCountTask = new MessageCountTask(dataService, listener);
        messageCountTask.execute();
    }




    /**
     * Retrofit runs these callbacks on the main thread. A missing body reports the resource error,
     * and any other code reports a generic failure.
     */
    public final void loadCompanyInfo(LifeCycleApi<HomePageApi> homePageApi, String companyNo, Listener listener) {
        homePageApi.getService().getCompanyInfo(companyNo).enqueue(new Callback<CompanyInfoResponse>() {
            @Override
            public void onFailure(Call<CompanyInfoResponse> call, Throwable t) {
                LogUtils.e("requestCompanyInfo", "错误：" + t.getMessage());
                if (listener != null) {
                    listener.onFailure(new ErrorInfo(t.getMessage()));
                }
            }

            @Override
            public void onResponse(Call<CompanyInfoResponse> call, Response<CompanyInfoResponse> response) {
                if (listener == null) {
                    return;
                }

                if (response == null || response.body() == null) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }

                CompanyInfoResponse data = response.body();
                // 1000 is the success code
                if (data == null || 1000 != data.getCode()) {
                    listener.onFailure(new ErrorInfo("获取数据失败"));
                } else {
                    // The data passed on is not null-checked and may be null.
                    listener.onCompanyInfo(data.getDatas());
                }
            }
        });
    }


    /**
     * Any non-null body is forwarded through onCoupon with its msg, whatever its status. Only
     * transport errors and empty bodies reach onFailure.
     */
    public final void loadCoupon(LifeCycleApi<HomePageApi> homePageApi, HashMap<String,String> map, Listener listener) {
        homePageApi.getService().getCoupon(map).enqueue(new Callback<GetCouponResponse>() {
            @Override
            public void onFailure(Call<GetCouponResponse> call, Throwable t) {
                LogUtils.e("requestGetCoupon", "错误：" + t.getMessage());
                if (listener != null) {
                    listener.onFailure(new ErrorInfo(t.getMessage()));
                }
            }

            @Override
            public void onResponse(Call<GetCouponResponse> call, Response<GetCouponResponse> response) {
                if (listener == null) {
                    return;
                }

                if (response == null || response.body() == null) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }

                listener.onCoupon(response.body().getMsg());
            }
        });
    }

    /**
     * Each call replaces storeTagCall, so cancelAll can cancel only the most recent request.
     */
    public final void loadStoreTags(@NonNull Map<String, String> map,  Listener listener) {
        storeTagCall = MallRetrofitManager.getApiService().getStoreTags(map);
        storeTagCall.enqueue(new Callback<StoreTagBean>() {
            @Override
            public void onFailure(Call<StoreTagBean> call, Throwable t) {
                LogUtils.e("requestStoreTag", "错误：" + t.getMessage());
                if (listener != null) {
                    listener.onFailure(new ErrorInfo(t.getMessage()));
                }
            }

            @Override
            public void onResponse(Call<StoreTagBean> call, Response<StoreTagBean> response) {
                if (listener == null) {
                    return;
                }
                if (response == null || response.body() == null) {
                    listener.onFailure(new ErrorInfo(R.string.agile_error_service_response));
                    return;
                }
                StoreTagBean data = response.body();
                // The return code must equal "SUCCESS" exactly, case-sensitive here unlike the
                // message count check.
                if (data == null || !"SUCCESS".equals(data.getReturn_code())) {
                    listener.onFailure(new ErrorInfo(R.string.error_get_store_tag));
                } else {
                    // Null data becomes an empty list to satisfy the @NonNull contract of
                    // onStoreTags.
                    listener.onStoreTags(data.getData() == null ? new ArrayList<>() : data.getData());
                }
            }
        });
    }

}
