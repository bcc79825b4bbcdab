/*
 * Shows a mall flash-sale web page in a pull-to-refresh WebView and turns certain links from that
 * page into native screens. On load, MallMemberTask fetches the member from the application object
 * in the background. It then builds currentUrl from the flash-sale address plus member, company,
 * mobile and version query parameters and loads it, or shows a retry view when the network is
 * down. The WebViewClient keeps currentUrl in step with navigation; when a page on the mall host
 * lacks those parameters, it stops the page and reloads it with them once it finishes. Order links
 * are parsed into commNo, actionNo and orderType, then routed to login, registration or gift
 * exchange depending on the member. A card-change broadcast reloads the member and retries the
 * exchange.
 */
package com.zendavex.mobile.v2.ui;

import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.login.register.RegistActivity_v4;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.stream.JsonReader;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DownloadUtils;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.TraceLog;
import com.zendavex.mobile.comm.tools.UrlBuilder;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class FlashSaleForNotificationActivity extends BaseActivity implements ReceiverCallback {

	/**
	 * Base page address; its host also decides which pages get member parameters appended and
	 * which origins are granted geolocation.
	 */
	private static final String FLASH_SALE_URL="https://m.mall.example:3636/flashsale";

	private WebView webView;
	private ProgressBar progressBar;	
	private EmptyView emptyView;
	private PullToRefreshWebView refreshWebView=null;	
	/**
	 * Created with the activity on the UI thread, so runnables posted from reloadMember's worker
	 * thread run on the UI thread.
	 */
	private Handler handler = new Handler();	

	/**
	 * Set by MallMemberTask or reloadMember; null means no member was loaded, which sends order
	 * links to the login screen.
	 */
	private CMember member=null;
	private String mallNo = null;
	private String mallCompany=null;

	/**
	 * Filled by parseOrderJson from an order link and passed on to the gift exchange screen.
	 */
	private String commNo=null;
	private String actionNo=null;
	private String orderType=null;

	/**
	 * URL of the page being shown; updated on every page start and reused by retry, by the
	 * parameter reload and by error recovery.
	 */
	private String currentUrl=null;
	/**
	 * Set in onPageStarted when a mall page lacks the required parameters, and consumed once in
	 * onPageFinished.
	 */
	private boolean needsParamReload=false;
	private SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");

	private LocalBroadcastManager broadcastManager=null;
	private UIBroadcaseReceiver receiver=new UIBroadcaseReceiver(this);


	/**
	 * Returns an empty string for 0, otherwise month-day and hour:minute; for example, a time on
	 * March 5 at 14:07 gives "03-05 14:07".
	 */
	private String formatTime(long when) {		
		return 0==when?"":dateFormat.format(new Date(when));
	}

	/**
	 * Compares only the host, ignoring case, scheme, path and port; a null URL or one without a
	 * host is never treated as the mall.
	 */
	private boolean isMallHost(String url){
		if(null==url){
			return false;
		}
		String host=Uri.parse(url).getHost();
		return null!=host&&host.equalsIgnoreCase(Uri.parse(FLASH_SALE_URL).getHost());
	}


	/**
	 * Puts the five parameters into the map from builder.getParams() and returns builder.build();
	 * companyNo and mallId both carry the company value, and version is fixed.
	 */
	private String appendParams(String targeturl,String memberID,String mallCompany,String mobile){
		UrlBuilder.ParamBuilder builder=UrlBuilder.parse(targeturl);
		Map<String, String> params=builder.getParams();
		params.put("memberId", memberID);
		params.put("companyNo", mallCompany);
		params.put("mallId", mallCompany);
		params.put("mobile",mobile);
		params.put("version", "4.7");
		return builder.build();
	}

	/**
	 * Fetches from the network with caching off and reveals the WebView; without a network it
	 * falls back to the error view, which switches to cache-first instead.
	 */
	private void loadPage(){
		if(NetworkUtil.isNetworkAvailable(this)){
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			webView.loadUrl(currentUrl);
		}else{			
			showNetworkError();
		}
	}

	/**
	 * Handles ge:ipoint:order:{...} links and gift detail links ending with app_type=geitem.
	 */
	private void handleUrl(String src){
		try{
			// Decodes percent-escapes first so the prefix and the JSON brace can be matched;
			// openGiftDetail still receives the undecoded src.
			String targeturl=URLDecoder.decode(src, "UTF-8");
			if(StringUtils.isEmpty(targeturl)){
				Logger.info(this,"url decode is empty");
				return;
			}

			if(targeturl.toLowerCase().startsWith("ge:ipoint:order:")){						
				// Passes everything from the first brace on, so ge:ipoint:order:{"CommNo":"1"}
				// yields {"CommNo":"1"}.
				handleOrderUrl(targeturl.substring(targeturl.indexOf("{")));
			}else if(targeturl.endsWith("app_type=geitem")){
				openGiftDetail(src);
			}			
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Logger.warn(this,"url decode failed: "+e.toString());
		}			
	}

	/**
	 * Returns false for a null member, so callers must test for null separately; a card type that
	 * is null, empty or the text "null" in any letter case counts as missing.
	 */
	private boolean isCardTypeMissing(CMember member){
		if(null==member){
			return false;
		}

		String cardType=member.getCardType();
		if(null==cardType||cardType.equals("")||cardType.equalsIgnoreCase("null")){
			return true;
		}

		return false;
	}

	/**
	 * Switches to cached content, shows the error image, message and a retry button, hides the
	 * WebView and ends any pull-down refresh in progress.
	 */
	private void showNetworkError(){

		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setImg(getResources().getDrawable(R.drawable.error));
		emptyView.showMessageText(getString(R.string.cart_service));
		emptyView.setRetryButton(getString(R.string.cart_retry),getResources().getColor(R.color.text_color_no_record_dark_gray));
		emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
		emptyView.getBtn().setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Retry does nothing while the network is still unavailable; otherwise it reloads
				// currentUrl.
				if(NetworkUtil.isNetworkAvailable(FlashSaleForNotificationActivity.this)){					
					webView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					webView.loadUrl(currentUrl);						
				}
			}
		});
		webView.setVisibility(View.GONE);

		refreshWebView.onPullDownRefreshComplete();
	}

	/**
	 * Routing needs the parsed fields first, so a parse failure stops here. With no member it goes
	 * to login, with a member lacking a card type it goes to registration, and only a complete
	 * member reaches gift exchange.
	 */
	private void handleOrderUrl(String json){
		if(!parseOrderJson(json)){
			return;
		}

		Intent intent=new Intent();		
		if(null==member){
			intent.setClass(this, LoginActivity_v3.class);
			startActivity(intent);
		}else if(isCardTypeMissing(member)){
			intent.setClass(this, RegistActivity_v4.class);
			startActivity(intent);
		}else{
			openGiftExchange();			
		}
	}

	private void openGiftExchange(){
		if(null==member){
			return;
		}
		Intent intent=new Intent();
		// Fills mBundle from BaseActivity with the member's number and token plus the order fields
		// parsed earlier.
		mBundle.putString("MemberID", member.getNo());
		mBundle.putString("Token", member.getToken());
		mBundle.putString("CommNo", commNo);
		mBundle.putString("ActionNo", actionNo);
		mBundle.putString("OrderType", orderType);
		intent.setClass(this, GiftExchangeActivity.class);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	/**
	 * Reads one JSON object, taking CommNo, ActionNo and OrderType with any letter case and
	 * skipping other keys; fields absent from the object keep their earlier values. Any parse
	 * error is logged and yields false, leaving fields already read in this call set.
	 */
	private boolean parseOrderJson(String json){
		try{
			JsonReader reader=new JsonReader(new StringReader(json));
			reader.beginObject();
			while(reader.hasNext()){				
				while(reader.hasNext()){
					String name=reader.nextName();					

					if(name.toUpperCase().equals("COMMNO")){
						commNo=reader.nextString();
					}else if(name.toUpperCase().equals("ACTIONNO")){
						actionNo=reader.nextString();						
					}else if(name.toUpperCase().equals("ORDERTYPE")){
						orderType=reader.nextString();						
					}else{
						reader.skipValue();
					}
				}
			}
			reader.endObject();
			return true;
		}catch(Exception e){
			e.printStackTrace();
			Logger.warn(this,"parse order json failed: "+e.toString());
			return false;
		}		
	}

	/**
	 * Labels the pull-to-refresh header with the current time in the formatTime pattern.
	 */
	private void updateRefreshTime(){	
		String lastUpdate=formatTime(System.currentTimeMillis());		
		refreshWebView.setLastUpdatedLabel(lastUpdate);
	}		

	/**
	 * Passes the raw link and the flashsale detail type to GiftDetailActivity through mBundle.
	 */
	private void openGiftDetail(String url){

		mBundle.putString("DetailUrl", url);
		mBundle.putString("DetailType", GiftDetailActivity.DetailType.flashsale.name());
		Intent intent=new Intent();
		intent.setClass(this, GiftDetailActivity.class);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	/**
	 * Shows the loading state, fetches the member off the UI thread, then on the UI thread ends
	 * loading and opens gift exchange if the card type is present. With a null member,
	 * isCardTypeMissing gives false and openGiftExchange returns at once.
	 */
	private void reloadMember(){		

		handler.post(new Runnable() {
			@Override
			public void run() {
				startLoading();				
			}
		});

		new Thread(new Runnable() {

			@Override
			public void run() {

				// member is written here on the worker thread and read afterwards by the posted
				// runnable.
				member=application.getMember();

				handler.post(new Runnable() {
					@Override
					public void run() {
						finishLoading();				    
						if(!isCardTypeMissing(member)){
							openGiftExchange();
						}
					}	
				});

			}
		}).start();

	}

	/**
	 * Loads the member in the background, then builds and loads the page URL whether or not a
	 * member was found.
	 */
	private class MallMemberTask extends AsyncTask<String, Void, CMember>{		

		protected CMember loadMember(String... params) {

			CMember result=null;

			// The member is fetched only when both MallNo and MallCompany came in the bundle;
			// otherwise result stays null and the page loads without member data.
			if(StringUtils.isEmpty(mallNo)){
				Logger.info(this,"empty mall id");
			}else if(StringUtils.isEmpty(mallCompany)){
				Logger.info(this,"empty mall company no");
			}else{
				result=application.getMember();
			}

			return result;
		}

		protected void onMemberLoaded(CMember result){

			super.onPostExecute(result);

			String memberId="";
			String mobile="";
			if(null!=result){				
				member=result;
				memberId=member.getNo();
				mobile=member.getMobile();
			}		

			// With no member, memberId and mobile stay empty strings, but companyNo, mallId and
			// version are still added.
			currentUrl=appendParams(FLASH_SALE_URL, memberId, mallCompany, mobile);
			loadPage();
			refreshWebView.onPullDownRefreshComplete();
			updateRefreshTime();

			finishLoading();			
		}		

		@Override
		protected CMember doInBackground(String... params) {
			return loadMember(params);
		}

		@Override
		protected void onPostExecute(CMember result) {			
			onMemberLoaded(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			startLoading();
		}
	}


	@Override
	protected void findControls() {
		progressBar=(ProgressBar) findViewById(R.id.pb_wv_progress);		
		emptyView=(EmptyView) findViewById(R.id.emptyView);
		refreshWebView=(PullToRefreshWebView)findViewById(R.id.pullToRefreshWebView);
		refreshWebView.setPullLoadEnabled(false);
		refreshWebView.setPullRefreshEnabled(true);
		webView=refreshWebView.getRefreshableView();
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setFocusable(true);
		WebSettings settings=webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationDatabasePath(this.getFilesDir().getPath());
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("UTF-8");		
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setUserAgentString(settings.getUserAgentString()+" geapp");
	}


	@Override
	public void finish() {
		super.finish();
		broadcastManager.unregisterReceiver(receiver);
	}


	@Override
	protected void onDestroy() {
		if(null!=broadcastManager){
			broadcastManager.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}


	@Override
	protected void init() {		
		super.init();

		mallNo = mBundle.getString("MallNo");
		mallCompany=mBundle.getString("MallCompany");						

		broadcastManager = LocalBroadcastManager.getInstance(this);
	}


	@Override
	protected void onLoad() {
		super.onLoad();

		// Starts the member load that leads to the first page load.
		new MallMemberTask().execute();
	}


	@Override
	public void onReceiverCallback(Intent intent) {
		// Only the card-change action reacts, and it is the one action registered in setListener.
		if("com.zendavex.mobile.apply_card_changed".equalsIgnoreCase(intent.getAction())){
			reloadMember();
		}		
	}


	@Override
	protected void setContent() {
		super.setContent();

		setContentView(R.layout.view_web);				
	}


	@Override
	protected void setHeader() {
		super.setHeader();

		// Title only; both header buttons are hidden.
		mHeaderView.setText(getString(R.string.title_header_flash_sale));		
		mHeaderLeft.setVisibility(View.GONE);
		mHeaderRight.setVisibility(View.GONE);
	}



	@Override
	protected void setListener() {
		super.setListener();

		// Registers for card-change broadcasts, which onReceiverCallback turns into reloadMember.
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.zendavex.mobile.apply_card_changed");
		broadcastManager.registerReceiver(receiver, filter);

		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				Logger.info(this,"onDownloadStart: "+url+" | "+userAgent+" | "+mimetype);
				Logger.info(this,"file len: "+contentLength);
				Toast.makeText(FlashSaleForNotificationActivity.this, "开始下载商城应用", Toast.LENGTH_LONG).show();

				// Above SDK 8 the file goes to the Download folder through DownloadUtils; older
				// devices hand the link to an external viewer.
				if (Build.VERSION.SDK_INT > 8) {
					DownloadUtils.download(FlashSaleForNotificationActivity.this,url,"/Download");
				} else {					
					Uri uri=Uri.parse(url);
					Intent intent=new Intent(Intent.ACTION_VIEW, uri);					
					startActivity(intent);
				}
			}
		});

		// Consumes long presses so the WebView's default long-press handling does not run.
		webView.setOnLongClickListener(new View.OnLongClickListener() {			
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				TraceLog.info(this,"onPageFinished: "+webView.getProgress());

				Logger.debug(this,"### started url: "+currentUrl);

				// Second half of the parameter reload: the mall URL stopped in onPageStarted gets
				// member, company, mobile and version added and is loaded once. The flag is
				// cleared first so the reloaded page, which now carries the parameters, does not
				// repeat this.
				if(needsParamReload){

					needsParamReload=false;

					//load back old url
					String memberId=null==member?"":member.getNo();
					String mobile=null==member?"":member.getMobile();
					currentUrl=appendParams(currentUrl,memberId,mallCompany,mobile);
					Logger.info(this,"onPageFinished need to load: "+currentUrl);
					view.loadUrl(currentUrl);

				}
			}	


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {				
				Logger.debug(this,"onPageStarted, target url: "+url);

				currentUrl=url;
				// The check is by substring: a mall URL with memberId, companyNo and mallId but no
				// version is still stopped. Pages on other hosts are never stopped here.
				if(isMallHost(url)&&!(url.contains("memberId")&&url.contains("companyNo")&&url.contains("mallId")&&url.contains("version"))){
					Logger.info(this,"not contains necessary params");
					webView.stopLoading();

					//need to reload url later
					needsParamReload=true;					
				}

				updateRefreshTime();
			}			

			@Override			
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Logger.debug(this,"onReceivedError");

				// Any load error replaces the page with the retry view.
				showNetworkError();
			}			

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.debug(this,"shouldOverrideUrlLoading, target url: "+url);
				// While offline, every navigation is blocked with a toast and left unloaded.
				if(!NetworkUtil.isNetworkAvailable(FlashSaleForNotificationActivity.this)){
					Toast.makeText(FlashSaleForNotificationActivity.this,
							getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();					
					return true;
				}

				// Links starting with "ge" in any letter case, or ending with app_type=geitem, are
				// kept out of the WebView; handleUrl drops those that match neither of its own
				// patterns.
				if(url.toLowerCase().startsWith("ge")||url.endsWith("app_type=geitem")){
					handleUrl(url);
					return true;
				}

				Logger.info(this,"url before: "+url);

				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		webView.setWebChromeClient(new WebChromeClient(){

			private Animation animation;

			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				Logger.warn(this,"onGeolocationPermissionsShowPrompt");
				// Grants geolocation only to the mall host and asks not to remember the choice.
				callback.invoke(origin, isMallHost(origin), false);  
			}


			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				if(null==progressBar){
					Logger.debug(this,"empty progress bar");
					return;
				}

				progressBar.setMax(100);
				Logger.debug(this,"progress: "+newProgress+" | "+progressBar.getVisibility());
				// Below 100 the bar shows the value. At 100 it plays web_progress_anim, hides the
				// bar, ends any pull refresh and gives the WebView focus.
				if(newProgress<100){

					if(progressBar.getVisibility()==View.GONE){
						progressBar.setVisibility(View.VISIBLE);
					}

					progressBar.setProgress(newProgress);
				}else{

					progressBar.setProgress(100);
					animation=AnimationUtils.loadAnimation(FlashSaleForNotificationActivity.this, R.anim.web_progress_anim);
					progressBar.startAnimation(animation);					
					progressBar.setVisibility(View.GONE);

					refreshWebView.onPullDownRefreshComplete();

					webView.requestFocus();
					webView.requestFocusFromTouch();
				}

				super.onProgressChanged(view, newProgress);
			}
		});	

		// Pull-down reloads the current page without cache, or shows the error view when offline;
		// pull-up is disabled in findControls, so its handler is empty.
		refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				if(NetworkUtil.isNetworkAvailable(FlashSaleForNotificationActivity.this)){					
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					webView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					webView.reload();
					updateRefreshTime();
				}else{
					showNetworkError();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<WebView> refreshView) {				
			}
		});
	}	


}
