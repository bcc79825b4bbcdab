/*
 * Shows a shop web page in a pull-to-refresh WebView, adds member, company and version parameters
 * to its URL, and exposes a JavaScript bridge under the name gejsbridge. Page scripts call the
 * bridge to get the encoded member mobile or the app version, open a URL in WebViewActivity, or
 * start the barcode scanner. Scan results return through onActivityResult and reach the page as
 * javascript: URLs calling _sys_callback or open_url. Local broadcasts for mall, login, card and
 * barcode changes rewrite mUrl with updateParams and reload it. init must run before setListener,
 * and findControls before both setListener and viewStart, because they use the broadcast manager
 * and views those methods set up.
 */
package com.zendavex.ipoint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.CallUtils;
import com.zendavex.mobile.comm.tools.CryptoUtils;
import com.zendavex.mobile.comm.tools.EmptyUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.UrlParser;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.ui.barcode.activity.CaptureActivity;
import com.zendavex.mobile.v2.function.ActivityCallback;
import com.zendavex.mobile.v2.function.FragmentCallback;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * The ValidFragment suppression covers the extra constructor that takes an Activity.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class IpointFragment extends BaseFragment implements FragmentCallback {

    // URL prefix set by jsScanUrl and cleared by jsScan. When it is non-empty, getBarcode appends
    // the scanned code to it: with the prefix "item?code=" and the code "123", the page is asked
    // to open "item?code=123".
    public String scan_url = "";
    // Gson target for the JSON text that jsOpenUrl receives. Gson fills the public fields by name
    // from the keys "url" and "auto_hide_keyboard", and only url is read in this class.
    public class Urlclass
    {
        public String auto_hide_keyboard;
        public String url;


        public String getAuto_hide_keyboard() {
            return auto_hide_keyboard;
        }

        public String getUrl() {
            return url;
        }

        public void setAuto_hide_keyboard(String auto_hide_keyboard) {
            this.auto_hide_keyboard = auto_hide_keyboard;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    private PullToRefreshWebView mRefreshWebView = null;
    private WebView mWebView;
    private ProgressBar progress;
    private EmptyView mEmptyView;
    // Used only by refreshMember; the bridge and scan callbacks post to the static handler
    // instead.
    private Handler mHandler = new Handler();

    // Current target URL. init seeds it from the bundle or a default, and updateParams rewrites it
    // in the WebView and broadcast callbacks. Whether it already contains "memberId" decides
    // whether those callbacks rewrite it again.
    private String mUrl = null;
    // Company number taken from mall info in init and replaced by the mall_changed broadcast.
    // onActivityResult and the WebViewClient compute their own local copies, which shadow this
    // field.
    private String mCompany = null;

    // Stays null when the hosting activity does not implement ActivityCallback.
    protected ActivityCallback mCallback = null;

    private LocalBroadcastManager mLocalBroadcastManager = null;
    // Registered in setListener and unregistered in doRecyle; onReceiverCallback handles the
    // actions it is registered for.
    private UIBroadcaseReceiver mReceiver = new UIBroadcaseReceiver(this);
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    // Public no-argument constructor, which the framework needs in order to re-create the
    // fragment.
    public IpointFragment() {
    }

    public IpointFragment(Activity pActivity) {
        super(pActivity);
    }

    private GEApplication application = null;

    // Makes viewStart load the page only once. resetFlag clears it so the next viewStart loads
    // again.
    private boolean bLoaded = false;

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        application = (GEApplication) getActivity().getApplication();
        View _root = inflater.inflate(R.layout.view_web, container, false);

        // Top padding equal to the status bar height keeps the web content out from under the
        // status bar.
        _root.setPadding(0, CallUtils.getStatusBarHeight(mContext), 0, 0);

        // If the activity is not an ActivityCallback, the cast fails, the failure is only logged,
        // and mCallback stays null.
        try {
            mCallback = (ActivityCallback)getActivity();
        } catch (ClassCastException _castError) {
            LogUtils.info(this, "not IFragmentCallback activity: " + getActivity().toString());
        }

        // The bundle value is used only when mUrl is still empty, so a URL given earlier through
        // setUrl takes precedence.
        if (EmptyUtils.isEmpty(mUrl) && mBundle.containsKey("IPointUrlZGQH")) {
            mUrl = mBundle.getString("IPointUrlZGQH");
        }

        if (StringUtils.isEmpty(mUrl)) {
            mUrl = "https://go.shop.example/";
        }

        // Becomes an empty string when there is no mall info or its company number is empty, never
        // null.
        mCompany = (application.getMallInfo()==null || EmptyUtils.isEmpty(application.getMallInfo().getCompany_no())? "" : application.getMallInfo().getCompany_no());

        LogUtils.info(this, "target url: " + mUrl);

        // 获取本地广播管理器
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        return _root;
    }

    // The object registered as gejsbridge in findControls. The WebView calls these annotated
    // methods on its own background thread, not the UI thread, so any work on mWebView or on
    // activities is posted or run on the UI thread.
    private class JsUse {

        @JavascriptInterface
        public void jsUpdateclient(String ver)
        {
            // Only prints the value it receives from the page.
            System.out.println(ver);
        }

        /**
         * Finds the mobile number from the token first, then from the "logmobile" entry in the
         * "mobile_login" preferences. It returns the CryptoUtils-encoded value to the page through
         * _sys_callback with the target get_memberid. If no mobile is found, or there is no token,
         * it shows a toast and sends nothing.
         */
        @JavascriptInterface
        public void jsGetMemberid() {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mApp.getToken() != null) {
                        String logmember = mApp.getToken().getMobile();
                        if (TextUtils.isEmpty(logmember)) {
                            logmember = mContext.getSharedPreferences("mobile_login", mContext.MODE_PRIVATE).getString("logmobile", "");
                            if (TextUtils.isEmpty(logmember)) {
                                Toast.makeText(mContext, "账号异常，请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                mWebView.loadUrl("javascript:_sys_callback({\"target\":\"get_memberid\",\"memberid\":\"" + CryptoUtils.encode(logmember) + "\"})");
                            }
                        } else {
                            mWebView.loadUrl("javascript:_sys_callback({\"target\":\"get_memberid\",\"memberid\":\"" + CryptoUtils.encode(logmember) + "\"})");
                        }
                    } else {
                        Toast.makeText(mContext, "账号未登录，请登录", Toast.LENGTH_LONG).show();

                    }
                }
            });


        }

        @JavascriptInterface
        public void jsScanUrl(String url) {

            // The prefix is stored before the scanner starts so that getBarcode can read it when
            // REQUEST_SCAN_URL returns.
            scan_url = url;
            Intent intent = new Intent(getActivity(),CaptureActivity.class);
            startActivityForResult(intent,REQUEST_SCAN_URL);
        }

        @JavascriptInterface
        public void jsScan() {
            // Clearing the prefix means that a later REQUEST_SCAN_URL result would pass the raw
            // barcode to _sys_callback instead of opening a URL.
            scan_url = "";
            Intent intent = new Intent(getActivity(),CaptureActivity.class);
            startActivityForResult(intent,REQUEST_JsScan);
        }

        @JavascriptInterface
        public void jsOpenUrl(final String url)
        {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("jsOpenUrl:" + url);
                    Gson gson = new Gson();
                    Urlclass _url = gson.fromJson(url,Urlclass.class);

                    Intent _intent = new Intent();
                    _intent.putExtra("url", _url.getUrl());
                    _intent.setClass(mContext, WebViewActivity.class);
                    startActivity(_intent);
                }
            });



        }
        @JavascriptInterface
        public void jsGetVerion()
        {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:_sys_callback({\"target\":\"get_version\",\"ver\":\""+"8.158"+"\"})");
                }
            });


        }


    }


    // The two request codes only tell the two scan flows apart in onActivityResult.
    public static final int REQUEST_JsScan = 0x888;
    public static final int REQUEST_SCAN_URL = 0x8089;
    // Static, so all instances share one handler. It is bound to the looper of the thread that
    // loaded the class.
    private static Handler handler = new Handler();


    /**
     * 转义字符串以便安全地放入 JavaScript 字符串字面量
     */
    private static String escapeJs(String text) {
        // Backslashes are escaped first, so the backslashes added for quotes and line breaks are
        // not doubled afterwards. For example, a'b becomes a\'b, and a line break becomes \n,
        // which keeps the text inside a single- or double-quoted JavaScript literal.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void getBarcode(String _barcode) {
        // A null code becomes an empty string, so the concatenation and escapeJs below never see
        // null.
        final String barcode = _barcode==null? "" : _barcode;

        // With a prefix, the page opens prefix plus code through open_url. Without one, the
        // barcode is passed to _sys_callback with the target barcode.
        if (!scan_url.equals(""))
        {
            String url = scan_url + barcode;
            final String to_open = url;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:open_url('" + escapeJs(to_open) +"')");

                }

            });
        }else
        {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:_sys_callback({\"target\":\"barcode\",\"barcode\":\""+escapeJs(barcode)+"\"})");

                }

            });
        }



    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_JsScan:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String code = data.getStringExtra("result");
                    if (EmptyUtils.isEmpty(code)) {
                        LogUtils.info(this, "empty barcode scan result");
                        return;
                    }

                    // The check ignores case. Codes that already are http or https URLs go
                    // straight to the page's open_url, without encoding or member parameters.
                    if (code.toLowerCase().startsWith("http:") || code.toLowerCase().startsWith("https:")) {
                        final String finalCode = code;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:open_url('" + escapeJs(finalCode) +"')");
                            }

                        });
                        return;
                    }


                    try {
                        // Any other code is URL-encoded before it is put in the query. For
                        // example, "AB 12&3" becomes "AB+12%263". If encoding fails, the raw code
                        // is used.
                        code = URLEncoder.encode(code, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.info(this, "barcode encode failed");
                    }

                    // A local copy, recomputed from the current mall info on each result rather
                    // than taken from the field.
                    String mCompany;
                    if (application.getMallInfo() != null && !EmptyUtils.isEmpty(application.getMallInfo().getCompany_no())) {
                        mCompany = application.getMallInfo().getCompany_no();
                    } else {
                        mCompany = "";
                    }
                    if (mApp.getToken()!= null) {
                        String logmobile = mApp.getToken().getMobile();
                        if (TextUtils.isEmpty(logmobile)){
                            logmobile = mContext.getSharedPreferences("mobile_login", mContext.MODE_PRIVATE).getString("logmobile", "");
                            if (TextUtils.isEmpty(logmobile)) {
                                Toast.makeText(mContext, "账号异常，请重新登录", Toast.LENGTH_LONG).show();

                                // The explicit argument indexes put the barcode in %1$s, the
                                // encoded member in %2$s and the company in %3$s, even though the
                                // query names them in a different order. For example, code 123,
                                // member m and company c give barcode=123&company_no=c&memberId=m.
                                final String url = String.format("https://go.shop.example/gemart/index?barcode=%1$s&company_no=%3$s&memberId=%2$s", code, CryptoUtils.encode(logmobile), mCompany);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("javascript:open_url('" + escapeJs(url) +"')");
                                    }

                                });
                            } else {
                                final String url = String.format("https://go.shop.example/gemart/index?barcode=%1$s&company_no=%3$s&memberId=%2$s", code, CryptoUtils.encode(logmobile), mCompany);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("javascript:open_url('" + escapeJs(url) +"')");
                                    }

                                });
                            }
                        } else {
                            final String url = String.format("https://go.shop.example/gemart/index?barcode=%1$s&company_no=%3$s&memberId=%2$s", code, CryptoUtils.encode(logmobile), mCompany);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl("javascript:open_url('" + escapeJs(url) +"')");
                                }

                            });
                        }
                    } else {
                        // Without a token, the format string has no %2$s, so the empty second
                        // argument is ignored and the query has no memberId.
                        final String url = String.format("https://go.shop.example/gemart/index?barcode=%1$s&company_no=%3$s", code, "", mCompany);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:open_url('" + escapeJs(url) +"')");
                            }

                        });
                    }
                }
                break;
            case REQUEST_SCAN_URL:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String code = data.getStringExtra("result");
                    if (EmptyUtils.isEmpty(code)) {
                        LogUtils.info(this, "empty barcode scan result");
                        return;
                    }

                    // This flow uses scan_url, which jsScanUrl set before the scanner opened.
                    getBarcode(code);

                }

                break;

            default: break;
        }
    }




    @Override
    protected void setHeader(View view) {
        super.setHeader(view);
    }



    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void findControls(View _view) {
        progress = (ProgressBar) _view.findViewById(R.id.pb_wv_progress);
        mEmptyView = (EmptyView) _view.findViewById(R.id.emptyView);

        mRefreshWebView = (PullToRefreshWebView) _view.findViewById(R.id.pullToRefreshWebView);
        // Only pull-down refresh is enabled, so onPullUpToRefresh is never triggered.
        mRefreshWebView.setPullLoadEnabled(false);
        mRefreshWebView.setPullRefreshEnabled(true);
        mWebView = mRefreshWebView.getRefreshableView();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.getSettings().setDomStorageEnabled(true);

        // The bridge is added here, before viewStart performs any load.
        mWebView.addJavascriptInterface(new JsUse(), "gejsbridge");

        WebSettings settings = mWebView.getSettings();

        //支持js
        settings.setJavaScriptEnabled(true);
        //支持多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启地理定位
        settings.setGeolocationEnabled(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //设置默认编码
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLightTouchEnabled(false);
        // Every load goes to the network. showErrorView later switches this to cache-else-network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String ua = settings.getUserAgentString();
        LogUtils.debug(this, "UA: " + ua);

        settings.setUserAgentString(ua + " geapp");
        settings.setUserAgentString("android_n;geapp");

        LogUtils.debug(this, "UA after modify: " + settings.getUserAgentString());

        mWebView.setWebViewClient(new WebViewClient() {

                                      @Override
                                      public void onPageStarted(WebView view, String url, Bitmap favicon) {

                                          LogUtils.debug(this, "onPageStarted, target url: " + URLDecoder.decode(url));
                                          if(!EmptyUtils.isEmpty(mUrl)&&!mUrl.contains("memberId")) {
                                              String mCompany;
                                              MallEntity mallInfo = application.getMallInfo();
                                              if (mallInfo != null) {
                                                  mCompany = mallInfo.getCompany_no();
                                              } else {
                                                  mCompany = "";
                                              }

                                              if (application.getToken() != null) {

                                                  String logmobile = application.getToken().getMobile();
                                                  if (TextUtils.isEmpty(logmobile)){
                                                      logmobile = mContext.getSharedPreferences("mobile_login", mContext.MODE_PRIVATE).getString("logmobile", "");
                                                      // If neither the token nor the preferences give a
                                                      // mobile, only a toast is shown, mUrl stays
                                                      // unchanged and the original page keeps loading. The
                                                      // next page start checks again.
                                                      if (TextUtils.isEmpty(logmobile)) {
                                                          Toast.makeText(mContext, "账号异常，请重新登录", Toast.LENGTH_LONG).show();
                                                      } else {
                                                          mUrl = updateParams(mUrl, CryptoUtils.encode(logmobile), mCompany);
                                                          mWebView.loadUrl(mUrl);
                                                          return;
                                                      }
                                                  } else {
                                                      mUrl = updateParams(mUrl, CryptoUtils.encode(logmobile), mCompany);
                                                      mWebView.loadUrl(mUrl);
                                                      return;
                                                  }

                                              } else {
                                                  // Without a token, the URL is still rewritten, with
                                                  // CryptoUtils.encode(null) as the member value,
                                                  // after the toast.
                                                  Toast.makeText(mContext, "账号未登录，请登录", Toast.LENGTH_LONG).show();
                                                  mUrl = updateParams(mUrl, CryptoUtils.encode(null), mCompany);
                                                  mWebView.loadUrl(mUrl);
                                                  return;

                                              }
                                          }
                                          super.onPageStarted(view, url, favicon);
                                      }

                                      @Override
                                      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                          return super.shouldOverrideUrlLoading(view, request);
                                      }

                                      @SuppressWarnings("deprecation")
                                      @Override
                                      public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                          LogUtils.debug(this, "Ipoint shouldOverrideUrlLoading, target url: " + URLDecoder.decode(url));

                                          // When offline, a toast is shown and the navigation is
                                          // cancelled.
                                          if (!NetworkUtils.isNetworkAvailable(mContext)){
                                              Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
                                              return true;
                                          }

                                          // URLs starting with "ge:" or ending with
                                          // "app_type=geitem" or "gemenu" are consumed by
                                          // returning true, and nothing loads.
                                          if (!(url.startsWith("ge:") || url.endsWith("app_type=geitem") || url.endsWith("gemenu"))){

                                              // 非本站页面交给浏览器打开，不在带 gejsbridge 的页面中加载
                                              if (!"go.shop.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                                                  // URIs without a host, such as tel: or mailto:, also
                                                  // take this branch, because getHost is null and the
                                                  // comparison fails.
                                                  try {
                                                      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                  } catch (ActivityNotFoundException e) {
                                                      LogUtils.debug(this, "No activity for: " + url);
                                                  }
                                                  return true;
                                              }

                                              // Uses the same memberId rewrite as onPageStarted,
                                              // but loads the rewritten mUrl, not the clicked url.
                                              if(!EmptyUtils.isEmpty(mUrl)&&!mUrl.contains("memberId")) {


                                                  String mCompany;
                                                  MallEntity mallInfo = application.getMallInfo();
                                                  if (mallInfo != null) {
                                                      mCompany = mallInfo.getCompany_no();
                                                  } else {
                                                      mCompany = "";
                                                  }

                                                  if (application.getToken() != null) {

                                                      String logmobile = application.getToken().getMobile();
                                                      if (TextUtils.isEmpty(logmobile)) {
                                                          logmobile = mContext.getSharedPreferences("mobile_login", mContext.MODE_PRIVATE).getString("logmobile", "");
                                                          if (TextUtils.isEmpty(logmobile)) {
                                                              Toast.makeText(mContext, "账号异常，请重新登录", Toast.LENGTH_LONG).show();
                                                          } else {
                                                              mUrl = updateParams(mUrl, CryptoUtils.encode(logmobile), mCompany);
                                                              mWebView.loadUrl(mUrl);
                                                          }
                                                      } else {
                                                          mUrl = updateParams(mUrl, CryptoUtils.encode(logmobile), mCompany);
                                                          mWebView.loadUrl(mUrl);
                                                      }

                                                  } else {
                                                      mUrl = updateParams(mUrl, CryptoUtils.encode(null), mCompany);
                                                      mWebView.loadUrl(mUrl);

                                                  }
                                              }

                                              // The String overload's default returns false, so
                                              // the WebView goes on to load the clicked url
                                              // itself.
                                              return super.shouldOverrideUrlLoading(view, url);
                                          }
                                          return true;
                                      }

                                      @Override
                                      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                          LogUtils.debug(this, "onReceivedError");
                                          // Replaces the WebView with the error view and switches
                                          // the cache mode.
                                          showErrorView();
                                      }

                                      @Override
                                      public void onPageFinished(WebView view, String url) {
                                          LogUtils.debug(this, "onPageFinished, target url: " + URLDecoder.decode(url));
                                          super.onPageFinished(view, url);


                                      }
                                  }

        );

        mWebView.setWebChromeClient(new WebChromeClient() {
                                        private Animation animation;

                                        @Override
                                        public void onProgressChanged(final WebView view, final int newProgress) {
                                            if (progress == null) {
                                                LogUtils.debug(this, "empty progress bar");
                                                return;
                                            }
                                            progress.setMax(100);
                                            LogUtils.debug(this, "progress: " + newProgress + " | " + progress.getVisibility());
                                            if (newProgress < 100) {
                                                if (progress.getVisibility() == View.GONE) {
                                                    progress.setVisibility(View.VISIBLE);
                                                }
                                                progress.setProgress(newProgress);
                                            } else {
                                                progress.setProgress(100);
                                                animation = AnimationUtils.loadAnimation(mContext, R.anim.web_progress_anim);
                                                progress.startAnimation(animation);
                                                progress.setVisibility(View.GONE);
                                                mRefreshWebView.finishRefresh();
                                            }
                                            super.onProgressChanged(view, newProgress);
                                        }

                                        @Override
                                        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                                            super.onGeolocationPermissionsShowPrompt(origin, callback);
                                            LogUtils.verbose(this, "onGeolocationPermissionsShowPrompt");
                                            // Location access is granted only when the origin's
                                            // host is the same shop host that
                                            // shouldOverrideUrlLoading keeps in the WebView.
                                            // Passing false means the decision is not remembered.
                                            callback.invoke(origin, "go.shop.example".equalsIgnoreCase(Uri.parse(origin).getHost()), false);
                                        }
                                    }

        );

    }




    @Override
    protected void setListener(View _view) {
        super.setListener(_view);
        // 注册本地广播监听
        IntentFilter _filter = new IntentFilter();
        // Each of these actions is handled in onReceiverCallback.
        _filter.addAction("com.zendavex.mobile.login_status_changed");
        _filter.addAction("com.zendavex.mobile.apply_card_changed");
        _filter.addAction("com.zendavex.mobile.barcode_send");
        _filter.addAction("com.zendavex.mobile.mall_changed");
        _filter.addAction("login_cancel");

        mLocalBroadcastManager.registerReceiver(mReceiver, _filter);

        //禁止长按效果
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView shows no default
                // long-press behaviour.
                return true;
            }
        });

        mRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // When online, the current page is reloaded and the update time is set. When
                // offline, the spinner stops and the error view appears. Unlike showErrorView,
                // this path leaves the cache mode unchanged, and its retry button calls reload()
                // instead of loading mUrl.
                if(NetworkUtils.isNetworkAvailable(mContext)){
                    mWebView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mWebView.reload();
                    setLastUpdateTime();
                }else{
                    mRefreshWebView.finishRefresh();
                    mWebView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setImg(getResources().getDrawable(R.drawable.icon_error));

                    mEmptyView.showMessageText(getString(R.string.cart_service));
                    mEmptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
                    mEmptyView.setRetryButton(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));
                    mEmptyView.getBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(NetworkUtils.isNetworkAvailable(mContext)){
                                mWebView.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                                mWebView.reload();
                                setLastUpdateTime();
                            }
                        }
                    });

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

            }
        });



    }

    @Override
    public void resetFlag() {
        super.resetFlag();
        bLoaded = false;
    }

    @Override
    public void viewStart() {
        super.viewStart();
        // 状态栏样式
        CallUtils.setStatusBarDark(true, getActivity());
        // 通知其它页面扫码功能
        Intent _intent = new Intent();
        _intent.setAction("com.zendavex.mobile.barcode_receive");
        mLocalBroadcastManager.sendBroadcast(_intent);
        if (!bLoaded) {
            bLoaded = true;

            // Falls back to the default again in case setUrl left mUrl empty after init.
            if (StringUtils.isEmpty(mUrl)) {
                mUrl = "https://go.shop.example/";
            }

            if (NetworkUtils.isNetworkAvailable(mContext)){
                mWebView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mWebView.loadUrl(mUrl);
            }else {
                showErrorView();
            }
        }

    }


    @SuppressWarnings("deprecation")
    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Pairs with the registration in setListener.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    /**
     * 为url添加地址信息
     *
     * @param url      [in] 需要添加地址信息的url
     * @param memberId [in] 用户会员号
     * @param companyNo
     * @return 返回已设置为地址信息的新地址。
     */
    private String updateParams(String url, String memberId, String companyNo) {
        // Map.put replaces any value already stored under the same key, so calling this again
        // updates memberId, companyNo, mallId and version in the map rather than adding keys.
        // companyNo and mallId always receive the same value.
        UrlParser.ParsedUrl _purl = UrlParser.parse(url);
        Map<String, String> paramMap = _purl.getParams();
        paramMap.put("memberId", memberId);
        paramMap.put("companyNo", companyNo);
        paramMap.put("mallId", companyNo);

        paramMap.put("version", "8.158");

        return _purl.toUrl();
    }

    private void refreshMember() {
        // Posting defers startLoading to mHandler's looper. It runs for the apply_card_changed
        // broadcast.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        });
    }

    private void setLastUpdateTime() {
        // Stamps the pull-to-refresh header with the time formatted from the current clock.
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshWebView.setLastUpdatedLabel(text);
    }

    /**
     * 显示错误页面
     */
    private void showErrorView() {
        // Lets later loads use cached resources when available, so a retry can show something
        // while offline. This mode stays in effect until findControls configures the settings
        // again.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setImg(getResources().getDrawable(R.drawable.icon_error));

        mEmptyView.showMessageText(getString(R.string.cart_service));
        mEmptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
        mEmptyView.setRetryButton(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));
        mEmptyView.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable(mContext)){
                    mWebView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    // The retry loads mUrl instead of calling reload(), and does nothing while
                    // still offline.
                    mWebView.loadUrl(mUrl);
                }
            }
        });

    }


    /**
     * 清除Bundle中的登录信息
     */
    private void clearMemberFromBundle() {
        // Called when login status 0 arrives. Member data is removed from both the fragment
        // arguments, when present, and mBundle.
        if (getArguments() != null) {
            getArguments().remove("MemberID");
            getArguments().remove("Token");
        }

        mBundle.remove("MemberID");
        mBundle.remove("Token");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the page to run its getCartNum function each time the fragment resumes.
        mWebView.loadUrl("javascript:getCartNum()");
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        String _action = intent.getAction();

        LogUtils.debug(this, "main activity receiver in");

        // A mall change rebuilds the URL from the page currently shown (mWebView.getUrl()), not
        // from mUrl, with the new company.
        if ("com.zendavex.mobile.mall_changed".equalsIgnoreCase(_action)) {
            mCompany = intent.getStringExtra("MallCompany");
            if (mApp.getToken()!=null) {
                String logmobile = mApp.getToken().getMobile();

                if (TextUtils.isEmpty(logmobile)) {
                    logmobile = mContext.getSharedPreferences("mobile_login", mContext.MODE_PRIVATE).getString("logmobile", "");
                    if (TextUtils.isEmpty(logmobile)) {
                        Toast.makeText(mContext, "账号异常，请重新登录", Toast.LENGTH_LONG).show();
                        mUrl = updateParams(mWebView.getUrl(), CryptoUtils.encode(logmobile), mCompany);
                        LogUtils.info(this, "target url: " + mUrl);
                        mWebView.loadUrl(mUrl);
                    } else {
                        mUrl = updateParams(mWebView.getUrl(), CryptoUtils.encode(logmobile), mCompany);
                        LogUtils.info(this, "target url: " + mUrl);
                        mWebView.loadUrl(mUrl);
                    }

                } else {
                    mUrl = updateParams(mWebView.getUrl(), CryptoUtils.encode(logmobile), mCompany);
                    LogUtils.info(this, "target url: " + mUrl);
                    mWebView.loadUrl(mUrl);
                }

            } else {
                // Without a token, the page is not reloaded. The new mCompany is still used later
                // by the barcode_send and login branches.
                Toast.makeText(mContext, "账号未登录，请登录", Toast.LENGTH_LONG).show();
            }

        } else if ("com.zendavex.mobile.barcode_send".equalsIgnoreCase(_action)) {
            // 扫码传递过来的url
            mUrl = intent.getExtras().getString("IPointUrl");
            // The new mUrl receives member parameters only when a mobile is found. Either way it
            // is loaded at the end. A URL left without memberId is then rewritten by
            // onPageStarted.
            if (mApp.getToken()!=null) {
                String logmobile = mApp.getToken().getMobile();
                if (TextUtils.isEmpty(logmobile)){
                    logmobile = mContext.getSharedPreferences("mobile_login", mContext.MODE_PRIVATE).getString("logmobile", "");
                    if (TextUtils.isEmpty(logmobile)) {
                        Toast.makeText(mContext, "账号异常，请重新登录", Toast.LENGTH_LONG).show();
                    } else {
                        mUrl = updateParams(mUrl, CryptoUtils.encode(logmobile), mCompany);
                        LogUtils.info(this, "target url: " + mUrl);
                    }
                } else {
                    mUrl = updateParams(mUrl, CryptoUtils.encode(logmobile), mCompany);
                    LogUtils.info(this, "target url: " + mUrl);
                }


            } else {
                Toast.makeText(mContext, "账号未登录，请登录", Toast.LENGTH_LONG).show();
            }

            mWebView.loadUrl(mUrl);
        } else if ("com.zendavex.mobile.apply_card_changed".equalsIgnoreCase(_action)) {
            // 会员卡申请状态更改
            refreshMember();
        } else if ("login_cancel".equalsIgnoreCase(_action)) {
            // 取消登录时不做处理
        } else if ("com.zendavex.mobile.login_status_changed".equals(_action)) {
            // 会员登录退出更改
            int _status = intent.getIntExtra("MemberStatus", -1);
            // -1 is the default when the extra is missing. Only status 0 clears member data from
            // the bundles.
            LogUtils.debug(this, "login status: " + _status);

            if (_status == 0) {
                clearMemberFromBundle();
            }

            if (application.getToken()!=null) {
                String logmobile = mApp.getToken().getMobile();
                if (TextUtils.isEmpty(logmobile)){
                    logmobile = mContext.getSharedPreferences("mobile_login", mContext.MODE_PRIVATE).getString("logmobile", "");
                    if (TextUtils.isEmpty(logmobile)) {
                        Toast.makeText(mContext, "账号异常，请重新登录", Toast.LENGTH_LONG).show();
                    } else {
                        mUrl = updateParams(mWebView.getUrl(), CryptoUtils.encode(logmobile), mCompany);
                    }
                } else {
                    mUrl = updateParams(mWebView.getUrl(), CryptoUtils.encode(logmobile), mCompany);
                }
            } else {
                // On logout, memberId is set to an empty string. mUrl then contains "memberId",
                // which stops onPageStarted and shouldOverrideUrlLoading from rewriting it again.
                mUrl = updateParams(mWebView.getUrl(), "", mCompany);
            }
            LogUtils.info(this, "target url: " + mUrl);
            // Loads even when the mobile lookup failed, in which case mUrl is unchanged.
            mWebView.loadUrl(mUrl);
        }


    }


    public void setUrl(String url) {
        // Takes effect on the next load of mUrl. Before init it also stops init from reading the
        // bundle URL.
        mUrl = url;
    }


    @Override
    public boolean doBackPressed() {
        LogUtils.debug(this, "ipoint fragment goback");

        if (mWebView != null && mWebView.canGoBack()) {
            // 判断当前webview是否可以回退，如果可以就true
            LogUtils.debug(this, "ipoint webview goback");
            mWebView.goBack(); // 后退
            return true;
        }
        return false;
    }

}
