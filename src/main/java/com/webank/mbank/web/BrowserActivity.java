/*
 * Hosts a web app in a WeBridgeWebView under a native title bar, and lets page-side plugins drive
 * that title bar through the WebBrowser methods. The static launch overloads put the URL, config
 * class, debug flag, theme and translucency options into the Intent. onCreate builds the views,
 * registers three plugins, parses LaunchParams, records X5 and device details into the shared
 * BrowserState, then loads the URL and starts a refresh timer. WebView page callbacks pass through
 * this activity to an optional PageStatusListener. Back handling follows the back-type name held
 * in BrowserState, which the setBackType overloads change.
 */
package com.webank.mbank.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.zendavex.mobile.R;
import com.webank.mbank.web.plugin.DevicePlugin;
import com.webank.mbank.web.plugin.SystemInfoPlugin;
import com.webank.mbank.web.plugin.UserActionPlugin;
import com.webank.mbank.web.util.DeviceInfo;
import com.webank.mbank.web.util.LaunchParams;
import com.webank.mbank.web.webview.PageStatusListener;
import com.webank.mbank.web.webview.WeBridge;
import com.webank.mbank.web.webview.WeBridgeWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class BrowserActivity extends Activity implements WebBrowser, PageStatusListener {
    public static final String KEY_APP_URI = "KEY_APP_URI";
    public static final String KEY_CONFIG = "KEY_CONFIG";
    public static final String KEY_DEBUG = "KEY_DEBUG";
    public static final String KEY_THEME = "key_theme";
    public static final String KEY_TRANSLUCENT_STATUS = "key_translucent_status";
    public static final String KEY_TRANSLUCENT_NAVIGATION = "key_translucent_navigation";

    /**
     * JSON message sent to the page when the back type is BY_H5, so the page handles the back
     * press itself.
     */
    public static final String ACTION_BY_H5 = "{\"action\":\"user_opt\",\"param\":{\"type\":\"press_back\"}}";

    WeBridgeWebView webView;
    private EnvChecker envChecker;
    private RelativeLayout rootLayout;
    private FrameLayout webContainer;
    private RelativeLayout titleBarLayout;
    private TextView pageTitleView;
    private TextView titleText;
    private RelativeLayout backLayout;
    private LinearLayout moreLayout;
    private ImageView rightButton;
    private ProgressBar progressBar = null;
    private ImageView upIcon;

    private String appUrl; // 首页地址
    private boolean homePageFinished = false; // 判断首页是否已经加载完。
    private ToolbarController toolbar; // 头部控制器

    private Timer refreshTimer;
    private PageStatusListener pageListener;
    private BrowserCallback browserCallback;
    private BackPressListener backPressListener;

    /**
     * Shared mutable state (title, theme, back type and steps, native info) read by
     * ToolbarController and returned to plugins by status().
     */
    BrowserState state = new BrowserState();
    int clickCount = 0;
    long lastClickTime = 0L;
    protected LaunchParams launchParams;

    private FileChooser fileChooseListener;
    private List<ActivityResultListener> activityResultListeners;

    /**
     * Always asks for a translucent status bar and an opaque navigation bar.
     */
    public static void launch(Activity activity, int requestCode, String appUrl, Class config, boolean isDebug, String theme) {
        launch(activity, requestCode, appUrl, config, isDebug, theme, true, false);
    }

    public static void launch(Context context, int requestCode, String appUrl, Class config, boolean isDebug, String theme, boolean translucentStatus, boolean translucentNavigation) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // Fails fast on a null or empty URL, so later code that loads the page never sees an empty
        // address.
        if (TextUtils.isEmpty(appUrl)) {
            throw new IllegalArgumentException("appUrl cannot be null");
        }
        intent.putExtra(KEY_APP_URI, appUrl);
        intent.putExtra(KEY_CONFIG, config);
        intent.putExtra(KEY_DEBUG, isDebug);
        intent.putExtra(KEY_THEME, theme);
        intent.putExtra(KEY_TRANSLUCENT_STATUS, translucentStatus);
        intent.putExtra(KEY_TRANSLUCENT_NAVIGATION, translucentNavigation);
        // Only an Activity can receive a result. The Context overloads pass -1 as requestCode, and
        // a negative code makes startActivityForResult behave like a plain start.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android requires NEW_TASK when an activity is started from a non-Activity context
            // such as a service or the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void launch(Context context, String appUrl) {
        launch(context, -1, appUrl, null, false, null, true, false);
    }

    public static void launch(Context context, String appUrl, Class config, boolean isDebug, String theme) {
        launch(context, -1, appUrl, config, isDebug, theme, true, false);
    }

    @Override
    public Resources getResources() {
        // Resets the shared Configuration to defaults on every call, so font scale and other user
        // settings are dropped whenever this activity loads a resource.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void bindTitleLongClick(WeBridgeWebView webView) {
        findViewById(R.id.titlebar).setOnLongClickListener(new TitleLongClickListener(this, webView));
    }

    private void startRefreshTimer() {
        refreshTimer = new Timer();
        // First run after 500 ms, then every 500 ms on the Timer's own background thread, until
        // stopRefreshTimer cancels it.
        refreshTimer.schedule(new RefreshTask(this), 500, 500);
    }

    final void updateTitleText(String title) {
        if (pageTitleView != null) {
            pageTitleView.setVisibility(View.GONE);
        }
        if (null == titleText) {
            return;
        }
        if (null == webView) {
            return;
        }
        // A title that is the tail of the current URL (for example "index.html" for a URL ending
        // in "/index.html") is treated as no title, and both the stored and shown titles are
        // cleared.
        if (!webView.getUrl().endsWith(title)) {
            state.title = title;
            if (!TextUtils.isEmpty(title)) {
                setTitleTextView(title);
                return;
            }
        } else {
            state.title = "";
        }
        setTitleTextView("");
    }

    private void configureLayerType(boolean x5Inited) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Software rendering is forced on API 11–18 when the X5 core did not load, or on any
            // version when EnvChecker asks for it.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !x5Inited) || EnvChecker.getInstance(this).useSoftwareLayer()) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    final void stopRefreshTimer() {
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void bindTitleClick(WeBridgeWebView webView) {
        findViewById(R.id.titlebar).setOnClickListener(new TitleClickListener(this, webView));
    }

    /**
     * Unlike updateTitleText, the URL-suffix branch here stores title itself. The view still shows
     * an empty title in that case.
     */
    final void showPageTitle(String title) {
        // 更新头部标题
        if (null != pageTitleView) {
            pageTitleView.setVisibility(View.VISIBLE);
            if (!webView.getUrl().endsWith(title)) {
                state.title = title;
                if (!TextUtils.isEmpty(title)) {
                    setPageTitle(title);
                    return;
                }
            } else {
                state.title = title;
            }
            setPageTitle("");
        }
    }

    private void reportX5Status(boolean init) {
        int x5SdkVersion = WebView.getTbsSDKVersion(this);
        int x5Version = WebView.getTbsCoreVersion(this);
        String imei = DeviceInfo.getImei(this);

        // These keys go into state.nativeInfo, which plugins read through getNativeInfo.
        state.nativeInfo.put("imei", imei);
        state.nativeInfo.put("x5sdkversion", x5SdkVersion);
        state.nativeInfo.put("x5", init);
        state.nativeInfo.put("x5version", x5Version);
        // device info.
        Map<String, Object> deviceInfo = DeviceInfo.getDeviceInfo(this);
        // Applied after the X5 keys, so a device-info key with the same name replaces the earlier
        // value.
        state.nativeInfo.putAll(deviceInfo);
        Logger.debug("H5Activity", "x5 status : " + (init ? "success" : "failed"));
        Logger.debug("H5Activity", "x5 version : " + x5Version);
        Logger.debug("H5Activity", "x5 sdk version : " + x5SdkVersion);
    }

    private void registerPlugins() {
        webView.registerPlugin(new UserActionPlugin(this));
        webView.registerPlugin(new SystemInfoPlugin(this));
        webView.registerPlugin(new DevicePlugin(this, this));
    }

    private void setTitleTextView(String title) {
        titleText.setText(title);
    }

    private void initViews() {
        rootLayout = findViewById(R.id.h5_app_root);
        webContainer = findViewById(R.id.h5_webview_container);
        // 创建 WebView
        webView = new WeBridgeWebView(getApplicationContext());
        webContainer.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleBarLayout = findViewById(R.id.titlebar);
        pageTitleView = findViewById(R.id.pageTitleTv);
        titleText = findViewById(R.id.titleTv);
        moreLayout = findViewById(R.id.ll_btnMore);
        rightButton = moreLayout.findViewById(R.id.btn_more);
        progressBar = findViewById(R.id.progressBar1);
        backLayout = findViewById(R.id.returnRl);
        upIcon = findViewById(R.id.upIb);
        ImageView bgFullImage = findViewById(R.id.bg_full);
        View statusBarHolder = findViewById(R.id.status_bar_holder);
        String theme = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaults match the launch overloads: translucent status on, translucent navigation
            // off.
            state.translucentStatus = extras.getBoolean(KEY_TRANSLUCENT_STATUS, true);
            state.translucentNavigation = extras.getBoolean(KEY_TRANSLUCENT_NAVIGATION, false);
            theme = extras.getString(KEY_THEME);
        }
        // 设置主题样式
        if (!TextUtils.isEmpty(theme)) {
            state.theme = ThemeUtil.fromName(this, theme);
        } else {
            state.theme = ThemeUtil.fromDefault(BrowserActivity.this);
        }
        // Whether the progress bar is used comes from the theme; onProcessChanged checks this flag
        // before touching the bar.
        state.setProgressVisible(state.theme);

        // The toolbar must be set up before setBackType below, because setBackType calls
        // toolbar.showBack or hideBack.
        toolbar = new ToolbarController(this, state);
        toolbar.init(rootLayout, bgFullImage, statusBarHolder, titleBarLayout,
                pageTitleView, backLayout, upIcon, titleText, moreLayout, rightButton,
                progressBar, webView);
        toolbar.applyTheme(state.theme);
        backLayout.setOnClickListener(new BackClickListener(this));
        // Default back behaviour: BACK with -1 steps, so a back press goes one page back in
        // history, or closes the activity when there is none.
        setBackType(BackType.BACK, -1);
        webView.setPageStatusListener(this);
        fileChooseListener = new FileChooser(this);
        webView.setFileChoseListener(fileChooseListener);

    }

    private void setPageTitle(String title) {
        pageTitleView.setText(title);
    }

    private void checkHomePageFinish(String url) {
        // Only an exact string match with the launch URL counts, so a redirect or an added
        // fragment never triggers the home-page callback.
        if (url.equals(appUrl)) {// 首页加载完成
            Logger.info("H5Activity", "首页监听");
            // The first finish of the home URL calls onHomePageFinished once. Any later finish of
            // the same URL is reported as a crash instead.
            if (!homePageFinished) {
                if (browserCallback != null) {
                    browserCallback.onHomePageFinished(webView);
                }
                homePageFinished = true;
            } else if (homePageFinished) {
                Logger.info("H5Activity", "onPageFinish error occur: reload app url .");
                CrashReporter.report(new IllegalStateException("load app url again:" + url));
            }
        }
    }

    @Override
    public void close() {
        Logger.info("H5Activity", "close browser.");
        this.finish();
    }

    @Override
    public void doBack(BackType backType, int backSteps) {
        setBackType(backType, backSteps);
        // HIDDEN only records the new type and hides the back button. Every other type then runs
        // the back logic at once.
        if (backType != BackType.HIDDEN) {
            onBackPressed();
        }
    }

    @Override
    public void doMore(final MoreMenu more) {
        if (more == null) {
            return;
        }
        // Replaces any earlier click listener, so only the most recent menu is active.
        moreLayout.setOnClickListener(new MoreClickListener(this, more));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public View getBackView() {
        return backLayout;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FileChooser getFileChooseListener() {
        return fileChooseListener;
    }

    @Override
    public Map<String, Object> getNativeInfo() {
        return state.nativeInfo;
    }

    @Override
    public ImageView getRightBtn() {
        return rightButton;
    }

    @Override
    public WeBridge getWeBridge() {
        return webView;
    }

    @Override
    public WeBridgeWebView getWebView() {
        return webView;
    }

    @Override
    public void goBack(int backSteps) {
        Logger.info("H5Activity", "go back or forward:" + backSteps);
        // Zero steps hides the back button and does not navigate.
        if (backSteps == 0) {
            setBackType(BackType.HIDDEN, 0);
        } else if (webView.canGoBackOrForward(backSteps)) {
            webView.goBackOrForward(backSteps);
        } else if (backSteps < 0) {
            this.finish();
        } else {
            // go forward as far as the history allows
            int i = 1;
            while (webView.canGoBackOrForward(i)) {
                i++;
            }
            if (i > 1) {
                webView.goBackOrForward(i - 1);
            }
        }
    }

    public boolean isHomePageFinish() {
        return homePageFinished;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListeners != null) {
            // Index loop over the listeners in registration order; the super implementation is not
            // called.
            for (int i = 0; i < activityResultListeners.size(); i++) {
                activityResultListeners.get(i).onResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Logger.debug("H5Activity", "onBackPress:" + state.backType.name());
        // Checks are case-insensitive on backTypeName, so names set as strings by the page work
        // too. The closed flag and CLOSE take priority over everything else.
        if (state.closed || BackType.CLOSE.name().equalsIgnoreCase(state.backTypeName)) {
            finish();
        } else if (BackType.BACK.name().equalsIgnoreCase(state.backTypeName)) {
            goBack(state.backSteps);
        } else if (BackType.BY_H5.name().equalsIgnoreCase(state.backTypeName)) {
            webView.sendMsgToJs(ACTION_BY_H5);
        } else if (BackType.HIDDEN.name().equalsIgnoreCase(state.backTypeName)) {
            Logger.info("H5Activity", "onPressBack:user press system back and back type is hidden.");
        } else if (backPressListener == null || !backPressListener.processBackPress(this, state.backTypeName)) {
            super.onBackPressed();
        } else {
            Logger.info("H5Activity", "onBackPress:BackPressListener process it");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        envChecker = EnvChecker.getInstance(this);
        envChecker.checkEnv();
        setContentView(R.layout.webank_activity_web_app);
        // initViews creates the WebView, so plugin registration and everything below must come
        // after it.
        initViews();
        registerPlugins();
        launchParams = new LaunchParams();
        // Parsed after the views exist; on failure a short "参数不足" (not enough parameters) toast is
        // shown and the activity finishes without loading.
        if (!launchParams.parse(this, getIntent().getExtras())) {
            Toast.makeText(this, "参数不足", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The X5 core counts as loaded when the view has an X5 extension.
        boolean x5Inited = webView.getX5WebViewExtension() != null;
        String oldVersion = X5Status.get();
        // The X5 status is stored only while it is still "未设置" (not set), so the first activity in
        // the process decides the recorded value.
        if (oldVersion.equals("未设置")) {
            X5Status.set(x5Inited ? "已打开" : "未开启");
        }
        configureLayerType(x5Inited);
        reportX5Status(x5Inited);
        // Subclasses can override shouldLoad to skip the initial load; the refresh timer then does
        // not start.
        if (shouldLoad(webView, getIntent().getExtras())) {
            Logger.info("H5Activity", "load page start: " + System.currentTimeMillis());
            appUrl = launchParams.getAppUrl();
            Logger.debug("H5Activity", "load app url:" + appUrl);
            // Cleared before loading so checkHomePageFinish treats the next finish of appUrl as
            // the first one.
            homePageFinished = false;
            webView.loadUrl(appUrl);
            Logger.info("H5Activity", "load page end: " + System.currentTimeMillis());
            startRefreshTimer();
        }

        if (browserCallback != null) {
            browserCallback.onCreated(this);
        }
        WebStats.start(this);
    }

    @Override
    protected void onDestroy() {
        try {
            // Loads a blank page and clears history before detaching and destroying the view, so
            // the old page stops before teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webContainer.removeAllViews();
            webView.destroy();
            webView = null;
            ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
        } catch (Throwable e) {
            Log.d("H5Activity", "onDestroy: onDestroy clean error:" + e.getMessage());
            CrashReporter.report(e);
        }


        stopRefreshTimer();
        // Reset so that isHomePageFinish reports false after destruction.
        homePageFinished = false;
        if (browserCallback != null) {
            browserCallback.onDestroyed(this);
        }
        WebStats.stop();
        super.onDestroy();

    }

    /**
     * Passes the picked file URI (possibly null) back to the WebView's pending file chooser.
     */
    public void onFileChooseFinish(Uri result) {
        webView.onFileChooseFinish(result);
    }

    @Override
    public void onPageFinish(String url) {
        Logger.debug("H5Activity", "onPageFinish:" + url);
        checkHomePageFinish(url);
        if (pageListener != null) {
            pageListener.onPageFinish(url);
        }
    }

    @Override
    public void onPageStart(String url) {
        Logger.debug("H5Activity", "onPageStart:" + url);
        if (pageListener != null) {
            pageListener.onPageStart(url);
        }
    }

    @Override
    public void onProcessChanged(int newProgress) {
        Logger.info("H5Activity", "newProgress:" + newProgress);
        // The progress bar is updated only when the theme enabled it; the external listener is
        // always notified.
        if (state != null && state.progressVisible && progressBar != null) {
            progressBar.setProgress(newProgress);
            // 如果页面加载完毕，去除进度条
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (pageListener != null) {
            pageListener.onProcessChanged(newProgress);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String url) {
        Logger.error("H5Activity", "error occur:ulr=" + url + ",type=" + errorCode + ",msg=" + description);
        if (pageListener != null) {
            pageListener.onReceivedError(errorCode, description, url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("H5Activity", "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Debug launches open WebView debugging and bind a long click on the title bar. Otherwise
        // EnvChecker decides whether a normal click is bound.
        if (launchParams.isDebug()) {
            webView.openDebug();
            bindTitleLongClick(webView);
        } else if (EnvChecker.getInstance(this).shouldBindTitleClick()) {
            bindTitleClick(webView);
        }
    }

    public void registerActivityResultListener(ActivityResultListener activityResultListener) {
        if (activityResultListener == null) {
            return;
        }
        if (activityResultListeners == null) {
            activityResultListeners = new ArrayList<>();
        }
        // Duplicates are ignored, so a listener receives each result only once.
        if (!activityResultListeners.contains(activityResultListener)) {
            activityResultListeners.add(activityResultListener);
        }
    }

    @Override
    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public void setBackType(BackType backType) {
        setBackType(backType, -1);
    }

    @Override
    public void setBackType(BackType backType, int backSteps) {
        state.backType = backType;
        // Keeps the enum and the name in step; the String overload below changes the name only.
        setBackType(backType.name(), backSteps);
    }

    @Override
    public void setBackType(String backTypeName) {
        // Changes only the name used by onBackPressed; the enum field, the back steps and the back
        // button's visibility keep their earlier values.
        state.backTypeName = backTypeName;
    }

    @Override
    public void setBackType(String backTypeName, int backSteps) {
        // HIDDEN, in any letter case, hides the back button; every other name shows it.
        if (BackType.HIDDEN.name().equalsIgnoreCase(backTypeName)) {
            toolbar.hideBack();
        } else {
            toolbar.showBack();
        }
        state.backTypeName = backTypeName;
        state.backSteps = backSteps;
    }

    @Override
    public void setBackTypeAndDoNow(BackType backType) {
        doBack(backType, -1);
    }

    @Override
    public void setBackTypeAndDoNow(String backType) {
        // do nothing
    }

    @Override
    public void setBrowserCallback(BrowserCallback browserCallback) {
        this.browserCallback = browserCallback;
    }

    @Override
    public void setPageStatusListener(PageStatusListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void setRightBtnStatus(boolean showRightBtn, int resId, Bitmap bitmap) {
        Drawable drawable;
        // A resource id takes priority over a bitmap. With neither, the button is hidden whatever
        // showRightBtn says.
        if (resId > 0) {
            drawable = getResources().getDrawable(resId);
        } else if (bitmap != null) {
            drawable = new BitmapDrawable(bitmap);
        } else {
            showRightBtn = false;
            drawable = null;
        }
        toolbar.setRightButton(showRightBtn, drawable);
    }

    @Override
    public void setTitle(int title, int titleColor) {
        // titleInTitleBar is set by showBackText and selects which of the two title views gets the
        // text.
        if (state.titleInTitleBar) {
            toolbar.setTitleRes(title, titleColor);
        } else {
            toolbar.setTitle(title, titleColor);
        }
    }

    @Override
    public void setTitle(String title) {
        // A null title becomes empty, so state.title is never null from this path.
        if (null == title) {
            title = "";
        }
        state.title = title;
        if (state.titleInTitleBar) {
            setTitleTextView(title);
        } else {
            setPageTitle(title);
        }
    }

    @Override
    public void setTitleBarBg(int startColor, int endColor) {
        toolbar.setTitleBarBg(startColor, endColor);
    }

    @Override
    public void setTitleBarBg(int resId, Bitmap bitmap, int bgColor, boolean immerse, boolean white) {
        // No visibility override: with neither a resource nor a bitmap, a null drawable is passed
        // with the colour.
        Drawable drawable = null;
        if (resId > 0) {
            drawable = getResources().getDrawable(resId);
        } else if (bitmap != null) {
            drawable = new BitmapDrawable(bitmap);
        }
        toolbar.setTitleBarBackground(drawable, bgColor, immerse, white);
    }

    @Override
    public void setWebViewBgColor(int color) {
        toolbar.setWebViewBg(color);
    }

    @Override
    public void show(boolean show, boolean back, boolean more) {
        toolbar.setBarVisible(show, back, more);
    }

    @Override
    public void showBackIcon(boolean show, int resId, Bitmap bitmap) {
        Drawable drawable = null;
        // Same priority as the right button: resource first, then bitmap, otherwise the icon is
        // hidden.
        if (resId > 0) {
            drawable = getResources().getDrawable(resId);
        } else if (bitmap != null) {
            drawable = new BitmapDrawable(bitmap);
        } else {
            show = false;
        }
        toolbar.setBackIcon(show, drawable);
    }

    @Override
    public void showBackText(boolean show, String title, boolean showInNativeTitle) {
        state.backTextVisible = show;
        if (show) {
            titleText.setVisibility(View.VISIBLE);
            // An empty title keeps the text already in the title view.
            if (!TextUtils.isEmpty(title)) {
                setTitleTextView(title);
            }
            // Changed only when show is true; hiding the text keeps the earlier placement choice.
            state.titleInTitleBar = showInNativeTitle;
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public BrowserState status() {
        return state;
    }

    public void unregisterActivityResultListener(ActivityResultListener activityResultListener) {
        if (activityResultListener == null) {
            return;
        }
        if (activityResultListeners == null) {
            activityResultListeners = new ArrayList<>();
        }
        // Only removes a registered listener; removing an unknown one has no effect.
        if (activityResultListeners.contains(activityResultListener)) {
            activityResultListeners.remove(activityResultListener);
        }
    }

    /**
     * Hook for subclasses; returning false skips the initial loadUrl and the refresh timer in
     * onCreate.
     */
    protected boolean shouldLoad(WeBridgeWebView webView, Bundle extras) {
        return true;
    }

    public interface ActivityResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public interface BackPressListener {
        /**
         * Return true to consume a back press whose back-type name matches no built-in type.
         */
        boolean processBackPress(BrowserActivity activity, String backType);
    }

}
