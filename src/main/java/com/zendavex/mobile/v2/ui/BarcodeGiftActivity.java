/*
 * Shows a points-exchange web page in a WebView and intercepts the links it opens. Ordinary links
 * load in the same view. Links starting with "ge" are URL-decoded; for the order scheme, their
 * JSON payload is parsed into item fields and handed to the gift exchange screen, or to login when
 * no token is held. The page URL, member id and token come from the start bundle in init. Member
 * id and token are then kept current by login status broadcasts, received through a local receiver
 * registered in setListener and unregistered in doRecyle. A ten-second timer, started on each page
 * load, stops the load if progress has not reached 100.
 */
package com.zendavex.mobile.v2.ui;

import com.zendavex.mobile.login.LoginActivity_v3;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.stream.JsonReader;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.comm.tools.TraceLog;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 积分兑换页面，以网页显示，并处理 ge 开头的链接
 */
public class BarcodeGiftActivity extends BaseActivity implements ReceiverCallback {

	private WebView webView;

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper; the timer
	 * task runs on the Timer's own background thread and posts its progress check through this
	 * handler.
	 */
	private Handler handler = new Handler();
	/**
	 * Replaced on every page start, with the previous timer cancelled first, so only the latest
	 * load is watched.
	 */
	private Timer loadingTimer;

	private MemberService memberService = null;

	/**
	 * Read from the "IPointUrl" extra in init and loaded by findControls, so init must run before
	 * findControls.
	 */
	private String ipointUrl = null;

	/**
	 * Starts from the bundle, then onReceiverCallback clears or refreshes it together with token;
	 * an empty token sends order links to login instead of the exchange screen.
	 */
	private String memberId = null;
	private String token = null;

	/**
	 * Filled only by parseExchangeOrder, which resets all four item fields to null first so values
	 * from an earlier link never carry into a new order.
	 */
	private String itemNo = null;
	private String itemSize = null;
	private String itemAmount = null;
	private String itemPoint = null;
	
	private LocalBroadcastManager broadcastManager = null;
	/**
	 * The receiver hands each matching intent back to onReceiverCallback on this activity.
	 */
	private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);
	
	@Override
	protected void doRecyle() {
		super.doRecyle();
		// Pairs with the registration in setListener; broadcastManager is set in init.
		broadcastManager.unregisterReceiver(receiver);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void findControls() {
		webView = (WebView) findViewById(R.id.wv_html_container);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		
		// Offline, cached copies are used even if stale, and the network is tried only when
		// nothing is cached.
		if (NetworkUtil.isNetworkAvailable(BarcodeGiftActivity.this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
        	settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
		
		webView.loadUrl(ipointUrl);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				TraceLog.info(this, "onPageFinished: " + webView.getProgress());
				finishLoading();

				// The page completed, so the watchdog is cancelled; purge drops the cancelled task
				// from the timer's queue.
				loadingTimer.cancel();
				loadingTimer.purge();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.debug(this, "onPageStarted, target url: " + url);

				super.onPageStarted(view, url, favicon);
				
				startLoading();
				
				if (loadingTimer != null) {
					loadingTimer.cancel();
				}
				loadingTimer = new Timer();
				TimerTask loadingTimerTask = new TimerTask() {
		            @Override
		            public void run() {
						Message message = new Message();
						message.what = 0x01;
						// The check reads and stops the WebView, so it is posted to the handler's
						// thread rather than run on the timer thread.
						handler.post(new Runnable() {
			 				@Override
			 				public void run() {	
			 					Logger.debug(this, "web view progress: " + webView.getProgress());
			 						
			 					// 如果加载进度小于100则停止加载
			 					if (webView.getProgress() < 100) {
			 						webView.stopLoading();
			 						finishLoading();
			 					}
			 				}
						});

						// Each timer serves one check; cancelling it after the task has run ends
						// its background thread.
						loadingTimer.cancel();
						loadingTimer.purge();
					}
				};
				
				// 10秒后检查加载情况
				loadingTimer.schedule(loadingTimerTask, 10000);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.debug(this, "shouldOverrideUrlLoading, target url: " + url);
				if (!url.startsWith("ge")) {
					webView.loadUrl(url);
				} else {
					handleUrl(url);
				}
				
				return true;
			}
		});
	}

	private void handleUrl(String url) {
		try {
			// Decoding first turns percent-escapes such as "%7B" into "{", so the JSON payload can
			// be located in plain text.
			String newUrl = URLDecoder.decode(url, "UTF-8");
			if (StringUtils.isEmpty(newUrl)) {
				Logger.info(this, "url decode is empty");
				return;
			}
			
			if (newUrl.startsWith("ge:ipoint:order:")) {
				// Takes everything from the first "{" to the end as the JSON object, so an order
				// link must contain a "{".
				String jsonStr = newUrl.substring(newUrl.indexOf("{"));
				
				parseExchangeOrder(jsonStr);
			} else if (newUrl.startsWith("ge:myorder")) {
				
			} else if (newUrl.startsWith("ge:barcode:ipoint")) {
				
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
			Logger.error(this, "url decode failed: " + e.toString());
		}
	}

	@Override
	protected void init() {
		super.init();

		ipointUrl = mBundle.getString("IPointUrl");
		memberId = mBundle.getString("MemberID");
		token = mBundle.getString("Token");
		
		memberService = MemberService.getInstance(this);
		
		broadcastManager = LocalBroadcastManager.getInstance(this);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first and leaves the screen only when there is no
		// earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onReceiverCallback(Intent intent) {
		String action = intent.getAction();
		Logger.debug(this, "main activity receiver in");
		
		/**
		 * 登录状态变化消息
		 */
		if ("com.zendavex.mobile.login_status_changed".equals(action)) {
			// Defaults to -1 when the extra is missing. A value of 0 clears the credentials, 1
			// reloads them from MemberService, and any other value leaves them unchanged.
			int loginStatus = intent.getIntExtra("MemberStatus", -1);
			Logger.debug(this, "login status: " + loginStatus);
			if (loginStatus == 0) {
				memberId = null;
				token = null;
			} else if (1 == loginStatus) {
				try {
					CMember cmember = memberService.getMember();
					// A member record without a token is treated the same as being logged out.
					if (cmember != null && !StringUtils.isEmpty(cmember.getToken())) {
						memberId = cmember.getNo();
						token = cmember.getToken();
					} else {
						memberId = null;
						token = null;
					}
				} catch (ServiceException e) {
					e.printStackTrace();
					
					Logger.error(this, "get cmember exception: " + e.toString());
				}
			}
		}
	}

	@Override
	protected void setContent() {
		super.setContent();

		setContentView(R.layout.activity_barcode_exchange);
	}
	
	@Override
	protected void setListener() {
		super.setListener();

		// Both actions are received, but only the login status action changes state in
		// onReceiverCallback.
		IntentFilter filter = new IntentFilter("com.zendavex.mobile.mall_changed");
		filter.addAction("com.zendavex.mobile.login_status_changed");
		broadcastManager.registerReceiver(receiver, filter);
	}

	private void parseExchangeOrder(String jsonStr) {
		itemNo = null;
		itemSize = null;
		itemAmount = null;
		itemPoint = null;
		try {
			// Reads only top-level fields. Gson's nextString also returns numbers in string form,
			// so "num":2 arrives as "2"; any other field's value is skipped.
			JsonReader jsonReader = new JsonReader(new StringReader(jsonStr));
			jsonReader.beginObject();
			while (jsonReader.hasNext()) {
				while (jsonReader.hasNext()) {
					String name = jsonReader.nextName();

					if (name.equals("itemno")) {
						itemNo = jsonReader.nextString();
						continue;
					} 
					
					if (name.equals("sizeno")) {
						itemSize = jsonReader.nextString();
						continue;
					} 
					
					if (name.equals("num")) {
						itemAmount = jsonReader.nextString();
						continue;
					} 
					
					if (name.equals("point")) {
						itemPoint = jsonReader.nextString();
						continue;
					}

					jsonReader.skipValue();
				}
			}

			jsonReader.endObject();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(this, "parse exchange order failed: " + e.toString());
		}
		
		// All four fields are required. For example, {"itemno":"A1","num":"1","point":"500"} has
		// no sizeno, so it only shows a toast.
		if (StringUtils.isEmpty(itemNo) || StringUtils.isEmpty(itemSize) || 
				StringUtils.isEmpty(itemAmount) || StringUtils.isEmpty(itemPoint)) {
			Toast.makeText(this, getString(R.string.tips_exchange_param_empty), Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		// Without a token, the user is sent to login with request code 128 instead of to the
		// exchange screen.
		if (StringUtils.isEmpty(token)) {
			Intent intent = new Intent();
			intent.setClass(BarcodeGiftActivity.this, LoginActivity_v3.class);
			startActivityForResult(intent, 128);
		} else {
			// The shared mBundle carries the credentials, the item fields and order type "31" to
			// GiftExchangeActivity.
			mBundle.putString("MemberID", memberId);
			mBundle.putString("Token", token);
			mBundle.putString("ItemNo", itemNo);
			mBundle.putString("ItemSize", itemSize);
			mBundle.putString("ItemAmount", itemAmount);
			mBundle.putString("ItemPoint", itemPoint);
			mBundle.putString("OrderType", "31");

			Intent intent = new Intent();
			intent.setClass(BarcodeGiftActivity.this, GiftExchangeActivity.class);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}

}
