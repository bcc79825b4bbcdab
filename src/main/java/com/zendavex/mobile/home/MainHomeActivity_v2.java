/*
 * Hosts the app's five bottom-tab fragments and drives start-up, login state, push binding and
 * in-app upgrades from one activity. onLoad restores the cached mall and store, opens the guide,
 * then runs LocalDataTask to read the token, member, mall and cached menus off the main thread.
 * Its onPostExecute builds the fragments, fetches menus, and may fetch the mall list and version.
 * It then either loads member data or refreshes the token, depending on the saved expiry time.
 * Local broadcasts (through uiReceiver into onReceiverCallback) and EventBus messages switch tabs,
 * clear member state on logout and rebind push. The background AsyncTasks share the application
 * object and apiService, and each load method cancels its previous unfinished task before starting
 * a new one.
 */
package com.zendavex.mobile.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPluginPlatformInterface;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendavex.gmall.http.LifeCycleApi;
import com.zendavex.gmall.http.api.HomePageApi;
import com.zendavex.gmall.http.bean.BaseResult;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpUtil;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.LogoutHelper;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.SaturationHelper;
import com.zendavex.mobile.comm.widgets.TabIndicator;
import com.zendavex.mobile.home.company.CompanyFragment;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.home.homepage.GeHomeContainerFragment;
import com.zendavex.mobile.home.homepage.GeHomeWebFragment;
import com.zendavex.mobile.home.personal.PersonalFragment;
import com.zendavex.mobile.callback.CardType;
import com.zendavex.mobile.callback.FragmentCallback;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.callback.TaskCallback;
import com.zendavex.mobile.callback.VipCardLevelManager;
import com.zendavex.mobile.jpush.PushPayload;
import com.zendavex.mobile.login.GuideActivity;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.DownLoadService;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardPwdStatusResponse;
import com.zendavex.mobile.service.response.LoginResponse;
import com.zendavex.mobile.service.response.MallConcernListResponse;
import com.zendavex.mobile.service.response.MallListResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.UserCardResponse;
import com.zendavex.mobile.service.response.UserInfoResponse;
import com.zendavex.mobile.service.response.VersionResponse;
import com.zendavex.mobile.service.response.entity.CardDict;
import com.zendavex.mobile.service.response.entity.GiftCardPwdStatus;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.service.response.entity.Version;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.dialog.CompleteUserInfoDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartFragment;
import com.zendavex.mobile.xversion.feature.main.module.location.LocationDialogActivity;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.elnorix.framework.event.EventBusMessage;
import com.elnorix.framework.util.LocationUtil;
import com.elnorix.framework.util.PreferencesHelper;
import com.elnorix.framework.util.ToastUtils;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.util.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives local broadcasts through ReceiverCallback, since uiReceiver forwards every action it is
 * registered for to onReceiverCallback. The FragmentCallback method is implemented but left empty.
 */
public class MainHomeActivity_v2 extends BaseActivity implements FragmentCallback, ReceiverCallback {

    private final static String LOG_TAG = "MainActivity";

    @BindView(R.id.activity_main_container)
    RelativeLayout activity_main_container;

    /**
     * Alias of this, used inside inner AsyncTasks and anonymous callbacks where a bare this would
     * refer to the inner object rather than the activity.
     */
    private Activity activity = this;

    private ZendavexApiService apiService = null;

    /**
     * The task fields hold the latest instance so the next start can cancel one still running;
     * onDestroy cancels only initTask, menuTask and versionTask.
     */
    private LocalDataTask initTask;
    private GiftCardStatusTask giftCardTask;
    private MallListTask mallListTask = null;
    private ConcernTask concernTask = null;
    private UserCardTask cardTask;
    private UserInfoTask memberTask;
    private VersionCheckTask versionTask;

    /**
     * Set true by goToLogin and reset when a login_show broadcast arrives; while true,
     * closeStaleActivities returns at once, so repeated token-invalid broadcasts do not stack
     * several login pages.
     */
    private boolean loginPageOpen = false;
    private LocalBroadcastManager localBroadcastManager = null;

    /**
     * Built with this activity as its callback, registered in setListener and unregistered in
     * onDestroy.
     */
    private UIBroadcaseReceiver uiReceiver = new UIBroadcaseReceiver(this);

    @BindView(R.id.footer)
    TabIndicator mTabFooter;
    /**
     * Index into fragments of the tab now shown; initFragments attaches fragments[currentTab]
     * first, and switchFragment hides that fragment before moving the index.
     */
    private int currentTab = 0;

    private MenuTask menuTask;

    /**
     * Starts as the menus cached in the local database (LocalDataTask) and is replaced only by a
     * non-null MenuTask result; refreshTabs feeds it to the footer and uses entry 2's link for the
     * web tab.
     */
    private List<MenuEntity> menus;
    /**
     * Order is fixed by initFragments: home container, company, web, cart, personal. The tab
     * indices used in onTabChecked, the broadcasts (3 for cart, 4 for profile) and refreshTabs'
     * cast of index 2 all depend on this order.
     */
    private Fragment[] fragments;

    @BindView(R.id.ll_upgrade_dialog)
    LinearLayout mUpgradeTip;
    @BindView(R.id.btn_dialog_negative)
    Button ivUpgradeClose;
    @BindView(R.id.tv_content)
    TextView tvUpgradeTip;
    @BindView(R.id.btn_dialog_positive)
    Button tvUpgradeOk;
    private ProgressDialog downloadDialog;
    private PermissionTipPopup permissionTips;

    private boolean canShowDialog = true;

    private Handler handler = new Handler();
    /**
     * Re-runs the stack walk 300 ms after a buried login activity was finished, so the next pass
     * sees the stack after that finish has taken effect.
     */
    private Runnable checkStackRunnable = new Runnable() {
        @Override
        public void run() {
            closeStaleActivities();
        }
    };
    /**
     * Singleton that handles card-level and scan-exchange flows; init hands it the activity,
     * service, application, loading layout and two listeners before any card data arrives.
     */
    private VipCardLevelManager homeController;
    private LifeCycleApi<HomePageApi> homePageApi;
    private JPluginPlatformInterface pluginInterface;


    @Override
    protected void init() {
        setTransparentStatusAndControlNavigationLayout();
        // The subscriber method Event is sticky, so registering here immediately delivers any
        // sticky EventBusMessage already posted.
        EventBus.getDefault().register(activity);
        apiService = ZendavexApiService.getInstance(activity);
        // UI broadcast receiver
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        pluginInterface = new JPluginPlatformInterface(activity.getApplicationContext());

        homeController = VipCardLevelManager.getInstance();
        homeController.setActivity(activity);
        homeController.setDataService(apiService);
        homeController.setApplication(application);
        homeController.setLoadingLayout(mLytLoading);
        // The refresh listener reloads cards from the server; the upgrade-tip listener flags card
        // i of the application's list as upgradable, a flag that UserCardTask resets to false on
        // every successful load.
        homeController.setRefreshListener(() -> loadUserCards());
        homeController.setUpgradeTipListener(i -> GEApplication.getInstance().getCardList().get(i).setCanUpdate(true));

        // A cold start from a push notification carries the payload in this extra; onNewIntent
        // checks the same extra when the activity is already running.
        if (getIntent().hasExtra("cn.jpush.android.EXTRA")) {
            handleJpushIntent(getIntent());
        }
    }

    /**
     * Opens the payload's URL in WebViewActivity when one is given, otherwise switches to the home
     * tab. A missing or mistyped payload throws inside the try and is only printed, so a bad push
     * never stops start-up.
     */
    private void handleJpushIntent(Intent intent) {
        try {
            PushPayload pushPayload = (PushPayload) intent.getSerializableExtra("cn.jpush.android.EXTRA");
            LogUtils.verbose("JpushContent:+", "view_target:"+pushPayload.getViewTarget()+"openUrl"+pushPayload.getOpenUrl());
            if (!TextUtils.isEmpty(pushPayload.getOpenUrl())) {
                WebViewActivity.JumpToWeb(this, pushPayload.getOpenUrl());
            } else {
                onTabChecked(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // UI broadcast receiver
        IntentFilter uiFilter = new IntentFilter();
        uiFilter.addAction("com.zendavex.mobile.mall_changed");
        uiFilter.addAction("com.zendavex.mobile.login_status_changed");
        uiFilter.addAction("com.zendavex.mobile.barcode_receive");
        uiFilter.addAction("BDMessageReceived");
        uiFilter.addAction("com.zendavex.mobile.ipoint.fragment_open");
        uiFilter.addAction("com.zendavex.mobile.cart.fragment_open");
        uiFilter.addAction("com.zendavex.mobile.profile.fragment_open");
        uiFilter.addAction("com.zendavex.mobile.token_invailable");
        uiFilter.addAction("com.zendavex.mobile.background_to_foreground");
        uiFilter.addAction("com.zendavex.mobile.login_show");
        uiFilter.addAction("com.zendavex.mobile.jpush_connection_state");
        uiFilter.addAction("com.zendavex.mobile.jpush_reg_id_update");
        localBroadcastManager.registerReceiver(uiReceiver, uiFilter);

        // Footer clicks go through the outer onTabChecked, so a click and a programmatic switch
        // share the same fragment switch and analytics.
        mTabFooter.setTabClickListener(new TabIndicator.TabClickListener() {
            @Override
            public void onTabChecked(int position, View v) {
                MainHomeActivity_v2.this.onTabChecked(position);
            }
        });
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onLoad() {
        // The order matters: restoreCachedMall may start LocationDialogActivity, openGuide then
        // starts GuideActivity after it, and only then does the background load begin.
        super.onLoad();
        restoreCachedMall();
        openGuide();
        loadLocalData();

    }

    /**
     * Reads two JSON strings from preferences. When nothing is stored, Gson gets an empty string
     * and returns null, so a first run falls into LocationDialogActivity and returns. When both
     * parse, they become the application's mall and current store. Malformed JSON throws and is
     * only printed, leaving the application fields unchanged.
     */
    private void restoreCachedMall() {
        try {
            MallEntity mallInfo = new Gson().fromJson(PreferencesHelper.getInstance().getString("MallInfo", ""), MallEntity.class);
            HomepageModuleStoreInfoBean currentStore = new Gson().fromJson(PreferencesHelper.getInstance().getString("CurrentStore", ""), HomepageModuleStoreInfoBean.class);
            if (mallInfo == null || currentStore == null) {
                startActivity(new Intent(this, LocationDialogActivity.class));
                return;
            } else {
                GEApplication.getInstance().setMallInfo(mallInfo);
                GEApplication.getInstance().setCurrentStore(currentStore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts GuideActivity on every onLoad; no condition is checked here.
     */
    private void openGuide() {
        Intent startIntent = new Intent();
        startIntent.setClass(this, GuideActivity.class);
        startActivity(startIntent);
    }

    @Override
    protected void doBackPressed() {
        // Back presses do not finish the activity directly but go to showExitMessage.
        showExitMessage();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 10001 are forwarded to the JPush plugin interface; the other
        // request codes are handled below.
        if (requestCode == 10001) {
            pluginInterface.onActivityResult(this, requestCode, resultCode, data);
        }
        // A successful result for request code 18 carries the chosen mall under ChooseMallEntity.
        // Its number and name are set on the controller before the VIP scan exchange starts,
        // because the exchange reads them.
        if (18 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                MallEntity chooseMallEntity = (MallEntity) data.getSerializableExtra("ChooseMallEntity");
                if (homeController != null && chooseMallEntity != null) {
                    homeController.setCompanyNo(chooseMallEntity.getCompany_no());
                    homeController.setCompanyName(chooseMallEntity.getCompany_name());
                    homeController.startScanVipExchange();
                }
            }
        } else if (272 == requestCode) {
            // A successful result for request code 272 carries the scanned text under
            // GetScanContent, which goes straight to the controller's scan exchange.
            if (RESULT_OK == resultCode) {
                String scanContent = data.getStringExtra("GetScanContent");
                homeController.startScanExchange(scanContent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        localBroadcastManager.unregisterReceiver(uiReceiver);
        // Resetting the init flag means the next creation's LocalDataTask again runs loadMallList
        // and checkVersion. VersionCheckTask sets the flag to true, so without this reset they
        // would stay skipped.
        application.setInitFlag(false);
        // the local data, menu and version answers fill views that are unbound now
        if (null != initTask) {
            initTask.cancel(true);
        }
        if (null != menuTask) {
            menuTask.cancel(true);
        }
        if (null != versionTask) {
            versionTask.cancel(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Alipay returns to this activity by a URI containing backfromalipay. errCode 0000
            // opens the URL saved under paid_url in a web view; any other code shows errStr in a
            // centred toast.
            Uri data = intent.getData();
            // result page returned from alipay
            if (data != null && data.toString().contains("backfromalipay")) {
                String errCode = data.getQueryParameter("errCode");
                String errStr = data.getQueryParameter("errStr");
                if (errCode.equals("0000")) {
                    WebViewActivity.JumpToWeb(this, SPUtil.getStringContentPreferences(this, "paid_url"));
                } else {
                    ToastUtils.showCenterToast(errStr);
                }
            }
            // The extras are checked in priority order: a push payload wins over the cart flag,
            // which wins over the exit flag. An intent carrying both a payload and cart=true
            // therefore only handles the push.
            if (intent.hasExtra("cn.jpush.android.EXTRA")) {
                handleJpushIntent(intent);
            } else if (intent.getBooleanExtra("cart", false)) {
                onTabChecked(3);
            } else if (intent.getBooleanExtra("exit", false)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An AsyncTask instance can run only once, so each reload cancels a still-running task and
     * builds a new one. THREAD_POOL_EXECUTOR runs tasks in parallel instead of on AsyncTask's
     * serial default executor.
     */
    private void loadLocalData() {
        if (null != initTask && AsyncTask.Status.FINISHED != initTask.getStatus() && !initTask.isCancelled()) {
            initTask.cancel(true);
        }
        initTask = new LocalDataTask();
        initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadUserInfo() {

        // When offline, the user gets a toast and no task starts; the member data already in the
        // application stays as it is.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(MainHomeActivity_v2.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != memberTask && AsyncTask.Status.FINISHED != memberTask.getStatus() && !memberTask.isCancelled()) {
            memberTask.cancel(true);
        }
        memberTask = new UserInfoTask();
        memberTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadUserCards() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(MainHomeActivity_v2.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != cardTask && AsyncTask.Status.FINISHED != cardTask.getStatus() && !cardTask.isCancelled()) {
            cardTask.cancel(true);
        }
        cardTask = new UserCardTask();
        cardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadMallList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(MainHomeActivity_v2.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != mallListTask && AsyncTask.Status.FINISHED != mallListTask.getStatus() && !mallListTask.isCancelled()) {
            mallListTask.cancel(true);
        }
        mallListTask = new MallListTask();
        mallListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike the other loaders, the offline path here still calls refreshTabs, so the footer is
     * rebuilt from the menus already held.
     */
    private void loadConcerns() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(MainHomeActivity_v2.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            refreshTabs();
            return;
        }
        if (null != concernTask && AsyncTask.Status.FINISHED != concernTask.getStatus() && !concernTask.isCancelled()) {
            concernTask.cancel(true);
        }
        concernTask = new ConcernTask();
        concernTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadMenus() {
        // When offline, the footer is still refreshed, using the menus LocalDataTask read from the
        // database.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(MainHomeActivity_v2.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            refreshTabs();
            return;
        }
        if (null != menuTask && AsyncTask.Status.FINISHED != menuTask.getStatus() && !menuTask.isCancelled()) {
            menuTask.cancel(true);
        }
        menuTask = new MenuTask();
        menuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * No network check here; GiftCardStatusTask returns null on its own when there is no token.
     */
    private void loadGiftCardStatus() {
        if (null != giftCardTask && AsyncTask.Status.FINISHED != giftCardTask.getStatus() && !giftCardTask.isCancelled()) {
            giftCardTask.cancel(true);
        }
        giftCardTask = new GiftCardStatusTask();
        giftCardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies each group's city name onto every mall entity in that group, changing the entities in
     * place, and returns the same list. Example: a group with city_name A and two companies leaves
     * both entities with city A. syncConcernMalls later copies this city onto concern malls. A
     * null or empty list is returned unchanged.
     */
    private List<MallGroup> fillCityNames(List<MallGroup> mallGroups) {
        if (StringUtils.isEmptyList(mallGroups)) {
            return mallGroups;
        }

        for (int i = 0; i < mallGroups.size(); i++) {
            MallGroup group = mallGroups.get(i);
            String cityName = group.getCity_name();
            if (!StringUtils.isEmptyList(group.getCompany_list())) {
                for (int j = 0; j < group.getCompany_list().size(); j++) {
                    MallEntity entity = group.getCompany_list().get(j);
                    entity.setCity(cityName);
                }
            }
        }
        return mallGroups;
    }

    private void updateNearestMall() {
        // Cleared first, so every early return below leaves no location mall set.
        application.setLocationMall(null);
        if (application.getLocation() == null) {
            LogUtils.debug(LOG_TAG, "gps is not finish");
            return;
        }
        if (StringUtils.isEmptyList(application.getMallGroup())) {
            LogUtils.debug(LOG_TAG, "empty mall group list");
            return;
        }
        // The distance is measured from the application's current location. The candidates come
        // from the homepage store config cached in preferences, not from the mall group list
        // checked above.
        double latitude = application.getLocation().getLatitude();
        double longitude = application.getLocation().getLongitude();
        DistanceCalculator calculator = DistanceCalculator.INSTANCE;
        double distance = Double.MAX_VALUE;
        int groupIndex = 0;
        int mallIndex = 0;

        String configJson = SharedPreferencesUtils.getString(GEApplication.getInstance(), "PREF_homepage_config", "MAP_homepage_module_store_info", "");
        List<HomepageModuleStoreDataBean> locationStoreDatas = TextUtils.isEmpty(configJson) ? new ArrayList<>() : JsonManagerProvider.getInstance().getListFromJson(configJson, HomepageModuleStoreDataBean.class);
        HomepageModuleStoreDataBean locationStoreDataBean = null;
        for (HomepageModuleStoreDataBean homepageModuleStoreDataBean : locationStoreDatas) {
            // Only entries of group_type 1 qualify, and the loop does not break, so when several
            // match, the last one is used.
            if (TextUtils.equals(homepageModuleStoreDataBean.getGroup_type(), "1")) {
                locationStoreDataBean = homepageModuleStoreDataBean;
            }
        }
        if (locationStoreDataBean == null) {
            return;
        }
        List<HomepageModuleCityStoreBean> groups = locationStoreDataBean.getCity_companys();
        for (int i = 0; i < groups.size(); i++) {
            HomepageModuleCityStoreBean group = groups.get(i);
            if (group == null || StringUtils.isEmptyList(group.getCompany_list())) {
                LogUtils.debug(LOG_TAG, "empty mall group or empty group cities, continue");
                continue;
            }

            List<HomepageModuleStoreInfoBean> mallEntities = group.getCompany_list();
            for (int j = 0; j < mallEntities.size(); j++) {
                HomepageModuleStoreInfoBean mallEntity = mallEntities.get(j);
                // Entries without latitude or longitude are skipped, even though the distance
                // below is measured from center_coordinates.
                if (mallEntity == null || StringUtils.isEmptyString(mallEntity.getLatitude()) || StringUtils.isEmptyString(mallEntity.getLongitude())) {
                    LogUtils.debug(LOG_TAG, "empty mall entity or empty latitude or empty longitude, continue");
                    continue;
                }

                if (!TextUtils.isEmpty(mallEntity.getCenter_coordinates())) {
                    // center_coordinates is read as "lat,lng". A value with no comma splits into
                    // one part and is skipped; with more than two parts, only the first two are
                    // used.
                    String[] latAndLong = mallEntity.getCenter_coordinates().split(",");
                    if (latAndLong == null || latAndLong.length == 1) {
                        continue;
                    }
                    try {
                        // A part that is not a number throws NumberFormatException, which is
                        // caught per entry, so one bad store does not stop the search.
                        double mallDistance = calculator.calculateDistance(Double.valueOf(latAndLong[0].trim()), Double.valueOf(latAndLong[1].trim()),
                                latitude, longitude);

                        // The first slot only seeds the distance, while later entries must be
                        // strictly closer. Example: stores at 5 km (group 0, index 0), 3 km (0,1)
                        // and 1 km (1,0) end with distance 1 km, groupIndex 1, mallIndex 0.
                        if (i == 0 && j == 0) {
                            distance = mallDistance;
                        } else if (mallDistance < distance) {
                            distance = mallDistance;
                            groupIndex = i;
                            mallIndex = j;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Still MAX_VALUE means no entry had usable coordinates, so the application's mall is left
        // untouched.
        if (distance == Double.MAX_VALUE) {
            return;
        }
        // The chosen store is turned into a MallEntity that keeps the store's own latitude and
        // longitude, plus the city of its group. It is stored as both the current and the location
        // mall and persisted, and the mall_changed broadcast makes this activity reload menus.
        HomepageModuleStoreInfoBean nearestMall = groups.get(groupIndex).getCompany_list().get(mallIndex);
        MallEntity mallEntity = new MallEntity();
        mallEntity.setCompany_no(nearestMall.getCompany_no());
        mallEntity.setCompany_name(nearestMall.getCompany_name());
        mallEntity.setCompany_address(nearestMall.getCompany_address());
        mallEntity.setLongitude(nearestMall.getLongitude());
        mallEntity.setLatitude(nearestMall.getLatitude());
        mallEntity.setTelephone(nearestMall.getTelephone());
        mallEntity.setCity(groups.get(groupIndex).getCity_name());
        mallEntity.setCity_id(groups.get(groupIndex).getCity_id());
        application.setMallInfo(mallEntity);
        application.setLocationMall(mallEntity);
        apiService.saveCurrentMall(mallEntity);
        // broadcast mall changed event
        localBroadcastManager.sendBroadcast(new Intent("com.zendavex.mobile.mall_changed"));
    }

    /**
     * Refreshes each followed mall in place with the name, coordinates, city, phone and address of
     * the mall with the same company_no in the full group list. When several list entries share a
     * number, the last one wins. Concern malls with no match keep their old values.
     */
    private void syncConcernMalls() {
        List<MallEntity> concernMalls = application.getConcernMalls();
        if (StringUtils.isEmptyList(concernMalls)) {
            return;
        }

        List<MallGroup> mallGroups = application.getMallGroup();
        for (int i = 0; i < mallGroups.size(); i++) {
            List<MallEntity> mallEntities = mallGroups.get(i).getCompany_list();
            for (int j = 0; j < mallEntities.size(); j++) {
                MallEntity mallInfo = mallEntities.get(j);
                for (int k = 0; k < concernMalls.size(); k++) {
                    MallEntity concernMall = concernMalls.get(k);
                    if (mallInfo.getCompany_no().equals(concernMall.getCompany_no())) {
                        // sync
                        concernMall.setCompany_name(mallInfo.getCompany_name());
                        concernMall.setLongitude(mallInfo.getLongitude());
                        concernMall.setCity(mallInfo.getCity());
                        concernMall.setTelephone(mallInfo.getTelephone());
                        concernMall.setLatitude(mallInfo.getLatitude());
                        concernMall.setCompany_address(mallInfo.getCompany_address());
                    }
                }
            }
        }
    }

    /**
     * Required by FragmentCallback; fragment actions are not handled by this activity.
     */
    @Override
    public void onFragmentCallback(int action, int resId, Bundle bundle) {

    }

    /**
     * Opens the scan-code purchase container with its start-scan flag, using request code 17.
     */
    private void openScanCode() {
        Intent startIntent = new Intent(this, ScanCodePurchaseContainerActivity.class);
        startIntent.putExtra("BUNDLE_start_scan_code_purchase_page", true);
        startActivityForResult(startIntent, 17);
    }

    /**
     * The footer is moved only when it is not already on the target index, which avoids a
     * redundant update when the click came from the footer itself. The personal tab also reports
     * bi_myge with the current company number, or an empty string when no mall is set. Every index
     * from 0 to 4 then logs an analytics event, 0201 to 0205, with its label.
     */
    public void onTabChecked(int tabIndex) {
        if (tabIndex != mTabFooter.currentIndex) {
            mTabFooter.setCurrentItem(tabIndex);
        }

        if (tabIndex == 4) {
            //个人界面
            application.sendAction2Server("bi_myge", application.getMallInfo() == null ? "" : application.getMallInfo().getCompany_no(), "0");
        }

        switchFragment(tabIndex);
        if (tabIndex == 0) {
            Map<String, Object> yjmDT = new HashMap<>();
            yjmDT.put("resource_index", tabIndex);
            yjmDT.put("name", "底部购物");
            MobclickAgent.onEventObject(this, "0201", yjmDT);
        } else if (tabIndex == 1) {
            Map<String, Object> yjmDT = new HashMap<>();
            yjmDT.put("resource_index", tabIndex);
            yjmDT.put("name", "底部门店");
            MobclickAgent.onEventObject(this, "0202", yjmDT);
        } else if (tabIndex == 2) {
            Map<String, Object> yjmDT = new HashMap<>();
            yjmDT.put("resource_index", tabIndex);
            yjmDT.put("name", "底部停车");
            MobclickAgent.onEventObject(this, "0203", yjmDT);
        } else if (tabIndex == 3) {
            Map<String, Object> yjmDT = new HashMap<>();
            yjmDT.put("resource_index", tabIndex);
            yjmDT.put("name", "底部购物车");
            MobclickAgent.onEventObject(this, "0204", yjmDT);
        } else if (tabIndex == 4) {
            Map<String, Object> yjmDT = new HashMap<>();
            yjmDT.put("resource_index", tabIndex);
            yjmDT.put("name", "底部我的");
            MobclickAgent.onEventObject(this, "0205", yjmDT);
        }
    }

    /**
     * Hides the current fragment and shows the target in one transaction. A fragment is added only
     * on its first visit, so each tab is created once and keeps its state while hidden. Selecting
     * the tab already shown hides and shows the same fragment. commitAllowingStateLoss avoids the
     * exception a plain commit throws after onSaveInstanceState, but such a change is not saved
     * with the state.
     */
    private void switchFragment(int to) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fromFragment = fragments[currentTab];
        ft.hide(fromFragment);
        currentTab = to;
        if (!fragments[to].isAdded()) {
            ft.add(R.id.flt_container, fragments[to]).show(fragments[to]);
        } else {
            ft.show(fragments[to]);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Creates new instances on every call. replace attaches only fragments[currentTab]; the others
     * are added lazily by switchFragment.
     */
    private void initFragments() {
        fragments = new Fragment[]{new GeHomeContainerFragment(), new CompanyFragment(), new GeHomeWebFragment(), new CartFragment(), new PersonalFragment()};
        getSupportFragmentManager().beginTransaction().replace(R.id.flt_container, fragments[currentTab]).commitAllowingStateLoss();
    }

    /**
     * Tells other screens that the card list in the application has changed.
     */
    private void notifyCardsRefresh() {
        Intent receiveIntent = new Intent("com.zendavex.mobile.person_cards_refresh");
        localBroadcastManager.sendBroadcast(receiveIntent);
    }

    /**
     * Tells other screens that the member data in the application has changed.
     */
    private void notifyDataRefresh() {
        Intent receiveIntent = new Intent("com.zendavex.mobile.person_data_refresh");
        localBroadcastManager.sendBroadcast(receiveIntent);
    }


    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();
        LogUtils.verbose(this, "main activity receiver:" + action);

        // The first chain handles one action at a time; the tab-opening actions return early. The
        // login-status check below is a separate if, and its action matches none of the branches
        // above. background_to_foreground is accepted but does nothing.
        if ("com.zendavex.mobile.background_to_foreground".equals(action)) {
        } else if ("com.zendavex.mobile.login_show".equals(action)) {
            loginPageOpen = false;
        } else if ("com.zendavex.mobile.token_invailable".equals(action)) {
            // Stored login data is cleared only when a token exists; closeStaleActivities then
            // closes other screens and, unless the login page is already on top, opens login.
            if (application.getToken() != null) {
                LogoutHelper.clearLoginInfo(activity);
            }
            closeStaleActivities();
        } else if ("com.zendavex.mobile.ipoint.fragment_open".equals(action)) {
            onTabChecked(0);
            return;
        } else if ("com.zendavex.mobile.cart.fragment_open".equals(action)) {
            onTabChecked(3);
            return;
        } else if ("com.zendavex.mobile.profile.fragment_open".equals(action)) {
            onTabChecked(4);
            return;
        } else if ("com.zendavex.mobile.barcode_receive".equals(action)) {
            // The barcode broadcast only stores a fixed address in mBundle under IPointUrl;
            // nothing is opened here.
            mBundle.putString("IPointUrl", "http://go.shop.example/");
        } else if ("com.zendavex.mobile.mall_changed".equals(action)) {
            // A mall change, including the one updateNearestMall broadcasts, reloads the menus for
            // the new company.
            loadMenus();
        } else if ("com.zendavex.mobile.jpush_connection_state".equals(action)
                || "com.zendavex.mobile.jpush_reg_id_update".equals(action)) {
            bindJpush();
        }
        if ("com.zendavex.mobile.login_status_changed".equals(action)) {
            // Status 0 clears all member state and tells listeners. Any other value, including the
            // -1 default when the extra is missing, is treated as logged in, and all member data
            // is reloaded.
            int status = intent.getIntExtra("MemberStatus", -1);
            LogUtils.verbose(this, "login status: " + status);
            if (status == 0) {
                // clean member data
                application.setGiftCardPwdFlag(null);
                application.setUserInfo(null);
                application.setCardList(null);
                application.setConcernMalls(null);
                notifyDataRefresh();
                notifyCardsRefresh();
            } else {
                loadGiftCardStatus();
                loadConcerns();
                loadUserInfo();
                loadUserCards();
                bindJpush();
                checkIsNewUser();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The tip popup shown while asking is dismissed first, whatever the answer.
        dismissPermissionTips();
        //需调用pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult
        //回调权限请求结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // Collects the permissions not granted. An empty grantResults, as when the request is
        // interrupted, leaves the list empty, which is why most branches also require grantResults
        // to be non-empty.
        List<String> permissionDenied = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionDenied.add(permissions[i]);
                }
            }
        }

        // Request code 16 opens LocationDialogActivity whether location was granted or not.
        if (requestCode == 16) {
            if (permissionDenied.isEmpty()) {
                Intent i = new Intent(this, LocationDialogActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(this, LocationDialogActivity.class);
                startActivity(i);
            }
        } else if (requestCode == 17) {
            if (grantResults.length > 0 && permissionDenied.isEmpty()) {
                openScanWithLocation();
            }
        } else if (requestCode == 64) {
            if (!permissionDenied.isEmpty()) {
                LogUtils.debug("MainActivity", "phone state permission denied");
                Toast.makeText(activity, getString(R.string.tips_phone_state_no_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 32) {
            if (grantResults.length > 0 && permissionDenied.isEmpty()) {
                openScanCode();
            } else {
                LogUtils.debug("MainActivity", "permission denied");
                Toast.makeText(activity, getString(R.string.tips_camera_no_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 34) {
            if (grantResults.length > 0 && permissionDenied.isEmpty()) {
                MenuUtil.openScanCodeWithPermission(this, "geapp://saomafu");
            } else {
                LogUtils.debug("MainActivity", "permission denied");
                ToastUtils.showTopToast((getString(R.string.tips_camera_no_permission)));
            }
        } else if (requestCode == 33) {
            if (grantResults.length > 0 && permissionDenied.isEmpty()) {
                if (homeController != null) {
                    homeController.startScanVipExchange();
                }
            } else {
                LogUtils.debug("MainActivity", "permission denied");
                Toast.makeText(activity, getString(R.string.tips_camera_no_permission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 48) {
            // Request code 48 comes from checkStoragePermission; only a full grant continues into
            // binding the download service.
            if (grantResults.length > 0 && permissionDenied.isEmpty()) {
                startDownloadService();
            } else {
                LogUtils.debug("MainActivity", "permission denied");
                Toast.makeText(activity, getString(R.string.tips_storage_no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A scan that needs location opens only when location services are on; otherwise the user is
     * sent to the system settings, with request code 0.
     */
    private void openScanWithLocation() {
        if (LocationUtil.isLocationEnabled(activity)) {
            MenuUtil.openScanCodeWithPermission(this, "geapp://saomafu");
        } else {
            ToastUtils.showCenterToast("请开启定位服务");
            LocationUtil.openLocationSettings(activity, 0);
        }
    }

    /**
     * Creates the API wrapper lazily and asks the server asynchronously. Code 1000 stores true and
     * posts a sticky IS_NEW_USER message, while any other code stores false. A null body or a
     * failed call leaves the stored flag unchanged. Event in this activity has no case for
     * IS_NEW_USER.
     */
    private void checkIsNewUser() {
        if (null == homePageApi) {
            homePageApi = new LifeCycleApi<>(HomePageApi.class);
        }
        homePageApi.getService().checkIsNew().enqueue(new Callback<BaseResult<String>>() {
            @Override
            public void onResponse(Call<BaseResult<String>> call, Response<BaseResult<String>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 1000) {
                        SPUtil.setBooleanContentPreference(GEApplication.mInstance, "is_new _user", true);
                        EventBus.getDefault().postSticky(new EventBusMessage("EVENT_BUS_IS_NEW_USER", null));
                    } else {
                        SPUtil.setBooleanContentPreference(GEApplication.mInstance, "is_new _user", false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Binding needs a token that already carries a mobile number, which UserInfoTask copies in,
     * and a non-empty registration id. Until both exist it returns silently, and the jpush
     * connection and reg-id broadcasts call it again.
     */
    private void bindJpush() {
        LoginToken token = application.getToken();
        String regId = JPushInterface.getRegistrationID(activity);
        if (token == null || StringUtils.isEmptyString(token.getMobile()) || StringUtils.isEmptyString(regId)) {
            return;
        }
        JpushBindTask task = new JpushBindTask(token.getMobile(), regId);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Walks the activity stack from top to bottom. A login activity on top ends the walk with
     * nothing else done. A login activity lower down is finished, and the walk is retried 300 ms
     * later. Any other activity that is not this class is finished as it is passed. Only when no
     * login activity is met does it open login. Example: for [Main, Login, Detail], Detail is
     * finished, then Login is finished and a retry is scheduled.
     */
    private void closeStaleActivities() {
        if (loginPageOpen) {
            return;
        }

        List<Activity> stackActivity = application.getStack();
        if (!StringUtils.isEmptyList(stackActivity)) {
            for (int i = stackActivity.size(); i > 0; i--) {
                Activity one = stackActivity.get(i - 1);
                String name = one.getClass().getSimpleName();
                LogUtils.debug(LOG_TAG, "class: " + name);
                if (name.equals(LoginActivity_v3.class.getSimpleName())) {
                    LogUtils.debug(LOG_TAG, "find login activity");
                    if (i == stackActivity.size()) {
                        LogUtils.debug(LOG_TAG, "find login activity, top activity");
                        return;
                    } else {
                        if (!one.isFinishing()) {
                            LogUtils.debug(LOG_TAG, "find login activity, bottom activity");
                            one.finish();
                        }
                        handler.postDelayed(checkStackRunnable, 300);
                        return;
                    }
                }
                // neither login activity nor main activity, close
                if (!name.equals(MainHomeActivity_v2.class.getSimpleName())) {
                    LogUtils.debug(LOG_TAG, "nether login activity nor main activity, close");
                    one.finish();
                }
            }
        }
        goToLogin();
    }

    private void goToLogin() {
        // The flag is set before starting, so a token-invalid broadcast arriving meanwhile does
        // not open a second login page.
        loginPageOpen = true;
        Intent startIntent = new Intent();
        startIntent.setClass(activity, LoginActivity_v3.class);
        startActivity(startIntent);
    }

    /**
     * Same start pattern as the other loaders; offline, only a toast is shown.
     */
    private void checkVersion() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(MainHomeActivity_v2.this, getString(R.string.tips_network_invalid),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != versionTask && AsyncTask.Status.FINISHED != versionTask.getStatus() && !versionTask.isCancelled()) {
            versionTask.cancel(true);
        }
        versionTask = new VersionCheckTask();
        versionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The negative button is hidden for forced updates (see VersionCheckTask), so a forced tip can
     * only be accepted.
     */
    @OnClick({R.id.btn_dialog_positive, R.id.btn_dialog_negative})
    public void onOtherClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_positive:
                checkStoragePermission();
                break;
            case R.id.btn_dialog_negative:
                mUpgradeTip.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * When storage permission is missing, the request uses code 48, so a grant reaches
     * startDownloadService through onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        if (EasyPermissions.hasPermissions(activity, PermissionConstants.STORAGE_PERMISSIONS)) {
            startDownloadService();
        } else {
            EasyPermissions.requestPermissions(activity, getString(R.string.tips_storage_permission),
                    48, PermissionConstants.STORAGE_PERMISSIONS);
        }
    }

    /**
     * Set once the service binds; the download starts from that callback.
     */
    private DownLoadService downloadService = null;
    /**
     * On connection, the progress listener is attached before downloadApk is called, so onStart,
     * which creates the progress dialog, is wired before the download can report. onProgress feeds
     * the 0 to 100 range set in showDownloadDialog; onCancel and onFinish dismiss the dialog.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = ((DownLoadService.LocalBinder) service).getService();
            downloadService.setProgressListener(new TaskCallback() {
                @Override
                public void onCancel() {
                    Toast.makeText(activity, getString(R.string.download_faield),
                            Toast.LENGTH_LONG).show();
                    downloadDialog.dismiss();
                }

                @Override
                public void onFinish() {
                    Toast.makeText(activity, getString(R.string.upgrade_download_finish),
                            Toast.LENGTH_LONG).show();
                    downloadDialog.dismiss();
                }

                @Override
                public void onProgress(int progress) {
                    LogUtils.warn(LOG_TAG, "Progress:" + progress);
                    downloadDialog.setProgress(progress);
                }

                @Override
                public void onStart() {
                    Toast.makeText(activity, getString(R.string.upgrade_download_start),
                            Toast.LENGTH_LONG).show();
                    showDownloadDialog();
                }
            });
            downloadService.downloadApk(newVersion);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Set by VersionCheckTask when the server reports an update. The tip buttons that lead to the
     * download only appear after it is set.
     */
    private Version newVersion;

    /**
     * BIND_AUTO_CREATE creates the service if needed; the download itself begins in
     * onServiceConnected, not here. The tip is hidden at once.
     */
    private void startDownloadService() {
        Intent startIntent = new Intent().setClass(activity, DownLoadService.class);
        bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        mUpgradeTip.setVisibility(View.GONE);
    }

    /**
     * Sends the installed versionName and treats a non-null data object as an available update.
     * Setting the init flag here makes later LocalDataTask runs skip the mall list and version
     * check until onDestroy resets it. Any failure is logged and returns null, which leaves the
     * tip hidden.
     */
    private class VersionCheckTask extends AsyncTask<String, Integer, VersionResponse> {

        @Override
        protected VersionResponse doInBackground(String... params) {
            try {
                application.setInitFlag(true);
                String versionname = getPackageManager().getPackageInfo(getPackageName(),
                        0).versionName;
                Log.d("versioncode", versionname + "");

                String result = apiService.checkVersion(versionname);
                return new Gson().fromJson(result, VersionResponse.class);
            } catch (Exception e) {
                LogUtils.warn(LOG_TAG, "check version failed: " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(VersionResponse response) {
            super.onPostExecute(response);

            if (response == null) {
                return;
            }

            newVersion = response.getData();
            if (newVersion != null) {
                mUpgradeTip.setVisibility(View.VISIBLE);
                // is_force 1 hides the close button, so the tip stays until the user accepts the
                // update.
                ivUpgradeClose.setVisibility("1".equals(newVersion.getIs_force()) ?
                        View.GONE : View.VISIBLE);
                // The server text holds literal backslash-n sequences, which are turned into real
                // line breaks before display.
                tvUpgradeTip.setText(newVersion.getContents().replace("\\n", "\n"));
            }
        }
    }

    /**
     * All work happens in doInBackground. On a SUCCESS return code (any case), the groups are
     * stored with city names filled, and the nearest mall is computed when a location is known.
     * Followed malls are reloaded whenever a token exists, even when the list request failed.
     */
    private class MallListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Gson gson = new Gson();
                LogUtils.info(LOG_TAG, "updateMall begin");

                String json = apiService.getMallList();

                MallListResponse result = gson.fromJson(json, MallListResponse.class);
                if (result != null && result.getData() != null && !StringUtils.isEmptyString(result.getReturn_code()) &&
                        "SUCCESS".equalsIgnoreCase(result.getReturn_code())) {

                    application.setMallGroup(fillCityNames(result.getData()));
                    LogUtils.info(LOG_TAG, "updateMall end");
                    if (application.getLocation() != null) {
                        updateNearestMall();
                    }
                }

                if (application.getToken() != null) {
                    loadConcerns();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(LOG_TAG, "updateMall failed: " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches followed malls with the token's type and access token. Any missing data or
     * non-SUCCESS code returns without changing the application. Because MallListTask starts this
     * after storing the groups, the sync sees the fresh list.
     */
    private class ConcernTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Gson gson = new Gson();
                LogUtils.info(LOG_TAG, "ConcernTask begin");
                LoginToken userToken = application.getToken();

                if (userToken != null) {
                    String result = apiService.getCompanyList(userToken.getToken_type(), userToken.getAccess_token());
                    LogUtils.warn(LOG_TAG, "result=" + result);

                    MallConcernListResponse response = gson.fromJson(result, MallConcernListResponse.class);
                    if (response == null || response.getData() == null || StringUtils.isEmptyString(response.getReturn_code()) ||
                            !"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
                        return null;
                    }

                    application.setConcernMalls(response.getData());
                    if (!StringUtils.isEmptyList(application.getConcernMalls())) {
                        syncConcernMalls();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(LOG_TAG, "ConcernTask failed: " + e.toString());
            }

            return null;
        }
    }

    private class MenuTask extends AsyncTask<Void, Void, List<MenuEntity>> {

        @Override
        protected List<MenuEntity> doInBackground(Void... params) {

            // Missing member or mall data becomes an empty string, so menus can be fetched before
            // login or before a mall is chosen.
            try {
                String mobileString = "";
                if (application.getUserInfo() != null) {
                    mobileString = application.getUserInfo().getMobile();
                }

                String companyNo = "";
                if (application.getMallInfo() != null) {
                    companyNo = application.getMallInfo().getCompany_no();
                }
                String versionname = getPackageManager().getPackageInfo(getPackageName(),
                        0).versionName;
                return apiService.getMenu("2", companyNo, versionname, mobileString);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(this, "update Adv failed: " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<MenuEntity> result) {
            super.onPostExecute(result);

            // A null result keeps the menus already held, whether cached or fetched earlier; the
            // footer is refreshed either way.
            if (result == null) {
                LogUtils.warn(LOG_TAG, "empty response");
            } else {
                menus = result;
            }
            refreshTabs();
        }

    }

    /**
     * Only the two parse exceptions are caught here. A null token or an empty response returns
     * null without a request or without parsing.
     */
    private class GiftCardStatusTask extends AsyncTask<Void, Void, GiftCardPwdStatusResponse> {

        @Override
        protected GiftCardPwdStatusResponse doInBackground(Void... params) {

            try {
                LoginToken userToken = application.getToken();
                if (userToken == null) {
                    return null;
                }
                String result = apiService.getGiftCardPwdStatus(userToken.getToken_type(), userToken.getAccess_token());
                if (!StringUtils.isEmptyString(result)) {
                    return new Gson().fromJson(result, GiftCardPwdStatusResponse.class);
                }
            } catch (ParseException2 | JsonParseException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(GiftCardPwdStatusResponse response) {
            super.onPostExecute(response);

            // Clearing first means any failed or non-SUCCESS answer leaves the flag null. Unlike
            // the other tasks, the SUCCESS comparison here is case-sensitive.
            application.setGiftCardPwdFlag(null);
            if (response == null || response.getReturn_data() == null) {
                LogUtils.warn(LOG_TAG, "pwd status: empty response or empty return data");
            } else {
                if (!StringUtils.isEmptyString(response.getReturn_code())
                        && response.getReturn_code().equals("SUCCESS")) {
                    GiftCardPwdStatus pwdStatus = response.getReturn_data();
                    // A SUCCESS answer with an empty status is stored as 0 rather than left null.
                    if (StringUtils.isEmptyString(pwdStatus.getStatus())) {
                        application.setGiftCardPwdFlag("0");
                    } else {
                        application.setGiftCardPwdFlag(pwdStatus.getStatus());
                    }
                }
            }
        }
    }

    private class UserCardTask extends AsyncTask<Void, Void, UserCardResponse> {

        @Override
        protected UserCardResponse doInBackground(Void... params) {
            LogUtils.verbose("MainActivity", "main activity card task run");

            try {
                LoginToken token = application.getToken();

                String result = apiService.getCardList("", token.getToken_type(), token.getAccess_token());
                LogUtils.warn(LOG_TAG, "CardList=" + result);
                return new Gson().fromJson(result, UserCardResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(LOG_TAG, e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(UserCardResponse response) {
            super.onPostExecute(response);

            // Both failure paths hide the loading layout, so the spinner never stays up after a
            // failed card load.
            if (response == null || response.getData() == null) {
                mLytLoading.setVisibility(View.GONE);
                LogUtils.warn(LOG_TAG, "MemberTask failed empty response or data");
                return;
            }

            if (!response.getReturn_code().equals("SUCCESS")) {
                mLytLoading.setVisibility(View.GONE);
                LogUtils.warn(LOG_TAG, "MemberTask failed: " + response.getReturn_msg());
                return;
            }

            LinkedHashMap<String, CardDict> dict = response.getData().getCard_dicts();
            List<UserCard> cardList = response.getData().getCard_lists();

            // Every card starts with canUpdate false; the controller's upgrade-tip listener later
            // sets it per index.
            for (int i = 0; i < cardList.size(); i++) {
                cardList.get(i).setCanUpdate(false);
            }

            // Dictionary entries keyed by card type number fill each card's image, sample image,
            // and both type and name. Example: a card with type X gets the dictionary name for X
            // as its type and its name. Cards with no entry keep their server values.
            for (UserCard card : cardList) {
                if (card != null && dict != null) {
                    if (dict.containsKey(card.getCardTypeNo())) {
                        CardDict cardDic = dict.get(card.getCardTypeNo());
                        card.setCardImage(cardDic.getImage());
                        card.setCardType(cardDic.getName());
                        card.setCardSampleImage(cardDic.getCard_sample_image());
                        card.setName(cardDic.getName());
                    }
                }
            }

            // CardType is an enum, so the names and sample images set here are shared by every
            // user of those constants for the rest of the process.
            for (CardType type : CardType.values()) {
                if (dict != null && dict.get(type.getCode()) != null) {
                    type.setCardName(dict.get(type.getCode()).getName());
                    type.setSampleImage(dict.get(type.getCode()).getCard_sample_image());
                }
            }
            application.setCardList(cardList);
            application.setGegoCardList(response.getData().getGego_lists());
            // broadcast receive
            notifyCardsRefresh();

            // The controller gets the expiring cards, the other-mobile flag and the level title
            // before startLoadCardLevel, which uses them.
            homeController.setExpireCards(response.getData().getExpire_card_lists());
            homeController.setHasOtherMobile(response.getData().getHas_other_mobile());
            homeController.setLevelTitle(response.getData().getHuangguan());
            homeController.startLoadCardLevel();
        }
    }

    private class UserInfoTask extends AsyncTask<Void, Void, UserInfoResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected UserInfoResponse doInBackground(Void... params) {
            LogUtils.verbose("MainActivity", "main activity member task run");

            try {
                LoginToken token = application.getToken();
                if (token != null) {
                    String version = getPackageManager().getPackageInfo(getPackageName(),
                            0).versionName;
                    // The profile request sends its own headers: a client id, the app version, and
                    // "type token" as authorization.
                    Map<String, String> headerMap = new HashMap<>();
                    headerMap.put("clientid", "2");
                    headerMap.put("version", version);
                    headerMap.put("authorization", token.getToken_type() + " " + token.getAccess_token());
                    String result = apiService.getUserProfile(headerMap);
                    LogUtils.warn(LOG_TAG, "Profile=" + result);
                    // the member record (t_member) that Baidu push's bind and the older screens read
                    MemberService.getInstance(activity).refreshMember(token.getAccess_token(), token.getMemberId());
                    return new Gson().fromJson(result, UserInfoResponse.class);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(UserInfoResponse response) {
            super.onPostExecute(response);

            if (response == null || response.getData() == null) {
                LogUtils.warn(LOG_TAG, "MemberTask failed empty response or data");
                return;
            }

            if (!response.getReturn_code().equals("SUCCESS")) {
                LogUtils.warn(LOG_TAG, "MemberTask failed: " + response.getReturn_msg());
                return;
            }
            // The profile is kept in memory and persisted. Its mobile is copied into the token,
            // which is what lets bindJpush run, and is saved under logmobile in the mobile_login
            // preferences.
            application.setUserInfo(response.getData());
            apiService.saveUserInfo(response.getData());

            LoginToken token = application.getToken();
            if (token != null) {
                token.setMobile(response.getData().getMobile());
                application.setToken(token);
            }
            SharedPreferences sp = activity.getSharedPreferences("mobile_login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("logmobile", response.getData().getMobile());
            editor.apply();
            // broadcast receive
            notifyDataRefresh();
            // Runs after the refresh broadcast, so the prompt uses the newly stored profile.
            checkCompleteUserInfo();
        }
    }

    /**
     * Skipped while the card controller shows a dialog, so two dialogs never overlap. A missing
     * name, birthday or gender opens the completion dialog. Its success reloads the profile, which
     * comes back here, so the prompt returns while any field is still empty.
     */
    private void checkCompleteUserInfo() {
        UserInfo info = application.getUserInfo();
        if (info == null) {
            return;
        }
        if (homeController != null && homeController.isAnyDialogShowing()) {
            return;
        }
        if (TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getBirthday()) || TextUtils.isEmpty(info.getGender())) {
            if (apiService != null) {
                CompleteUserInfoDialog completeUserInfoDialog = new CompleteUserInfoDialog(this, apiService, application.getToken(), info);
                completeUserInfoDialog.setCallBack(new CompleteUserInfoDialog.OnCompleteListener() {
                    @Override
                    public void onSuccess() {
                        loadUserInfo();
                    }
                });
                completeUserInfoDialog.show();
            }
        }
    }

    /**
     * Exchanges the stored refresh token for a new login token; any exception, including a missing
     * token, returns null.
     */
    private class LoginRefreshTask extends AsyncTask<Void, Void, LoginResponse> {

        @Override
        protected LoginResponse doInBackground(Void... voids) {
            try {
                LoginToken token = application.getToken();
                String result = apiService.refreshToken(token.getRefresh_token());
                LogUtils.warn(LOG_TAG, "refresh token response received");
                return new Gson().fromJson(result, LoginResponse.class);
            } catch (Exception e) {
                LogUtils.warn(LOG_TAG, "getMessageCategory failed.");
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(LoginResponse response) {
            super.onPostExecute(response);

            // The outer branch is taken for a null response, a null code, SUCCESS or
            // REGISTER_UNFINISHED. Inside it, only SUCCESS with data saves the new token; any
            // other code goes to the else and is only logged.
            if (response == null || response.getReturn_code() == null ||
                    "SUCCESS".equalsIgnoreCase(response.getReturn_code()) ||
                    "REGISTER_UNFINISHED".equalsIgnoreCase(response.getReturn_code())) {

                if (response == null || response.getData() == null) {
                    LogUtils.warn(LOG_TAG, "empty response");
                } else if ("REGISTER_UNFINISHED".equalsIgnoreCase(response.getReturn_code())) {
                    LogUtils.warn(LOG_TAG, "register not finish");
                } else {
                    apiService.saveLoginInfo(response.getData());
                    application.setToken(response.getData());
                    long curTime = new Date().getTime() / 1000;
                    // The saved time is set a week (604800 s) before real expiry. Example:
                    // expires_in 2592000, or 30 days, gives saveTime = now + 1987200, about 23
                    // days. After that point LocalDataTask refreshes instead of loading member
                    // data directly.
                    long saveTime = curTime + (Long.parseLong(response.getData().getExpires_in()) - 7 * 24 * 3600);
                    SharedPreferences sp = activity.getSharedPreferences("login_token", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The old value is removed and committed before the new one is written.
                    editor.remove("login_saved");
                    editor.commit();
                    editor.putLong("login_saved", saveTime);
                    editor.commit();
                    // request member info
                    loadGiftCardStatus();
                    loadConcerns();
                    loadUserInfo();
                    loadUserCards();
                    checkIsNewUser();
                }
            } else {
                LogUtils.warn(LOG_TAG, "empty response");
            }
        }
    }

    private class LocalDataTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                LogUtils.info(this, "getLoginToken(local) begin");
                // The token is read from storage only when none is in memory; a failure is logged,
                // and the member step below still runs.
                if (application.getToken() == null) {
                    // Cache local
                    application.setToken(apiService.getLoginInfo());
                }
                LogUtils.info(this, "getLoginToken(local) end");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(LOG_TAG, "Init login token failed:" + e.toString());
            }

            try {
                // Get member info
                LogUtils.info(this, "getMember(local) begin");
                // With no token, stored login info is cleared; otherwise the cached profile is
                // loaded when none is in memory.
                if (application.getToken() == null) {
                    // clean member property
                    LogoutHelper.clearLoginInfo(activity);
                } else {
                    // cache tmp local variable
                    if (application.getUserInfo() == null) {
                        application.setUserInfo(apiService.getUserInfo());
                    }
                }
                LogUtils.info(this, "getMember(local) end");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.warn(LOG_TAG, "Init cache member failed:" + e.toString());
            }
            // Get cache mall
            if (application.getMallInfo() == null) {
                application.setMallInfo(apiService.getCurrentMall());
            }

            // Cached menus are keyed by company number and mobile, with -1 standing for no
            // logged-in user.
            String companyNo = application.getMallInfo() == null ? "" : application.getMallInfo().getCompany_no();
            String mobile = application.getUserInfo() == null ? "" : application.getUserInfo().getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                menus = apiService.getMenuFromDb("2", companyNo, mobile);
            } else {
                menus = apiService.getMenuFromDb("2", companyNo, "-1");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Fragments are built only here, after the cached menus are in place, and the network
            // menu fetch follows.
            initFragments();
            loadMenus();

            // The mall list and version check run only while the init flag is false, that is, on
            // the first pass after creation; VersionCheckTask sets the flag.
            if (!application.getInitFlag()) {
                loadMallList();
                checkVersion();
            }
            Long curTime = new Date().getTime() / 1000;
            Long saveTime = 0L;
            SharedPreferences sp = getSharedPreferences("login_token", Context.MODE_PRIVATE);
            if (sp.contains("login_saved")) {
                saveTime = sp.getLong("login_saved", 0);
            }
            LogUtils.debug("token", "now->" + com.zendavex.mobile.comm.tools.DateUtils.format3(new Date(curTime * 1000), "yyyy-MM-dd HH:mm:ss"));
            LogUtils.debug("token", "save->" + com.zendavex.mobile.comm.tools.DateUtils.format3(new Date(saveTime * 1000), "yyyy-MM-dd HH:mm:ss"));

            // A saved time of 0, meaning none was stored, or one already passed sends the start-up
            // into LoginRefreshTask. Only a future saved time loads member data directly. Without
            // a token, neither runs.
            if (application.getToken() != null) {
                if (0 != saveTime && saveTime > curTime) {
                    // request member info
                    loadGiftCardStatus();
                    loadUserInfo();
                    loadUserCards();
                    checkIsNewUser();
                } else {
                    new LoginRefreshTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            // bi_begin is reported on every load, with an empty company number when no mall is
            // set.
            application.sendAction2Server("bi_begin", application.getMallInfo() == null ? "" : application.getMallInfo().getCompany_no(), "0");
        }

    }

    /**
     * Binds the push registration id to the member's mobile with a form-encoded PATCH; the answer
     * is only logged.
     */
    private class JpushBindTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {
        private String mobile;
        private String regId;

        public JpushBindTask(String mobile, String regid) {
            this.mobile = mobile;
            this.regId = regid;
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(Void... voids) {
            try {

                StringBuilder urlBuilder = new StringBuilder("https://api.shop.example:8888/api/v2/device/bindjpush");

                // The form body is mobile, registration_id and a fixed device_type of 2.
                String postData = "mobile=" + mobile + "&" + "registration_id=" + regId + "&" + "device_type=2";

                String result = HttpUtil.patch(urlBuilder.toString(), postData);
                LogUtils.warn(LOG_TAG, "MSG_CENTER_JPUSH_BIND_URL=" + result);
                return new Gson().fromJson(result, MessageCenterBaseResponse.class);
            } catch (Exception e) {
                LogUtils.warn(LOG_TAG, "getMessageCategory failed.");
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            super.onPostExecute(response);

            if (response == null) {
                LogUtils.warn(LOG_TAG, "empty response");
            } else if (response.getReturn_code() == null ||
                    "SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
                LogUtils.warn(LOG_TAG, "bdpush bind " + response.getReturn_msg());
            } else {
                LogUtils.warn(LOG_TAG, "empty response");
            }
        }
    }

    //use menus refresh TabBottom
    private void refreshTabs() {
        // The footer is rebuilt from the current menus. The third entry's link_url is loaded into
        // the web fragment at index 2, the same index as the third tab.
        mTabFooter.setMenus(menus);
        //set index_2 url (none before the first menus have been fetched)
        if (menus.size() > 2) {
            ((GeHomeWebFragment) fragments[2]).loadUrl(menus.get(2).getLink_url());
        }
        mTabFooter.refresh();
    }

    /**
     * Sticky and on the main thread, so messages posted before registration are handled when init
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(EventBusMessage eventBusMessage) {
        switch (eventBusMessage.getCode()) {
            case "EVENT_BUS_LOGIN_OUT":
                // Logging out re-posts the sticky IS_NEW_USER message.
                EventBus.getDefault().postSticky(new EventBusMessage("EVENT_BUS_IS_NEW_USER", null));
                break;
            case "EVENT_BUS_LOGIN_IN":
                // Logging in re-checks the new-user flag and reloads the web tab, guarded by
                // fragments being built.
                checkIsNewUser();
                if (fragments != null && menus.size() > 2) {
                    ((GeHomeWebFragment) fragments[2]).loadUrl(menus.get(2).getLink_url());
                }
                break;
            case "event_bus_goto_homepage":
                onTabChecked(0);
                break;
            case "EVENT_BUS_OPEN_BLACK_MODEL":
                // Setting saturation 0.0 on the root container applies to the whole screen, footer
                // included.
                SaturationHelper.getInstance().setSaturation(activity_main_container, 0.0f);
                break;

        }
    }

    /**
     * Non-cancelable, so only the download callbacks dismiss it; the range 0 to 100 matches the
     * progress values reported.
     */
    public void showDownloadDialog() {
        downloadDialog = new ProgressDialog(activity);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setTitle("正在下载...");
        downloadDialog.setMax(100);
        downloadDialog.setProgress(0);
        downloadDialog.setIndeterminate(false);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards the lifecycle to the JPush plugin interface, which also gets request 10001
        // results in onActivityResult.
        pluginInterface.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        pluginInterface.onStop(this);
    }

    /**
     * The popup is created once and reused, then shown at the top centre of the root container.
     * onRequestPermissionsResult dismisses it when the answer arrives.
     */
    public void showPermissionTips(String tipTitle, String tip) {
        if (permissionTips == null) {
            permissionTips = new PermissionTipPopup(this);
        }
        permissionTips.showTip(tipTitle, tip);
        permissionTips.showAtLocation(activity_main_container, Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,0);
    }

    public void dismissPermissionTips() {
        if (permissionTips != null && permissionTips.isShowing()) {
            permissionTips.dismiss();
        }
    }
}
