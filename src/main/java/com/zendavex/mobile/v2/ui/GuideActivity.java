/*
 * Runs the launch screen: it refreshes or restores the cached store list, loads mall info and
 * global config off the main thread, then asks for a launch ad and either closes or shows help
 * pages. Control passes onLoad → store request or cache → startConfigTask → ConfigLoadTask →
 * requestGuideAd → enterAppOrFinish, and each step is started from the previous step's callback.
 * guideAd is written by the ad callback and read by the image and click code, while handler
 * carries the delayed ad display and the ad timeout. The stored "FirstRun" value decides the
 * ending: a match with "8.106" closes the screen, and otherwise the help pager stays until the
 * user skips or swipes past the last image.
 */
package com.zendavex.mobile.v2.ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.gmall.http.api.HomePageApi;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.AppLogger;
import com.zendavex.mobile.comm.tools.EmptyUtils;
import com.zendavex.mobile.comm.tools.ImageLoadUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringEmptyUtils;
import com.zendavex.mobile.comm.widgets.CircleIndicator;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GlobalConfigResponse;
import com.zendavex.mobile.service.response.GuideAdResponse;
import com.zendavex.mobile.service.response.entity.GlobalConfig;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;
import com.zendavex.mobile.v2.ui.adapter.HelpPagerAdapter;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;
import com.zalteren.agile.util.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideActivity extends BaseActivity {
    static final String TAG = "*GuideActivity";

    @BindView(R.id.iv_main)
    GifImageView ivMain;
    @BindView(R.id.ad_bg)
    ConstraintLayout adBg;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.tv_skip_adv)
    ImageView tvSkipAdv;
    @BindView(R.id.ryt_loading_container)
    RelativeLayout rytLoadingContainer;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_skip_guide)
    AppCompatTextView tvSkipGuide;
    @BindView(R.id.v_indicator)
    CircleIndicator vIndicator;

    /**
     * Holds the four help images plus one blank trailing page, built in findControls. Swiping onto
     * the blank page is what ends the guide.
     */
    HelpPagerAdapter helpAdapter;
    List<View> helpPageViews;

    /**
     * Only one config task is kept. startConfigTask cancels an unfinished one before replacing it.
     */
    private ConfigLoadTask configTask;
    private LifeCycleApi<HomePageApi> homeApi;
    /**
     * Null until init runs. enterAppOrFinish and every help-page listener read or write "FirstRun"
     * through it.
     */
    SharedPrefsHelper preferences = null;
    ZendavexApiService configService;
    ZendavexApiService storeService;
    MallEntity mallInfo = null;
    /**
     * Null until the ad callback stores the response body. showAdImage is only scheduled after
     * that callback has checked that getDatas() is non-null.
     */
    private GuideAdResponse guideAd;
    /**
     * Built on the thread that creates the activity, so the delayed skip-button and timeout
     * runnables run on the UI thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Its length of 4 sets the indicator page count, the pager's offscreen limit and the index at
     * which onPageSelected ends the guide.
     */
    final int[] helpImages = {R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4};
    /**
     * Kept so that cancelStoreRequest can cancel a request that is still in flight.
     */
    private Call<HomepageModuleStoreBean> storeCall;

    /**
     * 检查门店信息是否需要更新
     *
     * @return 更新标志
     */
    private boolean needStoreUpdate() {
        // If no config has been loaded yet, for example before ConfigLoadTask has run, the store
        // list is requested again.
        GlobalConfig cfg = GEApplication.getInstance().getConfig();
        if (cfg == null) {
            return true;
        }
        String updateInfo = cfg.getUpdate_companiesInfo();
        if (TextUtils.isEmpty(updateInfo)) {
            return true;
        }
        String localInfo = SharedPreferencesUtils.getString(GEApplication.getInstance(),
                "PREF_homepage_config", "MAP_homepage_module_store_update_info", "");
        // The value from the config is compared with the value saved under the same preference
        // key. Only an exact match lets the cached store list be reused.
        if (updateInfo.equals(localInfo)) {
            return false;
        }
        SimpleDateFormat simpleDateFormatter =
                new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        // On a mismatch it saves the current time, formatted as 12 digits (yyyyMMddHHmm), under
        // that key and then reports that an update is needed.
        SharedPreferencesUtils.putString(GEApplication.getInstance(),
                "PREF_homepage_config", "MAP_homepage_module_store_update_info",
                simpleDateFormatter.format(new Date(System.currentTimeMillis())));
        return true;
    }

    /**
     * 当前版本已运行过则结束启动页，否则显示帮助页
     */
    private void enterAppOrFinish() {
        String firstRun = preferences.getString("FirstRun", "");
        // The comparison ignores case. An empty value or any other version string, such as
        // "8.105", leads to the help pages.
        if (!StringEmptyUtils.isEmpty(firstRun)
                && firstRun.equalsIgnoreCase("8.106")) {
            finish();
        } else {
            showHelpPages();
        }
    }

    /**
     * Never returns null: an empty preference or a JSON parse that yields null both give an empty
     * list.
     */
    @NonNull
    private List<HomepageModuleStoreDataBean> loadCachedStores() {
        List<HomepageModuleStoreDataBean> storeDataList;
        String curStoreInfoStr = SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config",
                "MAP_homepage_module_store_info", "");
        if (TextUtils.isEmpty(curStoreInfoStr)) {
            storeDataList = new ArrayList<>();
        } else {
            storeDataList = JsonManagerProvider.getInstance()
                    .getListFromJson(curStoreInfoStr, HomepageModuleStoreDataBean.class);
        }
        if (storeDataList == null) {
            storeDataList = new ArrayList<>();
        }
        return storeDataList;
    }

    /**
     * Builds MallGroup entries from the store data and publishes them on the application object,
     * replacing any earlier groups.
     */
    private void cacheMallGroups(@NonNull List<HomepageModuleStoreDataBean> data) {
        List<MallGroup> mallGroups = new ArrayList<>();
        for (HomepageModuleStoreDataBean storeGroupBean : data) {
            // Only groups whose group_type is exactly "1" are read. Combined with the break below,
            // only the first such group counts: for types ["2","1","1"], only the second entry is
            // used.
            if (!"1".equals(storeGroupBean.getGroup_type())) {
                continue;
            }
            for (HomepageModuleCityStoreBean city : storeGroupBean.getCity_companys()) {
                MallGroup mallGroup = new MallGroup();
                mallGroup.setCity_name(city.getCity_name());
                mallGroup.setCity_id(city.getCity_id());
                List<MallEntity> mallInfos = new ArrayList<>();
                for (HomepageModuleStoreInfoBean info : city.getCompany_list()) {
                    MallEntity item = new MallEntity();
                    item.setCompany_no(info.getCompany_no());
                    item.setCompany_name(info.getCompany_name());
                    item.setCompany_address(info.getCompany_address());
                    // Each store entity takes its city name from the enclosing city, not from the
                    // store record.
                    item.setCity(city.getCity_name());
                    item.setTelephone(info.getTelephone());
                    item.setLongitude(info.getLongitude());
                    item.setLatitude(info.getLatitude());
                    mallInfos.add(item);
                }
                mallGroup.setCompany_list(mallInfos);
                mallGroups.add(mallGroup);
            }
            break;
        }
        // This runs even when nothing matched, so an empty list is published instead of leaving
        // older groups in place.
        GEApplication.getInstance().setMallGroup(mallGroups);
    }

    private void cancelStoreRequest() {
        if (storeCall != null) {
            if (!storeCall.isCanceled()) {
                storeCall.cancel();
            }
            // Clearing the field makes a second call a no-op and lets requestModuleStore start a
            // fresh call.
            storeCall = null;
        }
    }

    /*
     * 获取广告信息
     */
    private void requestGuideAd() {
        homeApi.getService().getGuideAd().enqueue(new retrofit2.Callback<GuideAdResponse>() {
            @Override
            public void onFailure(Call<GuideAdResponse> call, Throwable t) {
                // A network failure skips the ad entirely and goes straight to the finish-or-help
                // decision.
                enterAppOrFinish();
            }

            @Override
            public void onResponse(Call<GuideAdResponse> call,
                                   Response<GuideAdResponse> response) {
                guideAd = response.body();
                // A missing body or missing ad data is treated like a failure.
                if (guideAd == null || guideAd.getDatas() == null) {
                    enterAppOrFinish();
                } else {
                    // The ad is shown only when the code is 1000 and the message is exactly "ok".
                    // Any other code or message falls through to enterAppOrFinish.
                    if (guideAd.getCode() == 1000 && TextUtils.equals(guideAd.getMsg(), "ok")) {
                        //将跳过显示
                        showAdSkipButton();

                        //设置切换时间为默认5
                        int ts = 5000;
                        AppLogger.log(TAG, "adv time out:" + ts);
                        try {
                            // The config value is in seconds: "3" gives 3000 ms. A value that is
                            // not a number is caught, leaving the 5000 ms default.
                            if (application.getConfig() != null && !EmptyUtils.isEmpty(application.getConfig().getQddjs())) {
                                ts = Integer.parseInt(application.getConfig().getQddjs()) * 1000;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When the delay ends, the flow moves on even if the user never taps. A
                        // tap on skip can reach enterAppOrFinish earlier, and showHelpPages
                        // tolerates the repeated call.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enterAppOrFinish();
                            }
                        }, ts);
                    } else {
                        enterAppOrFinish();
                    }
                }
            }
        });
    }


    private void requestModuleStore() {
        // Cancels any earlier store request first, so only one callback can go on to start the
        // config task.
        cancelStoreRequest();
        // The request is sent with an empty parameter map.
        final Map<String, String> params = new HashMap<>();
        storeCall = MallRetrofitManager.getApiService().getHomepageModuleStore(params);
        storeCall.enqueue(new Callback<HomepageModuleStoreBean>() {
            @Override
            public void onFailure(Call<HomepageModuleStoreBean> call, Throwable t) {
                // A call cancelled through cancelStoreRequest (for example from doRecyle) stops
                // here, so a closing screen does not start the config task.
                if (call.isCanceled()) {
                    return;
                }
                LogManagerProvider.e("requestModuleStore", "错误：" + t.getMessage());
                Toast.makeText(GuideActivity.this, "获取门店信息失败",
                        Toast.LENGTH_SHORT).show();
                // A failed store request still continues the startup flow; the app just keeps
                // whatever groups it already had.
                startConfigTask();
            }

            @Override
            public void onResponse(Call<HomepageModuleStoreBean> call,
                                   Response<HomepageModuleStoreBean> response) {
                if (null == response.body()) {
                    Toast.makeText(GuideActivity.this, R.string.agile_error_service_response,
                            Toast.LENGTH_SHORT).show();
                } else {
                    HomepageModuleStoreBean storeInfo = response.body();
                    if ("SUCCESS".equals(storeInfo.getReturn_code())) {
                        // The raw data is saved as JSON under the key that loadCachedStores reads.
                        // A later launch whose update marker matches can then rebuild the groups
                        // without a network call.
                        SharedPreferencesUtils.putString(GEApplication.getInstance(), "PREF_homepage_config",
                                "MAP_homepage_module_store_info",
                                JsonManagerProvider.getInstance().getJsonString(storeInfo.getData()));
                        cacheMallGroups(storeInfo.getData() == null ? new ArrayList<>() : storeInfo.getData());
                    } else {
                        Toast.makeText(GuideActivity.this, R.string.error_get_homepage_module_store,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached for null, error and success bodies alike, so the startup flow always
                // moves on once a response arrives.
                startConfigTask();
            }
        });
    }

    /*
     * 显示广告界面的跳过按钮
     */
    private void showAdSkipButton() {
        tvSkipAdv.setVisibility(View.VISIBLE);
        // The ad image appears 1000 ms after the skip button; the skip button can be tapped before
        // the image loads.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdImage();
            }
        }, 1000);
    }

    /*
     * 跳转广告内容
     */
    private void openAdPage() {
        // Guards against a click before the ad response was stored. doViewClick still closes the
        // screen afterwards.
        if (guideAd == null || guideAd.getDatas() == null) {
            AppLogger.info(this, "empty adv menu");
            return;
        }

        WebViewActivity.JumpToWeb(this, guideAd.getDatas().getUrl());

        Map<String, Object> map = new HashMap<>();
        map.put("url", guideAd.getDatas().getUrl());
        // Reports the opened ad URL to analytics under event id "0121".
        MobclickAgent.onEventObject(mContext, "0121", map);
    }

    /*
     * 显示广告图片
     */
    private void showAdImage() {
        // The view is null once bindings have been cleared, so a late delayed post does nothing
        // after the screen is gone.
        if (ivMain == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) ivMain.getLayoutParams();
        // The ratio string has the form "h,<scale>:1", so the height follows from the width: a
        // scale of 2 gives "h,2:1", a height half the width.
        layoutParams.dimensionRatio = "h," + guideAd.getDatas().getScale() + ":1";
        ivMain.setLayoutParams(layoutParams);

        adBg.setVisibility(View.VISIBLE);
        ivMain.setVisibility(View.VISIBLE);
        if (!EmptyUtils.isEmpty(guideAd.getDatas().getImg())) {
            // The suffix check ignores case, so ".GIF" URLs also take the GIF loader. Other images
            // go through Glide with center crop and a cross-fade.
            if (guideAd.getDatas().getImg().toLowerCase().endsWith(".gif")) {
                ImageLoadUtils.loadGif(mContext, ivMain,
                        guideAd.getDatas().getImg());
            } else if (!isDestroyed()) {
                Glide.with(this).load(guideAd.getDatas().getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop()).into(ivMain);
            }
        }
        ivMain.setOnClickListener(this);
        tvSkipAdv.setOnClickListener(this);
    }

    /**
     * 进入系统帮助页面
     */
    private void showHelpPages() {
        // A null container means the view bindings are already gone, so nothing is shown.
        if (rytLoadingContainer == null) {
            return;
        }
        rytLoadingContainer.setVisibility(View.GONE);
        // enterAppOrFinish can run more than once (ad timeout, skip tap, failures). This early
        // return stops a second adapter and listener from being attached.
        if (viewPager.getVisibility() == View.VISIBLE) {
            return;
        }
        AppLogger.log(TAG, "show help!!!");
        tvSkipGuide.setVisibility(View.VISIBLE);
        // The skip text marks this version as seen, so the next launch goes straight to finish()
        // in enterAppOrFinish.
        tvSkipGuide.setOnClickListener(view -> {
            preferences.putString("FirstRun", "8.106");
            finishGuide();
        });
        helpAdapter = new HelpPagerAdapter(helpPageViews);
        viewPager.setAdapter(helpAdapter);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions 0–3 are the help images. Position 4 is the blank page: reaching it
                // saves the version and closes the screen.
                if (position < helpImages.length) {
                    vIndicator.setCurrentPage(position);
                } else {
                    preferences.putString("FirstRun", "8.106");
                    finishGuide();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The count and the upper limit both use the 4 real images, so the indicator never shows a
        // dot for the blank trailing page.
        vIndicator.setPageCount(helpImages.length);
        vIndicator.setUpLimit(helpImages.length);
        vIndicator.setCurrentPage(0);
        vIndicator.setVisibility(View.VISIBLE);
    }

    private void finishGuide() {
        finish();
    }

    private void startConfigTask() {
        // With no network the config and ad steps are skipped. The user sees a toast and goes to
        // the finish-or-help decision.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid),
                    Toast.LENGTH_SHORT).show();
            enterAppOrFinish();
            return;
        }

        // Only a task that is still running and not already cancelled is cancelled. Finished tasks
        // are simply replaced.
        if (configTask != null && AsyncTask.Status.FINISHED != configTask.getStatus() &&
                !configTask.isCancelled()) {
            configTask.cancel(true);
        }

        configTask = new ConfigLoadTask();
        // Uses the shared thread pool, so this task runs alongside other AsyncTasks instead of
        // waiting in the serial queue.
        configTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Cancels the store call, whose onFailure then returns early, and stops any running config
        // task so it does not go on to the ad request.
        cancelStoreRequest();

        if (configTask != null && AsyncTask.Status.FINISHED != configTask.getStatus() &&
                !configTask.isCancelled()) {
            configTask.cancel(true);
        }

        configTask = null;
    }

    @Override
    protected void doViewClick(View v) {
        AppLogger.debug(this, "doViewClick");
        switch (v.getId()) {
            case R.id.iv_main:
                AppLogger.debug(this, "adv click");
                // The screen closes after the ad page opens, even when openAdPage returned early
                // for missing data.
                openAdPage();
                //跳转后直接结束
                finishGuide();
                break;
            case R.id.tv_skip_adv:
                AppLogger.debug(this, "adv skip click");
                enterAppOrFinish();
                break;
            default:
                AppLogger.debug(this, "unknown click");
                break;
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        //系统帮助页
        helpPageViews = new ArrayList<>();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        ImageView helpImageView;
        // Each help drawable gets its own full-size white-backed, center-cropped page, loaded by
        // Glide with a cross-fade.
        for (int helpImage : helpImages) {
            helpImageView = new ImageView(this);
            helpImageView.setLayoutParams(param);
            helpImageView.setBackgroundColor(getResources().getColor(R.color.white));
            helpImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(helpImage).transition(DrawableTransitionOptions.withCrossFade())
                    .into(helpImageView);
            helpPageViews.add(helpImageView);
        }
        // This fifth, empty page exists only as a swipe target. Selecting it triggers the finish
        // branch in onPageSelected.
        helpImageView = new ImageView(this);
        helpImageView.setLayoutParams(param);
        helpImageView.setBackgroundColor(getResources().getColor(R.color.white));
        helpImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        helpPageViews.add(helpImageView);
        // A limit of 4 keeps all five pages attached, so the images are not reloaded while swiping
        // back and forth.
        viewPager.setOffscreenPageLimit(helpImages.length);
    }

    @Override
    protected void init() {
        super.init();
        //设置全透状态栏
        if (Build.VERSION.SDK_INT>=21){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        configService = ZendavexApiService.getInstance(this);
        homeApi = new LifeCycleApi<>(HomePageApi.class);
        // homeApi is registered as an observer of this activity's lifecycle; requestGuideAd
        // reaches the ad service through it.
        getLifecycle().addObserver(homeApi);
        storeService = ZendavexApiService.getInstance(this);
        preferences = SharedPrefsHelper.getInstance(this, "Mall");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        ((TextView) findViewById(R.id.version)).setText(String.format("V%s", "8.106"));
        // Chooses between a network refresh and the cached list; both branches end by calling
        // startConfigTask.
        if (needStoreUpdate()) {
            requestModuleStore();
        } else {
            cacheMallGroups(loadCachedStores());
            startConfigTask();
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tvSkipAdv.setOnClickListener(this);
        // Index size() - 2 is the last real help image (index 3 of 5), so tapping it also marks
        // the version as seen and closes.
        helpPageViews.get(helpPageViews.size() - 2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.putString("FirstRun", "8.106");
                finishGuide();
            }
        });
    }

    /**
     * Back presses are ignored, so the screen only leaves through finish().
     */
    @Override
    public void onBackPressed() {
        // 禁止返回
    }

    private class ConfigLoadTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... info) {

            // Reuses the mall already held by the application. Otherwise it loads the current mall
            // from the service and stores it there first.
            mallInfo = application.getMallInfo();
            if (mallInfo == null) {
                application.setMallInfo(configService.getCurrentMall());
                mallInfo = application.getMallInfo();
            }

            try {
                // Fetches the global config for version "8.106" as a JSON string, then parses it
                // with Gson. Only a non-empty string that parses to a non-null response replaces
                // the application config.
                String result = configService.getGlobalConfig("8.106");
                AppLogger.info(TAG, "result=" + result);
                if (!EmptyUtils.isEmpty(result)) {
                    GlobalConfigResponse cfg = new Gson().fromJson(result, GlobalConfigResponse.class);
                    if (cfg != null) {
                        application.setConfig(cfg.getData());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.log(TAG, "config get failed:" + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Runs on the UI thread after the background work, which places the ad request after
            // the config that sets the ad timeout.
            requestGuideAd();
        }
    }
}
