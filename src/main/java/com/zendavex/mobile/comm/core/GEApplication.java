/*
 * Holds process-wide session, card and mall state for the app as plain fields, and performs
 * one-time SDK setup when the process starts. onCreate assigns the static instance, so getInstance
 * returns null before then. It also creates the activity list that pushStack and popupStack use.
 * The login token is the hub of the session state: setToken mirrors its mobile, type and access
 * token into UserSessionManager, and getMember and getMemberIdSafe derive their results from it. A
 * lifecycle monitor flips isBackground and sends a local broadcast whenever the app returns to the
 * foreground. sendAction2Server reads userInfo from a worker thread it starts itself.
 */
package com.zendavex.mobile.comm.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import com.elnorix.framework.base.BaseApplication;

import cn.jpush.android.api.JPushInterface;

import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.bumptech.glide.request.target.ViewTarget;
import com.zendavex.ipoint.http.AddCookiesInterceptor;
import com.zendavex.ipoint.http.JYGClient;
import com.zendavex.ipoint.http.ReceivedCookiesInterceptor;
import com.zendavex.mobile.R;
import com.zendavex.mobile.network.error.HttpException;
import com.zendavex.mobile.network.http.client.HttpPoster;
import com.zendavex.mobile.comm.tools.AppInitializer;
import com.zendavex.mobile.comm.tools.AppLifecycleMonitor;
import com.zendavex.mobile.comm.tools.DebugLog;
import com.zendavex.mobile.comm.tools.FileUtil;
import com.zendavex.mobile.comm.tools.ListUtil;
import com.zendavex.mobile.comm.tools.LogUtil;
import com.zendavex.mobile.comm.tools.NonceUtil;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.common.account.session.UserSession;
import com.zendavex.mobile.comm.tools.CryptoUtils;
import com.zendavex.mobile.entity.CCard;
import com.zendavex.mobile.entity.CECard;
import com.zendavex.mobile.entity.CMall;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.common.account.session.manager.UserSessionManager;
import com.zendavex.mobile.service.response.entity.BankCard;
import com.zendavex.mobile.service.response.entity.CommunityAccount;
import com.zendavex.mobile.service.response.entity.GegoCard;
import com.zendavex.mobile.service.response.entity.GlobalConfig;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.service.response.MarketUserAddressResponse;
import com.zendavex.mobile.wxapi.WXUserInfo;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.jxccp.im.chat.manager.JXImManager;
import com.zalteren.agile.frame.Agile;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.webank.mbank.wepower.WeBaseSdk;
import com.webank.walletsdk.WeWalletSDK;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

import compat.sun.misc.ThreeDesEncode;

/**
 * 应用级别变量
 */
public class GEApplication extends BaseApplication {
	/**
	 * 支持64k问题
	 * @param base
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs right after the base context is attached so classes in secondary
		// dex files can load before onCreate runs.
		MultiDex.install(base);
	}

	/** 全局唯一实例 */
	public static GEApplication mInstance;
	/** 商铺的区域树结构 */
	private List<HashMap<String, Object>> areaMap = null;
	/** 当前商场信息 */
	private MallEntity mallInfo = null;
	/** 扫码当前商场信息 */
	private HomepageModuleStoreInfoBean scanCodeMallInfo = null;
	/** 特殊商场信息列表 */
	private List<MallGroup> mallGroup = null;
	/** 定位商场信息 */
	private MallEntity locationMall = null;
	private WXUserInfo wxUserInfo = null;
	/** 用户信息 */
	private UserInfo userInfo = null;
	/** 会员信息 */
	private CMember member = null;
	/** 当前商场 */
	private CMall mall = null;
	/** 用户的收货地址 */
	private MarketUserAddressResponse.UserAddress userAddress = null;
	/** 当前会员卡 */
	private UserCard currentCard = null;
	/** 电子卡列表 */
	private List<CECard> eCards = null;
	/** 会员卡列表 */
	private List<CCard> cards = null;
	/** 条码大图页是否在显示 */
	private boolean barcodeLargeShown = false;
	/** 卡列表 */
	private List<UserCard> cardList = null;
	private List<GegoCard> gegoCardList = null;
	/** 初始化标志 */
	private boolean initFlag = false;
	private boolean backLightFlag = false;
	private HomepageModuleStoreInfoBean currentStore;


	public List<HashMap<String, Object>> getAreaMap() {
		return areaMap;
	}

	public void setAreaMap(List<HashMap<String, Object>> areaMap) {
		this.areaMap = areaMap;
	}

	public static GEApplication getInstance(){
		return mInstance;
	}

	public MallEntity getMallInfo() {
		return mallInfo;
	}

	public void setMallInfo(MallEntity mallInfo) {
		this.mallInfo = mallInfo;
	}


	public HomepageModuleStoreInfoBean getScanCodeCurrentmallInfo() {
		return scanCodeMallInfo;
	}

	public void setScanCodeCurrentmallInfo(HomepageModuleStoreInfoBean scanCodeCurrentmallInfo) {
		this.scanCodeMallInfo = scanCodeCurrentmallInfo;
	}

	public HomepageModuleStoreInfoBean getCurrentStore() {
		return currentStore;
	}

	public void setCurrentStore(HomepageModuleStoreInfoBean currentStore) {
		this.currentStore = currentStore;
	}

	public List<MallGroup> getMallGroup() {
		return mallGroup;
	}

	public void setMallGroup(List<MallGroup> mallGroup) {
		this.mallGroup = mallGroup;
	}

	public MallEntity getLocationMall() {
		return locationMall;
	}

	public void setLocationMall(MallEntity locationMall) {
		this.locationMall = locationMall;
	}

	public WXUserInfo getWxUserInfo() {
		return wxUserInfo;
	}

	public void setWxUserInfo(WXUserInfo wxUserInfo) {
		this.wxUserInfo = wxUserInfo;
	}
	
	private String eticketOnlineUrl = null;

	private CommunityAccount umAccount = null;

	private List<BankCard> weBankCardList = null;
	/**
	 * @return the communAccount
	 */
	public CommunityAccount getUmAccount() {
		return umAccount;
	}

	/**
	 * @param communAccount
	 *            the communAccount to set
	 */
	public void setUmAccount(CommunityAccount communAccount) {
		this.umAccount = communAccount;
	}

	public List<Activity> getStack() {
		return stack;
	}

	private List<Activity> stack;
	private long scanTime = 0;//用于首页商场切换标记扫码时间

	public long getScanTime() { return scanTime; }

	public void setScanTime(long scanTime) { this.scanTime = scanTime; }

	/**
	 * Both the initFlag and backLightFlag accessors log every read and write through LogUtil, so
	 * calls to them show up in the log.
	 */
	public boolean getInitFlag() {
		LogUtil.log(this, "getInitFlag: " + initFlag);
		return initFlag;
	}

	public void setInitFlag(boolean initFlag) {
		LogUtil.log(this, "setInitFlag: " + initFlag);
		this.initFlag = initFlag;
	}

	public boolean getBackLightFlag() {
		LogUtil.log(this, "getBackLightFlag: " + backLightFlag);
		return backLightFlag;
	}

	public void setBackLightFlag(boolean backLightFlag) {
		LogUtil.log(this, "setBackLightFlag: " + backLightFlag);
		this.backLightFlag = backLightFlag;
	}

	/**
	 * 商城全局信息
	 */
	private GlobalConfig config = null;

	/**
	 * 弹出页面
	 * 
	 * @param activity
	 */
	public void popupStack(Activity activity) {
		// The method returns early when the list has no entries, for example before onCreate has
		// created it.
		if (ListUtil.isEmpty(stack)) {
			return;
		}
		
		for (Activity stackActivity : stack) {
			// An activity is matched by hashCode, not by reference. The break ends the loop right
			// after the removal, so the for-each never steps on to the list it has just changed.
			if (stackActivity.hashCode() == activity.hashCode()) {
				stack.remove(stackActivity);
				break;
			}
		}
	}

	/**
	 * 压栈
	 * 
	 * @param activity
	 */
	public void pushStack(Activity activity) {
		// No duplicate check is made, and the list only exists once onCreate has run.
		stack.add(activity);
	}

	public GlobalConfig getConfig() {
		return config;
	}

	public void setConfig(GlobalConfig config) {
		this.config = config;
	}

	public String getEticketOnlineUrl() {
		return eticketOnlineUrl;
	}

	public void setEticketOnlineUrl(String eticketOnlineUrl) {
		this.eticketOnlineUrl = eticketOnlineUrl;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	private int messageCount = 0;

	private LoginToken token = null;
	
	public LoginToken getToken() {
		return token;
	}

	public void setToken(LoginToken token) {
		this.token = token;
		UserSessionManager sessionManager = UserSession.Companion.getManager();
		// Each value is stored as "" when the token or that field is null. So setToken(null)
		// blanks the mobile, token type and access token in the session manager.
		sessionManager.setMobile(token == null || token.getMobile() == null ? "" : token.getMobile());
		sessionManager.setTokenType(token == null || token.getToken_type() == null ? "" : token.getToken_type());
		sessionManager.setAccessToken(token == null || token.getAccess_token() == null ? "" : token.getAccess_token());
	}
	
	
	/**
	 * The member record the older screens read; without one kept, the member of the current
	 * sign-in (its member id, token, mobile and the type of its first card), or null when signed out.
	 */
	public CMember getMember() {
		// Worked case: member is null, the token's member id is "M1", and cardList holds two
		// cards. A new CMember is returned with no "M1" and the first card's type. The object is
		// built afresh on each call and not stored, so changes to it are lost unless it is passed
		// to setMember.
		if (member == null && token != null && token.getMemberId() != null) {
			CMember signedIn = new CMember();
			signedIn.setNo(token.getMemberId());
			signedIn.setToken(token.getAccess_token());
			signedIn.setMobile(token.getMobile());
			if (cardList != null && !cardList.isEmpty()) {
				signedIn.setCardType(cardList.get(0).getCardType());
			}
			return signedIn;
		}
		return member;
	}

	public void setMember(CMember member) {
		this.member = member;
	}

	public CMall getMall() {
		return mall;
	}

	public void setMall(CMall mall) {
		this.mall = mall;
	}

	public MarketUserAddressResponse.UserAddress getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(MarketUserAddressResponse.UserAddress userAddress) {
		this.userAddress = userAddress;
	}

	public UserCard getCurrentCard() {
		return currentCard;
	}

	public void setCurrentCard(UserCard currentCard) {
		this.currentCard = currentCard;
	}

	public List<CECard> getECards() {
		return eCards;
	}

	public void setECards(List<CECard> eCards) {
		this.eCards = eCards;
	}

	public List<CCard> getCards() {
		return cards;
	}

	public void setCards(List<CCard> cards) {
		this.cards = cards;
	}

	public void setBarcodeLargeShown(boolean barcodeLargeShown) {
		this.barcodeLargeShown = barcodeLargeShown;
	}

	/**
	 * 登录凭证中的会员id，未登录或没有时为""
	 */
	public String getMemberIdSafe() {
		return token == null || token.getMemberId() == null ? "" : token.getMemberId();
	}

	/**
	 * 编码后的会员id(交给{@link CryptoUtils#encode})，未登录时为""
	 */
	public String getMemberIdEncode() {
		String memberId = getMemberIdSafe();
		// With no member id the method returns "" directly and does not call encode.
		return memberId.isEmpty() ? "" : CryptoUtils.encode(memberId);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * @return the cardList
	 */
	public List<UserCard> getCardList() {
		return cardList;
	}

	/**
	 * @param cardList
	 *            the cardList to set
	 */
	public void setCardList(List<UserCard> cardList) {
		this.cardList = cardList;
	}

	/**
	 * @return the gegoCardList
	 */
	public List<GegoCard> getGegoCardList() {
		return gegoCardList;
	}

	/**
	 * @param gegoCardList
	 *            the gegoCardList to set
	 */
	public void setGegoCardList(List<GegoCard> gegoCardList) {
		this.gegoCardList = gegoCardList;
	}

	public List<BankCard> getWeBankCardList() {
		return weBankCardList;
	}

	public void setWeBankCardList(List<BankCard> weBankCardList) {
		this.weBankCardList = weBankCardList;
	}
	
	
	public String getGiftCardPwdFlag() {
		return giftCardPwdFlag;
	}

	public void setGiftCardPwdFlag(String giftCardPwdFlag) {
		this.giftCardPwdFlag = giftCardPwdFlag;
	}

	private String giftCardPwdFlag = null;
	
	public TencentLocation getLocation() {
		return location;
	}

	public void setLocation(TencentLocation location) {
		this.location = location;
	}

	private TencentLocation location = null;

	private AppLifecycleMonitor appLifecycleMonitor = null;

	public List<MallEntity> getConcernMalls() {
		return concernMalls;
	}

	public void setConcernMalls(List<MallEntity> concernMalls) {
		this.concernMalls = concernMalls;
	}

	private List<MallEntity> concernMalls = null;

	private LocalBroadcastManager localBroadcastManager = null;

	//判断用户中心页 头像是否设置
	public boolean isPortraitSet() {
		return portraitSet;
	}

	public void setPortraitSet(boolean mDrawableExist) {
		this.portraitSet = mDrawableExist;
	}

	private boolean portraitSet = false;


	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.log(this, "application oncreate.");
		// The instance is published before the SDK setup below, so code run during that setup can
		// already reach getInstance().
		mInstance = this;
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// The activity list is created here, so pushStack called before onCreate would hit a null
		// list.
		stack = new ArrayList<Activity>();
		AppInitializer.init();
		initStatistics();
		// Cart files on disk are wiped on every process start, so a cart never survives a restart.
		clearShoppingCart();
		initSmartRefresh();

		// 捕获程序奔溃时的日志信息
		CrashHandler uncaughtExceptionHandler = CrashHandler.getInstance();
		// The default handler is replaced only when CrashHandler supplies an instance.
		if (null != uncaughtExceptionHandler) {
			DebugLog.log(this, "set uncaught handler.");
			Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
		}

		appLifecycleMonitor = new AppLifecycleMonitor();
		// The background callback only records state. The foreground callback also broadcasts a
		// local intent so in-process receivers can react to the app coming back.
		appLifecycleMonitor.register(this, new AppLifecycleMonitor.AppForegroundCallback() {
			@Override
			public void onForeground() {
				isBackground = false;
				localBroadcastManager.sendBroadcast(new Intent("com.zendavex.mobile.background_to_foreground"));
			}

			@Override
			public void onBackground() {
				isBackground = true;
			}
		});

		initWeWallet();

		initIm();


		// 开启极光推送调试模式
		JPushInterface.setDebugMode(true);
		// 极光推送sdk初始化
		JPushInterface.init(this);

		// Both cookie interceptors are added to the chain before init() is called on the client.
		JYGClient.getInstance()
			.addInterceptor(new AddCookiesInterceptor(this))
			.addInterceptor(new ReceivedCookiesInterceptor(this))
			.init();

		initUmeng();

		Agile.init(this);

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		// 设置 Glide Tag
		ViewTarget.setTagId(R.id.glide_tag);

		// 数据统计
		initAnalysys();

	}

	public void sendAction2Server(String action, String companyNo, String type) {
		// A new thread is started for each call, and the caller gets no result. Failures are only
		// printed, whether they are HttpException or any other Exception.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
					String clientSign = "YOUR_CLIENT_SIGN";
					// The format gives 17 digits, from year to milliseconds, and Locale.US keeps
					// them as ASCII digits whatever the device locale is.
					SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
					String clientTime = simpledateformat.format(new Date());
					String nonceStr = NonceUtil.generate();
					// The nonce is appended to the mobile before encryption, so the same user
					// yields a different biVip on each call. When userInfo is null, "" is
					// encrypted instead.
					String biVip = ThreeDesEncode.EncryptionStringData(null == userInfo ? "" : (userInfo.getMobile()+nonceStr));
					// The signature covers the unencoded biVip plus clientSign, companyNo,
					// clientTime and the "|GEAPP" suffix, in that order. Changing the order or any
					// part changes verifyCode.
					String verifyCode = biVip + clientSign + companyNo + clientTime + "|GEAPP";
					verifyCode = SignUtil.sign(verifyCode);
					pairs.add(new BasicNameValuePair("clientSign", clientSign));
					// Only the transmitted copy is URL-encoded, while the signature above was
					// computed over the raw encrypted value.
					String newBiVip = URLEncoder.encode(biVip, "UTF-8");
					pairs.add(new BasicNameValuePair("biVip", newBiVip));
					pairs.add(new BasicNameValuePair("clientTime", clientTime));
					pairs.add(new BasicNameValuePair("verifyCode", verifyCode));
					pairs.add(new BasicNameValuePair("companyNo", companyNo));
					pairs.add(new BasicNameValuePair("action", action));
					pairs.add(new BasicNameValuePair("system", "2"));
					pairs.add(new BasicNameValuePair("actionData", ""));
					pairs.add(new BasicNameValuePair("type", type));
					HttpPoster.post("https://app.mall.example:3635/mserver/m/bi/biActionAnalysis.do", pairs);
				} catch (HttpException httpException) {
					httpException.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	private void clearShoppingCart() {
		// getDir("data", MODE_PRIVATE) returns the app-private directory and creates it if needed.
		// The shopping_cart folder under it is handed to FileUtil.deleteDir.
		String dataPath = getDir("data", MODE_PRIVATE).getAbsolutePath();
		File shopCartRoot = new File(dataPath, "/shopping_cart/");
		FileUtil.deleteDir(shopCartRoot);
	}

	/**
	 * 初始化统计插件
	 */
	private void initStatistics(){
		// 调试模式
		StatConfig.setDebugEnable(true);
		// 注册回调接口
		StatService.registerActivityLifecycleCallbacks(this);
	}

	/**
	 * 初始化 SmartRefresh
	 */
	private void initSmartRefresh() {
		// These creators are static, so every SmartRefreshLayout that has no header or footer of
		// its own gets the classic ones in Translate style.
		SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
			@Override
			public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
				return new ClassicsHeader(context)
						.setSpinnerStyle(SpinnerStyle.Translate);
			}
		});
		SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
			@Override
			public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
				return new ClassicsFooter(context)
						.setSpinnerStyle(SpinnerStyle.Translate);
			}
		});
	}

	/**
	 * Init Umeng
	 */
	private void initUmeng() {
		MobclickAgent.setDebugMode(true);
		/** 设置页面采集模式 */
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		UMConfigure.setLogEnabled(true);
	}

	private void initIm() {
		JXImManager.getInstance().init(this, "YOUR_JXIM_APP_KEY");
	}

	private void initWeWallet() {
		WeWalletSDK weWalletSDK = WeWalletSDK.getInstance();
		//初始化
		weWalletSDK.init(this);
		// The wallet screens get a white title bar, black title text and a black back arrow.
		weWalletSDK.getThemeConfig(this)
				.setTitleBarBgColor(Color.WHITE)
				.setTitleTextColor(Color.BLACK)
				.setBackIconRes(R.drawable.icon_arrow_back_black);
		// 初始化wx
		IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		// The same app id is used to create the WeChat API object, to register it and to configure
		// the wallet SDK, so all three must change together.
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
		weWalletSDK.wxApi(wxapi);
		weWalletSDK.wechatAppId("YOUR_WECHAT_APP_ID");

		WeBaseSdk.get().endSdk();
	}

	private void initAnalysys() {
		AnalysysConfig initConfig = new AnalysysConfig(); //初始化属性工具类
		initConfig.setAppKey("YOUR_ANALYSYS_APP_KEY");      //接入码
		initConfig.setAutoProfile(true); //捕获 $AppProfile 事件
		initConfig.setAutoInstallation(true); //捕获 $AppInstall 事件
		AnalysysAgent.init(this, initConfig); //开始初始化
		// The two literals compared here differ, so the comparison is false and 0 is passed as the
		// debug mode.
		AnalysysAgent.setDebugMode(this, TextUtils.equals("debug", "release") ? 2 : 0);

		AnalysysAgent.setUploadURL(this, "https://ark-customer.analysys.cn:4089");
	}

	/**
	 * Starts false and is written only by the lifecycle callbacks registered in onCreate. Other
	 * code reads it through this public field.
	 */
	public boolean isBackground = false;
}
