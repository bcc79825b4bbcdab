/*
 * Shows a mall activity, banner or recommendation page in a pull-to-refresh WebView and lets a
 * logged-in member share it. init reads the intent extras, setContent builds the page URL from
 * them, and buildUrl appends member and mall parameters before the first load; the WebViewClient
 * re-adds those parameters whenever a same-host page arrives without them. onLoad starts LoadTask,
 * which fetches the item into shareItem and its image into shareBitmap, then reloads the page.
 * Sharing runs from the bottom panel: Weixin channels use WXShareFunction and report back by local
 * broadcast, while Sina and Tencent authorize through ShareSDK and continue in ActivityShareEdit.
 * webviewType decides which entity class shareItem is cast to.
 */
package com.zendavex.mobile.v2.ui;

import com.zendavex.mobile.login.LoginActivity_v3;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.comm.task.BaseAsyncTask;
import com.zendavex.mobile.comm.tools.DebugLog;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.UrlBuilder;
import com.zendavex.mobile.comm.tools.ImageDownloader;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.entity.CActivity;
import com.zendavex.mobile.entity.CBanner;
import com.zendavex.mobile.entity.CMall;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.entity.CRecommend;
import com.zendavex.mobile.entity.Pictures;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.service.DataService.ContentType;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.v2.ui.share.ActivityShareEdit;
import com.zendavex.mobile.wxapi.WXShareFunction;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Handler.Callback lets ShareCallback post ShareSDK results to handleMessage through UIHandler,
 * and ReceiverCallback receives the local broadcasts that UIBroadcaseReceiver forwards.
 */
public class ActivityInfoActivity extends BaseActivity implements Handler.Callback, ReceiverCallback {
	
	/**
	 * Session and Scene are the two Weixin targets, mapped to WXShareType in shareToWeixin. Sina
	 * and Tencent go through ShareSDK authorization in authorizePlatform.
	 */
	public static enum ShareChannel {
	    Sina, Tencent, Session, Scene
	};
	
	/**
	 * Formats the pull-to-refresh "last updated" label, for example "03-07 14:05".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	private PullToRefreshWebView refreshWebView = null;
	private WebView webView;
	private EmptyView emptyView;
	private ProgressBar progressBar;
	
	private Handler handler = new Handler();
	
	private WXShareFunction shareFunction = null;
	
	private DataService service = null;
	
	private View mMaskView = null;
	private RelativeLayout shareContainer = null;
	private LinearLayout weixinSessionLayout = null;
	private LinearLayout weixinSceneLayout = null;
	private LinearLayout tencentLayout = null;
	private LinearLayout sinaLayout = null;
	private TextView cancelView = null;
	
	/**
	 * Holds the intent's page URL at first; after setContent it holds the full URL with buildUrl's
	 * parameters. isSameHost compares every other URL against it, and reloads and retries use it.
	 */
	private String menuUrl = null;
	/**
	 * Defaults to -1 when the extra is missing. In the URL and share code, 0 adds
	 * activityType=common, 1 is an advertisement banner, 2 uses the brand-activity path, 3 a
	 * recommendation, and any other value falls back to the shop-activity path.
	 */
	private int webviewType = -1;
	private String mallNo = null;
	private String mallCompany = null;
	private String itemNo = null;
	private String title = null;
	/**
	 * Only the string "1" switches LoadTask to getActivityDetail and getBanner instead of the
	 * normal per-type lookups.
	 */
	private String fromNotify = null;
	/**
	 * Stays null until LoadTask returns a non-null result; the share getters cast it to CBanner,
	 * CRecommend or CActivity according to webviewType.
	 */
	private Object shareItem;
	/**
	 * Decoded on LoadTask's background thread; stays null if the download or decode fails, and it
	 * is passed as is to the Weixin webpage share.
	 */
	private Bitmap shareBitmap = null;
	
	private LocalBroadcastManager localBroadcastManager = null;
	
	/**
	 * Forwards broadcasts to onReceiverCallback. It is registered in setListener and unregistered
	 * in doRecyle, so both must run for the pairing to hold.
	 */
	private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);
	private ShareClickListener clickListener = new ShareClickListener();
	
	@Override
	protected void doHeaderLeftClick(View v) {
		onBackPressed();
	}
	
	@Override
	protected void doHeaderRightClick(View v) {
		super.doHeaderRightClick(v);
		showShareMenu(v);
	}
	
	private String formatTime(long time) {
		// A time of zero gives an empty label instead of a 1970 date; any other value is formatted
		// with dateFormat.
		if (0 == time)
			return "";
		else
			return dateFormat.format(new Date(time));
	}
	
	/**
	 * Parses url with UrlBuilder and sets five query parameters in the builder's map before
	 * rebuilding the string. Map.put replaces a value already under the same key in that map.
	 * mallId always comes from the mallNo field rather than an argument, and version is fixed at
	 * 4.7. companyNo may be null on the first call, before LoadTask fills mallCompany;
	 * onPostExecute calls this again with the updated value.
	 */
	private String buildUrl(String url, String memberNo, String companyNo, String mobile) {
	    UrlBuilder.ParamBuilder builder = UrlBuilder.of(url);
        Map<String, String> params = builder.getParams();
        params.put("memberId", memberNo);
        params.put("companyNo", companyNo);
        params.put("mallId", mallNo);
        params.put("mobile", mobile);
        params.put("version", "4.7");
        url = builder.build();
        return url;
	}
	
	/**
	 * Restricts parameter enforcement and the geolocation grant to pages on the same host as the
	 * activity's own page.
	 */
	private boolean isSameHost(String url) {
		return NetworkUtils.isSameHost(url, menuUrl);
	}
	
	/**
	 * Closes the stream in finally, so it is released even when decoding throws.
	 * BitmapFactory.decodeStream returns null for data it cannot decode, so the result may be
	 * null. Errors from opening the stream propagate, and every caller catches them.
	 */
	private Bitmap decodeShareBitmap(String imageUrl) throws Exception {
		InputStream in = ImageDownloader.openStream(imageUrl);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}
	
	/**
	 * Stamps the refresh header with the current time; called after each load started while the
	 * network is up.
	 */
	private void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		refreshWebView.setLastUpdatedLabel(label);
	}
	
	@Override
	protected void doRecyle() {
		super.doRecyle();
	    ShareSDK.stopSDK(this);
	    localBroadcastManager.unregisterReceiver(receiver);
	}
	
	@Override
	protected void init() {
		super.init();
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		menuUrl = getIntent().getStringExtra("MenuUrl");
		webviewType = getIntent().getIntExtra("WebviewType", -1);
		mallNo = getIntent().getStringExtra("MallNo");
		mallCompany = getIntent().getStringExtra("MallCompany");
		itemNo = getIntent().getStringExtra("no");
		title = getIntent().getStringExtra("title");
		fromNotify = getIntent().getStringExtra("fromNotify");
		service = DataService.getInstance(this);
		
		ShareSDK.initSDK(this);
		shareFunction = new WXShareFunction();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void setContent() {
		super.setContent();
		
		setContentView(R.layout.activity_mall_activity_info);
		
		mMaskView = findViewById(R.id.view_mask);
		shareContainer = (RelativeLayout) findViewById(R.id.lyt_share_container);
		
		weixinSessionLayout = (LinearLayout) findViewById(R.id.lyt_share_to_weixin_session);
		weixinSceneLayout = (LinearLayout) findViewById(R.id.lyt_share_to_weixin_scene);
		tencentLayout = (LinearLayout) findViewById(R.id.lyt_share_to_tencent);
		sinaLayout = (LinearLayout) findViewById(R.id.lyt_share_to_sina);
		cancelView = (TextView) findViewById(R.id.tv_share_cancel);
		
		emptyView = (EmptyView) findViewById(R.id.emptyView);
		progressBar = (ProgressBar) findViewById(R.id.pb_wv_progress);
		
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.pullToRefreshWebView);
		// Only pull-down refresh is enabled; pulling up does nothing.
		refreshWebView.setPullLoadEnabled(false);
		refreshWebView.setPullRefreshEnabled(true);
		
		webView = refreshWebView.getRefreshableView();

		// initialize webview
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); //设置支持javascript脚本
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setGeolocationEnabled(true);  //启用地理定位
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationDatabasePath(getFilesDir().getPath()); //设置定位数据库存储路径
		webSettings.setLoadWithOverviewMode(true);  //设置是否使用预览模式载入页面，自适应网页，默认false
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);  //设置默认布局方式
		
        // Sets the initial cache mode so cached pages can be shown offline. When online, the mode
        // is overridden to LOAD_NO_CACHE just before the first load.
        if(NetworkUtil.isNetworkAvailable(ActivityInfoActivity.this)){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
		
		// Used only when no MenuUrl extra was given. Example: type 0, mallNo "M1" and itemNo "A9"
		// give the shop-activity base followed by activityType=common&mallId=M1&activityId=A9.
		StringBuilder url = new StringBuilder();
		if (!StringUtils.isEmpty(menuUrl)) {
			url.append(menuUrl);
		} else {
			if (2 == webviewType) {
			    url.append("http://m.mallportal.example:3636/brandactivity?");
			} else if (3 == webviewType) {
			    url.append("http://m.mallportal.example:3636/recommend?");
			} else {
			    url.append("http://m.mallportal.example:3636/shopactivity?");
			}
			
			// Types 2 and 3 have their own paths and add no activityType parameter.
			if(webviewType == 0){
                url.append("activityType");
                url.append( "=" );
                url.append("common");
                url.append( "&" );
            }else if(1 == webviewType){
                url.append("activityType");
                url.append( "=" );
                url.append("advertisement");
                url.append( "&" );
            }
			
			if (!StringUtils.isEmpty(mallNo)) {
				url.append("mallId");
				url.append("=");
				url.append(mallNo);
				url.append("&");
			}
			// The id key depends on type: recommendId for 3, activityId otherwise. With no itemNo
			// the string ends in '&' or '?'.
			if (!StringUtils.isEmpty(itemNo)) {
			    if(3 == webviewType){
			        url.append("recommendId");
			    }else{
			        url.append("activityId");
			    }
				url.append("=");
				url.append(itemNo);
			}
		}
		
		// A logged-out user (null member) sends empty memberId and mobile values.
		CMember member = application.getMember();
        String memberNo = member != null ? member.getNo() : "";
        String mobile = member != null ? member.getMobile() : "";
        Logger.info(this, "url before: " + url.toString());
        menuUrl = buildUrl(url.toString(), memberNo, mallCompany, mobile);
        Logger.info(this, "url after: " + menuUrl);
        
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
			    super.onPageFinished(view, url);
			    DebugLog.trace(this,"onPageFinished: " + webView.getProgress());
			    
			    // If a same-host page finishes without any of memberId, companyNo, mallId or
			    // version in its URL, it is rebuilt and reloaded. The test is a plain substring
			    // search on the whole URL, and mobile is not checked. For example, a link on the
			    // page to the same host with only mallId is reloaded with all five parameters.
			    if (isSameHost(url) && (!url.contains("memberId") || !url.contains("companyNo") ||
			            !url.contains("mallId") || !url.contains("version"))) {
			        Logger.warn(this, "onPageFinished reload before: " + url);
			        CMember member = application.getMember();
			        String memberNo = member != null ? member.getNo() : "";
			        String mobile = member != null ? member.getMobile() : "";
			        String newUrl = buildUrl(url, memberNo, mallCompany, mobile);
			        Logger.warn(this, "onPageFinished reload after: " + newUrl);
			        view.loadUrl(newUrl);
                }
			}

			@Override
            public void onPageStarted(WebView view, String url,
                    Bitmap favicon) {
			    Logger.info(this, "onPageStarted, target url: " + url);
			    // Uses the same test as onPageFinished and stops the incomplete same-host load;
			    // the parameterised reload is issued from onPageFinished.
			    if (isSameHost(url) && (!url.contains("memberId") || !url.contains("companyNo") ||
			            !url.contains("mallId") || !url.contains("version"))) {
			        Logger.warn(this, "not contains necessary params");
			        webView.stopLoading();
			    }
                super.onPageStarted(view, url, favicon);
            }

            @Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
                Logger.info(this, "onReceivedError");
				showErrorView();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("**********" + URLDecoder.decode(url));
				if (!NetworkUtil.isNetworkAvailable(ActivityInfoActivity.this)) {
					Toast.makeText(ActivityInfoActivity.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
					return true;
				} else {
					if (url.toLowerCase().startsWith("ge:img:order")) {
						openPictureJson(url);
						return true;
					} else {
						return super.shouldOverrideUrlLoading(view, url);
					}
				}
			}
			
		});
		
		webView.setWebChromeClient(new WebChromeClient() { 
			private Animation progressAnimation;
			
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				Logger.debug(this, "onGeolocationPermissionsShowPrompt");
				// Grants location access only to origins on the page's own host, and the false
				// third argument means the grant is not remembered.
				callback.invoke(origin, isSameHost(origin), false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
	        }
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (null == progressBar) {
					Logger.info(this, "empty progress bar");
				} else {
					progressBar.setMax(100);
					Logger.info(this, "progress: " + newProgress + " | " + progressBar.getVisibility());
					if (newProgress < 100) {
						if (progressBar.getVisibility() == View.GONE) {
							progressBar.setVisibility(View.VISIBLE);
						}
						progressBar.setProgress(newProgress);
					} else {
						progressBar.setProgress(100);
						progressAnimation = AnimationUtils.loadAnimation(ActivityInfoActivity.this,
		                        R.anim.web_progress_anim);
				        progressBar.startAnimation(progressAnimation);// 开始动画
						progressBar.setVisibility(View.GONE);
						refreshWebView.onRefreshComplete();
					}
					super.onProgressChanged(view, newProgress);
				}
			}
		});
		
		// Online, the first load skips the cache so it always gets fresh content; offline, the
		// error view is shown and nothing is loaded.
		if (NetworkUtil.isNetworkAvailable(ActivityInfoActivity.this)) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			webView.loadUrl(menuUrl);
			updateRefreshTime();
		} else {
			showErrorView();
		}
	}
	
	/**
	 * Switches the cache mode to LOAD_CACHE_ELSE_NETWORK, so a retry can use a cached copy. The
	 * retry button reloads menuUrl only when the network is available; otherwise the click does
	 * nothing. onRefreshComplete stops a pull refresh that triggered this view.
	 */
	private void showErrorView() {
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setImg(getResources().getDrawable(R.drawable.error));
		emptyView.showMessageText(getString(R.string.cart_service));
		emptyView.setRetryButton(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));
		emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
		emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtil.isNetworkAvailable(ActivityInfoActivity.this)) {
					webView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					webView.loadUrl(menuUrl);
				}
			}
		});
		webView.setVisibility(View.GONE);
		refreshWebView.onRefreshComplete();
	}
	
	/**
	 * A member without a token is sent to the login screen instead. After login, the status-1
	 * broadcast in onReceiverCallback calls this method again, so the panel opens then. The panel
	 * is only animated in when it is not already showing.
	 */
	private void showShareMenu(View view) {
	    CMember member = application.getMember();
        if (member == null || StringUtils.isEmpty(member.getToken())) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity_v3.class);
            startActivity(intent);
        } else {
            if (shareContainer != null && !shareContainer.isShown()) {
                mMaskView.setVisibility(View.VISIBLE);
                shareContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_bottom_to_top));
                shareContainer.setVisibility(View.VISIBLE);
            } 
        }
	}
	
	/**
	 * The share text is the item text followed by the URL-encoded current page URL in full-width
	 * parentheses. If UTF-8 is unsupported, the raw URL is used. The extras are added to this
	 * activity's own launch intent, so its original extras also reach ActivityShareEdit. Request
	 * code 144 is the one onActivityResult treats as a share.
	 */
	private void shareToPlatform(Platform platform) {
	    String shareText = getShareText();
        String encodedUrl = null;
        try {
            encodedUrl = URLEncoder.encode(webView.getUrl(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedUrl = webView.getUrl();
        }
        shareText += "（" + encodedUrl + "）";
        Intent intent = getIntent();
        intent.putExtra("ShareType", platform.getName());
        intent.putExtra("ShareItemNo", itemNo);
        intent.putExtra("ShareItemContent", shareText);
        intent.putExtra("ShareItemType", getShareType());
        intent.putExtra("ShareItemImageUrl", getShareImageUrl());
        intent.setClass(ActivityInfoActivity.this, ActivityShareEdit.class);
        startActivityForResult(intent, 144);
	}
	
	/**
	 * Text over 140 characters is cut to its first 140; for example, a 200-character name keeps
	 * characters 0 to 139. shareBitmap may still be null if LoadTask has not finished. The outcome
	 * returns later through the weixin_share_result broadcast.
	 */
	private void shareToWeixin(ShareChannel type) {
	    String shareContent = getShareText();
	    Logger.info(this, "before: " + shareContent);
	    if (shareContent.length() > 140) {
	        shareContent = shareContent.substring(0, 140);
	    }
	    Logger.info(this, "after: " + shareContent);
	    if (ShareChannel.Session == type) {
	        shareFunction.shareWebpage(webView.getUrl(), shareContent, shareBitmap, WXShareFunction.WXShareType.SHARE_TO_WX);
	    } else {
	        shareFunction.shareWebpage(webView.getUrl(), shareContent, shareBitmap, WXShareFunction.WXShareType.SHARE_TO_SCENE);
	    }
	}
	
	/**
	 * Builds the form that ShareTask sends to DataService.share. In this class it is only called
	 * after a successful Weixin share, with Session and null content. That call takes the WEIXIN
	 * branch, which puts memberNo in all four credential fields, and the default content.
	 */
	private void shareActivityToPlatform(ShareChannel type, String shareContent) {
	    if (this.shareItem == null) {
            Toast.makeText(this, getString(R.string.tips_share_empty_activity), Toast.LENGTH_SHORT).show();
            return;
        } else {
            Map<String, String> params = new HashMap<String, String>();
            String picName = "";
            String content = "";
            String picUrl = "";
            String shareType = "";
            // picName and picUrl both take the item's image URL. Types 2 and unknown are handled
            // the same way, as CActivity with share type ACTIVITY.
            if(1 == webviewType){
                picName = ((CBanner)this.shareItem).getImageUrl();
                content = ((CBanner)this.shareItem).getDescription();
                picUrl = ((CBanner)this.shareItem).getImageUrl();
                shareType = ContentType.ADVERTISEMENT.name();
            }else if(3 == webviewType){
                picName = ((CRecommend)this.shareItem).getImageUrl();
                content = ((CRecommend)this.shareItem).getName();
                picUrl = ((CRecommend)this.shareItem).getImageUrl();
                shareType = ContentType.RECOMMENT.name();
            }else if(2 == webviewType){
                picName = ((CActivity)this.shareItem).getImageUrl();
                content = ((CActivity)this.shareItem).getName();
                picUrl = ((CActivity)this.shareItem).getImageUrl();
                shareType = ContentType.ACTIVITY.name();
            }else{
                picName = ((CActivity)this.shareItem).getImageUrl();
                content = ((CActivity)this.shareItem).getName();
                picUrl = ((CActivity)this.shareItem).getImageUrl();
                shareType = ContentType.ACTIVITY.name();
            }
            CMember member = application.getMember();
            String memberNo = member != null ? member.getNo() : "";
            String token = member != null ? member.getToken() : "";
            String source = "", expires = "", appKey = "", accessToken = "", openid = "", openkey = "";
            // Reads the expiry, token and user id that ShareSDK stored after authorizing Sina
            // Weibo.
            if (ShareChannel.Sina == type) {
                source = "SINA";
                Platform sina = ShareSDK.getPlatform(ActivityInfoActivity.this,SinaWeibo.NAME);
                expires = sina != null ? String.valueOf(sina.getDb().getExpiresIn()) : "";
                appKey = sina.getDb().getToken();
                accessToken = sina.getDb().getToken();
                openid = sina.getDb().getUserId();
                openkey = sina.getDb().getUserId();
            } else if (ShareChannel.Tencent == type) {
                source = "TENCENT";
                Platform tencent = ShareSDK.getPlatform(ActivityInfoActivity.this, TencentWeibo.NAME);
                expires = tencent != null ? String.valueOf(tencent.getDb().getExpiresIn()) : "";
                params.put("clientip", "203.0.113.11");
                params.put("oauth_version", "2.a");
                params.put("scope", "all");
                params.put("format", "json");
                appKey = tencent.getDevinfo("AppKey");
                accessToken = tencent.getDb().getToken();
                openid = tencent.getDb().getUserId();
                openkey = tencent.getDb().get("openkey");
            } else {
                source = "WEIXIN";
                appKey = openkey = accessToken = openid = memberNo;
            }
            params.put("share_source", shareType);
            params.put("sourceId", this.itemNo);
            params.put("token", token);
            params.put("memberId", memberNo);
            params.put("url", picUrl);
            params.put("sns_source", source);
            params.put("expires", expires);
            params.put("pic_name", picName);
            params.put("app_key", appKey);
            params.put("access_token", accessToken);
            params.put("openid", openid);
            params.put("openkey", openkey);
            // With empty shareContent, the item's text plus a fixed app link in full-width
            // parentheses is sent; otherwise shareContent is sent unchanged.
            params.put("content", StringUtils.isEmpty(shareContent) ? (content + " （ http://www.shareportal.example/app/index） " ):shareContent);
            new ShareTask().execute(params);
        }
    }
	
	/**
	 * Returns "" and shows a toast when shareItem is null. Otherwise type 1 uses the banner
	 * description, type 3 the recommendation name, and any other type the activity name.
	 */
	private String getShareText() {
	    String shareText = "";
        if (this.shareItem == null) {
            Toast.makeText(this, getString(R.string.tips_share_empty_activity), Toast.LENGTH_SHORT).show();
        } else {
            shareText =  1 == webviewType ? ((CBanner)this.shareItem).getDescription() : 
    			3 == webviewType ? ((CRecommend)this.shareItem).getName() : 
    		    2 == webviewType ? ((CActivity)this.shareItem).getName() : ((CActivity)this.shareItem).getName();
        }
        return shareText;
	}
	
	private void authorizePlatform(ShareChannel type) {
	    // A platform with a valid session goes straight to shareToPlatform. Otherwise it
	    // authorizes with ShareCallback attached. On success, handleMessage calls this method
	    // again, and with the session now valid the share editor opens. The Weixin channels give
	    // no platform here and do nothing.
	    ShareSDK.initSDK(this);
	    Platform platform = null;
        if (ShareChannel.Sina == type) {
            platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        } else if (ShareChannel.Tencent == type) {
            platform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
        }
        if (platform != null) {
            if (platform.isValid()) {
                shareToPlatform(platform);
            } else {
                platform.setPlatformActionListener(new ShareCallback());
                ShareSDK.removeCookieOnAuthorize(true);
                platform.authorize();
            }
        }
	}
	
	
	
	/**
	 * Decodes the whole URL as UTF-8 and keeps everything from the first '{' as the picture JSON.
	 */
	protected void openPictureJson(String url ) {
		try {
			String jsonPicture = URLDecoder.decode(url, "UTF-8" );
			jsonPicture = jsonPicture.substring(jsonPicture.indexOf( "{" ));
			System.out.println("图片JSON：" + jsonPicture);
			showPictures(jsonPicture);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the JSON into Pictures with Gson. An empty url array shows a failure toast; otherwise
	 * the parsed object is passed to PictureActivity as the PICS extra.
	 */
	private void showPictures(String jsonStr) {
		Gson gson = new Gson();
		Pictures pictures = gson.fromJson(jsonStr, Pictures.class);
		if(pictures.getUrl().length==0){
			Toast.makeText(this, "获取图片地址失败！", Toast.LENGTH_SHORT).show();
		}
		else{
			Intent intent = new Intent();
			intent.setClass(this, PictureActivity.class);
			intent.putExtra("PICS",pictures);
			startActivity(intent);
		}

	}

	@Override
	protected void onLoad() {
		super.onLoad();
		new LoadTask().execute(itemNo);
	}
	
	/**
	 * Maps webviewType to the share type name: 1 is ADVERTISEMENT, 3 is RECOMMENT, and anything
	 * else is ACTIVITY. A null shareItem gives "" and a toast.
	 */
	private String getShareType() {
		String shareType = "";
		if (this.shareItem == null) {
			Toast.makeText(this, getString(R.string.tips_share_empty_activity), Toast.LENGTH_SHORT).show();
		} else {
			shareType = 1 == webviewType ? ContentType.ADVERTISEMENT.name() : 
				3 == webviewType ? ContentType.RECOMMENT.name() : 
				2 == webviewType ? ContentType.ACTIVITY.name() : ContentType.ACTIVITY.name();
		}
		
		return shareType;
	}
	
	/**
	 * Picks the image URL by the same type mapping as getShareText; a null shareItem gives "" and
	 * a toast.
	 */
	private String getShareImageUrl() {
		String shareImageUrl = "";
		if (this.shareItem == null) {
			Toast.makeText(this, getString(R.string.tips_share_empty_activity), Toast.LENGTH_SHORT).show();
		} else {
			shareImageUrl = 1 == webviewType ? ((CBanner)this.shareItem).getImageUrl() : 
				3 == webviewType ? ((CRecommend)this.shareItem).getImageUrl() : 
				2 == webviewType ? ((CActivity)this.shareItem).getImageUrl() : ((CActivity)this.shareItem).getImageUrl();
		}
		
		return shareImageUrl;
	}

	/**
	 * Shows the loading state, fetches the item and its share image off the UI thread, then stores
	 * the item and reloads the page with refreshed parameters.
	 */
	private class LoadTask extends BaseAsyncTask<String, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}
		
		@Override
        protected Object doInBackground(String... params) {
            return loadActivityData(params);
        }

		/**
		 * Runs on the background thread and writes title, mallCompany and shareBitmap directly.
		 * When title is empty, it first looks up the mall to fill title and mallCompany, and a
		 * failed lookup leaves both unchanged. A ServiceException from the item lookup makes the
		 * result null.
		 */
		protected Object loadActivityData(String... params) {
			Object obj = null;
			if (StringUtils.isEmpty(ActivityInfoActivity.this.title)) {
			    CMall m = null;
		        try {
		            m = ActivityInfoActivity.this.service.getMall(ActivityInfoActivity.this.mallNo);
		        } catch (ServiceException e) {
		            e.printStackTrace();
		        }
		        if (m != null) {
		            ActivityInfoActivity.this.title = m.getName();
		            ActivityInfoActivity.this.mallCompany = m.getCompanyNo();
		            Logger.info(this, "mall name: " + ActivityInfoActivity.this.title);
	            }
            }
			try {
				// Notification launches use a different pair of lookups: getActivityDetail for
				// type 0, and getBanner for every other type.
				if (null != ActivityInfoActivity.this.fromNotify && ActivityInfoActivity.this.fromNotify.equals("1")){
					if(webviewType == 0){
						obj = ActivityInfoActivity.this.service.getActivityDetail(params[0]);
						try {
							// A null lookup result makes the cast call throw, which the
							// surrounding catch absorbs, leaving shareBitmap unchanged.
							shareBitmap = decodeShareBitmap(((CActivity)obj).getImageUrl());
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}else{
						obj = ActivityInfoActivity.this.service.getBanner(params[0]);
						try {
							shareBitmap = decodeShareBitmap(((CBanner)obj).getImageUrl());
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}
				}else{
					// Normal launches map type 3 to getRecommend, type 1 to getAdvertisement, and
					// everything else to getActivity.
					if (3 == webviewType) {
						obj = ActivityInfoActivity.this.service.getRecommend(params[0]);
						try {
							shareBitmap = decodeShareBitmap(((CRecommend)obj).getImageUrl());
						} catch (Exception e) {
							e.printStackTrace();
						} 
					} else if(1 == webviewType){
						obj = ActivityInfoActivity.this.service.getAdvertisement(params[0]);
						try {
							shareBitmap = decodeShareBitmap(((CBanner)obj).getImageUrl());
						} catch (Exception e) {
							e.printStackTrace();
						} 
					} else {
						obj = ActivityInfoActivity.this.service.getActivity(params[0]);
						try {
							shareBitmap = decodeShareBitmap(((CActivity)obj).getImageUrl());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (ServiceException e) {
				obj = null;
			}
			return obj;
		}
		
		@Override
        protected void onPostExecute(Object result) {
		    // A null result keeps any earlier shareItem. When menuUrl is set, it is rebuilt so a
		    // mallCompany found by the mall lookup reaches the page; otherwise setContent runs
		    // again.
		    super.onPostExecute(result);
			finishLoading();
			if (null != result) {
				shareItem = result;
			}
			// 加载菜单项
			if (null != menuUrl) { // menuUrl是webView的地址
				CMember member = application.getMember();
				String memberNo = member != null ? member.getNo() : "";
				String mobile = member != null ? member.getMobile() : "";
				Logger.info(this, "onPostExecute url before: " + menuUrl);
				menuUrl = buildUrl(menuUrl, memberNo, mallCompany, mobile);
				Logger.info(this, "onPostExecute url after: " + menuUrl);
				webView.loadUrl(menuUrl);
			} else {
				setContent();
			}
		}
		
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		if (3 == webviewType) {
			mHeaderView.setText(R.string.title_header_recommend_info);
		} else {
			mHeaderView.setText(R.string.title_header_activity_info);
		}
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderRight.setVisibility(View.VISIBLE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
		mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_share));
	}

	@Override
	protected void setListener() {
		super.setListener();
		
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.zendavex.mobile.login_status_changed");
        filter.addAction("com.zendavex.mobile.weixin_share_result");
        filter.addAction("com.zendavex.mobile.mall_changed");
        localBroadcastManager.registerReceiver(receiver, filter);
		
		weixinSessionLayout.setOnClickListener(clickListener);
        weixinSceneLayout.setOnClickListener(clickListener);
        tencentLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
		
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes every long press, so the WebView's own long-press
				// handling never runs.
				return true;
			}
		});
		
		refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				// Online, a pull reloads the current page without the cache; offline, it shows the
				// error view, which also ends the refresh.
				if (NetworkUtil.isNetworkAvailable(ActivityInfoActivity.this)) {
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					webView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					webView.reload();
					updateRefreshTime();
				} else {
					showErrorView();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {}
			
		});
		
	}
	
	@Override
    public boolean handleMessage(Message msg) {
	    switch(msg.what) {
	        case 1: {
	            Platform plat = (Platform) msg.obj;
	            if (!StringUtils.isEmpty(plat.getName()) && plat.getName().equalsIgnoreCase(TencentWeibo.NAME)) {
                    authorizePlatform(ShareChannel.Tencent);
                } else if (!StringUtils.isEmpty(plat.getName()) && plat.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                    authorizePlatform(ShareChannel.Sina);
                }
	            break;
	        }
	        case 2: {
	            Toast.makeText(this, getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
	            break;
	        }
	    }
        return false;
    }
	
	/**
	 * Returns the ServiceException rather than throwing it, so the UI-thread callback can decide
	 * between the success and failure toasts.
	 */
	private class ShareTask extends BaseAsyncTask<Map<String, String>, Integer, ServiceException> {
		
		private Map<String, String> shareParams = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}
		
		@Override
        protected ServiceException doInBackground(Map<String, String>... params) {
            return shareInBackground(params);
        }

		protected ServiceException shareInBackground(Map<String, String>... params) {
		    shareParams = params[0];
		    ServiceException exception = null;
			try {
				service.share(params[0]);
			} catch (ServiceException e) {
				exception = e;
			}
			return exception;
		}
		
		@Override
        protected void onPostExecute(ServiceException result) {
		    onShareResult(result);
		}
		
		/**
		 * Success shows a toast and slides the share panel out if it is visible; failure only
		 * shows a toast.
		 */
		protected void onShareResult(ServiceException result) {
		    super.onPostExecute(result);
            finishLoading();
            // 通知成功
			if (null == result) {
			    Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
			    if (shareContainer != null && shareContainer.isShown()) {
	                mMaskView.setVisibility(View.GONE);
	                shareContainer.startAnimation(AnimationUtils.loadAnimation(ActivityInfoActivity.this,
	                        R.anim.popup_top_to_bottom));
	                shareContainer.setVisibility(View.GONE);
	            }
			} else {
				Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	 
	/**
	 * Receives ShareSDK authorization callbacks and posts them to handleMessage through UIHandler,
	 * so the follow-up work runs in handleMessage; a cancel only logs.
	 */
	private class ShareCallback implements PlatformActionListener {
		
	    @Override
	    public void onCancel(Platform platform, int action) {
	        Logger.info(this, "ShareCallback: onCancel");
	    }

	    @Override
	    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
	        Logger.info(this, "ShareCallback: onComplete");
	        Message msg = new Message();
	        msg.what = 1;
	        msg.obj = platform;
	        UIHandler.sendMessage(msg, ActivityInfoActivity.this);
	    }

	    @Override
	    public void onError(Platform platform, int action, Throwable t) {
	        Logger.info(this, "ShareCallback: onError");
	        t.printStackTrace();
	        Message msg = new Message();
	        msg.what = 2;
	        msg.obj = getString(R.string.share_failed);
	        UIHandler.sendMessage(msg, ActivityInfoActivity.this);
	    }

	}

    @Override
    public void onBackPressed() {
        Logger.info(this, "back pressed");
        if (shareContainer != null && shareContainer.isShown()) {
            mMaskView.setVisibility(View.GONE);
            shareContainer.startAnimation(AnimationUtils.loadAnimation(ActivityInfoActivity.this, R.anim.popup_top_to_bottom));
            shareContainer.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();
        Logger.info(this, "activity info receiver in");
        if ("com.zendavex.mobile.weixin_share_result".equalsIgnoreCase(action)) {
            int code = intent.getIntExtra("WeixinResult", 0);
            Logger.info(this, "weixin code: " + code);
            int msgId = -1;
            switch(code) {
                case 0:
                    shareActivityToPlatform(ShareChannel.Session, null);
                    return;
                case -4:
                    msgId = R.string.tips_weixin_share_deny;
                    break;
                case -2:
                    return;
                default:
                    msgId = R.string.tips_weixin_share_unknown;
                    break;
            }
            Toast.makeText(this, msgId, Toast.LENGTH_LONG).show();
        } else if ("com.zendavex.mobile.login_status_changed".equals(action)) {
            int status = intent.getIntExtra("MemberStatus", -1);
            Logger.info(this, "login status: " + status);
            if(status == 0){
                mBundle.remove("MemberID");
                mBundle.remove("Token");
            }else if(1 == status) {
                showShareMenu(mHeaderRight);
            } else {
                Logger.warn(this, "unknown login status: " + status);
            }
        }
    }
    
    /**
     * Routes the panel's five buttons: two Weixin targets, two ShareSDK platforms, and cancel,
     * which slides the panel out.
     */
    private class ShareClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.lyt_share_to_weixin_session:
                    Logger.info(this, "session share clicked.");
                    shareToWeixin(ShareChannel.Session);
                    break;
                case R.id.lyt_share_to_weixin_scene:
                    Logger.info(this, "scene share clicked.");
                    shareToWeixin(ShareChannel.Scene);
                    break;
                case R.id.lyt_share_to_tencent:
                    Logger.info(this, "tencent share clicked.");
                    authorizePlatform(ShareChannel.Tencent);
                    break;
                case R.id.lyt_share_to_sina:
                    Logger.info(this, "sina share clicked.");
                    authorizePlatform(ShareChannel.Sina);
                    break;
                case R.id.tv_share_cancel:
                    Logger.info(this, "share cancel clicked.");
                    if (shareContainer != null && shareContainer.isShown()) {
                        mMaskView.setVisibility(View.GONE);
                        shareContainer.startAnimation(AnimationUtils.loadAnimation(ActivityInfoActivity.this, R.anim.popup_top_to_bottom));
                        shareContainer.setVisibility(View.GONE);
                    }
                    break;
                default:
                    Logger.info(this, "unknown view clicked.");
                    break;
            }
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(this, "onActivityResult: " + requestCode);
        if (requestCode != 144) {
        	Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
		} else {
			if ( resultCode == Activity.RESULT_OK) {
				Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
				if (shareContainer != null) {
	                mMaskView.setVisibility(View.GONE);
	                shareContainer.startAnimation(AnimationUtils.loadAnimation(ActivityInfoActivity.this,
	                        R.anim.popup_top_to_bottom));
	                shareContainer.setVisibility(View.GONE);
	            }
			}
		}
    }
    
    
}
