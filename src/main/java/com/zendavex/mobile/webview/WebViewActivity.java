/*
 * Hosts one WebView page and gives its scripts native features through the JsUse bridge,
 * registered as "gejsbridge". onCreate adds member, company and version query parameters to the
 * incoming url, writes session cookies for it, configures WebSettings and loads it. From then on,
 * bridge methods start payments, scanning, photo upload, sharing and navigation. Results return
 * through onActivityResult, onRequestPermissionsResult, EventBus messages, a local broadcast
 * receiver and mHandler, and many are reported to the page by running _sys_callback with a JSON
 * object whose "target" names the event. Bridge methods are called off the main thread, so their
 * UI work is posted to it.
 */
package com.zendavex.mobile.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zendavex.ipoint.PayResult;
import com.zendavex.ipoint.api.FileApi;
import com.zendavex.ipoint.bean.UpBaseInfo;
import com.zendavex.ipoint.bean.Urlclass;
import com.zendavex.mobile.service.response.entity.WxBaseInfo;
import com.zendavex.ipoint.http.BusEvent;
import com.zendavex.ipoint.util.AppConfig;
import com.zendavex.ipoint.util.BitmapUtils;
import com.zendavex.ipoint.util.ConstantUtil;
import com.zendavex.ipoint.util.FileUtil;
import com.zendavex.ipoint.util.GenerateShareEarnImageTask;
import com.zendavex.ipoint.util.GenerateShareImageTask;
import com.zendavex.ipoint.util.JsonUtil;
import com.zendavex.ipoint.util.PermissionUtil;
import com.zendavex.ipoint.util.PermissionsUtils;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.ipoint.view.ShareImagePopupWindow;
import com.zendavex.ipoint.view.SharePopupWindow;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.GpsUtil;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.home.bean.MiniProgrameBean;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.response.MarketUserAddressResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.v2.ui.CameraActivity;
import com.zendavex.mobile.v2.ui.InvoiceShowActivity;
import com.zendavex.mobile.v2.ui.ScanCodeOrderListActivity;
import com.zendavex.mobile.v2.ui.fragment.ActivityStack;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.vipright.activity.PointHistoryActivity;
import com.zendavex.mobile.wxapi.WXShareFunction;
import com.zendavex.mobile.wxapi.WXUtil;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.elnorix.framework.base.BaseActivity;
import com.elnorix.framework.core.BaseActivityHelper;
import com.elnorix.framework.event.EventBusMessage;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.JsonUtil2;
import com.elnorix.framework.util.PreferencesHelper;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.util.UserUtils;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.feature.logmanager.LogManagerProvider;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.map.geolocation.TencentLocation;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * web展示页面 支持腾讯JSAPI
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements View.OnClickListener, ReceiverCallback, PermissionUtil.OnPermissionCallback, CancelAdapt {

    public static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Message.what used by jsPayTaobao's worker thread to pass its result string to mHandler. It
     * is kept apart from the animation codes 0 and 1 handled in the same switch.
     */
    private static final int SDK_PAY_FLAG = 88888889;

    /**
     * Starts as the intent's trimmed "url" extra and is extended by addUrlEnd and by the login
     * event. It also serves as the cookie target in setNormalCookie and onActivityResult, and as
     * the host compared against in the geolocation prompt.
     */
    private String loadUrl = "";
    private LinearLayout container;
    private WebView mWebView;
    private GEApplication mApp;
    /**
     * Built during construction on the main thread, so runnables posted to it from bridge threads
     * run on the UI thread.
     */
    private Handler mMasterHandler = new Handler();
    /**
     * Read from the "isPay" extra. When true, the back arrow unwinds the activity stack to the
     * home screen instead of walking page history.
     */
    private boolean isPay = false;

    protected ActivityStack mActivityManager;

    /**
     * View，标题栏
     */
    private RelativeLayout mTitleBar;

    /**
     * View，加载提示
     */
    private LinearLayoutCompat llLocationTip;

    private FrameLayout.LayoutParams params;

    private LocalBroadcastManager mLocalBroadcastManager = null;

    private TextView mTitle;
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivShare;

    /**
     * Receives the two local broadcast actions registered in onCreate and hands them to
     * onReceiverCallback.
     */
    private UIBroadcaseReceiver mReceiver = new UIBroadcaseReceiver(this);
    Gson gson = new Gson();
    /**
     * Replaced in shouldOverrideUrlLoading with the https origin of the pay redirect target. Any
     * later navigation whose URL ends with this value is sent on to redirectUrl.
     */
    private String h5Url = "https://m.partner.example/";
    /**
     * The raw text after "redirect_url=" in the last intercepted pay URL. It stays percent-encoded
     * until it is decoded for loading.
     */
    private String redirectUrl;

    /**
     * Static, so the first instance creates the IWXAPI and later instances reuse it. regToWx
     * registers the app on every onCreate, and jsPayWechat dereferences it.
     */
    public static IWXAPI api = null;

    private ProgressDialog pd;

    private Animation outAnimation = null;

    private Animation inAnimation = null;

    /**
     * Asks for storage permission under STORAGE_CODE. Its callbacks only fire because
     * onRequestPermissionsResult forwards every result to it.
     */
    private PermissionUtil mJXPermissionUtil;

    private String logkey_str;

    /**
     * Set by jsScanUrl. When non-empty, getBarcode opens a new page at this prefix plus the
     * scanned code instead of calling back into the current page.
     */
    private String scan_url = "";

    String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Static, so every instance shares it. Each onCreate overwrites it from its own intent, and
     * onDestroy resets it to false.
     */
    public static boolean isFromGiftCardPay = false;
    public static String IS_FROM_GIFT_CARD_PAY_KEY = "isFromGiftCardPayKey";

    /**
     * Static and overwritten by each onCreate from its intent, so it reflects the most recently
     * created instance. After a successful payment it chooses the scan-code order list over the
     * cashier result page.
     */
    public static boolean isFromScanCodeShopping = false;
    public static String IS_FROM_SCAN_CODE_SHOPPING_KEY = "isFromScanCodeShooping";

    /**
     * Starts a fresh instance with only the "url" extra, so isPay and both static flags read false
     * in its onCreate. No result comes back, because startActivity is used.
     */
    public static void JumpToWeb(Context mContex, String url) {
        Intent one = new Intent(mContex, WebViewActivity.class);
        one.putExtra("url", url);
        mContex.startActivity(one);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {                                           //回退的动画
                    container.clearAnimation();
                    container.startAnimation(outAnimation);
                    break;
                }
                case 1: {                                           // 出现的动画
                    container.clearAnimation();
                    container.startAnimation(inAnimation);
                    break;
                }
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result string returned by PayTask.pay, and PayResult
                    // extracts the status from it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为 "9000"则代表 支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {


                        // After success, a scan-code purchase goes to the order list. Any other
                        // purchase opens the result page for the cashier URL that
                        // jsGetPaidNotifyUrl stored under "paid_url".
                        if (isFromScanCodeShopping) {
                            Intent intent = new Intent();
                            intent.setClass(WebViewActivity.this, ScanCodeOrderListActivity.class);
                            intent.putExtra("from_scan_code_pay", true);
                            startActivity(intent);
                        } else {
                            String cashier_url = SPUtil.getStringContentPreferences(WebViewActivity.this, "paid_url");
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            ConstantUtil.goToPayResult(WebViewActivity.this, cashier_url);
                        }
                        Toast.makeText(WebViewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The scanned-goods cache is cleared only on success, so a cancel or a
                        // failure keeps the goods for another attempt.
                        GoodsCacheManager.INSTANCE.clear();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(WebViewActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 用户主动取消支付
                            Toast.makeText(WebViewActivity.this, "您已取消支付",
                                    Toast.LENGTH_SHORT).show();
                            // Cancel returns here, so the page is not refreshed. The
                            // pending-confirmation status and every other failure fall through to
                            // the refresh callback below.
                            return;
                        }

                        // Tells the page to refresh itself through _sys_callback with target
                        // "refresh".
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:_sys_callback({\"target\":\"refresh\"})");
                            }
                        });
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void startLocation() {
    }

    /**
     * Returns silently while GPS is off. With location permission it calls startLocation. Without
     * it, it opens this app's system settings screen under request code 10086; when the user comes
     * back, onActivityResult rewrites the isLocation cookie and reloads the page.
     */
    private void checkRunningPermission() {
        // 判断系统GPS是否开启
        if (!GpsUtil.isGpsEnabled(this)) {
            LogUtils.debug(TAG, "gps is closed");
            return;
        }
        // 判断是否获取权限
        boolean hasPermission = EasyPermissions.hasPermissions(this, PermissionConstants.LOCATION_PERMISSIONS);//是否含有指定权限
        if (hasPermission) {
            startLocation();
        } else {
            // 去设置权限
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 10086);
        }
    }

    /**
     * 执行 HTML5 请求的 callback 方法
     *
     * @param data 要执行的 javascript 语句
     */
    private void doSystemCallback(String data) {
        // Covers callbacks that arrive after onDestroy has cleared mWebView.
        if (mWebView == null) {
            return;
        }
        // data must be a complete "javascript:" URL so that loadUrl runs it in the current page
        // rather than navigating.
        mWebView.loadUrl(data);
    }

    /**
     * Uses "?" for the first parameter and "&" after that, judging by whether loadUrl already has
     * a "?" past index 0. Example: url "x/a" with member m and company c becomes
     * "x/a?memberId=m&comno=c&version=8.189".
     */
    private void addUrlEnd() {
        String memberId = GEApplication.mInstance.getMemberIdEncode();
        if (!TextUtils.isEmpty(memberId)) {
            if (loadUrl.indexOf("?") > 0)
                loadUrl += "&memberId=" + memberId;
            else
                loadUrl += "?memberId=" + memberId;
        }

        // comno is added only when the text "comno" appears nowhere in the URL and mall info
        // exists.
        if (!loadUrl.contains("comno")) {
            MallEntity mallEntity = ((GEApplication) getApplication()).getMallInfo();
            if (mallEntity != null) {
                if (loadUrl.indexOf("?") > 0)
                    loadUrl += "&comno=" + mallEntity.getCompany_no();
                else
                    loadUrl += "?comno=" + mallEntity.getCompany_no();
            }
        }
        // The version parameter is appended unconditionally, including when loadUrl started empty,
        // which turns it into "?version=8.189".
        loadUrl += loadUrl.indexOf("?") > 0 ? "&version=8.189" : "?version=8.189";
    }

    /**
     * 微信分享成功回调
     */
    private void doWxShareCallback() {
        ToastUtils.showCenterToast(getResources().getString(R.string.toast_share_success));
    }

    /**
     * A null barcode becomes "" so that neither branch inserts the text "null". With scan_url set,
     * a new instance opens the scan result page. Otherwise the code goes to this page on the UI
     * thread.
     */
    private void getBarcode(String barcode) {
        if (barcode == null) {
            barcode = "";
        }
        if (!scan_url.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("url", scan_url + barcode);
            intent.setClass(this, WebViewActivity.class);
            startActivityForResult(intent, 0);
        } else {
            final String code = barcode;
            runOnUiThread(() -> {
                if (mWebView == null) {
                    return;
                }
                MallEntity mallEntity = ((GEApplication) getApplication()).getMallInfo();
                String companyNo = mallEntity == null ? "" : mallEntity.getCompany_no();
                // 条码内容作为 JS 字符串转义后传入
                mWebView.evaluateJavascript("_sys_callback({\"target\":\"barcode\",\"barcode\":" + JSONObject.quote(code)
                        + ",\"company_no\":\"" + companyNo + "\"})", null);
            });
        }
    }

    private String getDomain(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("https")) {
            try {
                return String.format("https://%s", Uri.parse(URLDecoder.decode(url, "UTF-8")).getHost());
            } catch (Exception e) {
                // 解析失败时返回空字符串
            }
        }
        return "";
    }

    /**
     * peekDecorView does not create a decor view, so a window not yet built just returns null and
     * hiding is skipped. A view with no window token is not attached, so it is skipped as well.
     */
    public static void hideSoftKeybord(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            View view = activity.getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            // 忽略隐藏键盘时的异常
        }
    }

    /**
     * Set by jsGetPaidNotifyUrl together with the "paid_url" preference. The payment paths in this
     * class read the preference, not this field.
     */
    String mCashierUrl;

    /**
     * Called from onProgressChanged at 100 percent; showLoading is called in onCreate before the
     * first load.
     */
    private void hideLoading() {
        llLocationTip.setVisibility(View.GONE);
    }

    private void showLoading() {
        llLocationTip.setVisibility(View.VISIBLE);
    }

    /**
     * InvoiceShowActivity opens only after storage permission is granted under STORAGE_CODE. The
     * callback is driven by mJXPermissionUtil, which onRequestPermissionsResult feeds. Only the
     * exchange number is set on the TransactionEntity passed along with the invoice URL.
     */
    private void showInvoiceDetailActivity(String exchangeNo, String invoiceUrl) {
        mJXPermissionUtil.requestPermissions(WebViewActivity.this, STORAGE_CODE, storagePermissions,
                new PermissionUtil.OnPermissionCallback() {
                    @Override
                    public void onGranted() {
                        TransactionEntity transactionEntity = new TransactionEntity();
                        transactionEntity.setExchangeNo(exchangeNo);
                        Intent intent = new Intent();
                        intent.setClass(WebViewActivity.this, InvoiceShowActivity.class);
                        intent.putExtra("TransactionInfo", transactionEntity);
                        intent.putExtra("InvoiceFileUrl", invoiceUrl);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(WebViewActivity.this, "授权失败,无法查看发票", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    static class LogKey {
        protected String logkey;
    }

    public class JsUse {

        /**
         * 关闭当前页面并返回数据
         *
         * @param jsonValue 返回给上一页面的数据
         */
        @JavascriptInterface
        public void jsCloseWindow(final String jsonValue) {

            // Posting moves setResult and finish onto the main thread. The mWebView check drops
            // the call if the activity has already been destroyed. Result code 1 with a "data"
            // extra is the case that the opener's onActivityResult passes into its own page's
            // _sys_callback.
            mMasterHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", jsonValue);
                    setResult(1, intent);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void jsToast(String msg) {
            Toast.makeText(WebViewActivity.this, msg, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void jdGoto_share() {
            // showHotelShare reads shareParamsJson, so jsShareNew or jsShareNowNew must have
            // stored it first.
            showHotelShare();
        }

        @JavascriptInterface
        public void jsCloseKeyboard() {
            hideSoftKeybord(WebViewActivity.this);
        }

        /**
         * Removes each "&memberId=..." pair from the raw value before storing it. Example:
         * "a=1&memberId=9&b=2" splits into three parts, the second part matches, and removing
         * "&memberId=9" leaves "a=1&b=2".
         */
        @JavascriptInterface
        public void jsShareNew(String value) {
            try {
                Log.e(TAG, "jsShareNew: " + value);
                String[] paramStr = value.split("&");
                for (int i = 0; i < paramStr.length; i++) {
                    if (paramStr[i].contains("memberId=")) {
                        value = value.replace("&" + paramStr[i], "");
                    }
                }
                // The value is stored even when empty. Only a non-empty value triggers the
                // thumbnail download and shows the share button.
                shareParamsJson = value;
                if (!TextUtils.isEmpty(value)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsed on the UI thread. returnBitMap starts the thumbnail download
                            // in the background and fills the bitmap field, which the friends and
                            // moments share handlers require to be non-null.
                            WebShareBean webShareBean = JsonManagerProvider
                                    .getInstance().getJsonObject(shareParamsJson, WebShareBean.class);
                            returnBitMap(webShareBean.getThumbData());
                            ivShare.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsShareNowNew(String value) {
            Log.e(TAG, "jsShareNowNew: " + value);
            // Replaces the share JSON and opens the share popup at once. showShare builds its
            // popup only when none exists, so a popup created earlier keeps the share data it was
            // built with.
            shareParamsJson = value;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShare();
                }
            });
        }


        @JavascriptInterface
        public void jsScanUrl(String value) {
            // Stores the URL prefix for getBarcode, then starts scanning if the camera is already
            // granted. Otherwise EasyPermissions asks under request code 0, and
            // onRequestPermissionsResult starts scanning once that is granted.
            scan_url = value;
            if (EasyPermissions.hasPermissions(WebViewActivity.this, AppConfig.Permission.CAMERA)) {//camera
                startCodeActivity();
            } else {
                EasyPermissions.requestPermissions(WebViewActivity.this, "二维码功能需要相机权限", 0, AppConfig.Permission.CAMERA);
            }
        }

        /**
         * 跳转电子发票
         */
        @JavascriptInterface
        public void jsShowInvoice(String exchangeNo, String invoiceUrl) {
            showInvoiceDetailActivity(exchangeNo, invoiceUrl);
        }

        @JavascriptInterface
        public String jsGetVersion() {
            // Answers twice: it returns the version name directly to the calling script and also
            // pushes it through _sys_callback with target "get_version" on the UI thread.
            final String ver = DensityUtils.getVersionName();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) {
                        return;
                    }
                    mWebView.loadUrl("javascript:_sys_callback({\"target\":\"get_version\",\"ver\":\"" + ver + "\"})");
                }
            });
            return ver;
        }

        @JavascriptInterface
        public void jsGoLocation() {
            checkRunningPermission();
        }

        @JavascriptInterface
        public void jsReLocation() {
            checkRunningPermission();
        }

        @JavascriptInterface
        public void jsGotoHomePage() {
            // Relies on onCreate having pushed this activity onto ActivityStack. It unwinds to the
            // home activity, then posts "event_bus_goto_homepage".
            mActivityManager.finishActivitiesUntil(MainHomeActivity_v2.class.getName());
            EventBus.getDefault().post(new EventBusMessage("event_bus_goto_homepage", null));
        }

        @JavascriptInterface
        public void jsGoto_hotel_home() {
            finish();
        }

        @JavascriptInterface
        public void jsGoto_refresh() {
            // Goes through EventBus instead of reloading directly. Event() receives the message on
            // the main thread in every instance currently registered, and each of them runs
            // reLoadWebView.
            EventBus.getDefault().post(new EventBusMessage("EVENT_BUS_WEBVIEW_RELOAD", null));
        }

        @JavascriptInterface
        public void openMsBankUrl(String value) {
            // Expects JSON with a "url" field and opens that URL in a new instance, with the extra
            // "extra" set to "ms_bank".
            Urlclass urlclass = new Gson().fromJson(value, Urlclass.class);
            Intent one = new Intent();
            one.putExtra("extra", "ms_bank");
            one.putExtra("url", urlclass.getUrl());
            one.setClass(WebViewActivity.this, WebViewActivity.class);
            startActivityForResult(one, 0);
        }

        @JavascriptInterface
        public void jsLocation() {
            String latitude = "";
            String longitute = "";

            // Reads the location last stored on the application rather than requesting a new fix.
            // Without one, both coordinates are sent as empty strings and isSuccess as "false".
            // Example: lat 31.2 and lng 121.4 give
            // {"target":"get_location","longitute":"121.4","latitude":"31.2","isSuccess":"true"}.
            final TencentLocation gpsLocation = ((GEApplication) getApplication()).getLocation();
            if (gpsLocation != null) {
                double longitude = gpsLocation.getLongitude();
                longitute = "" + longitude;
                double latitude_e = gpsLocation.getLatitude();
                latitude = "" + latitude_e;
            }
            final String final_latitude = latitude;
            final String final_longitute = longitute;
            WebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:_sys_callback({\"target\":\"get_location\",\"longitute\":\"" + final_longitute + "\",\"latitude\":\""
                            + final_latitude + "\",\"isSuccess\":\"" + (gpsLocation != null) + "\"})");
                }
            });
        }

        /**
         * 校验用户手机是否安装微信，已安装则发起微信支付
         */
        @JavascriptInterface
        public void jsPayWechat(final String value) {
            // Depends on regToWx having set the static api in onCreate. If the app is missing,
            // only a toast is posted. Otherwise a PayReq is built from the page's JSON on the main
            // thread and sent. Event() handles "WeixinPayResult" messages, where "1" means success
            // and "2" means cancel.
            if (!api.isWXAppInstalled()) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(WebViewActivity.this, "没有安装微信", Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            mHandler.post(() -> {
                WxBaseInfo wxBaseInfo = new Gson().fromJson(value, WxBaseInfo.class);
                PayReq req = new PayReq();
                req.appId = wxBaseInfo.getAppid();
                LogUtils.debug(TAG, "appid:" + wxBaseInfo.getAppid());
                req.partnerId = wxBaseInfo.getPartnerId();
                LogUtils.debug(TAG, "partnerId:" + wxBaseInfo.getPartnerId());
                req.prepayId = wxBaseInfo.getPrepayId();
                LogUtils.debug(TAG, "prepayId:" + wxBaseInfo.getPrepayId());
                req.nonceStr = wxBaseInfo.getNonceStr();
                LogUtils.debug(TAG, "getNonceStr:" + wxBaseInfo.getNonceStr());
                req.timeStamp = wxBaseInfo.getTimestamp();
                LogUtils.debug(TAG, "timeStamp:" + wxBaseInfo.getTimestamp());
                req.packageValue = wxBaseInfo.getPackageValue();
                LogUtils.debug(TAG, "packageValue:" + wxBaseInfo.getPackageValue());
                req.sign = wxBaseInfo.getSign();
                api.sendReq(req);
            });
        }

        /**
         * 跳转微信小程序进行支付
         *
         * @param value json标准格式字符串,包含 md5 与 token
         */
        @JavascriptInterface
        public void jsPayWechatUnion(final String value) {
            // The userName sent by the page is replaced with a fixed mini-program id, and the path
            // is built from md5 and token. Example: md5 "a1" and token "t9" give
            // "/pages/pay/pay?md5=a1&token=t9". A null result from JsonUtil2 does nothing.
            MiniProgrameBean bean = JsonUtil2.fromJson(value, MiniProgrameBean.class);
            if (bean != null) {
                bean.userName = "YOUR_MINI_PROGRAM_ID";
                bean.path = "/pages/pay/pay?md5=" + bean.md5 + "&token=" + bean.token;
                WXUtil.startToMiniPrograme(WebViewActivity.this, bean.userName, bean.path);
            }
        }

        /**
         * 银联支付
         */
        @JavascriptInterface
        public void jsPayUnion(final String value) {
            UpBaseInfo upBaseInfo = new Gson().fromJson(value, UpBaseInfo.class);
            // A transaction number is required; without one only a failure toast appears. The mode
            // field is passed through unchanged.
            if (upBaseInfo.getTn() != null) {
                UPPayAssistEx.startPayByJAR(WebViewActivity.this, PayActivity.class, null, null, upBaseInfo.getTn(), upBaseInfo.getMode());
            } else {
                Toast.makeText(WebViewActivity.this, "支付失败", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * 银联支付宝接口
         */
        @JavascriptInterface
        public void jsPayAliUnion(String param) {
            try {
                // Only the "appPayRequest" string from the page's JSON becomes payData. Any
                // parsing or plugin exception is shown as a centered toast carrying its message.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(param);
                String tn = jsonObject.getString("appPayRequest");
                UnifyPayRequest appPayRequest = new UnifyPayRequest();
                appPayRequest.payChannel = "04";
                appPayRequest.payData = tn;
                UnifyPayPlugin.getInstance(WebViewActivity.this).sendPayRequest(appPayRequest);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showCenterToast(e.getMessage());
            }
        }

        @JavascriptInterface
        public void jsPayTaobao(final String orderInfo) {
            // PayTask.pay blocks until the payment UI returns, so it runs on a new thread. Its
            // result string goes back to mHandler as SDK_PAY_FLAG and is handled on the main
            // thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(WebViewActivity.this);
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @JavascriptInterface
        public void jsOpenUrl(String param) {
            Log.e(TAG, "jsOpenUrl:" + param);
            Intent intent = new Intent();
            JSONObject object = null;
            try {
                object = new JSONObject(param);
                // The first three tests search the whole raw JSON text, so a match anywhere in it
                // selects the branch, not only a match inside the url value.
                if (param.contains("/user/login")) {
                    intent.setClass(WebViewActivity.this, LoginActivity_v3.class);
                    startActivityForResult(intent, 0);
                } else if (param.contains("chatbox")) {//客服
                    // Uses the configured customer-service URL when both the config and that URL
                    // are non-empty, and the built-in default otherwise; onGranted makes the same
                    // choice.
                    String chatUrl = GEApplication.getInstance().getConfig() != null &&
                            !StringUtils.isEmpty(GEApplication.getInstance().getConfig().getiOS_JYGurl_kf()) ? GEApplication
                            .getInstance().getConfig().getiOS_JYGurl_kf() :
                            "https://go.shop.example/activity/activity_md/customer_service";
                    JumpToWeb(WebViewActivity.this, chatUrl);
                } else if (param.contains("cart/cart_new")) {
                    intent.putExtra("cart", true);
                    intent.setClass(WebViewActivity.this, com.zendavex.mobile.home.MainHomeActivity_v2.class);
                    startActivity(intent);
                } else if (object.getString("url").contains("user/my_address")) {
                    intent.putExtra("url", object.getString("url"));
                    intent.setClass(WebViewActivity.this, WebViewActivity.class);
                    startActivityForResult(intent, 0);
                } else if ((param).toLowerCase().contains("/goods/detail?goods_id=") || (param).toLowerCase().contains("/activity/detail?goods_id=")) {
                    // Takes the text between the first "=" and the next "&". Example:
                    // "p/goods/detail?goods_id=42&x=1" splits on "=" into
                    // "p/goods/detail?goods_id", "42&x" and "1", and cutting "42&x" at "&" gives
                    // "42".
                    String[] str = object.getString("url").split("=");
                    String goodId = str[1].split("&")[0];
                    GoodsDetailActivity.startMe(WebViewActivity.this, goodId);
                } else if (param.toLowerCase().contains("/activity/detail_bt?goods_id=")) {
                    String[] str = object.getString("url").split("=");
                    String goodId = str[1].split("&")[0];
                    GoodsDetailActivity.startMe(WebViewActivity.this, goodId, true);
                } else {
                    intent.putExtra("url", object.getString("url"));
                    intent.setClass(WebViewActivity.this, WebViewActivity.class);
                    startActivityForResult(intent, 0);
                }
            } catch (JSONException e) {
            }
        }

        @JavascriptInterface
        public void jsUploadPhoto(final String url) {
            // The endpoint is stored first because the gallery result arrives later in
            // onActivityResult, which uploads the picked image to upload_url.
            upload_url = url;
            startActivityForPhoto();
        }

        @JavascriptInterface
        public void jsUpdateLocation(String strAddress, String strCompanyNo, String strLat, String strLng) {
            // Builds a response object only to hand its UserAddress to the application. All four
            // strings are stored exactly as the page sent them.
            MarketUserAddressResponse response = new MarketUserAddressResponse();
            MarketUserAddressResponse.UserAddress userAddress = new MarketUserAddressResponse.UserAddress();
            userAddress.setAddress(strAddress);
            userAddress.setCompany_no(strCompanyNo);
            userAddress.setLat(strLat);
            userAddress.setLng(strLng);
            response.setData(userAddress);
            GEApplication.getInstance().setUserAddress(response.getData());
        }

        @JavascriptInterface
        public void jsScanFinish(String param) {
            // Does nothing while the scanned-goods cache is empty. With type "success" it opens
            // the result page from "paid_url" and clears the cache. A JSON error is only logged.
            GoodsCacheManager cacheManager = GoodsCacheManager.INSTANCE;
            if (!cacheManager.hasCache()) {
                return;
            }
            try {
                JSONObject object = new JSONObject(param);
                String type = object.getString("type");
                if ("success".equals(type)) {
                    String cashier_url = SPUtil.getStringContentPreferences(WebViewActivity.this, "paid_url");
                    ConstantUtil.goToPayResult(WebViewActivity.this, cashier_url);
                    cacheManager.clear();
                }
            } catch (JSONException e) {
                LogManagerProvider.e("jsScanFinish", e.getMessage());
            }
        }

        @JavascriptInterface
        public void jsGetIntegralConsList(String param) {
            try {
                Intent intent = new Intent();
                intent.setClass(WebViewActivity.this, PointHistoryActivity.class);
                // A missing "card_no" throws JSONException, so PointHistoryActivity is not
                // started.
                JSONObject object = new JSONObject(param);
                String cardNo = object.getString("card_no");
                intent.putExtra("cardNo", cardNo);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsGetPaidNotifyUrl(String param) {
            // Saving to preferences lets the success paths in mHandler, onActivityResult, Event
            // and jsScanFinish read the cashier URL, including from another instance.
            SPUtil.setStringContentPreferences(WebViewActivity.this, "paid_url", param);
            mCashierUrl = param;
        }

        @JavascriptInterface
        public void jsOpenMini(String param) {

            // Unlike jsPayWechatUnion, userName and path are used exactly as the page supplies
            // them.
            MiniProgrameBean bean = JsonUtil2.fromJson(param, MiniProgrameBean.class);
            if (bean != null) {
                WXUtil.startToMiniPrograme(WebViewActivity.this, bean.userName, bean.path);
            }
        }

        @JavascriptInterface
        public void toAppCouponCenter(String str) {
            MenuUtil.openCouponCenter(WebViewActivity.this);
        }
    }

    /**
     * 分享参数 json
     */
    String shareParamsJson;

    /**
     * Created once by showShareImagePopWindow and then reused with new content. onDestroy recycles
     * it.
     */
    ShareImagePopupWindow shareImagePopupWindow;

    /**
     * Built by whichever of showShare or showHotelShare runs first and then reused by both, so the
     * listeners and WebShareBean captured at creation stay in place for the activity's lifetime.
     */
    SharePopupWindow sharePopupWindow;

    /**
     * The order matters here. mApp must be set before setNormalCookie, which returns early without
     * it. addUrlEnd must finish loadUrl before the full-screen check, the cookies and the first
     * load read it. The bridge is added before that load so the first page can already call it.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivityHelper.init(this);
        this.mApp = ((GEApplication) getApplication());
        mJXPermissionUtil = new PermissionUtil();
        this.mApp.pushStack(this);
        // Unregistered in onDestroy. Event() is a sticky subscriber, so a matching sticky message
        // posted earlier is delivered right after this call.
        EventBus.getDefault().register(this);
        // Must run before any jsPayWechat call, since that method dereferences the static api.
        regToWx();
        this.pd = new ProgressDialog(WebViewActivity.this);
        pd.setMessage("图片上传中");

        mWebView = (WebView) findViewById(R.id.web_view_for_open);

        this.mTitleBar = (RelativeLayout) findViewById(R.id.web_view_title_bar);
        LinearLayout content = (LinearLayout) findViewById(R.id.main_container);

        mTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        llLocationTip = (LinearLayoutCompat) findViewById(R.id.ll_homepage_shopping_loading_container);
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        StatusBarUtils.fitStatusBarLayout(this, content);
        // Without a "url" extra, loadUrl stays empty and addUrlEnd still appends its query
        // parameters to it.
        if (getIntent().getStringExtra("url") != null) {
            loadUrl = getIntent().getStringExtra("url").trim();
            Log.e(TAG, "oncreate url:" + loadUrl);
        }
        // Both static flags are overwritten from this instance's intent and default to false when
        // the extra is absent.
        isFromGiftCardPay = getIntent().getBooleanExtra(IS_FROM_GIFT_CARD_PAY_KEY, false);
        isFromScanCodeShopping = getIntent().getBooleanExtra(IS_FROM_SCAN_CODE_SHOPPING_KEY, false);

        addUrlEnd(); //拼接loadUrl的方法

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = getResources().getColor(R.color.white);
            window.setStatusBarColor(color);
        }

        // LIGHT_STATUS_BAR draws dark status icons, so they stay visible on the white status bar
        // color set just above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        isPay = getIntent().getBooleanExtra("isPay", false);

        //不显示滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = this.mWebView.getSettings();
        String userAgent = settings.getUserAgentString();
        // Pages can detect the app by this suffix, which is appended directly to the default agent
        // with no separator.
        settings.setUserAgentString(userAgent + "android_n;geapp");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        // Resources are always fetched from the network and never from the HTTP cache, so a
        // pull-to-refresh reload gets fresh content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(false);// 隐藏原生的缩放控件
        settings.setSupportZoom(false);// 设置缩放功能
        settings.setDisplayZoomControls(false);// 设置不显示缩放按钮
        settings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        // The interface becomes visible to scripts from the next page load onward, which is the
        // loadUrl at the end of this method.
        mWebView.addJavascriptInterface(new JsUse(), "gejsbridge");

        Log.d("Sprite", "onCreate: " + loadUrl);
        // Stays visible until onProgressChanged reports 100.
        showLoading();
        this.mActivityManager = ActivityStack.getInstance();
        this.mActivityManager.pushActivity(this);
        // 注册监听事件
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Both actions reach onReceiverCallback through mReceiver, which only acts on the share
        // result.
        intentFilter.addAction("com.zendavex.mobile.weixin_share_result");
        intentFilter.addAction("com.zendavex.mobile.weixin_pay_result");
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);

        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container_for_open);
        // Pull-to-refresh runs reLoadWebView, and onProgressChanged stops the spinner when
        // progress reaches 100.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadWebView();
            }
        });

        this.mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each touch-down while the page's scroll offset is 0 or less, the page is
                // moved to offset 1. Returning false still lets the WebView handle the event
                // itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mWebView.getScrollY() <= 0) {
                        mWebView.scrollTo(0, 1);
                    }
                }
                return false;
            }
        });
        //下拉刷新设置
        refresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // Refresh can start only while the WebView's scroll offset is 0 or less; any
                // positive offset means the page can still scroll up.
                if (mWebView.getScrollY() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("onLoadResource", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
                Log.d("WebResourceRequest2", "request=" + JsonManagerProvider.getInstance().getJsonString(request));
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        if (url.startsWith("https://wx.tenpay.com")) {
                            Map<String, String> extraHeaders = new HashMap<>();
                            // 13 is the length of "redirect_url=", so the substring is everything
                            // after it up to the end of the URL.
                            redirectUrl = url.substring(url.indexOf("redirect_url=") + 13, url.length());
                            h5Url = getDomain(redirectUrl);
                            extraHeaders.put("Referer", h5Url);
                            url = url.replace(redirectUrl, h5Url);
                            view.loadUrl(url, extraHeaders);
                            return true;
                        }

                        // With no hit-test result, the URL is loaded here and reported as handled.
                        if (hitTestResult == null) {
                            view.loadUrl(url);
                            return true;
                        }
                        // When navigation later reaches a URL ending with the stored origin, the
                        // decoded full redirect target is loaded instead, which reverses the
                        // substitution made above.
                        if (url.endsWith(h5Url)) {
                            if (!TextUtils.isEmpty(redirectUrl)) {
                                url = URLDecoder.decode(redirectUrl, "UTF-8");
                                view.loadUrl(url);
                                return true;
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    if (url.toLowerCase().startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task. If no app
                    // handles the scheme, startActivity throws, and the catch lets the URL fall
                    // through to super.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.info("zhangsan", "shouldOverrideUrlLoading+" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String uri = request.getUrl().toString();
                String uriMethod = request.getMethod();
                Log.d("WebResourceRequest", "url=" + uri);
                Log.d("WebResourceRequest", "request=" + JsonManagerProvider.getInstance().getJsonString(request));
                if (url.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        this.mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The allow flag is NetworkUtils.isSameHost(origin, loadUrl). Passing false for
                // retain means the answer is not remembered, so every geolocation request comes
                // through here again.
                callback.invoke(origin, NetworkUtils.isSameHost(origin, loadUrl), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Reaching 100 ends both the first-load indicator and a pull-to-refresh spinner.
                if (newProgress == 100) {
                    hideLoading();
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing the mall host shows a fixed name. Any other title containing
                // "http" is blanked, and every remaining title is shown as it is.
                if (title.contains("go.shop.example")) {
                    mTitle.setText("示例商城");
                    return;
                }
                if (title.contains("http")) {
                    mTitle.setText("");
                } else {
                    mTitle.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeps the callback for onActivityResultAboveL, which passes it the picked Uris,
                // or null on cancel, and then clears it.
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULT_CODE);
                return true;
            }

            // These overloads store a single-Uri callback in mUploadMessage. onActivityResult
            // answers it with the picked Uri, or with null when nothing was picked.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULT_CODE);
            }

            // This variant lets the picker offer any file type, unlike the image-only variants
            // around it.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULT_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULT_CODE);
            }

        });
        //全面屏适配，隐藏标题栏
        if (loadUrl.contains("full_screen=1")) {
            mTitleBar.setVisibility(View.GONE);
            StatusBarUtils.setFitsSystemWindows(this, false);
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarCompat(this, getResources().getColor(R.color.transparent));
            StatusBarUtils.setStatusBarDarkMode(this, true);
            StatusBarUtils.setStatusBarDefaultAlpha(this);
        }
        //给这个webview设置cookie
        setNormalCookie(loadUrl);
        //加载数据
        mWebView.loadUrl(loadUrl);
    }

    /**
     * Cookies are rewritten only for the order-list page before it reloads. Every other page
     * reloads with the cookies it already has.
     */
    private void reLoadWebView() {
        String url = mWebView.getUrl();
        if (url.contains("https://go.shop.example/user/order_list_new")) {
            setNormalCookie(url);
        }
        mWebView.reload();
    }

    /**
     * The api is created only once per process, but registerApp runs on every call.
     */
    private void regToWx() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        }
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Writes cookies for url before it loads. The raw "Cookie" preference is always written first.
     * Only when both mall and user exist does it add company, device, encoded mobile and name,
     * version, hotel ids, member id, authorization, the location-permission state and the card
     * number, then flush them.
     */
    private void setNormalCookie(String url) {

        if (mApp == null) {
            return;
        }
        // CookieSyncManager.getInstance at the end throws unless createInstance has run, so this
        // call has to come first.
        CookieSyncManager.createInstance(this);
        MallEntity mall = mApp.getMallInfo();
        UserInfo user = mApp.getUserInfo();
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, SPUtil.getStringContentPreferences(this, "Cookie"));

        // Without mall or user info, only the preference cookie is set and the final sync is
        // skipped.
        if (mall == null || user == null) {
            return;
        }
        cookieManager.setCookie(url, "companyNo=" + mall.getCompany_no());
        cookieManager.setCookie(url, "device=android");
        try {
            // URL-encoding keeps spaces, semicolons and non-ASCII characters from breaking the
            // cookie string; for example, "a b" becomes "a+b".
            cookieManager.setCookie(url, "mobile=" + URLEncoder.encode(user.getMobile(), "UTF-8"));
            cookieManager.setCookie(url, "user_name=" + URLEncoder.encode(user.getName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        cookieManager.setCookie(url, "version=" + 8.189);
        cookieManager.setCookie(url, "hotel_company_no=" + PreferencesHelper.getInstance().getString("hotel_company_no", ""));
        cookieManager.setCookie(url, "hotel_id=" + PreferencesHelper.getInstance().getString("hotel_id", ""));

        cookieManager.setCookie(url, "memberId=" + GEApplication.mInstance.getMemberIdSafe());
        cookieManager.setCookie(url, "authorization=" + mApp.getToken().getToken_type()
                + " " + mApp.getToken().getAccess_token());
        try {
            // isLocation is 1 or 0 depending on whether coarse location is granted.
            // onActivityResult rewrites it after the settings screen that checkRunningPermission
            // opens.
            if (getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                cookieManager.setCookie(url, "isLocation=1");
            } else {
                cookieManager.setCookie(url, "isLocation=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginToken token = mApp.getToken();
        if (token != null) {
            cookieManager.setCookie(url, "authorization=" + token.getToken_type() + " " + token.getAccess_token());
        }
        if (GEApplication.getInstance().getCurrentCard() != null) {
            cookieManager.setCookie(url, "card_no=" + GEApplication.getInstance().getCurrentCard().getCardNo());
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public int getLayout() {
        return R.layout.webfragment_new_open;
    }

    /**
     * 收到Receiver回调
     * 处理Receiver回调的Intent
     *
     * @param intent Receiver回调的Intent
     */
    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();
        LogUtils.info(this, "activity info receiver in");
        if ("com.zendavex.mobile.weixin_share_result".equalsIgnoreCase(action)) {
            int weixinCode = intent.getIntExtra("WeixinResult", 0);
            LogUtils.info(this, "weixin code: " + weixinCode);
            int resId;
            switch (weixinCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:      //拒绝
                    resId = R.string.tips_weixin_share_deny;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:      //取消不做操作
                    return;
                case BaseResp.ErrCode.ERR_OK:               //分享成功
                    doWxShareCallback();
                    return;
                default:                                    //其他未知错误
                    resId = R.string.tips_weixin_share_unknown;
            }
            Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_right);
    }

    /**
     * webview 获取cookie 并封装成Map
     *
     * @return
     */
    public Map<String, String> getWebViewCookie() {
        Map<String, String> cookieMap = new HashMap<>();
        String cookieString = android.webkit.CookieManager.getInstance().getCookie(loadUrl);
        String[] cookies = cookieString.split(";");
        for (String cookie : cookies) {
            String[] cookieKV = cookie.split("=");
            if (cookieKV.length == 2) {
                cookieMap.put(cookieKV[0], cookieKV[1]);
            }
        }
        return cookieMap;
    }

    /**
     * 返回事件捕获
     * 网页可回退时先回退网页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView = null;
        params = null;
        if (shareImagePopupWindow != null) {
            shareImagePopupWindow.doRecycle();
        }

        this.mLocalBroadcastManager.unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        isFromGiftCardPay = false;
    }

    /**
     * With both storage permissions granted and storage mounted, the gallery picker opens at once.
     * Otherwise the permissions are requested under FILE_CODE, and the permissions proxy passes a
     * grant to onPermissionsGranted, which opens the picker.
     */
    private void startActivityForPhoto() {
        if (PermissionsUtils.hasPermissions(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                startImageActivity();
            } else {
                Toast.makeText(this, "未检测到您手机上有SD卡", Toast.LENGTH_LONG).show();
            }
        } else {
            com.zenletor.api.PermissionHelper.forActivity(this)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .requestCode(FILE_CODE)
                    .request();
        }
    }

    private void startCameraActivity() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("logkey", logkey_str);
        startActivity(intent);
    }

    /**
     * Thumbnail shared by returnBitMap's download thread and the share handlers. Sharing to
     * friends or moments does nothing while it is null.
     */
    Bitmap bitmap;

    /**
     * Starts the download on a new thread and returns at once with whatever the field held before
     * the call. The decoded image is written to the field when the thread finishes. A malformed
     * URL or an IO failure leaves the field as it was.
     */
    public Bitmap returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageUrl = null;
                try {
                    imageUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (imageUrl == null) {
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }

    /**
     * The picked image comes back under REQUEST_UPLOAD_FILE_CODE and is uploaded by
     * onActivityResult.
     */
    private void startImageActivity() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_UPLOAD_FILE_CODE);
    }

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code shared by all four file-chooser entry points and checked again in
     * onActivityResultAboveL.
     */
    private static final int FILECHOOSER_RESULT_CODE = 2000;


    /**
     * Finishes this page and opens the scan-purchase screen with flags marking a scan started from
     * a URL. The transition set here replaces the one the overridden finish just set, because the
     * later call wins.
     */
    private void startCodeActivity() {
        finish();
        Intent intent = new Intent(this, ScanCodePurchaseContainerActivity.class);
        intent.putExtra("BUNDLE_start_scan_code_purchase_page", true);
        intent.putExtra("isFromScanUrl", true);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        startActivityForResult(intent, AppConfig.RESULT_SCAN_URL);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULT_CODE
                || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    private String upload_url = "";
    /**
     * Choose square or fixed-width processing before upload; both are reset to false after every
     * picked photo.
     */
    private boolean take_square = false;
    private boolean take_fix_width = false;

    /**
     * Sends the file through FileApi. On a response, the page gets _sys_callback with target
     * "upload_photo" and the returned url, and the uploaded file is deleted if it still exists.
     * Any exception while parsing the body is swallowed. The progress dialog is dismissed on both
     * success and failure.
     */
    private void uploadImage(String uploadUrl, final File desFile) {
        FileApi.uploadImageIdCard(uploadUrl, desFile, new retrofit2.Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    UploadInfo result = gson.fromJson(response.body().toString(), UploadInfo.class);
                    mWebView.loadUrl("javascript:_sys_callback({\"target\":\"upload_photo\",\"url\":\"" + result.getUrl() + "\"})");
                    if (desFile.exists()) {
                        desFile.delete();
                    }
                } catch (Exception e) {

                }
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Gson target for the upload response body.
     */
    static class UploadInfo {

        private String result;
        private String url;

        public String getResult() {
            return result;
        }

        public String getUrl() {
            return url;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * CAMERA_CODE and FILE_CODE are 0 and 1, the only codes the permissions proxy forwards.
     * CAMERA_CODE is also the code jsScanUrl passes to EasyPermissions.
     */
    private static final int CAMERA_CODE = 0;
    private static final int FILE_CODE = 1;
    private static final int CAMERA_CODE2 = 2;
    // Storage asked for the invoice and the share images, apart from the scan's CAMERA_CODE.
    private static final int STORAGE_CODE = 3;

    /**
     * Request code for the gallery picker opened by startImageActivity.
     */
    private static final int REQUEST_UPLOAD_FILE_CODE = 12343;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        com.zenletor.api.PermissionHelper.onActivityPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mJXPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scan's camera is asked for through EasyPermissions, whose answer PermissionHelper does not hand on.
        if (requestCode == CAMERA_CODE && EasyPermissions.hasPermissions(this, AppConfig.Permission.CAMERA)) {
            startCodeActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        loadUrl.contains("activity/detail");

        if (10086 == requestCode) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                cookieManager.setCookie(loadUrl, "isLocation=1");
            } else {
                cookieManager.setCookie(loadUrl, "isLocation=0");
            }
            // The reload runs 500 ms later through mHandler, after the new isLocation value has
            // been written to the cookie store.
            mHandler.postDelayed(() -> {
                mWebView.reload();
            }, 500L);
            return;
        }

        if (4097 == requestCode) {
            mWebView.reload();
            return;
        }

        // The scanner returns the code in the "data" extra, and getBarcode decides whether it
        // opens a new page or goes to this one.
        if (requestCode == AppConfig.RESULT_SCAN_URL && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                getBarcode(extras.getString("data"));
            }
            return;
        }

        switch (resultCode) {
            case 1:
                if (data != null) {
                    // code is spliced into the script as raw JavaScript, so it must already be
                    // JSON object text; for example, {"target":"x"} runs
                    // _sys_callback({"target":"x"}).
                    final String code = data.getExtras().getString("data");
                    mMasterHandler.post(() -> {
                        if (mWebView == null) {
                            return;
                        }
                        mWebView.loadUrl("javascript:_sys_callback(" + code + ")");
                    });
                }
                break;
            case 2:
                if (data != null && data.getExtras() != null) {
                    getBarcode(data.getExtras().getString("barcode"));
                }
                break;
            default:
                break;
        }

        // The picked Uri is turned into a file path and preprocessed, and the processed file is
        // uploaded to upload_url. When processing returns null, the original file is uploaded
        // instead.
        if (requestCode == REQUEST_UPLOAD_FILE_CODE && resultCode == RESULT_OK) {
            String filePath = FileUtil.getFilepathFromUri(WebViewActivity.this, data.getData());

            if (!TextUtils.isEmpty(filePath)) {
                Log.e(TAG, "filePath:" + filePath);
                File desFile = new File(filePath);
                Log.e(TAG, "fileName:" + desFile.getName());
                File file = null;
                if (take_square) {
                    file = BitmapUtils.handleFilePhoto(desFile);
                } else if (take_fix_width) {
                    file = BitmapUtils.handleFileFixWidth(desFile);
                } else {
                    file = BitmapUtils.handleFile(this, desFile);
                }
                if (file == null) {
                    file = desFile;
                }
                uploadImage(upload_url, file);
            } else {
                Toast.makeText(this, "未能成功读取图片", Toast.LENGTH_SHORT).show();
            }
            take_square = false;
            take_fix_width = false;
        } else if (requestCode == FILECHOOSER_RESULT_CODE) {
            // Either callback kind may be pending, and the array callback takes priority over the
            // single-Uri one.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                str = "支付成功！";

                if (isFromScanCodeShopping) {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, ScanCodeOrderListActivity.class);
                    intent.putExtra("from_scan_code_pay", true);
                    startActivity(intent);
                } else {
                    String cashier_url = SPUtil.getStringContentPreferences(WebViewActivity.this, "paid_url");
                    ConstantUtil.goToPayResult(WebViewActivity.this, cashier_url);
                }
                GoodsCacheManager.INSTANCE.clear();
            } else if (str.equalsIgnoreCase("fail")) {
                str = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                str = "取消支付！";
            } else if (str.equalsIgnoreCase("unknown")) {
                str = "请去我的订单检查订单状态！";
            } else {
                str = "";
            }
            Toast.makeText(WebViewActivity.this, str, Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(BusEvent.GetRecommendGoodsSuccessEvent GetEvent) {

        mWebView.reload();

    }

    public void onEventMainThread(BusEvent.LogOutSuccessEvent eventEvent) {
        UserUtils.logout(WebViewActivity.this);
    }

    public void onEventMainThread(BusEvent.AddressStateChangeEvent GetEvent) {
        mWebView.reload();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage eventMsg) {
        String key = eventMsg.getKey();
        switch (key) {
            case "EVENT_BUS_LOGIN_IN":
                // Each login event appends another memberId parameter, choosing "?" or "&" the
                // same way addUrlEnd does.
                String memberId = GEApplication.mInstance.getMemberIdEncode();
                if (loadUrl.indexOf("?", 0) > 0) {
                    loadUrl += "&memberId=" + memberId;
                } else {
                    loadUrl += "?memberId=" + memberId;
                }
                mWebView.loadUrl(loadUrl);
                break;
            case "WeixinPayResult":
                String payResult = eventMsg.getValue().toString();
                if ("1".equals(payResult)) {
                    if (isFromScanCodeShopping) {
                        Intent intent = new Intent();
                        intent.setClass(WebViewActivity.this, ScanCodeOrderListActivity.class);
                        intent.putExtra("from_scan_code_pay", true);
                        startActivity(intent);
                    } else {
                        String cashierUrl = SPUtil.getStringContentPreferences(WebViewActivity.this, "paid_url");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ConstantUtil.goToPayResult(WebViewActivity.this, cashierUrl);
                    }
                    ToastUtils.showCenterToast("支付成功");
                    GoodsCacheManager.INSTANCE.clear();
                } else if ("2".equals(payResult)) {
                    ToastUtils.showCenterToast("您已取消支付");
                } else if ("".equals(payResult)) {

                } else {
                    ToastUtils.showCenterToast("支付失败");
                }
                break;
            case "EVENT_BUS_WEBVIEW_RELOAD":
                reLoadWebView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (isPay) {
                    mActivityManager.finishActivitiesUntil(com.zendavex.mobile.home.MainHomeActivity_v2.class.getName());
                    return;
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                }
                break;
            case R.id.iv_close:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.iv_share:
                showShare();
                break;
        }
    }


    /**
     * Builds the popup once from shareParamsJson. The "show" value picks the popup type, which
     * stays 7 if a JSONException is thrown. thumbData starts the thumbnail download, and the
     * parsed bean supplies the share text. Friends and moments share a webpage, and the image
     * option renders a picture. Each choice is reported to the page with type 1, 2 or 3.
     */
    private void showHotelShare() {
        if (sharePopupWindow == null) {
            int showType = 7;
            try {
                JSONObject jsonObject = new JSONObject(shareParamsJson);
                showType = JsonUtil.getInt(jsonObject, "show");
                returnBitMap(JsonUtil.getString(jsonObject, "thumbData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final WebShareBean webShareBean = JsonManagerProvider.getInstance().getJsonObject(shareParamsJson, WebShareBean.class);
            sharePopupWindow = new SharePopupWindow(this, showType);
            sharePopupWindow.setSharePopupWindowListener(new SharePopupWindow.SharePopupWindowListener() {
                @Override
                public void onShareToFriends() {
                    // While the thumbnail download has not finished, tapping a share target does
                    // nothing and the page gets no callback.
                    if (bitmap == null) {
                        return;
                    }
                    WXShareFunction.shareWebpage(webShareBean.getWebpageUrl(), webShareBean.getTitle(), webShareBean.getDescription(), bitmap, WXShareFunction.WXShareType.SHARE_TO_WX);
                    doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":1})");
                }

                @Override
                public void onShareToMoments() {
                    if (bitmap == null) {
                        return;
                    }
                    WXShareFunction.shareWebpage(webShareBean.getWebpageUrl(), webShareBean.getTitle(), webShareBean.getDescription(), bitmap, WXShareFunction.WXShareType.SHARE_TO_SCENE);
                    doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":2})");
                }

                @Override
                public void onShareImage() {
                    shareImage();
                    doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":3})");
                }
            });
        }
        showPopWindow(sharePopupWindow);
    }

    /**
     * Differs from showHotelShare in two ways: it does not start a thumbnail download, relying on
     * the one jsShareNew started, and its friends option shares a mini program built from userName
     * and path instead of a webpage.
     */
    private void showShare() {
        if (sharePopupWindow == null) {
            int showType = 7;
            try {
                JSONObject jsonObject = new JSONObject(shareParamsJson);
                showType = JsonUtil.getInt(jsonObject, "show");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final WebShareBean webShareBean = JsonManagerProvider.getInstance().getJsonObject(shareParamsJson, WebShareBean.class);
            sharePopupWindow = new SharePopupWindow(this, showType);
            sharePopupWindow.setSharePopupWindowListener(new SharePopupWindow.SharePopupWindowListener() {
                @Override
                public void onShareToFriends() {
                    if (bitmap == null) {
                        return;
                    }
                    WXShareFunction.shareMiniPrograme(webShareBean.getWebpageUrl(), webShareBean.getTitle(),
                            webShareBean.getDescription(), bitmap, webShareBean.getUserName(),
                            webShareBean.getPath());
                    doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":1})");
                }

                @Override
                public void onShareToMoments() {
                    if (bitmap == null) {
                        return;
                    }
                    WXShareFunction.shareWebpage(webShareBean.getWebpageUrl(), webShareBean.getTitle(), webShareBean.getDescription(), bitmap, WXShareFunction.WXShareType.SHARE_TO_SCENE);
                    doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":2})");
                }

                @Override
                public void onShareImage() {
                    shareImage();
                    doSystemCallback("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":3})");
                }
            });
        }
        showPopWindow(sharePopupWindow);
    }

    /**
     * Once storage permission is granted, GenerateShareImageTask renders an image from
     * shareParamsJson. A null result shows a failure toast; otherwise the image popup opens.
     */
    private void shareImage() {
        mJXPermissionUtil.requestPermissions(WebViewActivity.this, STORAGE_CODE, storagePermissions,
                new PermissionUtil.OnPermissionCallback() {
                    @Override
                    public void onGranted() {
                        new GenerateShareImageTask(WebViewActivity.this, shareParamsJson,
                                new GenerateShareImageTask.GenerateImageListener() {
                                    @Override
                                    public void onImageGenerated(Bitmap bitmap) {
                                        if (bitmap == null) {
                                            Toast.makeText(WebViewActivity.this, "生成分享图片失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        showShareImagePopWindow(bitmap);
                                    }
                                }).execute();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(WebViewActivity.this, "授权失败,无法分享图片", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Same flow as shareImage, but the image is rendered by GenerateShareEarnImageTask.
     */
    private void shareEarnImage() {
        mJXPermissionUtil.requestPermissions(WebViewActivity.this, STORAGE_CODE, storagePermissions,
                new PermissionUtil.OnPermissionCallback() {
                    @Override
                    public void onGranted() {
                        new GenerateShareEarnImageTask(WebViewActivity.this, shareParamsJson,
                                new GenerateShareEarnImageTask.GenerateImageListener() {
                                    @Override
                                    public void onImageGenerated(Bitmap bitmap) {
                                        if (bitmap == null) {
                                            Toast.makeText(WebViewActivity.this, "生成分享图片失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        showShareImagePopWindow(bitmap);
                                    }
                                }).execute();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(WebViewActivity.this, "授权失败,无法分享图片", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Dims the activity window to half opacity while the popup is showing. The dismiss listener,
     * set again on every show, restores full opacity.
     */
    private void showPopWindow(final PopupWindow popupWindow) {
        popupWindow.showAtLocation((View) findViewById(R.id.main_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        // 设置PopupWindow关闭监听，当PopupWindow关闭，改变屏幕透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Creates the popup once and then swaps in new content on each call, so the first call passes
     * the bitmap to both the constructor and setImageContent.
     */
    private void showShareImagePopWindow(Bitmap bmpContent) {
        if (shareImagePopupWindow == null) {
            shareImagePopupWindow = new ShareImagePopupWindow(this, bmpContent);
        }
        shareImagePopupWindow.setImageContent(bmpContent);
        showPopWindow(shareImagePopupWindow);
    }

    @Override
    public void onGranted() {
        JumpToWeb(this, GEApplication.getInstance().getConfig() != null
                && !StringUtils.isEmpty(GEApplication.getInstance().getConfig().getiOS_JYGurl_kf())
                ? GEApplication.getInstance().getConfig().getiOS_JYGurl_kf()
                : "https://go.shop.example/activity/activity_md/customer_service");
    }

    @Override
    public void onDenied() {
        Toast.makeText(this, "无法获取权限，请允许权限后重试", Toast.LENGTH_SHORT).show();
    }

    @c.e.a.PermissionsGranted({CAMERA_CODE, FILE_CODE})
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == CAMERA_CODE) {
            startCodeActivity();
        } else if (requestCode == FILE_CODE) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                startImageActivity();
            } else {
                Toast.makeText(this, "未检测到您手机上有SD卡", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CAMERA_CODE2) {
            startCameraActivity();
        }
    }

    @c.e.a.PermissionsDenied({CAMERA_CODE, FILE_CODE})
    public void onPermissionsDenied(int requestCode) {
        Toast.makeText(this, "拒绝权限app无法正常使用，请到设置中授权", Toast.LENGTH_SHORT).show();
    }
}
