/*
 * Shows a mall's flash-sale web page in a pull-to-refresh WebView and turns special links from
 * that page into native screens. On load, MallInfoTask looks up the mall's company number off the
 * UI thread. Back on the UI thread it builds the page URL with member, company and mobile query
 * parameters, and loadPage shows either that page or the error view. The WebViewClient keeps
 * currentUrl in step with navigation, stops mall-host pages that lack the required parameters and
 * reloads them with those parameters once loading finishes, and sends "ge" links through
 * handleUrl. Local broadcasts about login, card and mall changes rebuild the URL or rerun the
 * lookup; the receiver registered in setListener is unregistered in doRecyle.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.DownloadUtils;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.TraceLog;
import com.zendavex.mobile.comm.tools.UrlBuilder;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.entity.CMall;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.callback.FragmentCallback;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.GiftDetailActivity;
import com.zendavex.mobile.v2.ui.GiftExchangeActivity;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.v2.ui.RegistActivity_v2;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Suppresses the lint warning raised by the setJavaScriptEnabled(true) call in findControls.
 */
@SuppressLint("SetJavaScriptEnabled")
public class FlashSaleFragment extends BaseFragment implements ReceiverCallback
{
    /**
     * The wrapper that supplies webView in findControls, so both fields refer to the same page.
     */
    private PullToRefreshWebView refreshView = null;
    private WebView     webView = null;
    private ProgressBar progressBar = null; // 顶部浏览进度条
    private EmptyView   emptyView = null;
    /**
     * Created with the fragment, and used to post UI work back from the worker thread in
     * refreshMemberAndCheck.
     */
    private Handler     handler = new Handler();
    /**
     * Set to R.layout.view_web in init and passed as the first argument of every
     * mCallback.onCallback call.
     */
    private int			layoutRes = 0;
    private DataService mallService = null;
    private String      mallNo = null;
    /**
     * Written by MallInfoTask.loadMember on the background thread and read by every later buildUrl
     * call.
     */
    private String      companyNo = null; // 当前商城对应的公司号
    /**
     * commNo, actionNo and orderType are filled by parseOrderParams. A field missing from later
     * order JSON keeps its earlier value, and all three are passed on to GiftExchangeActivity.
     */
    private String      commNo = null;
    private String      actionNo = null;
    private String      orderType = null;
    /**
     * Updated in onPageStarted and whenever a URL is rebuilt; the retry button and the post-load
     * reload both read it.
     */
    private String      currentUrl = null; // 当前页面地址
    private boolean     needReload = false; // 在开始加载页面时，url中可能未携带会员信息，且在页面加载完成后再重新加载
    private GEApplication app = null;
    
	//***************广播相关***************
	private LocalBroadcastManager broadcastManager = null;
	/**
	 * Forwards broadcasts to onReceiverCallback; registered in setListener and unregistered in
	 * doRecyle.
	 */
	private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);
    // 用于格式化时间
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    
	public FlashSaleFragment(Activity context)
	{
		super(context);
	}
	
	private String formatTime(long time)
	{
		// Zero gives an empty label; any other time is shown as month-day hour:minute in the
		// default locale.
		return (0L == time)? "" : dateFormat.format(new Date(time));
	}
	
	private boolean isMallHost(String url)
	{
	    // Case-insensitive host match. A URL with no host gives a null host, and
	    // equalsIgnoreCase(null) is false. The same check limits geolocation grants in the
	    // WebChromeClient.
	    return "m.shop.example".equalsIgnoreCase(Uri.parse(url).getHost());
	}
	
	// 组装URL地址
	private String buildUrl(String baseUrl, String memberNo, String companyNo, String mobile)
	{
	    // Parses the existing query into the builder's parameter map and writes five keys into it.
	    // mallId gets the company number, the same value as companyNo.
	    UrlBuilder.ParamBuilder builder = UrlBuilder.parse(baseUrl);
	    Map<String, String> params = builder.getParams();
	    
	    params.put("memberId", memberNo);
	    params.put("companyNo", companyNo);
	    params.put("mallId", companyNo);
	    params.put("mobile", mobile);
	    params.put("version", "4.7");
	    
	    return builder.build();
	}
	
	// 加载目标地址
    private void loadPage()
    {
        // With a network, caching is turned off so fresh content loads. Without one, showError
        // switches to cache-first and shows the error view.
        if (NetworkUtil.isNetworkAvailable(mContext))
        {
            // 优先加载网络数据
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            
            webView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            
            // currentUrl must already be set; applyMember builds it just before calling here.
            webView.loadUrl(currentUrl);
        }
        else
        {
            showError();
        }
    }
    
	private void handleUrl(String targetUrl)
	{
	    try
	    {
	        // Percent-decoding comes first so the prefix tests below match the decoded text.
	        String decodeUrl = URLDecoder.decode(targetUrl, "UTF-8");
	        
	        if (StringUtils.isEmpty(decodeUrl))
	        {
	            Logger.w(this, "url decode is empty");
	        }
	        else if (decodeUrl.toLowerCase().startsWith("ge:ipoint:order:"))
	        {
	            // Keeps everything from the first brace on, so "ge:ipoint:order:{"commNo":"7"}"
	            // becomes {"commNo":"7"}.
	            decodeUrl = decodeUrl.substring(decodeUrl.indexOf("{")); // 解析参数
	            handleOrderUrl(decodeUrl);
	        }
	        else if (decodeUrl.toLowerCase().startsWith("ge:myorder"))
	        {
	            // 不做处理
	        }
	        else if (decodeUrl.toLowerCase().startsWith("ge:barcode:ipoint"))
	        {
	            if (null != mCallback)
	            {
	                // Event 17 is sent to the host activity with no bundle.
	                mCallback.onCallback(layoutRes, 17, null);
	            }
	        }
	        else if (decodeUrl.endsWith("app_type=geitem"))
	        {
	            // Item links are forwarded with the original, still-encoded URL, not decodeUrl.
	            openDetail(targetUrl);
	        }
	    }
	    catch (UnsupportedEncodingException e)
	    {
            // Only the checked exception is caught; UTF-8 is a charset every Java platform must
            // support.
            e.printStackTrace();
            Logger.e(this, "url decode failed: " + e.toString());
        }
	}
	
	/*
	 * 判断会员卡类型是否为空：
	 *   只有有有效卡号的会员才能进去兑换界面
	 */
    private boolean isCardTypeEmpty(CMember member)
    {
        // A null member gives false. The result is true only when the card type is null, empty, or
        // the text "null" in any case, such as "NULL".
        boolean result = false;
        if (member != null)
        {
            String cardType = member.getCardType();
            if(cardType == null || cardType.equals("") || cardType.equalsIgnoreCase("null"))
            {
                // 卡类型为null或者空字符串或者“null”字符串时，转入注册界面
                result = true;
            }
        }
        return result;
    }
    
	/*
	 * 网络不通或加载出错，显示错误页面
	 */
	private void showError()
	{
	    // Cache-first stays in force after the error; loadPage and pull-down refresh set
	    // LOAD_NO_CACHE again.
	    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	    emptyView.setVisibility(View.VISIBLE);

	    Drawable drawable = getResources().getDrawable(R.drawable.error);
	    emptyView.setImg(drawable);
	    emptyView.setMessage(getString(R.string.cart_service));
	    emptyView.setButtonText(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));
	    emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
	    // The retry does nothing while still offline, so the error view stays up. It reloads
	    // currentUrl without resetting the cache mode.
	    emptyView.getBtn().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(NetworkUtil.isNetworkAvailable(mContext))
                {
                    webView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    webView.loadUrl(currentUrl);
                }
            }
        });
	    webView.setVisibility(View.GONE);
	    // Ends any pull-refresh animation that started the failed load.
	    refreshView.finishRefresh();
	}
	
	private void handleOrderUrl(String targetUrl)
    {
		// Malformed order JSON stops here with no navigation. The order fields may already be
		// partly updated.
		if (!parseOrderParams(targetUrl))
		{
		    return;
		}
        Intent intent = new Intent();
        // The user counts as logged out when there is no member or the token is empty; logged-out
        // users go to login, members without a card to registration.
        if(app.getMember() == null || EmptyUtil.isEmpty(app.getMember().getToken()))
        {
            // 未登录
            intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
        }
        else
        {
            // 已登录
            if (isCardTypeEmpty(app.getMember()))
            {
                // 无卡号，跳转注册
                intent.setClass(mContext, RegistActivity_v2.class);
                startActivity(intent);
            }
            else
            {
                // 有卡号，跳转到兑换页面
                openExchangeActivity();
            }
        }
    }
	
	private void refreshMemberAndCheck()
	{
	    // Shows the loading state on the main thread before the worker starts, so it appears
	    // before the matching finishLoading.
	    handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                startLoading();
            }
        });
	    
	    new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Logged out means no member, a null token, or an empty token; the member keys are
                // then removed from the arguments and mBundle.
                if(app.getMember() == null || app.getMember().getToken() == null || app.getMember().getToken().equals(""))
                {
                    // 会员不存在或会员未登录
                    clearMemberArguments();
                }
                // The card check and openExchangeActivity run on the main thread, where starting
                // an activity must happen.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        finishLoading();
                        if(app.getMember() != null && !isCardTypeEmpty(app.getMember()))
                        {
                            // 有卡号，跳转到兑换页面
                            openExchangeActivity();
                        }
                    }
                });
            }
        }).start();
	}
	
    /**
     * Reads the keys of the top-level object, ignoring case, and stores the three order fields.
     * Any exception is logged and returns false. Example: {"CommNo":"A1","actionno":"B2","x":1}
     * sets commNo to A1 and actionNo to B2, and skips x.
     */
    private boolean parseOrderParams(String jsonData)
    {
        try
        {
            JsonReader reader = new JsonReader(new StringReader(jsonData));
            
            reader.beginObject();
            while(reader.hasNext()) 
            {
                while (reader.hasNext())
                {
                    String name = reader.nextName();
                    // Upper-casing makes "commNo", "COMMNO" and "commno" match the same field.
                    if (name.toUpperCase().equals("COMMNO"))
                    {
                    	commNo = reader.nextString();
                    }
                    else if (name.toUpperCase().equals("ACTIONNO"))
                    {
                    	actionNo = reader.nextString();
                    }
                    else if (name.toUpperCase().equals("ORDERTYPE"))
                    {
                    	orderType = reader.nextString();
                    }
                    else
                    {
                        // Consumes an unknown value of any type, so the reader is positioned at
                        // the next name.
                        reader.skipValue();
                    }
                }
            }
            reader.endObject();
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Logger.e(this, "parse order params failed: " + e.toString());
            return false;
        }
    }
    
    private void openExchangeActivity()
	{
		Logger.d(this, "ipoint visible: " + this.isVisible());
		Logger.d(this, "ipoint hidden: " + this.isHidden());
		// Only a visible fragment opens the exchange screen, so a broadcast that arrives while it
		// is hidden starts nothing.
		if(this.isVisible())
		{
		    // Without a member, empty strings are sent in place of the member number and token.
		    String memberNo = (app.getMember() == null) ? "" : app.getMember().getNo();
		    String token = (app.getMember() == null) ? "" : app.getMember().getToken();
		    		    
			Intent intent = new Intent();
			// mBundle is the fragment's shared bundle, so these keys stay in it and ride along
			// with later intents such as openDetail's.
			mBundle.putString("MemberID", memberNo);
			mBundle.putString("Token", token);
			mBundle.putString("CommNo", commNo);
			mBundle.putString("ActionNo", actionNo);
			mBundle.putString("OrderType", orderType);
			intent.setClass(mContext, GiftExchangeActivity.class);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}
	
    private void openDetail(String targetUrl)
    {
        mBundle.putString("DetailUrl", targetUrl);
        // Tells GiftDetailActivity that the detail page comes from the flash sale, using the enum
        // constant's name.
        mBundle.putString("DetailType", GiftDetailActivity.DetailType.flashsale.name());
        
        Intent intent = new Intent();
        intent.setClass(mContext, GiftDetailActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }
    
	private void clearMemberArguments()
	{
		// Removes the member keys from both the fragment arguments and the working bundle, so
		// neither carries stale login data.
		this.getArguments().remove("MemberID");
		this.getArguments().remove("Token");
		mBundle.remove("MemberID");
		mBundle.remove("Token");
	}
	
	/**
     * update list view last refresh time
     */
    private void updateRefreshTime()
    {
        String time = formatTime(System.currentTimeMillis());
        // Stamps the pull-to-refresh header with the current time.
        refreshView.setLastUpdatedLabel(time);
    }
    
	@Override
	public boolean doBackPressed()
	{
	    // Reports the back press as not handled by this fragment.
	    return false;
	}
	
	@Override
	protected void doRecyle()
	{
		super.doRecyle();
		// Pairs with the registerReceiver call in setListener.
		broadcastManager.unregisterReceiver(receiver);
	}
	
	@Override
	protected void doHeaderLeftClick(View v)
	{
		// Event 18 is sent to the host activity along with the shared bundle.
		if (null != mCallback) mCallback.onCallback(layoutRes, 18, mBundle);
	}

	@Override
	protected void findControls(View v)
	{
	    progressBar = (ProgressBar) v.findViewById(R.id.pb_wv_progress);
	    emptyView = (EmptyView) v.findViewById(R.id.emptyView);
	    refreshView = (PullToRefreshWebView)v.findViewById(R.id.pullToRefreshWebView);
	    // Only pull-down refresh is enabled; onPullUpToRefresh is never triggered.
	    refreshView.setPullLoadEnabled(false);
	    refreshView.setPullRefreshEnabled(true);
	    webView = refreshView.getRefreshableView();
	    webView.setHorizontalScrollBarEnabled(false);
	    webView.setVerticalScrollBarEnabled(false);
	    webView.setFocusable(true);
	    		
	    WebSettings wsetting = webView.getSettings();
		// JavaScript, script-opened windows, geolocation and DOM storage are all enabled for the
		// hosted page.
		wsetting.setJavaScriptEnabled(true); // 启用支持javascript
		wsetting.setJavaScriptCanOpenWindowsAutomatically(true);
		wsetting.setGeolocationEnabled(true);
		wsetting.setDomStorageEnabled(true);
		
		// Geolocation data is stored under the app's private files directory.
		wsetting.setGeolocationDatabasePath(mContext.getFilesDir().getPath());
		wsetting.setLoadWithOverviewMode(true);
		
		wsetting.setDefaultTextEncodingName("UTF-8");
		wsetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		String ua = wsetting.getUserAgentString();
		Logger.d(this, "UA: " + ua);
		// Appends " geapp" to the default User-Agent, so pages served here see this marker in
		// every request.
		wsetting.setUserAgentString(ua + " geapp");
		Logger.d(this, "UA after modify: " + wsetting.getUserAgentString());
	}

	@Override
	protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Both values must exist before setListener registers the receiver and page callbacks use
		// the member.
		app = (GEApplication)getActivity().getApplication();
		broadcastManager = LocalBroadcastManager.getInstance(mContext);

		View v = inflater.inflate(R.layout.view_web, container, false);
		try
		{
			// If the activity does not implement FragmentCallback, the cast fails and the
			// null-guarded callback sites skip their calls.
			mCallback = (FragmentCallback)getActivity();
		}
		catch(ClassCastException e)
		{
			Logger.w(this, "not IFragmentCallback activity: " + getActivity().toString());
		}
		
		layoutRes = R.layout.view_web;

		mallService = DataService.getInstance(mContext);
        // The mall number MallInfoTask looks up; a mall_changed broadcast can replace it.
        mallNo = mBundle.getString("MallNo");
        
		return v;
	}

    @Override
    protected void onLoad()
    {
        super.onLoad();

    	// Each load starts a fresh mall lookup, which ends by loading the page.
    	new MallInfoTask().execute();
    }
    
	/***************与Activity交互Receiver回调***************/
	@Override
	public void onReceiverCallback(Intent intent)
	{
		String action = intent.getAction();
		Logger.d(this, "flash sale receiver in");
		
		// A mall change replaces mallNo and reruns the lookup, which rebuilds and reloads the
		// page.
		if("com.zendavex.mobile.mall_changed".equalsIgnoreCase(action))
		{
		    mallNo = intent.getStringExtra("MallNo");
			new MallInfoTask().execute();
		}
		else if("com.zendavex.mobile.barcode_send".equalsIgnoreCase(action))
		{
		    // Loads the URL carried by the broadcast and keeps it as currentUrl.
		    currentUrl = intent.getExtras().getString("IPointUrl");
			webView.loadUrl(currentUrl);
		}
		else if("com.zendavex.mobile.apply_card_changed".equalsIgnoreCase(action))
        {
		    refreshMemberAndCheck();
		}
		else if("com.zendavex.mobile.login_status_changed".equals(action))
		{
			int type;
			// A missing extra gives -1, which matches neither branch below, but the URL is still
			// rebuilt.
			type = intent.getIntExtra("MemberStatus", -1);
			Logger.d(this, "login status: " + type);
			
	        // 0 means logged out, so the member keys are cleared; 1 means logged in, and a member
	        // with a card type goes straight to exchange.
	        if (0 == type)
            {
                clearMemberArguments();
            }
	        else if(1 == type)
	        {
	            if(!isCardTypeEmpty(app.getMember()))
                {
                    // 有卡号，跳转到兑换页面
                    openExchangeActivity();
                }
	        }
	        
	        // Rebuilds the page now shown, taken from webView.getUrl(): logged-out users get an
	        // empty memberId, logged-in users their member number. companyNo comes from the last
	        // mall lookup.
	        if (app.getMember() == null || StringUtils.isEmpty(app.getMember().getToken()))
	        {
	            String mobile = (app.getMember() == null) ? "" : app.getMember().getMobile();
    	        currentUrl = buildUrl(webView.getUrl(), "", companyNo, mobile);
    	        Logger.w(this, "target url: " + currentUrl);
    	        webView.loadUrl(currentUrl);
	        }
	        else
	        {
	            String mobile = (app.getMember() == null) ? "" : app.getMember().getMobile();
    	        currentUrl = buildUrl(webView.getUrl(), app.getMember().getNo(), companyNo, mobile);
    	        
    	        Logger.w(this, "target url: " + currentUrl);
    	        webView.loadUrl(currentUrl);
	        }
		}
	}
	
	@Override
	protected void setHeader(View view)
	{
		super.setHeader(view);
		mHeaderContainer.setVisibility(View.VISIBLE);
        mHeaderView.setText(getString(R.string.title_header_flash_sale));
        
		if (null != mHeaderLeft)
		{
            mHeaderLeft.setVisibility(View.VISIBLE);
		}
		
		mHeaderRight.setVisibility(View.GONE);
	}

	@Override
	protected void setListener(View v)
	{
		super.setListener(v);

		// 生效登录状态监听器
        IntentFilter filter = new IntentFilter();
        // Only these three actions reach onReceiverCallback through this registration.
        filter.addAction("com.zendavex.mobile.login_status_changed");
        filter.addAction("com.zendavex.mobile.apply_card_changed");
        filter.addAction("com.zendavex.mobile.mall_changed");
        broadcastManager.registerReceiver(receiver, filter);
		
		webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
			{
				Logger.w(this, "onDownloadStart: " + url + " | " + userAgent + " | " + mimetype);
				Logger.w(this, "file len: " + contentLength);
				// The toast appears for every download the page starts.
				Toast.makeText(mContext, "开始下载示例应用", Toast.LENGTH_LONG).show();
				
				// Above SDK 8 the file goes through DownloadUtils into "/Download"; older devices
				// hand the URL to an ACTION_VIEW intent.
				if (Build.VERSION.SDK_INT > 8)
				{
					DownloadUtils.download(mContext, url, "/Download");
				}
				else
				{
					Uri uri = Uri.parse(url);
		            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		            startActivity(intent);
				}
			}
		});
		
		// 拦截长按事件
		webView.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				// Returning true consumes the long press, so the WebView's default long-press
				// handling never runs.
				return true;
			}
		});
		
		// 更新网页
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
		    public void onPageFinished(WebView view, String url)
		    {
		        super.onPageFinished(view, url);
		        TraceLog.log(this, "onPageFinished: " + webView.getProgress());
		        Logger.d(this, "### started url: " + currentUrl);
		        // needReload is set by onPageStarted when a mall page lacked parameters; the
		        // reload rebuilds currentUrl with the current member data.
		        if (needReload)
		        {
		            String memberNo = (app.getMember() == null) ? "" : app.getMember().getNo();
		            String mobile = (app.getMember() == null) ? "" : app.getMember().getMobile();
		            
		            // Cleared before loadUrl. onPageStarted for the rebuilt URL sets it again only
		            // if a parameter name is still missing.
		            needReload = false;
		            currentUrl = buildUrl(currentUrl, memberNo, companyNo, mobile);
		            Logger.w(this, "onPageFinished need to load: " + currentUrl);
		            view.loadUrl(currentUrl);
		        }
		    }
			
			@Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
		        Logger.d(this, "onPageStarted, target url: " + url);
		        // Every started URL, including redirects, becomes currentUrl; onPageFinished
		        // builds from it.
		        currentUrl = url;
		        
		        // These are plain substring tests anywhere in the URL. Example: a mall page with
		        // "?memberId=1&companyNo=2" lacks "mallId", so it is stopped and marked for
		        // reload.
		        if (isMallHost(url) && (!url.contains("memberId") || !url.contains("companyNo") || !url.contains("mallId") || !url.contains("version")))
		        {
		            Logger.w(this, "not contains necessary params");
		            webView.stopLoading();
		            needReload = true;
                }
		        
		        updateRefreshTime();
		    }
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
			    Logger.d(this, "onReceivedError");
			    // Any reported load error replaces the page with the error view.
			    showError();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
			    Logger.d(this, "shouldOverrideUrlLoading, target url: " + url);
			    
			    // Returning true keeps the WebView from loading the URL itself. Offline, the toast
			    // is shown and the navigation is dropped.
			    boolean result = true;
			    if (!NetworkUtil.isNetworkAvailable(mContext))
                {
			        Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
                }
			    else if (url.toLowerCase().startsWith("ge") || url.endsWith("app_type=geitem"))
			    {
			        handleUrl(url);
			    }
			    else
			    {
			        Logger.w(this, "url before: " + url);
			        // Other URLs fall to the default client's decision.
			        result = super.shouldOverrideUrlLoading(view, url);
			    }
				
			    return result;
			}
		});
		
		// 生效progressbar
		webView.setWebChromeClient(new WebChromeClient()
		{
		    private Animation animation;
		    
		    @Override
		    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
		    {
		        super.onGeolocationPermissionsShowPrompt(origin, callback);
		        Logger.e(this, "onGeolocationPermissionsShowPrompt");
		        // Geolocation is granted only to mall-host origins, and the grant is not retained.
		        callback.invoke(origin, isMallHost(origin), false);
		    }
		    
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
			    if (progressBar == null)
			    {
			        Logger.d(this, "empty progress bar");
			    }
			    else
			    {
			        // WebView progress runs from 0 to 100, so the bar uses the same range.
			        progressBar.setMax(100);
			        Logger.d(this, "progress: " + newProgress + " | " + progressBar.getVisibility());
			        if (newProgress < 100)
			        {
			            // The bar reappears on the first update of each new load, since completion
			            // hides it.
			            if (progressBar.getVisibility() == View.GONE)
			            {
			                progressBar.setVisibility(View.VISIBLE);
			            }
			            progressBar.setProgress(newProgress);
			        }
			        else
			        {
			            progressBar.setProgress(100);
			            
			            // At 100 the bar animates and hides, the pull refresh ends, and focus
			            // returns to the page.
			            animation = AnimationUtils.loadAnimation(mContext, R.anim.web_progress_anim);
			            progressBar.startAnimation(animation);
			            progressBar.setVisibility(View.GONE);
			            refreshView.finishRefresh();
			            webView.requestFocus();
			            webView.requestFocusFromTouch();
			        }
			        
			        super.onProgressChanged(view, newProgress);
			    }
			}
		});
		
		// 下拉刷新webview
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView)
            {
                // A pull-down reloads the page now shown rather than rebuilding currentUrl;
                // offline, it shows the error view.
                if (NetworkUtil.isNetworkAvailable(mContext))
                {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                    webView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    
                    webView.reload();
                    updateRefreshTime();
                }
                else
                {
                    showError();
                }
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView)
            {
                
            }
            
        });
	}
	
	/*
	 * 根据商城号获取商城公司号和会员信息
	 */
	private class MallInfoTask extends AsyncTask<String, Void, CMember>
	{
		/**
		 * Runs on the background thread through doInBackground. It returns the app's current
		 * member only when mallNo is set, the mall exists and the mall has a company number;
		 * otherwise, or on any exception, it returns null.
		 */
		protected CMember loadMember(String... arg0)
		{
			CMember member = null;
			
			try
			{
			    if (StringUtils.isEmpty(mallNo))
                {
                    Logger.w(this, "empty mall id");
                }
			    else
			    {
			        CMall mall = mallService.getMall(mallNo);
			        if (null == mall)
                    {
                        Logger.w(this, "empty mall info");
                    }
			        else
			        {
			            // Assigned even when empty, so buildUrl later writes whatever the mall
			            // record holds.
			            companyNo = mall.getCompanyNo();
			            if (StringUtils.isEmpty(companyNo))
                        {
                            Logger.w(this, "empty mall company no");
                        }
			            else
			            {
			                member = app.getMember();
			            }
			        }
			    }
			}
			catch(Exception e)
			{
				
			}
			return member;
		}
		
		protected void applyMember(CMember member)
		{
			// Runs on the UI thread from onPostExecute. A null member gives empty member number
			// and mobile parameters.
			super.onPostExecute(member);
			
			String memberNo = "";
			String mobile = "";
			if(member != null)
	        {
			    memberNo = member.getNo();
			    mobile = member.getMobile();
	        }
			
			// Always starts from the fixed flash-sale address on the mall host, whatever page was
			// shown before.
			currentUrl = buildUrl("http://m.shop.example:3636/flashsale",
			        memberNo,
			        companyNo,
			        mobile);
			loadPage();
			refreshView.finishRefresh();
			updateRefreshTime();
			// Pairs with the startLoading call in onPreExecute.
			finishLoading();
		}
		
		@Override
		protected CMember doInBackground(String... arg0)
		{
			// All work is delegated to loadMember; the execute() calls pass no arguments.
			return loadMember(arg0);
		}
		
		@Override
		protected void onPostExecute(CMember member)
		{
			applyMember(member);
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Shows the loading state before the background lookup begins.
			startLoading();
		}
	}

}
