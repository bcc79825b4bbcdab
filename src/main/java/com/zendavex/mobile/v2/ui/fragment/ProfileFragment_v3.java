/*
 * Shows the member profile screen: a header with a swipeable card pager, a radio indicator,
 * portrait and login or barcode masks, above a menu list whose taps are routed to other screens.
 * viewStart starts ProfileDataTask, which reads stored menus and cards, refreshes the member, and
 * publishes progress 50 to draw that state at once, then 100 to start CardTask and MenuTask for
 * fresh card and menu data. updateUI redraws only when profileReady, cardReady and menuReady are
 * all true, and then clears them, so each later redraw needs all three flags set again by the
 * tasks or callers. Local broadcasts reach onReceiverCallback through the receiver and trigger
 * reloads or, on logout, a full reset of member state. findControls relies on the inflater
 * assigned in init, and updateLoginViews relies on the mask views bound by changeToSelectedView.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.ipoint.IpointWebView;
import com.zendavex.mobile.R;
import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.tools.FileUtils;
import com.zendavex.mobile.comm.tools.ImageDownloader;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.UrlBuilder;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.entity.CECard;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.service.response.ETicketNumResponse;
import com.zendavex.mobile.service.response.entity.MemberMenu;
import com.zendavex.mobile.v2.callback.FragmentCallback;
import com.zendavex.mobile.v2.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.BaseFragmentActivity;
import com.zendavex.mobile.v2.ui.DelicacyActivity;
import com.zendavex.mobile.v2.ui.DelicacyMyQueueActivity;
import com.zendavex.mobile.v2.ui.ECardsActivity_v2;
import com.zendavex.mobile.v2.ui.ETicketActivity_v3;
import com.zendavex.mobile.v2.ui.EditProfileActivity;
import com.zendavex.mobile.v2.ui.FoodActivity;
import com.zendavex.mobile.v2.ui.GiftCardMainActivity_v2;
import com.zendavex.mobile.v2.ui.GiftDetailActivity;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.v2.ui.PasswordManagerActivity;
import com.zendavex.mobile.v2.ui.RegistActivity_v2;
import com.zendavex.mobile.v2.ui.TransactionActivity;
import com.zendavex.mobile.webview.WebMenuActivity;
import com.zendavex.mobile.webview.WebMenuType3Activity;
import com.zendavex.mobile.v2.ui.adapter.ProfileMenuAdapter;
import com.zendavex.mobile.v2.ui.adapter.ProfileViewPagerAdapter;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人中心页面，显示会员卡信息与菜单
 */
public class ProfileFragment_v3 extends BaseFragment implements AdapterView.OnItemClickListener,ReceiverCallback{

	/**
	 * Log source used by the background tasks, where this would name the task instead of the
	 * fragment.
	 */
	private final String tag = "ProfileFragment_v3";
	
	/**
	 * Application object that holds the shared member and card list; every method here reads the
	 * current member through it rather than keeping its own copy.
	 */
	private GEApplication 	app 				= null;
	/**
	 * The four task references are kept so that a still-running task can be cancelled before a
	 * replacement is started.
	 */
	private ProfileDataTask profileTask			= null;
	private CardTask 		cardTask			= null;
	private MenuTask 		menuTask			= null;
	private FetchMemberTask memberTask			= null;
	private MemberService 	memberService 		= null;
	private DataService 	cardService 	= null;
	/**
	 * Set to the layout resource in init and passed as the source id in every
	 * mCallback.onFragmentEvent call.
	 */
	private int 			layoutId 			= 0;
	/**
	 * Read from the "MallCompany" bundle entry in init; used as the company key for menu queries
	 * and as the value sent in place of a ge_post_mallId flag.
	 */
	private String 			mallCompany			= null;
	private LocalBroadcastManager broadcastManager	= null;
	/**
	 * Forwards broadcasts to onReceiverCallback; registered in setListener and unregistered in
	 * doRecyle.
	 */
	private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);
	private LayoutInflater 	inflater			= null;
	private PullToRefreshListView pullRefreshListView = null;
	/**
	 * Refreshable view of pullRefreshListView; it stays null if the layout has no plv_profile
	 * view, and the header is added to it in findControls.
	 */
	private ListViewEx listView					= null;
	private ProfileViewPagerAdapter viewPagerAdapter = null;	

	private LinearLayout headerLayout 			= null;
	private ViewPager cardPager					= null;
	private RelativeLayout userInfoLayout		= null;
	
	private LinearLayout loginContainer 		= null;
	private LinearLayout userNameContainer 		= null;
	private LinearLayout barcodeLayout 			= null;
	
	private ImageView cardBgView				= null;
	private ImageView brandLogo					= null;
	private TextView userNameView				= null;
	private TextView cardInfoView				= null;
	private TextView couponView					= null;
	private TextView parkTimeView				= null;
	private TextView pointView					= null;
	private RadioGroup cardSelector				= null;
	
	private RelativeLayout userInfoMask			= null;
	private View portraitMask					= null;
	private TextView loginMask					= null;
	private View barcodeMask					= null;
	
	/**
	 * Name of the masked portrait cache under AppConstants.Paths.IMAGE_DIR: written by
	 * applyShadeMask, read back when the download fails, and deleted on logout.
	 */
	private String headFileName 				= "head.png";
	private Bitmap portrait 					= null; 
	/**
	 * Ticket count text passed to the menu adapter; set to null on logout and when the ticket
	 * screen is opened, so the adapter gets no count until MenuTask reloads it.
	 */
	private String eticketNum					= null;
			
	/**
	 * One page container per card, with at least one page, rebuilt by initViewPager on every full
	 * redraw.
	 */
	private ArrayList<ViewGroup> pageViews		= null;
	private ArrayList<MemberMenu> menus			= null;
	private ProfileMenuAdapter menuAdapter		= null;
	private ImageLoader imageLoader				= null;
	
	/**
	 * Readiness flags checked together by updateUI; a full redraw happens only when all three are
	 * true.
	 */
	private boolean profileReady 				= false;
	private boolean cardReady 					= false;
	private boolean menuReady 					= false;
		
	/**
	 * Index of the card page on display; kept across redraws and reset to 0 when the login status
	 * changes.
	 */
	private int currentPage						= 0;
	
	public ProfileFragment_v3(Activity activity) {
		super(activity);
	}
	
	/**
	 * 添加遮罩
	 * 
	 * @param source
	 * @return
	 */
	private Bitmap applyShadeMask(Bitmap source) {
		// Draws the source scaled to the shade drawable's size, then keeps only the pixels where
		// the shade is opaque, so the output size follows the shade, not the source.
		Bitmap shade = BitmapFactory.decodeResource(getResources(),
				R.drawable.shade);
		Bitmap bitmap = Bitmap.createBitmap(shade.getWidth(), shade.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.save();		
		// Scaling factors stretch the source to fill the shade exactly; for example, a 200x200
		// shade and a 400x100 source give 0.5 and 2.0.
		float scaleW = (float) shade.getWidth() / source.getWidth();
		float scaleH = (float) shade.getHeight() / source.getHeight();		
		canvas.scale(scaleW, scaleH);
		canvas.drawBitmap(source, 0, 0, null);
		canvas.restore();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the portrait already on the canvas and multiplies it by the shade's alpha,
		// which cuts the portrait to the shade's outline.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		paint.setAntiAlias(true);
		canvas.drawBitmap(shade, 0, 0, paint);
		// The source bitmap is recycled here, so the caller's bitmap can no longer be drawn after
		// this returns.
		source.recycle();
		shade.recycle();
		
		// The masked result is written to disk so that updateUserPortrait and ProfileDataTask can
		// load it without a download.
		saveBitmap(AppConstants.Paths.IMAGE_DIR + headFileName, bitmap);
		return bitmap;
    }	
	
	/**
	 * Parses the URL, overwrites or adds the key in its parameter map, and rebuilds the string, so
	 * an existing flag such as ge_post_mobile=1 gets the new value.
	 */
	private String putUrlParam(String url,String key,String value){
		UrlBuilder.ParamBuilder pb = UrlBuilder.parse(url);
		pb.getParams().put(key, value);
		return pb.build();
	}
	/**
	 * 打开登陆界面
	 */
	private void openLogin(){
		Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity_v3.class);
        startActivity(intent);
	}
	/**
	 * 切换card的view
	 */
	private void changeToSelectedView(View paramView,int selectedIndex){
		// Lays out the header for the selected card page: it resets the card background, sizes the
		// pager, binds the mask views from the page, checks the matching radio, sets the name and
		// fills the card numbers.
		Logger.debug(this,"changeToSelectedView");
		int pageWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
	    // Header height is 42.5% of the screen width; a 1080-pixel-wide screen gives 459 pixels
	    // after the int casts below.
	    float headerHeight = 0.425f*pageWidth;
		
		// The default card background is set before fillCardContext starts loading the card's own
		// image, so a card without an image shows the default.
		if(cardBgView != null){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)headerHeight);
			cardBgView.setLayoutParams(layoutParams);
			cardBgView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_profile_default_card));
		}
		
		// This check comes after the background reset, so even a null page leaves the background
		// resized and reset.
		if(paramView == null){
			Logger.error(this,"changeToSelectedView failed, root view is empty");
			return;
		}
		RelativeLayout.LayoutParams paramLayout = null;
		if(cardPager != null){
			paramLayout = (RelativeLayout.LayoutParams) cardPager.getLayoutParams();
		}    	    	
    	
    	// Fallback layout params when the pager has none yet.
    	if(paramLayout == null){
    		paramLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	}
    	// 此处增加缩略图的高度
    	paramLayout.height = (int)(mContext.getResources().getDimension(R.dimen.profile_header_thumb_height)+headerHeight);
    	// cardPager must be non-null here, because the setter is called outside the null check
    	// above.
    	cardPager.setLayoutParams(paramLayout);
    	
    	// The mask fields are looked up inside the selected page each time, so they point at the
    	// views of the page on display, which updateLoginViews then toggles.
    	userInfoMask = (RelativeLayout) paramView.findViewById(R.id.ryt_user_info_mask);    	
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) headerHeight);
    	userInfoMask.setLayoutParams(params);
    	
    	portraitMask = paramView.findViewById(R.id.v_portrait_mask);
    	loginMask = (TextView) paramView.findViewById(R.id.v_user_login_mask);
    	barcodeMask = paramView.findViewById(R.id.lyt_barcode_mask);
    	
    	// Radios exist only when there are two or more cards (see initRadioGroup), so with zero or
    	// one card nothing is checked.
    	if(cardSelector != null && cardSelector.getChildCount() > selectedIndex){
    		RadioButton btn = (RadioButton)cardSelector.getChildAt(selectedIndex);
    		btn.setChecked(true);
    	}
    	
    	couponView = (TextView) paramView.findViewById(R.id.tv_card_coupon);
    	parkTimeView = (TextView) paramView.findViewById(R.id.tv_card_park_time);
    	pointView = (TextView) paramView.findViewById(R.id.tv_card_point);
    	
    	// The three mask ids registered here are the ones handled in doViewClick.
    	if(loginMask != null){
    		loginMask.setOnClickListener(this);
    	}
    	if(barcodeMask != null){
    		barcodeMask.setOnClickListener(this);
    	}
    	if(portraitMask != null){
    		portraitMask.setOnClickListener(this);
    	}
    	
    	CMember member = app.getMember();
		// A guest gets an empty name rather than null.
		String name = (member == null ? "" : member.getNickName());
		if(userNameView != null){
			userNameView.setText(name);
    	}
		
		List<CECard> ecards = app.getECards();
		// selectedIndex comes from the pager position; when cards exist the pager has one page per
		// card, so the index stays inside the list.
		CECard ecard = (EmptyUtil.isEmpty(ecards) ? null : ecards.get(selectedIndex));
		fillCardContext(ecard); 
	}
	
	/**
	 * 此方法只处理card相关的内容，背景大图，信息条，数字，不处理其他的数据
	 * @param curCard
	 */
	private void fillCardContext(CECard curCard){
		// Fills only the card-specific parts of the header; a null card shows "0" for the three
		// counts and empty type and number.
		Logger.debug(this,"fillCardContext");
		String coupon = (curCard == null ?	"0" : curCard.getTicketSum());//优惠券个数
		String parkTimes = (curCard == null ? "0" : curCard.getParkingTimeSum());//停车时长
		String integer = (curCard == null ? "0" : curCard.getIntegral());//积分个数
		String cardType = (curCard == null ? "" : curCard.getCardType());//卡类型
		String cardNo  = (curCard == null ? "" : curCard.getCardNoNoName()); //卡号
		// Only the last four characters of the card number are shown; for example, "6222001234"
		// becomes "1234".
		if(!StringUtils.isEmpty(cardNo)){//卡号不为空截取后四位		
			cardNo = cardNo.substring(cardNo.length() - 4);
		}else{
			cardNo ="";
		}
		String cardImgUrl = (curCard == null ? "" : curCard.getCardTypeImg());
		
		if(cardBgView != null && !StringUtils.isEmpty(cardImgUrl)){
			// The card image URL has its extension replaced by "_h.jpg"; for example,
			// ".../gold.png" becomes ".../gold_h.jpg".
			String newPath = cardImgUrl.substring(0,cardImgUrl.lastIndexOf("."))+"_h.jpg";    	
	    	ImageLoader.displayImage(mContext, cardBgView, newPath,imageLoader,ImageView.ScaleType.FIT_XY);
		}
		
		// The info line is shown only when both the card type and the shortened number are
		// non-empty; otherwise it is cleared.
		if(cardInfoView != null && !StringUtils.isEmpty(cardType) && !StringUtils.isEmpty(cardNo)){
			String msg = String.format(getString(R.string.profile_card_info), cardType, cardNo);		
			cardInfoView.setText(msg);
		}else{
			cardInfoView.setText("");
		}
		
		if(couponView != null){
			couponView.setText(coupon);
	    }
	    
	    if(pointView != null){
	    	pointView.setText(integer);
	    }
	    
		if(parkTimeView != null){
			parkTimeView.setText(parkTimes);
		}
	}
	
	/**
	 * 处理菜单点击
	 * @param menu
	 */
    private void handleMenuAction(MemberMenu menu){
    	// Dispatches on the menu type: "1" is an internal route, "2" an external web address, "3"
    	// goes to handleWebMenu, and "4" opens IpointWebView. Any other non-empty type does
    	// nothing.
    	Intent intent = new Intent();
    	if(!StringUtils.isEmpty(menu.getType())){
			String menuUrl = menu.getAction();
			// Internal routes are matched by prefix. The food and buyongdeng routes are compared
			// case-sensitively and brand needs an exact match, while the rest are lowercased
			// before matching.
			if(menu.getType().equals("1")){ // 1 为 APP内部菜单
				if(StringUtils.isEmpty(menuUrl)){
					Toast.makeText(mContext, getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();					
					return;
				}else if(menuUrl.startsWith("geapp://food")){
					openFoodMenu(menu);
				}else if(menuUrl.equals("geapp://brand")){
					openBrandMenu(menu);
				}else if(menuUrl.startsWith("geapp://buyongdeng")){
					openDelicacyMenu(menu);
				}else if(menuUrl.toLowerCase().startsWith("geapp://vipcard")){					
					openECards();
				}else if(menuUrl.toLowerCase().startsWith("geapp://quan")){
					openETicket();
				}else if(menuUrl.toLowerCase().startsWith("geapp://gift_card")){
					openGiftCard();
				}else if(menuUrl.toLowerCase().startsWith("geapp://zhangdan")){
					openTransaction();
				}else if(menuUrl.toLowerCase().startsWith("geapp://mybuyongdeng")){	
					openDelicacyQueue();
				}else{
					Toast.makeText(mContext, getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
				}
			}else if(menu.getType().equals("2")){ //2 跳转到外部网页
				if(StringUtils.isEmpty(menu.getAction())){// if isempty
					Toast.makeText(mContext, getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
					return;
				}else if(!(menu.getAction().startsWith("http:") || menu.getAction().startsWith("https:") || 
						menu.getAction().startsWith("tel:") || menu.getAction().startsWith("geo:"))){
					Toast.makeText(mContext, getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
					return;
				}
				
				// A menu flagged as needing login sends a guest, or a member with a blank token,
				// to the login screen instead of the page.
				if((1 == menu.getIsNeedLogin()) && (app.getMember() == null || EmptyUtil.isBlank(app.getMember().getToken()))){
					openLogin();
				}else{//处理登录
					String url =  menu.getAction();
					if(!StringUtils.isEmpty(url)){
						if((1 == menu.getIsNeedLogin()) && (app.getMember() == null || EmptyUtil.isBlank(app.getMember().getToken()))){
							intent.setClass(mContext, LoginActivity_v3.class);
				            startActivity(intent);
						}else if(!StringUtils.isEmpty(url)){							
							// Addresses under the listed path prefixes open in WebMenuActivity
							// with the mall company and share flag; all other addresses open in
							// GiftDetailActivity.
							if(url.startsWith("http://m.shop.example:3636/park/")||url.startsWith("http://m.shop.example:3636/game/")
									||url.startsWith("http://m.shop.example:3636/shopactivity")||url.startsWith("http://m.shop.example:3636/brandactivity")){
								intent.setClass(mContext,WebMenuActivity.class);
					        	intent.putExtra("MenuUrl", menu.getAction());
					        	intent.putExtra("MenuTitle", menu.getName());
					        	intent.putExtra("MallCompany", mallCompany);
					        	intent.putExtra("MenuCanShare", menu.getIsCanShare()+"");
								startActivity(intent);
							}else{
								// These values are written into the shared mBundle, so they stay
								// there and also reach later screens that are started with
								// putExtras(mBundle).
								mBundle.putString("DetailUrl", url);
				    			mBundle.putString("DetailType", GiftDetailActivity.DetailType.menu.name());
				    			mBundle.putString("MenuTitle", menu.getName());
				    			mBundle.putString("MenuCanShare", menu.getIsCanShare()+"");
				    			mBundle.putString("MemberID", app.getMember() == null ? "" : app.getMember().getNo());
				    			intent = new Intent();
				    			// SINGLE_TOP reuses the detail activity if it is already on top
				    			// instead of stacking a second copy.
				    			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
						        intent.setClass(mContext, GiftDetailActivity.class);
					        	intent.putExtras(mBundle);
					        	startActivity(intent);
							}
				        	return;
						}else{
							Toast.makeText(mContext, getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
						}
					}else{// if isempty
						Toast.makeText(mContext, getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
					}
				}
			}else if (menu.getType().equals("3")){
				handleWebMenu(menu);
			}else if (menu.getType().equals("4")){
				// Type 4 applies the same login gate as type 2 before opening the action in
				// IpointWebView.
				if((1 == menu.getIsNeedLogin()) && (app.getMember() == null || EmptyUtil.isBlank(app.getMember().getToken()))){
					intent.setClass(mContext, LoginActivity_v3.class);
		            startActivity(intent);
				}else{
					openWebPage(menu.getAction());
				}
			}
		}else{// if isempty
			Toast.makeText(mContext, getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
		}
    }
    /**
     * 跳转url
     * @param url
     */
    private void openWebPage(String url){
		// With an empty URL the activity is still started, but without the "url" extra.
		Intent intent = new Intent();
		if(!StringUtils.isEmpty(url)){
        	intent.putExtra("url", url);
		}
        intent.setClass(mContext, IpointWebView.class);
        startActivity(intent);
    }
    
    /**
     * Returns true only for a present member whose card type is null, empty, or the literal text
     * "null" in any case; a null member gives false. Callers use it to send such members to
     * RegistActivity_v2.
     */
    private boolean isCardTypeMissing(CMember m){
    	boolean ret = false;
    	if(m != null){
    		String cardType = m.getCardType();
    		ret = (cardType == null || cardType.equals("") || cardType.equalsIgnoreCase("null"));
    	}
    	return ret;
    }
    
    /**
     * 读取本地图片文件
     * @param url
     * @return
     */
	private Bitmap loadBitmap(String url) {
		// A missing file raises FileNotFoundException, which is an IOException and is caught, so
		// the method returns null; an undecodable file also gives null.
		Bitmap bm = null;
		try {
			InputStream is = new FileInputStream(url);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	/**
	 * A member with a token sees the name and barcode; anyone else sees the login prompts. The
	 * mask fields must already be bound by changeToSelectedView, which updateUI calls first.
	 */
	private void updateLoginViews(){
		CMember member = app.getMember();
    	if(member !=null && !StringUtils.isEmpty(member.getToken())){
    		userNameContainer.setVisibility(View.VISIBLE);
    		loginContainer.setVisibility(View.GONE);
    		barcodeLayout.setVisibility(View.VISIBLE);
    		loginMask.setVisibility(View.GONE);
    		barcodeMask.setVisibility(View.VISIBLE);
    	}else{
    		userNameContainer.setVisibility(View.GONE);
    		loginContainer.setVisibility(View.VISIBLE);
    		barcodeLayout.setVisibility(View.GONE);
    		loginMask.setVisibility(View.VISIBLE);
    		barcodeMask.setVisibility(View.GONE);
    	}
	}
    
    /**
     * 处理Web Type的菜单。<br>
     * <ul>
     *     <li>如果action是geapp://gift_card，表示是礼品卡的处理</li>
     *     <li>如果action是geapp://password，表示是密码管理的处理</li>
     *     <li>如果action包括?坐标参数，包括check_wifi，判断wifi和cardType，并传递priority值</li>
     *     <li>如果action包括?坐标参数，包括ge_post_mallId为1，代表需要传递商城标识</li>
     *     <li>如果action包括?坐标参数，包括ge_post_mobile为1，代表需要传递 手机号码</li>
     *     <li>如果action不包括?坐标参数，则直接使用action进行打开新的页面</li>
     * </ul>
     * @param menu
     */
    private boolean handleWebMenu(MemberMenu menu) {
    	// Returns false for a null action and for the parameter-forwarding branch, even though
    	// that branch opens a page; the caller in handleMenuAction ignores the result.
    	boolean ret = false;    
    	if(menu.getAction() == null){
    		return ret;
    	}
    	String action = menu.getAction();  
    	
    	if(action.equalsIgnoreCase("geapp://gift_card")){ //礼品卡
			Intent intent = new Intent();
    		if(app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getToken())){
	            Intent greenChannelIntent = new Intent();
	            greenChannelIntent.setClass(mContext, GiftCardMainActivity_v2.class);
	            greenChannelIntent.putExtras(mBundle);
			    startActivity(greenChannelIntent);
			    ret = true;
			}else{
				intent.setClass(mContext, LoginActivity_v3.class);
	            startActivity(intent);
	            ret = true;
			}  
    	}else if(action.equalsIgnoreCase("geapp://password")){
    		Intent intent = new Intent();
    		if(app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getToken())){
    			// A logged-in member whose card type is missing is sent to registration instead of
    			// password management.
    			if(isCardTypeMissing(app.getMember())){
        			intent.setClass(mContext, RegistActivity_v2.class);
    				startActivity(intent);
    			}else{
    				intent.setClass(mContext, PasswordManagerActivity.class);
    				// pwd_from is stored in the shared mBundle, so it stays there for later
    				// intents built from that bundle.
    				mBundle.putString("pwd_from", "from_profile");
    				intent.putExtras(mBundle);
    				startActivity(intent);
    			}
    			ret = true;
    		}else{
    			intent.setClass(mContext, LoginActivity_v3.class);
                startActivity(intent);
                ret = true;
    		}
    	}else{
    		String action_origin = menu.getAction();
    		Intent intent = new Intent();
    		String  newUrl = null;
    		// An action without a query string is opened as it is.
    		if(!action_origin.contains("?")){
    			intent.setClass(mContext, WebMenuType3Activity.class);
	        	intent.putExtra("MenuUrl", menu.getAction());
	        	intent.putExtra("MenuTitle", menu.getName());
	        	startActivity(intent);
	        	ret = true;
        	}else{        		
        		Map<String,String> params = UrlBuilder.parse(action_origin).getParams();
        		// newUrl is the action without its query. In the check_wifi branch only mallId and
        		// priority are added back, so the other original parameters are dropped; for
        		// example, "base?check_wifi=MallWiFi&post_mallid=1&cardType=GOLD|VIP" becomes
        		// "base?mallId=<id>&priority=1" when a GOLD card is held.
        		newUrl = action_origin.substring(0, action_origin.indexOf("?"));
        		if(params.containsKey("check_wifi")){
        			String wifiName = params.get("check_wifi");
        			String postMallId = params.get("post_mallid");
        			if(postMallId != null && postMallId.equalsIgnoreCase("1")){
        				// Needs the hosting activity to be a BaseFragmentActivity for the cast to
        				// work.
        				newUrl += "?mallId="+((BaseFragmentActivity)getActivity()).getMallId();
        			}
        			// The page opens only if the network is up, the connection is Wi-Fi, and the
        			// SSID matches check_wifi ignoring case; each failed check shows the same
        			// dialog asking the user to switch to that network.
        			if (NetworkUtil.isNetworkAvailable(mContext)){
	        		   if(NetworkUtil.isWifi(mContext)){
		        		   if(NetworkUtil.getWifiSsid(mContext).equalsIgnoreCase(wifiName)){
		        			   // Without a cardType parameter no priority value is added.
		        			   if(params.containsKey("cardType")){
			        			   String cardTypeStr = params.get("cardType");
			        			   String [] cardTypes = null;
			        			   // The pipe is escaped because split takes a regular expression;
			        			   // "GOLD|VIP" gives two types, and a single value becomes a
			        			   // one-element array.
			        			   if(cardTypeStr.contains("|")){
			        				   cardTypes = cardTypeStr.split("\\|");
			        			   }else{
			        				   cardTypes = new String[1];
			        				   cardTypes[0] = cardTypeStr;
			        			   }
			        			   boolean approvedCard = false;
			        			   List<CECard> ecards = app.getECards();
			        			   if(ecards != null ){
				        			   // The nested loops stop at the first card type the member
				        			   // holds; with no card list, approvedCard stays false and
				        			   // priority=0 is sent.
				        			   for(String cardType : cardTypes){
				        				   for(CECard card : ecards) {
				        					   if(card.getCardType().equalsIgnoreCase(cardType)){
				        						   approvedCard = true;
				        						   break;
				        					   }
				        				   }
				        				   if(approvedCard){
				        					   break;
				        				   }
				        			   }
			        			   }
			        			   if(approvedCard){
			        				   // The separator depends on whether mallId was already
			        				   // appended with "?".
			        				   if(newUrl.contains("?")){
			        					   newUrl += "&priority=1";
			        				   }else{
			        					   newUrl += "?priority=1"; 
			        				   }
			        			   }else{
			        				   if(newUrl.contains("?")){
			        					   newUrl += "&priority=0";
			        				   }else{
			        					   newUrl += "?priority=0"; 
			        				   }
			        			   }
			        		   }
				        	
				        		System.out.println("newUrl++++++++"+newUrl);
					        	intent.setClass(mContext, WebMenuType3Activity.class);
					        	intent.putExtra("MenuUrl", newUrl);
					        	intent.putExtra("MenuTitle", menu.getName());
					        	startActivity(intent);
				        	}else{
				        		new AlertDialog.Builder(mContext).setTitle("请切换无线为："+wifiName).show();
				        	}   
	        		   }else{
	        			   new AlertDialog.Builder(mContext).setTitle("请切换无线为："+wifiName).show();
	        		   }
        			}else{
        				new AlertDialog.Builder(mContext).setTitle("请切换无线为："+wifiName).show();
        			}
        			// The result is true whether the page opened or the Wi-Fi dialog was shown.
        			ret = true;
	        	}else{
	        		// The flag must parse as an integer; a non-numeric value throws
	        		// NumberFormatException out of this method.
	        		if(params.containsKey("ge_post_mallId") && Integer.valueOf(params.get("ge_post_mallId")) == 1){
	        			// The flag value 1 is replaced by the mall company, while the other
	        			// parameters keep their original values.
	        			action_origin = putUrlParam(action_origin,"ge_post_mallId",mallCompany);
	        		}
	        		if(params.containsKey("ge_post_mobile") && Integer.valueOf(params.get("ge_post_mobile")) == 1){
	        			// A guest has no member, so an empty mobile is sent, as MallFragment_v2 does.
	        			CMember postMember = ((GEApplication)(mContext.getApplication())).getMember();
	        			String mobile = postMember == null ? "" : postMember.getMobile();
	        			action_origin = putUrlParam(action_origin,"ge_post_mobile",mobile);
	        		}
        			ret = false;
        			intent.setClass(mContext, WebMenuType3Activity.class);
		        	intent.putExtra("MenuUrl", action_origin);
		        	intent.putExtra("MenuTitle", menu.getName());
		        	startActivity(intent);
	        	}
        	}
    	}
    	
    	return ret;
    }
	
	/**
	 * The adapter is created once and reused; menus may be null after a logout or a failed load,
	 * and that null is passed on to the adapter.
	 */
	private void updateMenu(){
		Logger.debug(this,"updateMenu");
		
		if(menuAdapter == null){
			menuAdapter = new ProfileMenuAdapter(mContext);
		}
		
		menuAdapter.setMenus(menus);
		menuAdapter.setETicketNum(eticketNum);
		
		listView.setAdapter(menuAdapter);
		menuAdapter.notifyDataSetChanged();
	}
	
	

	private void openFoodMenu(MemberMenu menu){
		int isNeedLogin = menu.getIsNeedLogin();
    	Intent intent = new Intent();
    	if((1 == isNeedLogin) && (app.getMember() == null || EmptyUtil.isBlank(app.getMember().getToken()))){
    		intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
    	} else {
    		String menuUrl = menu.getAction();
    		String foodIds = menuUrl.substring(menuUrl.indexOf("=") + 1);
    		mBundle.putString("FoodIds", foodIds);
    		intent.setClass(mContext, FoodActivity.class);
        	intent.putExtras(mBundle);
    		startActivity(intent);
    	}
	}
	
	/**
	 * Runs on a background thread from ProfileDataTask. It does nothing offline or for a guest,
	 * needs both token and number, and only logs any failure.
	 */
	private void updateUserInfo(){
		Logger.debug(this,"updateUserInfo in");
		try{
			CMember member = app.getMember();
			
			if(!NetworkUtil.isNetworkAvailable(mContext) || member == null){
				return;
			}
			
			String id = member.getNo();
	    	String token = member.getToken();	    	
	    	if(!StringUtils.isEmpty(token) && !StringUtils.isEmpty(id)){
	    		memberService.updateMember(token, id);
				app.setMember(memberService.getMember());
	    	}
		}catch(Exception e){
			Logger.error(this,"update member failed: " + e.toString());
		}		
	}
	
	/**
	 * Forwards event 20 with this layout id to the hosting activity; nothing happens if the
	 * activity is not a FragmentCallback.
	 */
	private void openBrandMenu(MemberMenu menu){
		if((1 == menu.getIsNeedLogin()) && (app.getMember() == null || EmptyUtil.isBlank(app.getMember().getToken()))){
			Intent intent = new Intent();
    		intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
    	} else {
    		if(mCallback != null){
    			mCallback.onFragmentEvent(layoutId, 20, null);
    		}
    	}
	}
	
	/**
	 * Runs in CardTask. A network refresh is tried first, then the card list is read from
	 * cardService even when offline, so whatever the service returns then is stored in the
	 * application.
	 */
	private void updateCardContext(){
		Logger.debug(this,"updateCardContext in");
		
		if(NetworkUtil.isNetworkAvailable(mContext)) {
			try {
				if (app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getNo())){
					cardService.updateECards(app.getMember().getNo(), app.getMember().getToken());
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.warn(this,"update card failed: " + e.toString());
			}
		}

		try {
			if (app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getNo())){
				app.setECards(cardService.getECards(app.getMember().getNo()));
			}		
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		
	}
	
	private void openDelicacyMenu(MemberMenu menu){
		int isNeedLogin = menu.getIsNeedLogin();
    	Intent intent = new Intent();
    	if((1 == isNeedLogin) && (app.getMember() == null || EmptyUtil.isBlank(app.getMember().getToken()))){
    		intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
    	} else {
    		String menuUrl = menu.getAction();
    		
    		// Without a "?", indexOf gives -1 and the whole action is split as parameters.
    		menuUrl = menuUrl.substring(menuUrl.indexOf("?") + 1);
    		if(!StringUtils.isEmpty(menuUrl)){
    			String[] params = menuUrl.split("&");
    			String dpUrl = "";
    			String mallId = "";
    			for(String p : params){
    				if(!StringUtils.isEmpty(p)){
    					String p1 = p.toLowerCase();
    					if(p1.startsWith("mallid=")){
    						mallId = p.substring(p.indexOf("=") + 1);
    					} else if (p1.startsWith("dpurl=")) {
							dpUrl = p.substring(p.indexOf("=") + 1);
						} 
    				}
    			}
    			// Values go into the shared mBundle and are only overwritten when present, so an
    			// earlier menu's values stay if a later action lacks them.
    			if(!StringUtils.isEmpty(mallId)){
    				mBundle.putString("DelicacyMall", mallId);
    			}
    			if(!StringUtils.isEmpty(dpUrl)){
    				mBundle.putString("DelicacyDPUrl", dpUrl);
    			}
    		}
    		
    		intent.setClass(mContext, DelicacyActivity.class);
        	intent.putExtras(mBundle);
    		startActivity(intent);
    	}
	}
	
	/**
	 * Runs on a background thread. For a member it downloads the profile image, masks it and
	 * caches it; any failure, including an empty URL, falls back to the cached file. A guest gets
	 * no portrait.
	 */
	private void updateUserPortrait(){
		Logger.debug(this,"updateUserPortrait in");
		Bitmap temp = null;
        CMember member = app.getMember();
        if(member == null){
        	Logger.info(this,"user not login");
        	portrait = null;
        	return;
        }else{
        	String url = StringUtils.isEmpty(member.getProfileImageUrl()) ? "" : member.getProfileImageUrl();
        	InputStream in = null;
        	try {
				in = ImageDownloader.openStream(url);
				temp = BitmapFactory.decodeStream(in);
				portrait = applyShadeMask(temp);
			} catch (Exception e) {
				Logger.warn(this,"update member failed: " + e.toString());
				String path = new File(AppConstants.Paths.IMAGE_DIR,headFileName).getAbsolutePath();
				portrait = loadBitmap(path);
			} finally {
				FileUtils.closeQuietly(in);
			}
        	
        	if(temp != null){
        		temp.recycle();
        	}
        }
		
	}
	
	/**
	 * Updates the count only when the response code is "ok" in any case; any other code keeps the
	 * previous value, while an exception clears it.
	 */
	private void loadETicketNum(){
		try {
        	CMember member = app.getMember();
        	if(member != null){
	        	ETicketNumResponse resp = memberService.getETicketNum(member.getNo(), member.getToken());	
				if(resp != null && resp.getCode().equalsIgnoreCase("ok")){
					eticketNum = resp.getObject();
				}
				Logger.debug(this,"eticket num: " + eticketNum);
        	}
		}
		catch(Exception e){
				e.printStackTrace();
				Logger.error(this,"get eticket number failed. " + e.toString());
				eticketNum = null;
		}
	}
	
	/**
	 * Runs in MenuTask. A guest queries with an empty id and token; the network update is
	 * attempted first, and the menu list is then read from memberService whether or not it
	 * succeeded.
	 */
	private void updateUserMenu(){
		Logger.debug(this,"updateUserMenu in");
        String id = "";
    	String token = "";
    	CMember member = app.getMember();
    	if(member != null){
    		token = StringUtils.isEmpty(member.getToken()) ? "" : member.getToken();
    		id = StringUtils.isEmpty(member.getNo()) ? "" : member.getNo();
    	}                	
    
       	if (NetworkUtil.isNetworkAvailable(mContext)){
        	try {
        		Logger.debug(this,"current companyNo: " + mallCompany);
    			memberService.updateMenus(token, id,0,mallCompany);
    		} catch (Exception e) {
    			e.printStackTrace();
    			Logger.warn(this,"updateUserMenu failed: " + e.toString());
    		}
    	} 
    	menus = (ArrayList<MemberMenu>) memberService.getMenus(id, mallCompany,"0");
		
	}
	
	/**
	 * Adds one indicator radio per card, but only for two or more cards; for example, 3 cards give
	 * 3 radios and 1 card gives none.
	 */
	private void initRadioGroup(){
		Logger.debug(this,"initRadioGroup in");
		List<CECard> ecards = app.getECards();  
		int count = (EmptyUtil.isEmpty(ecards) ? 0 : (ecards.size() < 2 ? 0 : ecards.size()));
		cardSelector.removeAllViews();	
		
		int itemSize = getResources().getDimensionPixelSize(R.dimen.profile_radio_size);
		int marginSize = getResources().getDimensionPixelSize(R.dimen.common_space_s);
		for(int i=0; i<count; i++){
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(itemSize, itemSize);
			lp.setMargins(marginSize, 0, marginSize, 0);
			RadioButton btnItem = new RadioButton(mContext);
			btnItem.setLayoutParams(lp);	
			btnItem.setBackgroundResource(R.drawable.res_radio_viewpager_cursor);
			btnItem.setButtonDrawable(getResources().getDrawable(R.color.transparent));
			btnItem.setText("");
			cardSelector.addView(btnItem);
		}
	}
	
	/**
	 * Builds at least one page even with no cards, so the header still renders for a guest; each
	 * page holds a freshly inflated mask layout as wide as the screen.
	 */
	private void initViewPager(){
		Logger.debug(this,"initViewPager in");
		List<CECard> ecards = app.getECards();
		int count = (EmptyUtil.isEmpty(ecards) ? 1 : ecards.size());
		cardPager.removeAllViews();		
		if(pageViews == null){
			pageViews = new ArrayList<ViewGroup>();
		}
		pageViews.clear();
		for(int i=0; i<count; i++){
			LinearLayout item = new LinearLayout(mContext);	
			LinearLayout maskLayout = (LinearLayout) inflater.inflate(R.layout.item_profile_header_mask, null);
			int pageWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
			maskLayout.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			item.addView(maskLayout);
			pageViews.add(item);
		}
		viewPagerAdapter.setViews(pageViews);
		cardPager.setAdapter(viewPagerAdapter);
	}
	
	private void onPortraitClick(){
		if(app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getToken())){
			openEditProfile();
		}else{
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity_v3.class);
	        startActivity(intent);
		}
	}
	
	/**
	 * When the pager position lies inside the card list, the card on display is passed as
	 * SelectedECard.
	 */
	private void openECards() {
		Intent intent = new Intent();
		intent.setClass(mContext, ECardsActivity_v2.class);
		//User has logined and cardtype is not null.
		if (app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getToken())) {
			if (isCardTypeMissing(app.getMember())) {
				intent.setClass(mContext, RegistActivity_v2.class);
				startActivity(intent);
			} else {
				List<CECard> ecards = app.getECards();
				if(ecards != null && cardPager != null){ // to avoid null pointer exceptions.
					if(ecards.size() > cardPager.getCurrentItem()){
						int pos = cardPager.getCurrentItem();
						intent.putExtra("SelectedECard", ecards.get(pos).getCardInfo());
					}
				}				
				startActivity(intent); 
			}
		} else {
			intent.setClass(mContext, LoginActivity_v3.class);
			startActivity(intent);
		}
	}
	
	private void openETicket() {
		Intent intent = new Intent();
		//User has logined and cardtype is not null.
		if (app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getToken())) {
			if (isCardTypeMissing(app.getMember())) {
				intent.setClass(mContext, RegistActivity_v2.class);
				startActivity(intent);
			} else {
				// After opening the ticket screen, the badge count is cleared and all flags are
				// set so the list redraws at once without it, and then the member data is fetched
				// again.
				intent.setClass(mContext, ETicketActivity_v3.class);
				startActivity(intent);
				eticketNum = null;
				profileReady = true;
				cardReady = true;
				menuReady = true;
				updateUI();
				refreshMemberInfo();
			}
		} else {
			intent.setClass(mContext, LoginActivity_v3.class);
			startActivity(intent);
		}
	}
	
	private void openGiftCard() {
		Intent intent = new Intent();
		if (app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getToken())) {
			intent.setClass(mContext, GiftCardMainActivity_v2.class);
			intent.putExtras(mBundle);
			startActivity(intent);
		} else {
			intent.setClass(mContext, LoginActivity_v3.class);
			startActivity(intent);
		}
	}
	
	private void openTransaction() {
		Intent intent = new Intent();
		// User has logined and cardtype is not null.
		if (app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getToken())) {
			if (isCardTypeMissing(app.getMember())) {
				intent.setClass(mContext, RegistActivity_v2.class);
				startActivity(intent);
			} else {
				intent.setClass(mContext, TransactionActivity.class);
				startActivity(intent);
			}
		} else {
			intent.setClass(mContext, LoginActivity_v3.class);
			startActivity(intent);
		}
	}
	
	private void openDelicacyQueue() {
		Intent intent = new Intent();
		if (app.getMember() != null && !EmptyUtil.isBlank(app.getMember().getToken())) {
			intent.setClass(mContext, DelicacyMyQueueActivity.class);
			startActivity(intent);
		} else {
			intent.setClass(mContext, LoginActivity_v3.class);
			startActivity(intent);
		}
	}
	
	/**
	 * A running task is cancelled before a new one starts; a cancelled AsyncTask gets onCancelled
	 * instead of onPostExecute, so its stale result never reaches updateUI.
	 */
	private void refreshUserData(){
		if (profileTask != null && (AsyncTask.Status.FINISHED != profileTask.getStatus())
				&& (!profileTask.isCancelled())) {
			profileTask.cancel(true);
		}
		profileTask = new ProfileDataTask();
		profileTask.execute();
	}
	
	/**
	 * Same cancel-and-restart pattern for the card refresh; its onPostExecute supplies cardReady.
	 */
	private void refreshCards(){
		if(cardTask != null && (AsyncTask.Status.FINISHED != cardTask.getStatus())
				&& (!cardTask.isCancelled())){
			cardTask.cancel(true);
		}
		
		cardTask = new CardTask();
		cardTask.execute();
	}
	
	/**
	 * Same pattern for the menu refresh; its onPostExecute supplies menuReady.
	 */
	private void refreshMenus(){
		if(menuTask != null && (AsyncTask.Status.FINISHED != menuTask.getStatus())
				&& (!menuTask.isCancelled())){
			menuTask.cancel(true);
		}
		
		menuTask = new MenuTask();
		menuTask.execute();
	}
	/**
	 * Same pattern for the member fetch.
	 */
	private void refreshMemberInfo(){
		if(memberTask != null && (AsyncTask.Status.FINISHED != memberTask.getStatus())
				&& (!memberTask.isCancelled())){
			memberTask.cancel(true);
		}
		
		memberTask = new FetchMemberTask();
		memberTask.execute();
	}
	private void openEditProfile() {
		Intent intent = new Intent();
		intent.setClass(mContext, EditProfileActivity.class);
		startActivity(intent);
	}
	
	private class ProfileDataTask extends AsyncTask<Void, Integer, Void> {

    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
	    protected Void doInBackground(Void... voids) {
			Logger.debug(tag,"profile datatask run");
	        CMember member = app.getMember();
	        String id = (member == null ? "" : member.getNo());
	        Logger.debug(tag,"memberId: " + id);
	        
        	// Menus are first read from memberService without a network update, so a stored list
        	// can be shown before MenuTask refreshes it.
        	menus = (ArrayList<MemberMenu>) memberService.getMenus(id,mallCompany,"0");
			
        	if(!StringUtils.isEmpty(id)){
        		// The disk cache is read only when no portrait is in memory yet.
        		if(portrait == null){
    	        	String path = new File(AppConstants.Paths.IMAGE_DIR,headFileName).getAbsolutePath();
    	        	portrait = loadBitmap(path);
    	        }
    	        try{
    	    		app.setECards(cardService.getECards(id));
    	    	}catch(Exception e){
    	    		Logger.error(tag,"get cached ecards failed: " + e.toString());
    	    	} finally {
    	    		// Progress 50 is published in finally, so the stored state is drawn even if
    	    		// reading the cards fails.
    	    		publishProgress(50);
    	    	}
    	    	
    	    	updateUserInfo();
    	    	
    	    } else {
    	    	publishProgress(50);
    	    }
        	
        	// Progress 100 starts the network card and menu tasks; the portrait download that
        	// follows runs while they work.
        	publishProgress(100);
        	updateUserPortrait();
	        
	        return(null);
	    }
		
   	 	@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			int i = values[0];
			Logger.debug(this,"profile progress: " + i);
			// At 50 all three flags are forced so updateUI draws the stored state. That draw
			// clears them, so the next redraw waits until this task's onPostExecute, CardTask and
			// MenuTask have each set their flag again.
			if(50 == i){
				profileReady = true;
				cardReady = true;
        		menuReady = true;
				updateUI();
			}else if(100 == i){
				refreshCards();
				refreshMenus();
			}
		}

		@Override
	    protected void onPostExecute(Void result) {
			 super.onPostExecute(result);
			 // Supplies profileReady after the portrait download, so the downloaded portrait is
			 // shown in the redraw that follows.
			 profileReady = true;
			 updateUI();
		}
   }  
    
    /**
     * Refreshes the card list off the UI thread; errors are logged, and cardReady is still set so
     * the redraw is not blocked.
     */
    private class CardTask extends AsyncTask<Void, Integer, Void> {

		@Override
	    protected Void doInBackground(Void... voids) {
	        try {
				updateCardContext();
			} catch (Exception e){
				e.printStackTrace();
				Logger.error(this,"CardTask exception: " + e.toString());
			}
	        return(null);
	    }

		@Override
	    protected void onPostExecute(Void result) {
			 super.onPostExecute(result);
			 cardReady = true;
			 updateUI();
		}
   }  
    
    /**
     * Refreshes the menus and ticket count off the UI thread; errors are logged, and menuReady is
     * still set.
     */
    private class MenuTask extends AsyncTask<Void, Integer, Void> {

		@Override
	    protected Void doInBackground(Void... voids) {
			try {
				updateUserMenu();
				loadETicketNum();
			} catch (Exception e){
				e.printStackTrace();
				Logger.error(this,"MenuTask exception: " + e.toString());
			}
	        return(null);
	    }

		@Override
	    protected void onPostExecute(Void result) {
			 super.onPostExecute(result);
			 menuReady = true;
			 updateUI();
		}
   }
 
   /**
    * Fetches the member as a JSON string, or null for a guest or a failed call.
    */
   private class FetchMemberTask extends AsyncTask<Void, Integer, String> {

		@Override
	    protected String doInBackground(Void... voids) {
			String result = null;
	        CMember member = app.getMember();
	        
	       if(member != null){
		        try {
					result = memberService.getMemberJson(member.getNo(),member.getToken());
				} catch (Exception e) {
					e.printStackTrace();
				}
	       }
	        return(result);
	    }
   }

   /**
    * Returns false when external storage is not mounted. It creates the parent folder from the
    * path up to its last "/", then writes a PNG; PNG is lossless, so the quality of 100 has no
    * effect.
    */
   public boolean saveBitmap(String filePath, Bitmap bm) {
		boolean succ = false;
		String  sdStatus = Environment.getExternalStorageState(); 
		if(!sdStatus.equals(Environment.MEDIA_MOUNTED)){
		     return succ;
		}	
		FileOutputStream fos = null;
		try{
			File dir = new File(filePath.substring(0, filePath.lastIndexOf("/")));
			if(!dir.exists()){
				dir.mkdirs();
			}
			File file = new File(filePath);
			fos = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);		
			fos.close();
			succ = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return succ;
	}
	
	/**
	 * Forwards event 32 with the bundle to the hosting activity when the right header button is
	 * tapped.
	 */
	@Override
	protected void doHeaderRightClick(View view) {
		if(mCallback != null){	
			mCallback.onFragmentEvent(layoutId, 32, mBundle);
        }
	}
	
	/**
	 * Undoes the registration made in setListener; of the tasks, only ProfileDataTask is cancelled
	 * here.
	 */
	@Override
	protected void doRecyle(){
	    super.doRecyle();
	    broadcastManager.unregisterReceiver(receiver);
	    if(profileTask != null && (AsyncTask.Status.FINISHED != profileTask.getStatus())
	            && (!profileTask.isCancelled())){
	            profileTask.cancel(true);
	    }
	}
	
	@Override
	protected void doViewClick(View view){
		super.doViewClick(view);		
		// The three cases are the mask views bound in changeToSelectedView.
		switch(view.getId()){					
			case R.id.v_portrait_mask:
				onPortraitClick();
				break;
			case R.id.lyt_barcode_mask:
				openECards();
				break;
			case R.id.v_user_login_mask:
				openLogin();
				break;
			default:
				Logger.error(this,"unkown view clicked.");
				break;
		
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void findControls(View paramView) {
		// Pull-to-refresh and load-more are both turned off; the list is used only as a scrolling
		// container.
		pullRefreshListView = (PullToRefreshListView)paramView.findViewById(R.id.plv_profile);
	    
	    if(pullRefreshListView != null){
	    	pullRefreshListView.setPullRefreshEnabled(false);
	        pullRefreshListView.setPullLoadEnabled(false);
	        listView = (ListViewEx)pullRefreshListView.getRefreshableView();
	    }
	    
	    // Inflated with the inflater set in init, so init must have run before this.
	    headerLayout = (LinearLayout) inflater.inflate(R.layout.view_profile_header, null);
	    
	    if(headerLayout != null){
	    	cardSelector = (RadioGroup) headerLayout.findViewById(R.id.rg_card_selector);
	    	cardPager = (ViewPager) headerLayout.findViewById(R.id.vp_user_info);
	    	cardBgView = (ImageView) headerLayout.findViewById(R.id.iv_profile_card_bg);	
	    	userInfoLayout = (RelativeLayout) headerLayout.findViewById(R.id.ryt_user_info);
	    	
	    	int pageWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
	    	float headerHeight = 0.425f*pageWidth;    	
	    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)headerHeight);
	    	userInfoLayout.setLayoutParams(layoutParams);
	    	
	    	loginContainer = (LinearLayout) userInfoLayout.findViewById(R.id.lyt_user_login_container);
	    	userNameContainer = (LinearLayout) userInfoLayout.findViewById(R.id.lyt_user_name_container);
	    	barcodeLayout = (LinearLayout) userInfoLayout.findViewById(R.id.lyt_barcode);
	    	
	    	brandLogo = (ImageView) userInfoLayout.findViewById(R.id.iv_brand_logo);
	    	userNameView = (TextView) userInfoLayout.findViewById(R.id.tv_user_name);
	    	cardInfoView = (TextView) userInfoLayout.findViewById(R.id.tv_card_info);
	    }
	    	    
	    if(listView != null){
	    	// Adding a header shifts the list positions by one; onItemClick corrects for that.
	    	listView.addHeaderView(headerLayout);
	    	listView.setDivider(null);
	    	listView.setVerticalScrollBarEnabled(false);	
	    }
	}
	
	@Override
	protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_profile_v3, container, false);
		
		try {
			// A host that does not implement FragmentCallback is only logged, and the
			// callback-based actions then do nothing if mCallback is null.
			mCallback = (FragmentCallback)getActivity();
		} catch (ClassCastException e) {
			Logger.error(this, "not IFragmentCallback activity: " + getActivity().toString());
		}
		
		layoutId = R.layout.view_profile_v3;
		mallCompany = mBundle.getString("MallCompany");
		
		memberService = MemberService.getInstance(getActivity());	 
		cardService = DataService.getInstance(getActivity());
		broadcastManager = LocalBroadcastManager.getInstance(mContext);
		app = (GEApplication)(getActivity().getApplication());
		// The inflater is built from the application context and is used for the header and the
		// page masks.
		this.inflater = LayoutInflater.from(app);
		viewPagerAdapter = new ProfileViewPagerAdapter();
		imageLoader = new ImageLoader();        			
		return view;
	}
	
	/**
	 * 重写解决listview headview问题
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With a header the adapter is wrapped, so the first menu row arrives as position 1 and
		// maps to index 0, while a tap on the header becomes -1 and is ignored.
		if (parent.getAdapter() instanceof HeaderViewListAdapter) {  
	        position = position - 1;  
	    } 
		if (menus != null && position >= 0 && position < menus.size()){			        	
        	handleMenuAction(menus.get(position));
        }
	}
	
	@Override
	protected void onLoad() {
	    super.onLoad();
	}	
	
	@Override
	public void onReceiverCallback(Intent intent){
	    String action = intent.getAction();
	    Logger.debug(this,"profile_v3 receiver: " +action);
	    // Profile and mall changes reload everything through ProfileDataTask.
	    if ("com.zendavex.mobile.user_profile_changed".equals(action)){
	    	refreshUserData();
	    } else if ("com.zendavex.mobile.apply_card_changed".equalsIgnoreCase(action)){
	    	// Only menus are reloaded, so profileReady and cardReady are set in advance and the
	    	// redraw happens when MenuTask finishes.
	    	profileReady = true;
	        cardReady = true;
	        refreshMenus();
	    } else if ("com.zendavex.mobile.mall_changed".equals(action)){
	    	refreshUserData();
	    } else if ("com.zendavex.mobile.login_status_changed".equals(action)){
	        int status = intent.getIntExtra("MemberStatus", 0);
	        Logger.debug(this,"login status: " + status);
	        currentPage = 0;
	        // Status 0 is handled as a logout: the credentials are removed from the bundle and
	        // arguments, the cached portrait file is deleted, member and cards are cleared, and
	        // the screen is redrawn at once as a guest. Any other status reloads the user data.
	        if(status == 0){
	        	getArguments().clear();
	        	mBundle.remove("MemberID");
	        	mBundle.remove("Token");
	        	getArguments().putAll(mBundle);
	        	menus = null;
	        	portrait = null;
	        	new File(AppConstants.Paths.IMAGE_DIR,headFileName).delete();
	        	app.setMember((CMember)null);
	        	app.setECards(null);
	        	eticketNum = null;
	        	profileReady = true;
	 	    	cardReady = true;
	 	    	menuReady = true;
	        	updateUI();
	        }else{
	        	refreshUserData();
	        }
	    }   
	}
	
	@Override
	protected void setHeader(View view) {
		super.setHeader(view);
		mHeaderView.setText(R.string.main_my_zendavex);
		mHeaderLeft.setVisibility(View.GONE);
		mHeaderRight.setVisibility(View.VISIBLE);
		mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_setting));
	}

	@Override
	protected void setListener(View view) {
		super.setListener(view);
	
		 // These broadcasts reach onReceiverCallback; login_cancel has no branch there, so it is
		 // received but changes nothing.
		 IntentFilter filter = new IntentFilter();
	     filter.addAction("com.zendavex.mobile.login_status_changed");
	     filter.addAction("com.zendavex.mobile.apply_card_changed");
	     filter.addAction("com.zendavex.mobile.user_profile_changed");
	     filter.addAction("com.zendavex.mobile.mall_changed");
	     filter.addAction("login_cancel");
	     broadcastManager.registerReceiver(receiver, filter);
		
		
		if(cardSelector != null){
			cardSelector.setOnCheckedChangeListener(cardSelectListener);
		}
		
		if(cardPager != null){
			cardPager.setOnPageChangeListener(pageChangeListener);
		}
		
		if(listView != null){
			listView.setOnItemClickListener(this);
		}
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		Logger.debug(this,"updateUI");
		// Acts as a join point for the tasks. The flags are cleared first, then the portrait or
		// default image is set, the pages and radios are rebuilt, the saved page is restored and
		// its views bound, the login views are toggled, and the menus are refreshed.
		if(profileReady && cardReady && menuReady){
			profileReady = false;
	    	cardReady = false;
	    	menuReady = false;
	        
	        if(portrait != null){
	        	brandLogo.setImageBitmap(portrait);
	        }else{
	        	brandLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_default_header));
	        }
	         	
	    	initViewPager();
	        initRadioGroup();   
	        
	        // currentPage may exceed the rebuilt page count when cards shrink; in that case the
	        // page binding and login toggling are skipped.
	        if(pageViews != null && !pageViews.isEmpty() && pageViews.size() > currentPage){
	        	cardPager.setCurrentItem(currentPage);
	        	changeToSelectedView(pageViews.get(currentPage),currentPage);
	        	updateLoginViews();
	        }	        
	        updateMenu();
		}else{
			Logger.debug(tag,"not all task is finished.");
		}
		
	}
	
	@Override
	protected void viewStart() {
	    super.viewStart();
	    if(profileTask != null && (AsyncTask.Status.FINISHED != profileTask.getStatus())
	            && (!profileTask.isCancelled())){
	            profileTask.cancel(true);
	    }
	    // A full reload starts every time the view starts.
	    profileTask = new ProfileDataTask();
	    profileTask.execute();
	}
	
	@Override
	protected void viewStop() {
	    super.viewStop();
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Remembers the page so that later redraws restore it, and rebinds the header to that
			// card. Checking its radio fires cardSelectListener, which asks the pager for this
			// same page.
			currentPage = arg0;
			changeToSelectedView(pageViews.get(currentPage),currentPage);
		}

	};
	
	private RadioGroup.OnCheckedChangeListener cardSelectListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// indexOfChild returns -1 when the checked view is not in the group, for example when
			// the group is cleared and checkedId is -1, so the pager is left unchanged.
			RadioButton indicateBtn = (RadioButton) group.findViewById(checkedId);
			int index = cardSelector.indexOfChild(indicateBtn);
			if(-1 != index){
				cardPager.setCurrentItem(index);//监听到radio变化后跳转到指定页
			}
		}
	};

}
