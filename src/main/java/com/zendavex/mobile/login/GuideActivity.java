/*
 * Runs the launch screen: it refreshes the cached store list, loads the global config, then shows
 * a server-chosen image or video ad, and ends with help pages or closes. onLoad starts the chain.
 * Either requestStoreModules or the cached list goes through cacheMallGroups, and both paths then
 * call loadGlobalConfig. That runs ConfigLoadTask, whose onPostExecute calls requestGuideAd. Every
 * ad outcome ends in finishGuide or skipIfFirstRunDone, which finishes when the "FirstRun" marker
 * matches "8.189" and otherwise shows the help pager. guideAd, handler, storeCall and configTask
 * are shared across these asynchronous callbacks.
 */
package com.zendavex.mobile.login;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.zendavex.mobile.video.BitmapUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.CircleIndicator;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.service.ETicketService;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GlobalConfigResponse;
import com.zendavex.mobile.service.response.GuideAdResponse;
import com.zendavex.mobile.service.response.entity.GlobalConfig;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.adapter.HelpPagerAdapter;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.wxapi.WXUtil;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.elnorix.framework.util.DownloadUtil;
import com.elnorix.framework.util.ToastUtils;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;
import com.zalteren.agile.util.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <b> 闪屏页 </b>
 */
public class GuideActivity extends BaseActivity implements SurfaceHolder.Callback {
    static final String TAG = "*GuideActivity";
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.v_indicator)
    CircleIndicator vIndicator;
    @BindView(R.id.iv_main)
    GifImageView ivMain;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_skip_guide)
    TextView tvSkipGuide;
    @BindView(R.id.tv_skip_adv)
    ImageView tvSkipAdv;
    @BindView(R.id.cus_video)
    SurfaceView customVideoView;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.ad_bg)
    ConstraintLayout adBg;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.ryt_loading_container)
    RelativeLayout rytLoadingContainer;
    /**
     * Built from guidePages the first time showHelpPages runs.
     */
    HelpPagerAdapter pagerAdapter;
    /**
     * Six pages, filled in findControls: one per helpImages entry, plus a blank trailing page
     * whose selection closes the guide.
     */
    List<View> guidePages;
    ZendavexApiService serviceManager;
    ETicketService cacheManager;
    /**
     * Written by ConfigLoadTask on its background thread.
     */
    MallEntity mallInfo = null;
    /**
     * Created with the activity on the main thread, so the ad timers it posts run on the UI
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Its length (5) sets the indicator count and the offscreen limit, and marks index 5 as the
     * blank page that ends the guide.
     */
    final int[] helpImages = {R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4, R.drawable.help5};
    /**
     * Kept so a running config load can be cancelled before a new one starts, or when the activity
     * is recycled.
     */
    private ConfigLoadTask configTask;
    /**
     * Registered as a lifecycle observer in init, and used by requestGuideAd.
     */
    private LifeCycleApi<HomePageApi> homePageApi;
    /**
     * guide video
     */
    private GuideAdResponse guideAd;
    /**
     * Created only when a video ad is played, and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Held so cancelStoreRequest can stop an earlier or outstanding store request.
     */
    private Call<HomepageModuleStoreBean> storeCall;

    @Override
    protected void doRecyle() {
        // Stops both pending loads so that none of their callbacks (toasts, loadGlobalConfig,
        // requestGuideAd) runs after the activity is recycled.
        super.doRecyle();
        cancelStoreRequest();
        if (null != configTask) {
            // Only a task that has not finished and has not been cancelled is cancelled, with
            // interruption allowed.
            if (AsyncTask.Status.FINISHED != configTask.getStatus() && !configTask.isCancelled()) {
                configTask.cancel(true);
            }
        }
        configTask = null;
    }

    /**
     * Returns false only when the config's update_companiesInfo value is non-empty and equals the
     * marker saved by requestStoreModules. ConfigLoadTask sets the config after this check runs,
     * so when the application holds no config yet, the store list is always requested.
     */
    private boolean shouldUpdateStoreInfo() {
        GlobalConfig config = GEApplication.getInstance().getConfig();
        if (config == null) {
            return true;
        }
        String updateTime = config.getUpdate_companiesInfo();
        if (TextUtils.isEmpty(updateTime)) {
            return true;
        }

        String savedData = SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config", "MAP_homepage_module_store_update_info", "");
        if (updateTime.equals(savedData)) {
            return false;
        }
        // The marker is stored only after a store request returns data, so a failed request is
        // retried on the next launch.
        return true;
    }

    /**
     * Decides how the launch ends. A stored "FirstRun" equal to "8.189" (compared without case)
     * closes the activity; an empty or different value shows the help pages. Many paths call it:
     * ad failures, the image timer, the ad skip button, back press and no network.
     */
    private void skipIfFirstRunDone() {
        String appVersion = preferences().getString("FirstRun", "");
        if (!StringUtils.isEmpty(appVersion)) {
            if (appVersion.equalsIgnoreCase("8.189")) {
                //版本未变，不显示帮助页
                finish();
                return;
            }
        }
        //版本不同，显示帮助页
        showHelpPages();
    }

    /**
     * Saves the ad video under the download directory plus the package name plus "/video", which
     * is the folder playGuideVideo checks for a local copy. Only completion is reported, with a
     * centered toast.
     */
    private void downloadGuideVideo() {
        DownloadUtil.getInstance().download(guideAd.getDatas().getVideo_url(),
                DownloadUtil.getDownloadDir() + getPackageName() + "/video",
                new DownloadUtil.DownloadCallback() {
                    @Override
                    public void onComplete() {
                        ToastUtils.showCenterToast("下载完成");
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Reads the store modules cached by requestStoreModules. It returns an empty list, never null,
     * when nothing is cached or parsing yields null.
     */
    @NonNull
    private List<HomepageModuleStoreDataBean> loadStoreModules() {
        String dataStr = SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config", "MAP_homepage_module_store_info", "");
        if (TextUtils.isEmpty(dataStr)) {
            return new ArrayList<>();
        }
        List<HomepageModuleStoreDataBean> list = (List<HomepageModuleStoreDataBean>) JsonManagerProvider.getInstance().getListFromJson(dataStr, HomepageModuleStoreDataBean.class);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Only the first entry whose group_type is "1" is used, because of the break. Each of its
     * cities becomes one MallGroup, with every company copied into a MallEntity that takes the
     * city name. With no such entry, an empty list still replaces the application's mall groups.
     */
    private void cacheMallGroups(@NonNull List<HomepageModuleStoreDataBean> entities) {
        List<MallGroup> mallGroups = new ArrayList<>();
        for (HomepageModuleStoreDataBean dataBean : entities) {
            if ("1".equals(dataBean.getGroup_type())) {
                for (HomepageModuleCityStoreBean city : dataBean.getCity_companys()) {
                    MallGroup group = new MallGroup();
                    group.setCity_name(city.getCity_name());
                    group.setCity_id(city.getCity_id());
                    List<MallEntity> builders = new ArrayList<>();
                    for (HomepageModuleStoreInfoBean _company : city.getCompany_list()) {
                        MallEntity company = new MallEntity();
                        company.setCompany_no(_company.getCompany_no());
                        company.setCompany_name(_company.getCompany_name());
                        company.setCompany_address(_company.getCompany_address());
                        company.setCity(city.getCity_name());
                        company.setTelephone(_company.getTelephone());
                        company.setLongitude(_company.getLongitude());
                        company.setLatitude(_company.getLatitude());
                        company.setCenter_coordinates(_company.getCenter_coordinates());
                        builders.add(company);
                    }
                    group.setCompany_list(builders);
                    mallGroups.add(group);
                }
                break;
            }
        }
        GEApplication.getInstance().setMallGroup(mallGroups);
    }

    /**
     * Marks the help pages as seen for "8.189" before closing, so the next launch skips them.
     */
    private void onGuideSkipClick(View v) {
        preferences().putString("FirstRun", "8.189");
        finishGuide();
    }

    /**
     * Cancels and clears the call. A cancelled call's onFailure returns early, so no toast appears
     * and no config load starts.
     */
    private void cancelStoreRequest() {
        if (this.storeCall != null) {
            if (!this.storeCall.isCanceled()) {
                this.storeCall.cancel();
            }
            storeCall = null;
        }
    }

    /**
     * An ad is shown only when the body and its datas are non-null, code is 1000 and msg is "ok".
     * Anything else, including a network failure, goes straight to skipIfFirstRunDone.
     */
    private void requestGuideAd() {
        homePageApi.getService().getGuideAd().enqueue(new Callback<GuideAdResponse>() {
            @Override
            public void onFailure(Call<GuideAdResponse> call, Throwable t) {
                //error skip
                skipIfFirstRunDone();
            }

            @Override
            public void onResponse(Call<GuideAdResponse> call, Response<GuideAdResponse> response) {
                guideAd = response.body();
                if (guideAd != null && guideAd.getDatas() != null
                        && guideAd.getCode() == 1000
                        && "ok".equals(guideAd.getMsg())) {
                    if ("img".equals(guideAd.getDatas().getType())) {
                        showAdCountdown();
                        // Default display time of 5 seconds. A numeric qddjs value sets it in
                        // seconds: "3" gives 3000 ms. A non-numeric value throws, the exception is
                        // caught, and 5000 stays.
                        int delaySkip = 5000;
                        try {
                            if (null != application.getConfig() && !StringUtils.isNullOrEmpty(application.getConfig().getQddjs())) {
                                delaySkip = Integer.parseInt(application.getConfig().getQddjs()) * 1000;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When the timer fires, the guide ends whether or not the image has
                        // loaded. If the user already skipped, showHelpPages returns early because
                        // the pager is visible.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                skipIfFirstRunDone();
                            }
                        }, delaySkip);
                    } else if ("video".equals(guideAd.getDatas().getType())) {
                        playGuideVideo();
                    } else {
                        skipIfFirstRunDone();
                    }
                } else {
                    skipIfFirstRunDone();
                }
            }
        });
    }

    /**
     * Whatever the store response is (empty body, failure code or success), loadGlobalConfig runs
     * next so the launch chain continues. Only a cancelled call stops the chain.
     */
    private void requestStoreModules() {
        cancelStoreRequest();
        storeCall = MallRetrofitManager.getApiService().getHomepageModuleStore(new HashMap<>());
        storeCall.enqueue(new Callback<HomepageModuleStoreBean>() {
            @Override
            public void onResponse(@NonNull Call<HomepageModuleStoreBean> call, @NonNull Response<HomepageModuleStoreBean> response) {
                if (response.body() == null) {
                    Toast.makeText(GuideActivity.this, R.string.agile_error_service_response, Toast.LENGTH_SHORT).show();
                    loadGlobalConfig();
                    return;
                }
                HomepageModuleStoreBean responseMsg = response.body();

                if ("SUCCESS".equals(responseMsg.getReturn_code())) {
                    // The data is cached as JSON for loadStoreModules. The update marker is saved
                    // only when data is present and a config with a non-empty update_companiesInfo
                    // is available, which is what shouldUpdateStoreInfo later compares against.
                    SharedPreferencesUtils.putString(GEApplication.getInstance(), "PREF_homepage_config", "MAP_homepage_module_store_info",
                            JsonManagerProvider.getInstance().getJsonString(responseMsg.getData()));
                    cacheMallGroups(responseMsg.getData() == null ? new ArrayList<HomepageModuleStoreDataBean>() : responseMsg.getData());
                    GlobalConfig config = GEApplication.getInstance().getConfig();
                    if (responseMsg.getData() != null && config != null && !TextUtils.isEmpty(config.getUpdate_companiesInfo())) {
                        SharedPreferencesUtils.putString(GEApplication.getInstance(), "PREF_homepage_config", "MAP_homepage_module_store_update_info", config.getUpdate_companiesInfo());
                    }
                } else {
                    // 数据获取失败。
                    Toast.makeText(GuideActivity.this, R.string.error_get_homepage_module_store,
                            Toast.LENGTH_SHORT).show();
                }
                loadGlobalConfig();

            }

            @Override
            public void onFailure(@NonNull Call<HomepageModuleStoreBean> call, @NonNull Throwable t) {
                // Cancellation comes from cancelStoreRequest (a new request or recycling), so no
                // error toast is shown and no config load starts.
                if (call.isCanceled()) {
                    return;
                }
                LogManagerProvider.e("requestModuleStore", "错误：" + t.getMessage());
                Toast.makeText(GuideActivity.this, "获取门店信息失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
                loadGlobalConfig();

            }
        });
    }

    /**
     * The skip button appears at once and the image one second later. The overall timeout is
     * posted separately by requestGuideAd.
     */
    private void showAdCountdown() {
        tvSkipAdv.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdImage();
            }
        }, 1000);
    }

    /**
     * Chooses how the ad opens. A jump_type of "3" opens a mini program from appid and path. A URL
     * starting with "mini" is parsed for them. Any other non-empty URL opens in WebViewActivity.
     * An empty URL only shows a toast and returns before the analytics event.
     */
    private void openAdTarget() {
        if (guideAd == null || guideAd.getDatas() == null) {
            LogUtils.info(this, "empty adv menu");
            return;
        }
        Map<String, Object> umengMap = new HashMap<>();

        try {
            if ("3".equals(guideAd.getDatas().getJump_type())) {
                //跳转小程序
                WXUtil.startToMiniPrograme(mContext, guideAd.getDatas().getAppid(), guideAd.getDatas().getPath());
            } else {
                if (!StringUtils.isEmpty(guideAd.getDatas().getUrl()) && guideAd.getDatas().getUrl().startsWith("mini")) {
                    // For a URL such as "mini?appid=abc&path=pages/home", url[0] gives appid "abc"
                    // and url[1] gives path "pages/home". A URL without "&" or "=" throws; the
                    // exception is caught and the event is still sent.
                    String[] url = guideAd.getDatas().getUrl().split("&");
                    String appid = url[0].split("=")[1];
                    String path = url[1].split("=")[1];
                    WXUtil.startToMiniPrograme(mContext, appid, path);
                } else {
                    if (StringUtils.isEmpty(guideAd.getDatas().getUrl())) {
                        ToastUtils.showCenterToast("无跳转地址");
                        return;
                    } else {
                        WebViewActivity.JumpToWeb(this, guideAd.getDatas().getUrl());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        umengMap.put("url", guideAd.getDatas().getUrl());
        // Sends analytics event "0121" with the ad URL; when jump_type is "3" that URL may be
        // null.
        MobclickAgent.onEventObject(mContext, "0121", umengMap);
    }

    private void showAdImage() {
        // Returns when the view is not bound, since this runs from a delayed post that can fire
        // late.
        if (ivMain == null) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivMain.getLayoutParams();
        // The "h," prefix makes ConstraintLayout compute the height from a width-to-height ratio
        // of scale:1. Scale 1.5 on a 1080 px wide view gives 720 px.
        params.dimensionRatio = "h," + guideAd.getDatas().getScale() + ":1";
        ivMain.setLayoutParams(params);

        adBg.setVisibility(View.VISIBLE);
        ivMain.setVisibility(View.VISIBLE);
        if (!StringUtils.isNullOrEmpty(guideAd.getDatas().getImg())) {
            // A URL ending in ".gif" (compared in lower case) is loaded as an animation; other
            // images go through Glide, skipped once the activity is destroyed.
            if (guideAd.getDatas().getImg().toLowerCase().endsWith(".gif")) {
                BitmapUtils.loadGif(mContext,
                        ivMain, guideAd.getDatas().getImg());
            } else {
                if (!isDestroyed()) {
                    Glide.with(this).load(guideAd.getDatas().getImg()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().centerCrop()).into(ivMain);
                }

            }
        }
        // Both clicks are routed to doViewClick.
        ivMain.setOnClickListener(this);
        tvSkipAdv.setOnClickListener(this);
    }

    private void showHelpPages() {
        // Returns when the views are not bound.
        if (rytLoadingContainer == null) {
            return;
        }

        rytLoadingContainer.setVisibility(View.GONE);
        // Repeated calls (the ad timer after a skip, a back press) leave an already visible pager
        // alone, so the adapter is not rebuilt and no second page listener is added.
        if (viewPager.getVisibility() == View.VISIBLE) {
            return;
        }
        LogUtils.error(TAG, "show help!!!");
        tvSkipGuide.setVisibility(View.VISIBLE);
        pagerAdapter = new HelpPagerAdapter(guidePages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setVisibility(View.VISIBLE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 4 are image pages. Reaching position 5, the blank page, counts as
                // finishing the help pages, so the marker is saved and the guide closes.
                if (position < helpImages.length) {
                    vIndicator.setCurrentPage(position);
                } else {
                    preferences().putString("FirstRun", "8.189");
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
        int len = helpImages.length;
        vIndicator.setCount(len);
        vIndicator.setUpLimit(len);
        vIndicator.setCurrentPage(0);
        vIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doViewClick(View v) {
        LogUtils.debug(this, "doViewClick");
        switch (v.getId()) {
            case R.id.iv_main:
                LogUtils.debug(this, "adv click");
                // The ad target opens first and the guide closes right after, so the guide does
                // not stay behind the opened page.
                openAdTarget();
                finishGuide();
                break;
            case R.id.tv_skip_adv:
                LogUtils.debug(this, "adv skip click");
                // Skipping an image ad goes through the first-run check, so a new version still
                // shows help pages.
                skipIfFirstRunDone();
                break;
            default:
                LogUtils.debug(this, "unknown click");
                break;
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        // Builds one full-screen, white, center-cropped page per help image, then one blank page.
        // The offscreen limit of 5 keeps all six pages attached.
        guidePages = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int id : helpImages) {
            ImageView view = new ImageView(this);
            view.setLayoutParams(params);
            view.setBackgroundColor(getResources().getColor(R.color.white));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(id).transition(DrawableTransitionOptions.withCrossFade()).into(view);
            guidePages.add(view);
        }
        ImageView view = new ImageView(this);
        view.setLayoutParams(params);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        guidePages.add(view);
        viewPager.setOffscreenPageLimit(helpImages.length);
        // The guide skip button saves the marker just as finishing the pages does.
        tvSkipGuide.setOnClickListener(view1 -> onGuideSkipClick(view1));
    }

    @Override
    protected void init() {
        super.init();
        // On API 21 and above, the layout is drawn under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        serviceManager = ZendavexApiService.getInstance(this);
        // Observing the lifecycle lets LifeCycleApi follow the activity's state.
        homePageApi = new LifeCycleApi<>(HomePageApi.class);
        getLifecycle().addObserver(homePageApi);
        cacheManager = ETicketService.getInstance(this);
    }

    /**
     * The "Mall" preference file, which holds the "FirstRun" version marker. The helper is one
     * instance shared by every file name, so it is fetched right before each use.
     */
    private SharedPrefsHelper preferences() {
        return SharedPrefsHelper.getInstance(this, "Mall");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the first-run check still runs and may show the help
        // pages.
        skipIfFirstRunDone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // This local lookup hides the bound version field; both point to the same view.
        TextView version = (TextView) findViewById(R.id.version);
        version.setText(String.format("V%s",
                "8.189"));
        // Starts the launch chain. A fresh store list is requested only when shouldUpdateStoreInfo
        // says so; otherwise the cached modules are reloaded into the application before the
        // config loads.
        if (shouldUpdateStoreInfo()) {
            requestStoreModules();
        } else {
            cacheMallGroups(loadStoreModules());
            loadGlobalConfig();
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

        // Index size - 2 is 4, the last image page (help5). Tapping it saves the marker and
        // closes, like swiping on to the blank page. This relies on findControls having filled
        // guidePages first.
        guidePages.get(guidePages.size() - 2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferences().putString("FirstRun", "8.189");
                finishGuide();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Depends on playGuideVideo having created mediaPlayer before registering this callback.
        // Once prepared, playback starts unless it is already playing, and the guide closes when
        // the video completes.
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishGuide();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void finishGuide() {
        finish();
    }

    /**
     * 播放广告
     */
    private void playGuideVideo() {
        rlVideo.setVisibility(View.VISIBLE);
        surfaceHolder = customVideoView.getHolder();//SurfaceHolder是SurfaceView的控制接口
        surfaceHolder.addCallback(this);//因为这个类实现了SurfaceHolder的callback接口，所以回调参数直接this
        surfaceHolder.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer();//创建mediaPlayer对象

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The local name is taken from the ad's video URL through DownloadUtil.getFileName, so
            // one cached file matches one URL.
            String filePath = DownloadUtil.getDownloadDir() + getPackageName() + "/video/" + DownloadUtil.getFileName(guideAd.getDatas().getVideo_url());
            File videoFile = new File(filePath);
            if (videoFile.exists()) {
                mediaPlayer.setDataSource(filePath);

            } else {
                mediaPlayer.setDataSource(guideAd.getDatas().getVideo_url());
            }

            //设置显示的模式为，按比例拉伸铺满全屏
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // A local file is prepared synchronously. A streamed URL is prepared asynchronously so
            // the main thread is not blocked while it buffers. An IOException closes the guide.
            if (videoFile.exists()) {
                mediaPlayer.prepare();
            } else {
                mediaPlayer.prepareAsync();
            }

            // The guide skip button appears only when the first video frame renders, not while the
            // video buffers.
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: // 视频开始渲染
                            tvSkipGuide.setVisibility(View.VISIBLE);
                            break;
                    }
                    return false;
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
            finish();

        }

        // Tapping the video opens the ad URL in the web view and closes the guide.
        customVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.JumpToWeb(GuideActivity.this, guideAd.getDatas().getUrl());
                finish();
            }
        });
    }

    /**
     * With no network, a toast is shown and the first-run check runs, so neither the config nor
     * the ad is loaded. Otherwise any earlier unfinished task is cancelled before a new one
     * starts.
     */
    private void loadGlobalConfig() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT)
                    .show();
            skipIfFirstRunDone();
            return;
        }
        if (null != configTask) {
            if (AsyncTask.Status.FINISHED != configTask.getStatus() && !configTask.isCancelled()) {
                configTask.cancel(true);
            }
        }
        configTask = new ConfigLoadTask();
        // The thread pool executor lets the task run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        configTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * <b> 异步数据加载类 </b>
     */
    private class ConfigLoadTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Runs on a pool thread. It makes sure the application has a mall (fetching the current
         * one when missing), then fetches the global config for "8.189" synchronously.
         */
        @Override
        protected Void doInBackground(Void... params) {
            mallInfo = application.getMallInfo();
            if (mallInfo == null) {
                application.setMallInfo(serviceManager.getCurrentMall());
                mallInfo = application.getMallInfo();
            }

            String result;
            try {
                result = serviceManager.getGlobalConfig("8.189");
                LogUtils.info(TAG, "result=" + result);
                if (!StringUtils.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    // An exception from the fetch, from parsing or from null data is caught and
                    // logged, and the task still completes, so requestGuideAd runs in every case.
                    GlobalConfigResponse response = gson.fromJson(result, GlobalConfigResponse.class);
                    if (response != null) {
                        application.setConfig(response.getData());
                        if (response.getData().getIsOpenWhiteBlackModel() == 1) {
                            // The event is posted sticky, so subscribers that register after
                            // launch still receive it.
                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.elnorix.framework.event.EventBusMessage("EVENT_BUS_OPEN_BLACK_MODEL", null));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(TAG, "config get failed:" + e.toString());
            }
            return null;
        }

        /**
         * Runs on the main thread once the background work ends, moving the chain on to the ad
         * request.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            requestGuideAd();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
