/*
 * Runs a mall home screen: a pull-to-refresh list of mall activities under two header views, a
 * sliding banner strip and a paged grid of member menus, with share, call and web-menu entry
 * points. onLoad starts MallRefreshTask and a pull-down starts MallDataLoadTask; each fills the
 * shared fields memberMenus, banners and related menus off the main thread, then rebuilds the list
 * adapter and calls showBanners and refreshMenus. Taps go through login and card checks that
 * record jumpTo or pendingMenu, so onReceiverCallback can reopen the chosen page after a login
 * broadcast. A background thread posts banner auto-advance until doRecyle interrupts it.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zendavex.ipoint.IpointWebView;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.SnsOauthMapper;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.comm.errors.auth.AuthException;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.TraceLog;
import com.zendavex.mobile.comm.tools.UrlBuilder;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.constants.ServiceConstants;
import com.zendavex.mobile.entity.CActivity;
import com.zendavex.mobile.entity.CBanner;
import com.zendavex.mobile.entity.CECard;
import com.zendavex.mobile.entity.CMall;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.service.response.ETicketNumResponse;
import com.zendavex.mobile.service.response.entity.MemberMenu;
import com.zendavex.mobile.callback.FragmentCallback;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.ActivityInfoActivity;
import com.zendavex.mobile.v2.ui.BaseFragmentActivity;
import com.zendavex.mobile.v2.ui.BrandActivity;
import com.zendavex.mobile.v2.ui.DelicacyActivity;
import com.zendavex.mobile.v2.ui.DelicacyMyQueueActivity;
import com.zendavex.mobile.v2.ui.ECardsActivity_v2;
import com.zendavex.mobile.v2.ui.ETicketActivity_v3;
import com.zendavex.mobile.v2.ui.FoodActivity;
import com.zendavex.mobile.v2.ui.GiftCardMainActivity_v2;
import com.zendavex.mobile.v2.ui.GiftDetailActivity;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.v2.ui.RegistActivity_v2;
import com.zendavex.mobile.v2.ui.TransactionActivity;
import com.zendavex.mobile.webview.WebMenuActivity;
import com.zendavex.mobile.webview.WebMenuType3Activity;
import com.zendavex.mobile.v2.ui.adapter.GridMenuAdapter;
import com.zendavex.mobile.v2.ui.adapter.MallActivityAdapter;
import com.zendavex.mobile.v2.ui.adapter.MallMenuAdapter;
import com.zendavex.mobile.v2.ui.dialog.ConfirmDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.share.sns.SNSLoginActivity;
import com.share.sns.SnsType;
import com.share.sns.model.SnsShareInfo;
import com.share.sns.model.SnsToken;
import com.share.sns.model.SnsUser;
import com.share.sns.util.SnsSigner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnItemClickListener for the activity list and ReceiverCallback for the local
 * broadcasts registered in setListener; most state lives in the fields at the end of the class and
 * is written both by AsyncTask worker threads and by main-thread callbacks.
 */
public class MallFragment_v2 extends BaseFragment implements OnItemClickListener, ReceiverCallback{

	// --------------------------私有类--------------------------------------//
	public class ButtonClickHandler implements OnClickListener {

		@Override
		public void onClick(View v) {
		    Logger.debug(this, "activity item click.");
			switch (v.getId()) {
			case R.id.lyt_share_to_tencent: {
				Logger.debug(this, "tencent share clicked.");
				startSnsShare(SnsType.TENCENT);
				break;
			}
			case R.id.lyt_share_to_sina: {
				Logger.debug(this, "sina share clicked.");
				startSnsShare(SnsType.SINA);
				break;
			}
			case R.id.tv_share_cancel: {
				Logger.debug(this, "share cancel clicked.");
				hideSharePanel();
				break;
			}
			case R.id.lyt_header_container:
				goBack();
				break;
			case R.id.tv_activity_share:
				Logger.debug(this, "menu more clicked");
				shareOrLogin(v);
				break;
			// The ipoint banner acts only for a menu of type "5"; the geapp gego action, compared
			// without case, goes through the fragment callback, and any other action is loaded in
			// IpointWebView.
			case R.id.iv_ipoint_banner:
				if (null != ipointMenu) {
					String ipointType = ipointMenu.getType();
					if (null != ipointType && ipointType.equalsIgnoreCase("5")) {
						String url = ipointMenu.getAction();
						if (url.equalsIgnoreCase("geapp://gego")) {
							openGego(null);
						} else {
							openIpointWebView(url);
						}
					}
				}
				break;
			// The header icon dials only for a type "6" menu whose action starts with the geapp
			// call prefix; loadPhoneMenu is queried with the same type value "6".
			case R.id.iv_header_menu:
				if (null != phoneMenu && phoneMenu.getType().equals("6")
						&& phoneMenu.getAction().startsWith("geapp://call")) {
					callServiceMenu(phoneMenu);
				}
				break;
			// 对话框取消按钮
			case R.id.btn_dialog_negative: {
				// Clearing phoneNumber and nulling callDialog makes callServiceMenu build a fresh
				// dialog and parse the number again on the next tap.
				phoneNumber = "";
				callDialog.dismiss();
				callDialog = null;
				break;
			}
			// 对话框确认按钮
			case R.id.btn_dialog_positive: {
				// phoneNumber was filled by callServiceMenu from the phone pair of the menu
				// action; android.intent.action.CALL places the call directly and needs the
				// CALL_PHONE permission. This branch itself does not dismiss callDialog.
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + phoneNumber));
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		}
	}
	
	/**
	 * 主菜单或更多菜单点击监听器实现。
	 */
	private class MenuClickHandler implements MallMenuAdapter.OnMenuItemClickListener {
	    
        @Override
        public void onItemClick2(View view, int position) {
            MemberMenu menu = visibleMenus.get(position);

            // 菜单点击事件
            Intent intent = new Intent();
            if (!StringUtils.isEmpty(menu.getType())) {
                String action = menu.getAction();
                if (menu.getType().equals("1")) {// type1
                    if (StringUtils.isEmpty(action))
                        Toast.makeText(mContext,
                                getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                    else {
                        // The single-character actions are compared exactly before the geapp
                        // prefixes; the exact gift_card test comes before a lowercased prefix test
                        // that also catches upper-case forms or extra trailing text. An action
                        // matching no branch shows the empty-action toast.
                        if (action.equals("我"))
                            openCardPage();
                        else if (action.equals("积"))
                            openGego(null);
                        else if (action.equals("优"))
                            openETicket();
                        else if (action.equals("更"))
                            placeholder();
                        else if (action.equals("geapp://gift_card")) {// 礼品卡
                            openGiftCard();
                        } else if (action.startsWith("geapp://food")) {// 吃喝玩乐
                                                                         // 点餐
                            openFoodMenu(menu);
                        } else if (action.equals("geapp://brand")) { // 品牌风采
                            openBrandMenu(menu);
                        } else if (action.startsWith("geapp://buyongdeng")) { // 不用等
                            openDelicacyMenu(menu);
                        } else if (action.toLowerCase().startsWith("geapp://vipcard")) {
                            openCardPage();
                        } else if (action.toLowerCase().startsWith("geapp://quan")) {
                            openETicket();
                        } else if (action.toLowerCase().startsWith("geapp://gift_card")) {
                            openGiftCard();
                        } else if (action.toLowerCase().startsWith("geapp://zhangdan")) {
                            openTransactions();
                        } else if (action.toLowerCase().startsWith("geapp://mybuyongdeng")) {
                            openDelicacyQueue();
                        } else if (action.toLowerCase().startsWith("geapp://floor_brand")) {
                            openBrandMenu(menu);
                        } else {
                            Toast.makeText(mContext,
                                    getString(R.string.tips_empty_menu_action),
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                } else if (menu.getType().equals("2")) { // type2
                    // Only http:, https:, tel: and geo: actions open a page; any other non-empty
                    // action falls to the toast in the trailing else.
                    if (StringUtils.isEmpty(menu.getAction()))
                        Toast.makeText(mContext,
                                getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                    else {
                        // 如果是http:、https:、tel:或geo:协议
                        if (menu.getAction().startsWith("http:")
                                || menu.getAction().startsWith("https:")
                                || menu.getAction().startsWith("tel:")
                                || menu.getAction().startsWith("geo:")) {
                            // 判断是否需要登录
                            if (1 == menu.getIsNeedLogin()
                                    && (null == app.getMember() || EmptyUtil.isEmpty(app
                                            .getMember().getToken()))) {
                                // pendingMenu together with jumpTo 145 lets onReceiverCallback, on
                                // a successful-login broadcast, open this menu in WebMenuActivity
                                // once the member no longer needs registration.
                                pendingMenu = menu;
                                jumpTo = 145;
                                intent.setClass(mContext, LoginActivity_v3.class);
                                startActivity(intent);
                            } else {
                                String menuUrl = menu.getAction();
                                if (!StringUtils.isEmpty(menuUrl)) {
                                    // 公园wifi页、游戏页、主题活动和品牌活动用webview打开
                                    if (menuUrl.startsWith("http://m.mall.example:3636/park/")
                                            || menuUrl.startsWith("http://m.mall.example:3636/game/")
                                            || menuUrl
                                                    .startsWith("http://m.mall.example:3636/shopactivity")
                                            || menuUrl
                                                    .startsWith("http://m.mall.example:3636/brandactivity")

                                    ) {
                                        // URLs under the four listed path prefixes of the mall
                                        // site open in WebMenuActivity with title, company number
                                        // and share flag as strings; every other accepted URL goes
                                        // to GiftDetailActivity.
                                        intent.setClass(mContext, WebMenuActivity.class);
                                        intent.putExtra("MenuUrl", menu.getAction());
                                        intent.putExtra("MenuTitle", menu.getName());
                                        intent.putExtra("MallCompany", companyNo);
                                        intent.putExtra("MenuCanShare",
                                                menu.getIsCanShare() + "");
                                        startActivity(intent);
                                    } else {
                                        // These keys are written into the fragment's own mBundle,
                                        // which also holds MallNo and is passed on to other pages,
                                        // so values set here stay in later intents built from
                                        // mBundle.
                                        mBundle.putString("DetailUrl", menuUrl);
                                        mBundle.putString("DetailType", GiftDetailActivity.DetailType.menu.name());
                                        mBundle.putString("MenuTitle", menu.getName());
                                        mBundle.putString("MenuCanShare", menu.getIsCanShare()
                                                + "");
                                        mBundle.putString(
                                                "MemberID",
                                                (null == app.getMember() ? "" : app.getMember()
                                                        .getNo()));
                                        Intent intent1 = new Intent();
                                        // FLAG_ACTIVITY_SINGLE_TOP reuses a GiftDetailActivity
                                        // already on top of the task instead of stacking a second
                                        // one.
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent1.setClass(mContext, GiftDetailActivity.class);
                                        intent1.putExtras(mBundle);
                                        startActivity(intent1);
                                    }
                                } else
                                    Toast.makeText(mContext,
                                            getString(R.string.tips_empty_menu_action),
                                            Toast.LENGTH_LONG).show();

                            }
                        }
                        // 空菜单
                        else
                            Toast.makeText(mContext,
                                    getString(R.string.tips_empty_menu_action), Toast.LENGTH_LONG).show();
                    }
                } else if (menu.getType().equals("3")) {// type3
                    openWebMenu(menu);
                } else if (menu.getType().equals("4")) {
                    // A logged-out user is sent to login without setting jumpTo, so nothing
                    // reopens afterwards; otherwise the geapp gego action goes through the
                    // callback and any other action to IpointWebView.
                    if (1 == menu.getIsNeedLogin()
                            && (null == app.getMember() || EmptyUtil.isEmpty(app.getMember()
                                    .getToken()))) {

                        intent.setClass(mContext, LoginActivity_v3.class);
                        startActivity(intent);
                    } else {
                        String gegoUrl = menu.getAction();
                        if (gegoUrl.equalsIgnoreCase("geapp://gego")) {
                            openGego(null);
                        } else {
                            openIpointWebView(gegoUrl);
                        }

                    }

                }
            } else {
                Toast.makeText(mContext, getString(R.string.tips_empty_menu_action),
                        Toast.LENGTH_LONG).show();
            }
        
        }
	    
	} 
	
	/**
	 * Forwards a refresh request from GridMenuAdapter to the activity list adapter, which must
	 * already exist, since activityAdapter is only created when a load task finishes.
	 */
	private class GridRefreshListener implements GridMenuAdapter.RefreshListener{

        @Override
        public void onRefreshAll() {
            Logger.debug(this, "need to refresh all");
            activityAdapter.notifyDataSetChanged();            
        }
	    
	}
	
	/**
	 * 分享到社交网站任务。
	 *
	 */
	private class ShareTask extends AsyncTask<Map<String, String>, Void, ServiceException> {
	    /**
	     * Set on the worker thread in sendShare and read on the main thread in onShareResult, to
	     * recover sns_source when the share fails with an AuthException.
	     */
	    private Map<String, String> shareParams = null;
	    
	    /**
	     * Returns the ServiceException instead of throwing it, so the main-thread callback can
	     * branch on success, authorization failure or other failure; null means
	     * mallDataService.share returned normally.
	     */
	    protected ServiceException sendShare(Map<String, String>... params) {
	        shareParams = params[0];
	        
	        ServiceException error = null;
	        try {
	            mallDataService.share(params[0]);
	        }
	        catch (ServiceException e) {
	            error = e;
	        }
	        
	        return error;
	    }
	    
	    /**
	     * Ends the loading indicator started in onPreExecute, then on success hides the share
	     * panel; an AuthException reopens SNSLoginActivity for the same network with request code
	     * 2000, so onActivityResult saves the new token and retries through shareActivity.
	     */
	    protected void onShareResult(ServiceException error) {
	        super.onPostExecute(error);
	        finishLoading();
	        
	        CActivity activity = (CActivity)((TextView)shareContainer.getTag()).getTag();
	        if (error == null) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            hideSharePanel();
	        }
	        else if (error instanceof AuthException) {
	            Intent intent = null;
	            String source = shareParams.get("sns_source");
	            intent = new Intent(mContext, SNSLoginActivity.class);
	            // SnsType.valueOf rebuilds the enum from the name shareActivity stored under
	            // sns_source; it throws IllegalArgumentException if the name matches no constant.
	            intent.putExtra("oauth", SnsOauthMapper.toShareInfo(SnsType.valueOf(source)));
	            startActivityForResult(intent, 2000);
	        }
	        else {
	            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
	        }
	    }
	    
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        startLoading();
	    }
	    
	    @Override
    protected ServiceException doInBackground(Map<String, String>... params) {
	        return sendShare(params);
	    }
	    
	    @Override
	    protected void onPostExecute(ServiceException result) {
	        onShareResult(result);
	    }
	} 

    /**
	 * 商城活动数据加载任务。
	 * 
	 */
	private class MallDataLoadTask extends
			AsyncTask<String, Void, List<CActivity>> {

		/**
		 * Runs each remote step in its own try block, so a failure in the menu update, menu load,
		 * ipoint menu, phone menu, ticket count, banners, reporting or activities only logs and
		 * later steps still run. Results go straight into fields shared with the main thread; only
		 * the activity list is returned. A null member gives empty member number and token.
		 */
		protected List<CActivity> loadMallData(String... params) {
			List<CActivity> activities = null;

			/**
			 * 更新会员菜单并获取会员优惠券数量。 
			 */
			String memberNo = app.getMember() == null ? "" : app.getMember()
					.getNo();
			String token = app.getMember() == null ? "" : app.getMember()
					.getToken();
			// 更新会员菜单。
			try {
				memberMenuService.updateMemberMenus(token, memberNo,
						1, companyNo);
			} catch (Exception err) {
				err.printStackTrace();
				Logger.warn(this, "update member menu: " + err.toString());
			}

			// 加载会员线下所有菜单.
			try {
				// A failed load clears the previous list in place rather than replacing it, so
				// refreshMenus then shows no menus; a list that was still null stays null.
				memberMenus = memberMenuService.loadMemberMenus(memberNo,
						companyNo, "1");
			} catch (Exception err) {
				Logger.warn(this, "update member menu: " + err.toString());
				if (memberMenus != null)
					memberMenus.clear();
			}

			// 加载ipoint菜单
			try {
				// On failure ipointMenu, and below it phoneMenu, keep the values from the previous
				// load because the assignment never happens.
				ipointMenu = memberMenuService.loadIpointMenu(memberNo,
						companyNo, "1");
			} catch (Exception err) {
				Logger.warn(this, "update ipoint menu: " + err.toString());
			}

			// 加载客服电话
			try {
				phoneMenu = memberMenuService.loadPhoneMenu(memberNo,
						companyNo, "6",
						"1");
			} catch (Exception err) {
				Logger.warn(this, "update phone call menu: " + err.toString());
			}

			// 更新会员优惠券数量，给出优惠券是否更新提醒
			try {
				ETicketNumResponse response = memberMenuService.loadEticketNum(
						memberNo, token);

				// eticketNum changes only when the response code is "ok" in any case; a null or
				// other response keeps the previous count, while an exception resets it to "0".
				if (null != response
						&& response.getCode().equalsIgnoreCase("ok")) {
					eticketNum = response.getObject();
				}

				Logger.debug(this, "eticket num: " + eticketNum);
			} catch (Exception err) {
				err.printStackTrace();
				Logger.warn(this, "get eticket number failed. "
						+ err.toString());
				eticketNum = "0";
			}

			// Reporting the mall access and loading banners share one try, so if the report
			// throws, banners keeps its previous list.
			try {
				// 进入商城上报
				mallDataService.reportMallAccess(params[0],
						ServiceConstants.ShareSourceType.MALL.toString(), "4.7");
				// 商城户外广告
				banners = mallDataService.findBannersByMall(params[0]);
			} catch (ServiceException e) {
				e.printStackTrace();
				Logger.error(this, "findBannersByMall exception: "
						+ e.toString());
			}

			// 上报商城活动访问
			try {
				mallDataService.reportContent(params[0], ServiceConstants.ActivityType.COMMON,
						"4.7");
			} catch (ServiceException err) {
				err.printStackTrace();
			}

			// 加载商城活动
			try {
				// An exception here is swallowed and leaves activities null, which
				// onMallDataLoaded treats like an empty list.
				activities = mallDataService.findActivities(params[0], null, null,
						ServiceConstants.ActivityType.COMMON.toString(), 30);
			} catch (ServiceException e) {
			}

			return activities;
		}

		protected void onMallDataLoaded(List<CActivity> activities) {
			super.onPostExecute(activities);

			// The activity label and name are shown first and hidden again only when there are no
			// activities.
			activityLabelRoot.setVisibility(View.VISIBLE);
			activityNameView.setVisibility(View.VISIBLE);
			if (null ==  activities || activities.isEmpty()) {
				Logger.debug(this, "no mall activity");
				activityLabelRoot.setVisibility(View.GONE);
				activityNameView.setVisibility(View.GONE);
			}

			// A new adapter is built on each load; it must exist before refreshMenus runs, because
			// refreshMenus calls activityAdapter.notifyDataSetChanged.
			activityAdapter = new MallActivityAdapter(mContext, listView);
            activityAdapter.setClickListener(clickHandler);
			activityAdapter.setActivities(activities);
			listView.setAdapter(activityAdapter);
			
			// 显示mall banner url.
			showBanners(banners);
			
			refreshMenus();
			
			// 刷新完成
			refreshListView.d();
			
            // 更新刷新时间显示
            updateRefreshTime();
		}

		@Override
		protected List<CActivity> doInBackground(String... params) {
			return loadMallData(params);
		}

		@Override
		protected void onPostExecute(List<CActivity> result) {
			onMallDataLoaded(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
    /**
     * 商城信息、会员菜单及活动加载任务。
     * 
     */
    private class MallRefreshTask extends
            AsyncTask<String, Void, List<CActivity>> {

        /**
         * Resolves companyNo from the mall first, since the menu load and the filter in
         * refreshMenus compare against it; if getMall fails companyNo keeps its old value. Menus,
         * banners and activities share one try, so an error in an early call skips the later ones,
         * leaving banners with its previous list and activities null.
         */
        protected List<CActivity> loadMallActivities(String... params) {
            try {
                CMall mall = mallDataService.getMall(params[0]);
                companyNo = mall.getCompanyNo();
            } catch (Exception err) {
                err.printStackTrace();
                Logger.error(this, "get mall info failed.");
            }

            List<CActivity> activities = null;
            // 加载会员所有可见菜单。
            try {
                if (null != app.getMember()) {
                    String memberNo = app.getMember().getNo();
                    memberMenus = memberMenuService.loadMemberMenus(memberNo,
                            companyNo, "1");
                } else {
                    // 没有登录，使用空会员编号
                    memberMenus = memberMenuService.loadMemberMenus("", companyNo,
                            "1");
                }

                // 商城户外广告
                banners = mallDataService.findBannersByMall(params[0]);

                // 加载商城活动
                activities = mallDataService.findActivities(params[0], null, null,
                        ServiceConstants.ActivityType.COMMON.toString(), 30);
            } catch (Exception err) {
                Logger.warn(this, "update member menu: " + err.toString());
                if (memberMenus != null)
                    memberMenus.clear();
            }

            return activities;
        }

        /**
         * Shows the welcome text only for a logged-in member with a nickname, and only the first
         * time, because welcomeShown is then cleared; the hide is still posted 5000 ms later on
         * every such load. An empty or missing sex leaves welcome empty, so String.format yields
         * an empty banner.
         */
        protected void onActivitiesLoaded(List<CActivity> activities) {
            super.onPostExecute(activities);
            // 会员登录提示语
            if (null != app.getMember()
                    && (!StringUtils.isEmpty(app.getMember().getToken()))) {
                
                if (!StringUtils.isEmpty(app.getMember().getNickName())) {
                    String welcome = "";
                    String nickName = app.getMember().getNickName();
                    String sex = app.getMember().getSex();

                    // 性别既非男也非女时使用无性别欢迎词
                    if (!StringUtils.isEmpty(sex)) {
                        if (sex.equalsIgnoreCase("male")) {
                            welcome = getString(R.string.mall_banner_welcome_male);
                        } else if (sex.equalsIgnoreCase("female")) {
                            welcome = getString(R.string.mall_banner_welcome_female);
                        } else {
                            welcome = getString(R.string.mall_banner_welcome_no_gender);
                        }
                    }

                    
                    if (welcomeShown) {
                        String banner = String.format(welcome, nickName);
                        suspendBannerView.setText(banner);
                        suspendBannerView.setVisibility(View.VISIBLE);
                        welcomeShown = false;
                    }
                    
                    // 5秒中后隐藏banner
                    mainHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            suspendBannerView.setVisibility(View.GONE);

                        }
                    }, 5 * 1000);
                } else {
                    suspendBannerView.setVisibility(View.GONE);
                }
            } else { // 未登录，隐藏提示
                suspendBannerView.setVisibility(View.GONE);
            }

            // Unlike onMallDataLoaded, this path neither toggles the activity label views nor
            // updates the refresh time label.
            activityAdapter = new MallActivityAdapter(mContext, listView);
            activityAdapter.setClickListener(clickHandler);
            activityAdapter.setActivities(activities);
            listView.setAdapter(activityAdapter);

            // 显示mall banner url.
            showBanners(banners);

            refreshMenus();

            refreshListView.a(true, 0L);

        }

        @Override
        protected List<CActivity> doInBackground(String... params) {
            return loadMallActivities(params);
        }

        @Override
        protected void onPostExecute(List<CActivity> result) {
            onActivitiesLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

	
	/**
	 * 优惠券数量加载任务。
	 *
	 */
	private class EticketNumTask extends AsyncTask<String, Void, String> {
	    
	    /**
	     * Queries only when a member is present, using its number and token; an exception is
	     * printed and null returned, as it is for a guest.
	     */
	    protected String fetchEticketNum(String... params) {
	        String numjson = null;
            if (app.getMember() != null) {
                try {
                    numjson = memberMenuService.queryEticketNum(app.getMember().getNo(), app.getMember().getToken());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

	        
	        return numjson;
	    }
	    
	    /**
	     * The fetched string goes only to the base onPostExecute; no field is updated from it.
	     */
	    protected void postEticketNum(String numjson) {
	        super.onPostExecute(numjson);
	    }
	    
	    @Override
	    protected String doInBackground(String... params) {
	        return fetchEticketNum(params);
	    }
	    
	    @Override
	    protected void onPostExecute(String result) {
	        postEticketNum(result);
	    }
	    
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }
	}
	
	// --------------------------公有方法------------------------------------//

	public MallFragment_v2(Activity activity) {
		// BaseFragment receives the host activity; services, mall fields and views are set up
		// later in init.
		super(activity);
	}
	
	// 格式化刷新时间
    private String formatTime(long time) {
        // A zero time gives an empty label; any other value is formatted with timeFormat as
        // month-day hour:minute.
        return 0L == time ? "" : timeFormat.format(new Date(time));
	}

	private String putUrlParam(String url, String name, String value) {
		// Parses url with UrlBuilder, puts name and value into its parameter map, where Map.put
		// replaces an existing value under the same key, and rebuilds the string.
		UrlBuilder.ParamBuilder builder = UrlBuilder.parse(url);
		builder.params().put(name, value);
		return builder.build();
	}
	
	private void refreshMall() {
        // A still-running pull-down load is cancelled before another starts, so a superseded load
        // does not rebuild the views: a cancelled AsyncTask gets onCancelled instead of
        // onPostExecute. Without a network only the toast is shown and no load starts.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            if (menuLoadTask != null && AsyncTask.Status.FINISHED != menuLoadTask.getStatus()
                    && !menuLoadTask.isCancelled()) {
                menuLoadTask.cancel(true);
            }

            menuLoadTask = new MallDataLoadTask();
            // mallNo is the only argument and is read as params[0] by the task.
            menuLoadTask.execute(mallNo);
        } else {
            Toast.makeText(this.getActivity(), getString(R.string.tips_network_invalid),
                    Toast.LENGTH_SHORT).show();
            refreshListView.d();
        }

	}
	
	// --------------------------方法重载------------------------------------//

    @Override
    protected void doHeaderLeftClick(View targetView) {
        // Reports action code 18 with mBundle to the host callback; nothing happens when the host
        // does not implement FragmentCallback.
        if (mCallback != null)
            mCallback.onFragmentAction(callbackKey, 18,
                    mBundle);

    }

    @Override
    protected void doHeaderRightClick(View targetView) {
        // Same as the left header, with action code 17.
        if (mCallback != null)
            mCallback.onFragmentAction(callbackKey, 17,
                    mBundle);
    }

	@Override
	protected void doRecyle() {
		super.doRecyle();

		// Undoes the receiver registration made in setListener and stops background work: the
		// pull-down task is cancelled, the banner thread interrupted and dropped so showBanners
		// can start a new one later.
		Logger.warn(this, "doRecyle unregist broadcast receiver listener");
		broadcastManager.unregisterReceiver(this.broadcastReceiver);

		// 停止loadTask
        if (menuLoadTask != null && AsyncTask.Status.FINISHED != menuLoadTask.getStatus()
                && !menuLoadTask.isCancelled()) {
            menuLoadTask.cancel(true);
        }

        if (bannerThread != null) {
            bannerThread.interrupt();
            bannerThread = null;
        }
        // Removing every callback and message matters because the slide thread may have posted
        // showNextBanner just before it was interrupted.
        bannerHandler.removeCallbacksAndMessages(null);

	}
	
	private void selectBannerIndicator(int index) {
	    // Restamping lastBannerTouchTime on every indicator change, manual or automatic, restarts
	    // the 2500 ms auto-slide countdown. getChildAt returns null for an index past the last
	    // radio button, which is then ignored.
	    lastBannerTouchTime = System.currentTimeMillis(); 
	    RadioButton pageSelector = (RadioButton) bannerPageGroup.getChildAt(index);
	    if (pageSelector != null)
	        pageSelector.setChecked(true);
	    
	}

	private void selectMenuIndicator(int index) {
	    // An index past the last page button returns null from getChildAt and is skipped.
	    RadioButton pageSelector = (RadioButton) menuIndicatorGroup.getChildAt(index);
	    if (pageSelector != null)
	        pageSelector.setChecked(true);
	}

	/**
	 * 创建顶部banner显示的header视图。
	 * 
	 * @param inflater
	 */
	private void initHeaderViews(LayoutInflater inflater) {
		// 生成banner图片展示视图
		int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
		// The banner header is 0.67 of the screen width tall, e.g. a 1080 px screen gives 723.6,
		// cast to 723 px.
		float height = width * 0.67f;
		Logger.debug(this, "height: " + height);
		headerBannerView = inflater.inflate(R.layout.list_header_mall, null);
		headerBannerView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) height));
		// 活动列表header菜单项
		menuItemWidth = width / 4;
		// The menu header is inflated without a parent; menuItemWidth, set just above to a quarter
		// of the screen width (1080 px gives 270), is the row height refreshMenus later gives the
		// menu pager.
		headerMenuView = inflater.inflate(R.layout.list_header_mall_menu, null);
		if (headerMenuView != null) {
			ipointBannerView = (ImageView) headerMenuView
					.findViewById(R.id.iv_ipoint_banner);
		}
	}

	private void shareOrLogin(View v) {
        // Without a member or token the login page opens and jumpTo is left unchanged, so the
        // share panel does not come back after login; otherwise the tapped view is stored as the
        // share panel's tag.
        if (null == app.getMember() || (StringUtils.isEmpty(app.getMember().getToken()))) {
            // 没有登录，需要显示登录对话框
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
        } else {
            showSharePanel(v);
        }
	}
	
	private void openFoodMenu(MemberMenu menu) {

        //检查是否登录
        int isNeedLogin = menu.getIsNeedLogin();
        // Everything after the first '=' of the action becomes FoodIds, e.g. an action ending
        // food?ids=3,5 gives 3,5; with no '=' indexOf returns -1 and the whole action is passed.
        Intent intent = new Intent();
        // 需要登录，未登录
        if (1 == isNeedLogin && (null == app.getMember()||EmptyUtil.isEmpty(app.getMember().getToken()))) {
            intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
        //不需要登录或已经登录
        } else {
            String ipointUrl = menu.getAction();
            // 提取点餐服务参数
            String params = ipointUrl.substring(ipointUrl.indexOf("=") + 1);
            mBundle.putString("FoodIds", params);
            intent.setClass(mContext, FoodActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    
    /**
     * Reads the CActivity from the tag of the view stored by showSharePanel, so the share panel
     * must still hold it; hideSharePanel clears that tag. The request is built as string pairs,
     * common fields first and per-network extras after, and handed to ShareTask.
     */
    private void shareActivity(SnsToken token, SnsShareInfo shareInfo) {
        CActivity activity =
                (CActivity)((TextView)shareContainer.getTag()).getTag();
        
        Map<String, String> pairs = new HashMap<String, String>();
        String picPath = activity.getImageUrl();
        // picName is the last path segment of the image URL, e.g. a path ending /img/a.jpg gives
        // a.jpg; a URL with no slash is kept whole, and a null or empty one is passed through
        // unchanged.
        String picName = null != picPath
                                       && picPath.length() > 0 ? picPath
                                               .substring(picPath.lastIndexOf("/") + 1,
                                                       picPath.length())
                                               : picPath;
        String content = "我在示例商城里分享了" + mallName + activity.getName()
                + "活动，超有料的劲爆促销，实惠多多，精彩多多！如果你也喜欢，关注示例商城，劲爆促销、新鲜资讯全面了解，还在等什么？赶紧来下载吧！";
        String shareUrl = activity.getImageUrl();
        String snsSource = shareInfo.getType().name();
        String expires = String.valueOf(token.getExpires());
        pairs.put("share_source", DataService.ShareSource.ACTIVITY.name());
        pairs.put("sourceId", activity.getNo());
        pairs.put("token", app.getMember().getToken());
        pairs.put("memberId", app.getMember().getNo());
        pairs.put("url", shareUrl);
        pairs.put("sns_source", snsSource);
        pairs.put("expires", expires);
        pairs.put("pic_name", picName);
        // SnsShareInfo
        pairs.put("app_key", shareInfo.getAppKey());

        // SnsToken
        pairs.put("access_token", token.getAccessToken());
        pairs.put("openid", token.getOpenId());

        switch (shareInfo.getType()) {
            case SINA: {
                pairs.put("content", content);
                break;
            }
            case TENCENT: {
                pairs.put("clientip", "203.0.113.11");
                pairs.put("oauth_version", "2.a");
                pairs.put("scope", "all");
                pairs.put("openkey", token.getOpenKey());
                pairs.put("format", "json");
                pairs.put("content", content);

                break;
            }
            case RENREN: {
                pairs.put("oauth_version", "1.0");
                pairs.put("format", "json");
                pairs.put("method", "photos.upload");
                pairs.put("content", content.replaceAll(" ", "-").trim());
                // The signature is computed from the pairs present at this point, so any entry
                // added afterwards would not be covered by it; for this network the content has
                // spaces replaced by hyphens first.
                pairs.put("sig", SnsSigner.sign(pairs, shareInfo.getAppSecret()));

                break;
            }
            // Other network types send only the common pairs, without any content entry.
            default:
                break;
        }

        // ShareTask receives the map as its single parameter and keeps it for the re-authorization
        // path.
        new ShareTask().execute(pairs);
    }
    
    private void startSnsShare(SnsType sns) {
        // A saved token lets the share go straight out; without one, SNSLoginActivity opens with
        // request code 2000 and onActivityResult saves the returned token before sharing. Only the
        // first case uses toShareInfo; the login case picks one of two fixed OAuth settings by
        // network.
        SnsToken tokenSaved = null;
        // 如果有SNS授权，则直接分享
        tokenSaved = mallDataService.getSavedToken(sns);
        if (null != tokenSaved) {
            shareActivity(tokenSaved, SnsOauthMapper.toShareInfo(sns));
        } else {
            // 尚未授权，获取授权
            Intent intent = new Intent(mContext, SNSLoginActivity.class);
            if (SnsType.SINA == sns)
                intent.putExtra("oauth", SnsOauthMapper.SINA_OAUTH);
            else
                intent.putExtra("oauth",
                        SnsOauthMapper.OTHER_OAUTH);

            startActivityForResult(intent, 2000);

        }
    }
    
    private void showSharePanel(Object data) {
        // The tag must be the clicked share TextView, whose own tag is the CActivity that
        // shareActivity and ShareTask later read back by casting.
        shareContainer.setTag(data);
        shareContainer.startAnimation(AnimationUtils.loadAnimation(
                mContext, R.anim.popup_bottom_to_top));
        shareContainer.setVisibility(View.VISIBLE);
    }
	
	private void openGego(String url) {
		// Asks the host through the fragment callback with action code 22; a non-empty url travels
		// in the bundle under url, a null or empty one is left out. Without a callback nothing
		// happens.
		if (null != mCallback) {
			Bundle bundle = new Bundle();
			if (!StringUtils.isEmpty(url)) {
				Logger.debug(this, "ipoint url: " + url);
				bundle.putString("url", url);
			}
			mCallback.onFragmentAction(callbackKey,
					22, bundle);
		}
	}
	
	/**
	 * 显示banner列表。
	 */
	private void showBanners(List<CBanner> banners) {
	    // Both the flipper and the indicator group are cleared first, so a null or empty list
	    // leaves the strip empty; the indicator group is only made visible when banners exist.
	    bannerFlipper.removeAllViews();
	    bannerPageGroup.removeAllViews();
	    
		if (banners != null && !banners.isEmpty()) {
		    LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		    for (CBanner banner : banners) {
		        ImageView bannerView = new ImageView(mContext);
		        bannerView.setLayoutParams(lp);
		        bannerView.setScaleType(ScaleType.FIT_XY);
		        bannerView.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_loading_320_340));
		        bannerView.setTag(banner);
	            // Each image is tagged with its CBanner and shows a placeholder background while
	            // ImageLoader fetches the picture.
	            ImageLoader.display(mContext, bannerView, banner.getImageUrl(), imageLoader, ScaleType.CENTER_CROP);
	            
	            bannerFlipper.addView(bannerView);
		    }
		    
		    bannerPageGroup.setVisibility(View.VISIBLE);
		    // 创建RadioGroup
		    LinearLayout.LayoutParams pageIndicatorParam = new LinearLayout.LayoutParams(25, 25);
			for (int i = 0; i < banners.size(); i++) {
				RadioButton rb = new RadioButton(mContext);
				rb.setButtonDrawable(R.drawable.res_radio_home_page);
				rb.setGravity(Gravity.CENTER);
				rb.setLayoutParams(pageIndicatorParam);
				rb.setEllipsize(TruncateAt.MARQUEE);
				rb.setPadding(0, 0, 0, 0);
				bannerPageGroup.addView(rb);
			}
			
			selectBannerIndicator(0);
			
	        // A slide thread starts only for two or more banners and only when none is running, so
	        // repeated loads keep the same thread; doRecyle interrupts and clears it.
	        if (banners.size() > 1 && (bannerThread == null || bannerThread.isInterrupted())) {
	            bannerThread = new Thread(new BannerAutoSlideTask());
	            bannerThread.start();
	        }
		}	
	}

	
	/**
	 * 判断会员是否尚未办卡，需要注册。
	 */
	private boolean needsRegistration(CMember member) {
	    // A null member returns false; a member whose card type is null, empty or the text null in
	    // any case returns true, and the card-related pages then open RegistActivity_v2 instead.
	    boolean needsRegistration = false;
	    if (null != member) {
	        String cardNo = member.getCardType();
	        if (null == cardNo || cardNo.equals("") || cardNo.equalsIgnoreCase("null")) {
	            needsRegistration = true;
	        }
	    }
	    
	    return needsRegistration;
	}

	private void openCardPage() {
		// jumpTo 33 is set both before login and before registration; onReceiverCallback opens
		// ECardsActivity_v2 for it after a login or card-status broadcast, once the member no
		// longer needs registration.
		Intent intent = new Intent();
		if (null == app.getMember()
				|| (EmptyUtil.isEmpty(app.getMember().getToken()))) {
			jumpTo = 33;
			intent.setClass(mContext, LoginActivity_v3.class);
			startActivity(intent);
		} else {
			if (needsRegistration(app.getMember())) {
				jumpTo = 33;
				intent.setClass(mContext, RegistActivity_v2.class);
				startActivity(intent);
			} else {
				intent.setClass(mContext, ECardsActivity_v2.class);
				startActivity(intent);
			}
		}
	}

    private void openDelicacyMenu(MemberMenu menu) {
        // 检查是否登录
        int isNeedLogin = menu.getIsNeedLogin();
        // Parses the query after the first '?' into DelicacyMall and DelicacyDPUrl, matching keys
        // mallid and dpurl in any case, e.g. an action ending ?mallId=7&dpurl=abc gives 7 and abc.
        // With no '?' the whole action is scanned. Keys absent from the action are not removed
        // from mBundle, so values from an earlier tap remain.
        Intent intent = new Intent();
        // 需要登录，未登录
        if (1 == isNeedLogin
                && (null == app.getMember() || EmptyUtil.isEmpty(app.getMember().getToken()))) {
            intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
            // 不需要登录或已经登录
        } else {
            String menuAction = menu.getAction();

            String param = menuAction.substring(menuAction.indexOf("?") + 1);
            if (!StringUtils.isEmpty(param)) {
                String[] pairs = param.split("&");
                String dpurl = "";
                String mallId = "";
                for (String pair : pairs) {
                    if (!StringUtils.isEmpty(pair)) {
                        if (pair.toLowerCase().startsWith("mallid=")) {
                            mallId = pair.substring(pair.indexOf("=") + 1);
                        } else if (pair.toLowerCase().startsWith("dpurl=")) {
                            dpurl = pair.substring(pair.indexOf("=") + 1);
                        }
                    }
                }
                if (!StringUtils.isEmpty(mallId))
                    mBundle.putString("DelicacyMall", mallId);
                if (!StringUtils.isEmpty(dpurl))
                    mBundle.putString("DelicacyDPUrl", dpurl);
            }

            intent.setClass(mContext, DelicacyActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);

        }
    }

	private void openIpointWebView(String url) {
		// An empty url is left out of the intent, so IpointWebView opens without one.
		Intent intent = new Intent();
		if (!StringUtils.isEmpty(url))
			intent.putExtra("url", url);

		intent.setClass(mContext, IpointWebView.class);
		startActivity(intent);
	}

	/**
	 * Clears the ticket badge before navigating: it starts EticketNumTask, broadcasts the clear
	 * action when the stored count is non-zero (the fragment registers for that action in
	 * setListener), sets eticketNum to "0" and calls refreshMenus so the menu loses its number. It
	 * then opens login, registration or the ticket page, with jumpTo 98 letting the login
	 * broadcast reopen the ticket page.
	 */
	private void openETicket() {

		// 优惠券加载任务
	        (new EticketNumTask()).execute("");

	        // 清除提醒
	        if (!StringUtils.isEmpty(eticketNum) && !eticketNum.equals("0")) {
	            Logger.debug(this, "clear eticket notify");
	            Intent intent = new Intent("com.zendavex.mobile.menu_eticket_notify_clear");
	            
	    		broadcastManager.sendBroadcast(intent);
	        }
	        eticketNum = "0";
	        refreshMenus();
	        

		Intent intent = new Intent();
		if (null == app.getMember()
				|| (EmptyUtil.isEmpty(app.getMember().getToken()))) {
			// 没有登录，需要显示登录对话框
			jumpTo = 98;
			intent.setClass(mContext, LoginActivity_v3.class);
			startActivity(intent);

		} else{
			if(needsRegistration(app.getMember())){
				jumpTo = 98;
				intent.setClass(mContext, RegistActivity_v2.class);
				startActivity(intent);
			} else {
				intent.setClass(mContext, ETicketActivity_v3.class);
				startActivity(intent);
			}
		}
	}

    // 品牌风采
    private void openBrandMenu(MemberMenu menu) {

        // Login is required only when the menu's isNeedLogin is 1; no jumpTo is recorded, so login
        // does not lead back to BrandActivity.
        Intent intent = new Intent();

        // 判断是否需要登录
        if (1 == menu.getIsNeedLogin()
                && (null == app.getMember() || EmptyUtil.isEmpty(app.getMember().getToken()))) {
            // 没有登录，需要显示登录对话框
            intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
        } else {
            intent.setClass(mContext, BrandActivity.class);
            startActivity(intent);
        }
    }

	// 跳转到礼品卡
	private void openGiftCard() {
		// Needs a logged-in member but not a card; mBundle with its mall keys is passed to
		// GiftCardMainActivity_v2.
		Intent intent = new Intent();
		if (null == app.getMember()
				|| (EmptyUtil.isEmpty(app.getMember().getToken()))) {
			// 没有登录，需要显示登录对话框
			intent.setClass(mContext, LoginActivity_v3.class);
			startActivity(intent);
		} else {
			intent.setClass(mContext, GiftCardMainActivity_v2.class);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}
	
	/**
	 * Reads phone and show pairs from the query after the first '?', e.g. an action ending
	 * ?phone=4001234&show=Desk sets phoneNumber to 4001234 and name to Desk. The tip comes from
	 * menu_service_call_tip with name or an empty string, and one ConfirmDialog is reused until
	 * its cancel button nulls it, with clickHandler serving both buttons.
	 */
	private void callServiceMenu(MemberMenu menu) {
        Intent intent = new Intent();
        // 判断是否需要登录
        if (1 == menu.getIsNeedLogin()
                && (null == app.getMember() || EmptyUtil.isEmpty(app.getMember().getToken()))) {
            // 没有登录，需要显示登录对话框

            intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);

        } else {
            String name = "";

            String action = menu.getAction();
            String param = action.substring(action.indexOf("?") + 1);

            if (!StringUtils.isEmpty(param)) {
                String[] pairs = param.split("&");
                for (String pair : pairs) {
                    // Pairs of one character or less are skipped and pairs without '=' only
                    // logged; a later phone or show pair overrides an earlier one.
                    if (!StringUtils.isEmpty(pair) && pair.length() > 1) {
                        int pos = pair.indexOf("=");
                        if (-1 == pos) {
                            Logger.warn(this, "illegal menu action");
                        } else {
                            String type = pair.substring(0, pos);
                            String number = pair.substring(pos + 1);
                            Logger.debug(this, "type:" + type + ",number:" + number);

                            if ("phone".equalsIgnoreCase(type)) {
                                phoneNumber = number;
                            } else if ("show".equalsIgnoreCase(type)) {
                                name = number;
                            }
                        }

                    }
                }
            }
            String tips = (!StringUtils.isEmpty(name)) ? String.format(
                    getString(R.string.menu_service_call_tip), name) : String.format(
                    getString(R.string.menu_service_call_tip), "");

            if (null == callDialog) {
                callDialog = new ConfirmDialog(mContext);
            }
            callDialog.setMessage(tips.toString());
            callDialog.setCanceledOnTouchOutside(false);
            callDialog.setPositiveButton("呼叫", clickHandler);
            callDialog.setNegativeButton("取消", clickHandler);
            callDialog.show();

        }
	}

	/**
	 * Does nothing, so the action mapped to it opens no page.
	 */
	private void placeholder() {
	}

	private void openTransactions() {
		// Requires login and a card like the card page, but sets no jumpTo, so nothing reopens
		// after login.
		Intent intent = new Intent();
		if (null == app.getMember()
				|| (EmptyUtil.isEmpty(app.getMember().getToken()))) {
			// 没有登录，需要显示登录对话框

			intent.setClass(mContext, LoginActivity_v3.class);
			startActivity(intent);

		} else {
			if (needsRegistration(app.getMember())) {
				intent.setClass(mContext, RegistActivity_v2.class);
				startActivity(intent);
			} else {
				intent.setClass(mContext, TransactionActivity.class);
				startActivity(intent);
			}
		}
	}
	
    private void openDelicacyQueue() {
        // Needs only a logged-in member; the queue page gets no extras.
        Intent intent = new Intent();
        if (null == app.getMember() || (EmptyUtil.isEmpty(app.getMember().getToken()))) {

            intent.setClass(mContext, LoginActivity_v3.class);
            startActivity(intent);
        } else {
            intent.setClass(mContext, DelicacyMyQueueActivity.class);
            startActivity(intent);

        }
    }

	// 处理web动作menu
	private void openWebMenu(MemberMenu menu) {
		// For menus with isNeedLogin 1 it first demands login and then a card, returning early in
		// either case. An action without '?' opens unchanged in WebMenuType3Activity; with a
		// query, either the wifi-check branch or the parameter-injection branch rewrites the URL
		// first.
		String jump_url = menu.getAction();

		Intent intent = new Intent();
		if (1 == menu.getIsNeedLogin()) {
			if (null == app.getMember()
					|| EmptyUtil.isEmpty(app.getMember().getToken())) {
				intent.setClass(mContext, LoginActivity_v3.class);
				startActivity(intent);
				return;
			}else if(needsRegistration(app.getMember())){
					intent.setClass(mContext, RegistActivity_v2.class);
					startActivity(intent);
					return;
			}
		}


        if (!jump_url.contains("?")) {
            intent.setClass(mContext, WebMenuType3Activity.class);
            intent.putExtra("MenuUrl", menu.getAction());
            intent.putExtra("MenuTitle", menu.getName());
            startActivity(intent);

        } else {
            // 解析参数
            Map<String, String> paramMap = UrlBuilder.parse(jump_url).params();

            // baseUrl drops the whole original query, so in the wifi branch only mallId and
            // priority are added back.
            String baseUrl = jump_url.substring(0, jump_url.indexOf("?"));

            // Example: an action ending page?check_wifi=Lobby&post_mallid=1&cardType=A|B, opened
            // on the wifi named Lobby by a member holding a type B card, becomes page?mallId=<host
            // mall id>&priority=1, or priority=0 without such a card. The SSID compare ignores
            // case; any other network state shows the switch-wifi dialog.
            if (paramMap.containsKey("check_wifi")) {
                String wifiSsid = paramMap.get("check_wifi");
                String postMallId = paramMap.get("post_mallid");
                if ((postMallId != null) && (postMallId.equalsIgnoreCase("1"))) {
                    // The host activity must be a BaseFragmentActivity here, or the cast throws
                    // ClassCastException.
                    baseUrl += ("?mallId=" + ((BaseFragmentActivity) getActivity()).getMallId());
                }
                // 要求连接到指定的无线网络
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    if (NetworkUtil.isWifiConnected(mContext)) {
                        if (NetworkUtil.getWifiSsid(mContext).equalsIgnoreCase(wifiSsid)) {
                            // 有cardType参数时，根据会员是否持有指定卡设置priority
                            if (paramMap.containsKey("cardType")) {
                                String cardInfo = paramMap.get("cardType");
                                String[] cards = null;
                                // cardType may list several card types separated by '|', which
                                // split needs escaped because it takes a regular expression.
                                if (cardInfo.contains("|")) {
                                    cards = cardInfo.split("\\|");
                                } else {
                                    cards = new String[] {cardInfo};
                                }

                                boolean hasCard = false;
                                List<CECard> eCards = app.getCards();
                                if (eCards != null) {
                                    for (String card : cards) {

                                        // The outer break leaves as soon as any listed type
                                        // matches any held card, compared without case.
                                        for (CECard ecard : eCards) {
                                            if (ecard.getCardType().equalsIgnoreCase(card)) {
                                                hasCard = true;
                                                break;
                                            }
                                        }
                                        if (hasCard)
                                            break;
                                    }
                                }

                                if (hasCard) {
                                    if (baseUrl.contains("?"))
                                        baseUrl += "&priority=1";
                                    else
                                        baseUrl += "?priority=1";
                                } else {
                                    if (baseUrl.contains("?"))
                                        baseUrl += "&priority=0";
                                    else
                                        baseUrl += "?priority=0";
                                }
                            }

                            System.out.println("newUrl++++++++" + baseUrl);

                            intent.setClass(mContext, WebMenuType3Activity.class);
                            intent.putExtra("MenuUrl", baseUrl);
                            intent.putExtra("MenuTitle", menu.getName());
                            startActivity(intent);

                        } else {
                            new AlertDialog.Builder(mContext).setTitle("请切换无线为：" + wifiSsid)
                                    .show();
                        }

                    } else {
                        new AlertDialog.Builder(mContext).setTitle("请切换无线为：" + wifiSsid).show();

                    }
                } else {
                    new AlertDialog.Builder(mContext).setTitle("请切换无线为：" + wifiSsid).show();
                }
            } else {
                String newUrl = jump_url;

                // A parameter whose value parses to 1 is replaced with the real value,
                // ge_post_mallId with companyNo and ge_post_mobile with the member's mobile;
                // Integer.valueOf throws NumberFormatException for a non-numeric value.
                if ((paramMap.containsKey("ge_post_mallId"))
                        && (Integer.valueOf(paramMap.get("ge_post_mallId")).intValue() == 1)) {
                    newUrl = putUrlParam(jump_url, "ge_post_mallId", companyNo);
                }

                if ((paramMap.containsKey("ge_post_mobile"))
                        && (Integer.valueOf(paramMap.get("ge_post_mobile")).intValue() == 1)) {
                    // A guest has no member, so an empty mobile is sent.
                    newUrl = putUrlParam(newUrl, "ge_post_mobile",
                            null == app.getMember() ? "" : app.getMember().getMobile());
                }
                intent.setClass(mContext, WebMenuType3Activity.class);
                intent.putExtra("MenuUrl", newUrl);
                intent.putExtra("MenuTitle", menu.getName());
                startActivity(intent);
            }

        }
	}
	
	/**
	 * Rebuilds visibleMenus from memberMenus, sizes the menu pager, rebuilds its page indicators
	 * and page listener, and shows or hides the ipoint banner and phone header icon. It runs after
	 * every load, from openETicket and after logout, and needs activityAdapter already built,
	 * since it calls notifyDataSetChanged on it.
	 */
	private void refreshMenus() {
        if (null == visibleMenus)
            visibleMenus = new ArrayList<MemberMenu>();
        else
            visibleMenus.clear();

        if (null != memberMenus && memberMenus.size() > 0) {
            // 倒序遍历并插入到头部，保持原有顺序
            for (int i = memberMenus.size(); --i >= 0;) {
                // For memberMenus A, B, C the loop visits C, B, A and inserts each at index 0,
                // ending with A, B, C.
                MemberMenu m = memberMenus.get(i);

                // 与当前选定的商场比对，筛选需要显示的菜单
                String menuType = m.getMenuType();
                if (!StringUtils.isEmpty(menuType)) {
                    // A menuType of "1" is kept only when its companyNo equals the current
                    // companyNo ignoring case, or is "-1", which matches any mall; menuType "-1"
                    // is always kept; other or empty types are logged and dropped.
                    if (menuType.equalsIgnoreCase("1")) {
                        if ((!StringUtils.isEmpty(companyNo)
                                && !StringUtils.isEmpty(m.getCompanyNo()) && (m
                                .getCompanyNo().equalsIgnoreCase(companyNo)))
                                || (!StringUtils.isEmpty(m.getCompanyNo()) && (m
                                        .getCompanyNo().equalsIgnoreCase("-1")))) {
                            // Only the type "1" menu whose action is the same one-character value
                            // MenuClickHandler sends to openETicket carries eticketNum as its
                            // badge; every other kept menu is reset to "0".
                            if (m != null && !StringUtils.isEmpty(m.getType()) && m.getType().equals("1")
                                    && !StringUtils.isEmpty(m.getAction()) && m.getAction().equals("优")) {
                                m.setNotifyNum(eticketNum);
                            } else {
                                m.setNotifyNum("0");
                            }
                            visibleMenus.add(0, m);
                        } else {
                            Logger.warn(this, "no match company no");
                        }
                    } else if (menuType.equalsIgnoreCase("-1")) {
                        visibleMenus.add(0, m);
                    } else {
                        Logger.warn(this, "unknown menuType");
                    }
                } else {
                    Logger.warn(this, "empty field of menuType.");
                }

            }
        }

        Logger.warn(this, "menu list size:" + visibleMenus.size());

        // 判断菜单的个数，准备grid菜单的分页
        menuPagerRoot.setVisibility(View.GONE);
        menuIndicatorRoot.setVisibility(View.GONE);
        menuPager.setVisibility(View.GONE);
        // Up to 4 menus get one row of menuItemWidth, up to 8 get two rows, and more than 8 keep
        // two rows and also show the page indicators; e.g. with menuItemWidth 270, six menus make
        // the pager 540 px tall. An empty list leaves all three views hidden.
        if (visibleMenus.size() != 0) {

            if (visibleMenus.size() <= 4) {
                menuPager.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, menuItemWidth));
                menuPager.setVisibility(View.VISIBLE);
                menuPagerRoot.setVisibility(View.VISIBLE);
            } else if (visibleMenus.size() <= 8) {
                menuPager.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, menuItemWidth * 2));
                menuPager.setVisibility(View.VISIBLE);
                menuPagerRoot.setVisibility(View.VISIBLE);
            } else {
                menuPager.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, menuItemWidth * 2));
                menuPager.setVisibility(View.VISIBLE);
                menuPagerRoot.setVisibility(View.VISIBLE);
                menuIndicatorRoot.setVisibility(View.VISIBLE);
            }
        }

        // The adapter created in init with a null list is reused and given the new list;
        // visibleMenus is the same list object each time, cleared and refilled above.
        if (null == menuAdapter) {
            menuAdapter = new MallMenuAdapter(mContext, visibleMenus);
        } else {
            menuAdapter.setMenus(visibleMenus);
        }

        menuPager.setAdapter(menuAdapter);
        menuPager.setScanScroll(true);
        menuPager.setCurrentItem(0); // 每次渲染新的视图时都初始化为0

        menuIndicatorGroup.removeAllViews();
        // 加载选择页的指示tab个数
        int selectorSize = this.getResources().getDimensionPixelSize(R.dimen.profile_radio_size);
        int margin = this.getResources().getDimensionPixelSize(R.dimen.common_space_s);
        // 创建RadioGroup
        for (int i = 0; i < menuAdapter.getCount(); i++) {
            // One indicator is built per adapter page, each selectorSize square with margin on
            // both sides and a transparent button drawable so only the background shows.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(selectorSize,
                    selectorSize);

            params.setMargins(margin, 0, margin, 0);
            RadioButton rb = new RadioButton(mContext);
            rb.setLayoutParams(params);
            rb.setBackgroundResource(R.drawable.res_radio_viewpager_cursor);
            rb.setButtonDrawable(getResources().getDrawable(R.color.transparent));
            rb.setText("");

            menuIndicatorGroup.addView(rb);
        }
        selectMenuIndicator(0);
        // The previous page listener is removed before a new one is added, so repeated refreshes
        // do not stack listeners on the pager.
        menuPager.removeOnPageChangeListener(menuPageListener);
        menuPageListener = new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectMenuIndicator(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        menuPager.addOnPageChangeListener(menuPageListener);
        // A new MenuClickHandler is set on each refresh; it reads visibleMenus by position at
        // click time.
        menuAdapter.setItemListener(new MenuClickHandler());

        // 在activityAdapter页面组装好后，再刷新一次
        menuAdapter.notifyDataSetChanged();

        activityAdapter.notifyDataSetChanged();

        // 去Ge购物显示
        gegoRoot.setVisibility(View.GONE);

        // ipoint 二维码菜单
        if (null != ipointBannerView) {
            // gegoRoot was hidden above and is shown only with an ipoint menu; the ipoint image
            // and the phone icon both get clickHandler, which checks the menu type again before
            // acting.
            if (null != ipointMenu) {
                gegoRoot.setVisibility(View.VISIBLE);
                ipointBannerView.setVisibility(View.VISIBLE);
                ImageLoader.display(mContext, ipointBannerView, ipointMenu.getIcon(),
                        imageLoader, ScaleType.FIT_XY);
                ipointBannerView.setOnClickListener(clickHandler);
            } else {
                ipointBannerView.setVisibility(View.GONE);
            }
        }

        // 电话
        if (null != mHeaderMenu) {
            // mHeaderMenu is inherited header state; when present it shows the phone menu icon, or
            // is hidden when no phone menu was loaded.
            if (null != phoneMenu) {
                mHeaderMenu.setVisibility(View.VISIBLE);
                ImageLoader.display(mContext, mHeaderMenu, phoneMenu.getIcon(), imageLoader, ScaleType.FIT_XY);
                mHeaderMenu.setOnClickListener(clickHandler);
            } else {
                mHeaderMenu.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Resets the badge of the first visible menu whose id is -3; the list redraw is posted on
	 * mainHandler so it runs on that thread after 1000 ms. With no visible menus it only logs.
	 */
	private void clearEticketNotify() {
		if (null != visibleMenus && visibleMenus.size() != 0) {
			for (MemberMenu menu : visibleMenus) {
				if (-3 == menu.getId().intValue()){
					menu.setNotifyNum("0");
				    break;
				}
			}
			
			// 延迟刷新，为点击效果保留时间
			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					activityAdapter
							.notifyDataSetChanged();

				}
			}, 1000);

		} else {
			Logger.debug(this, "id is null or webMenuList is empty");
		}
	}
	
    /**
     * 退出分享对话框
     */
    private void hideSharePanel() {
        // Clearing the tag drops the stored share view, so shareActivity must already have read
        // it; the slide-down animation starts as visibility is set to GONE.
        shareContainer.setTag(null);
        shareContainer.startAnimation(AnimationUtils.loadAnimation(
                mContext, R.anim.popup_top_to_bottom));
        shareContainer.setVisibility(View.GONE);
    }

    private void goBack() {
        // Sends the same action code 18 as the left header button.
        if (mCallback != null)
            mCallback.onFragmentAction(callbackKey, 18, mBundle);
    }

    @Override
    protected void findControls(View view) {
        // 分享界面控件
        shareContainer = (RelativeLayout) view.findViewById(R.id.lyt_share_container);
        shareToTencentLayout = (LinearLayout) view.findViewById(R.id.lyt_share_to_tencent);
        shareToSinaLayout = (LinearLayout) view.findViewById(R.id.lyt_share_to_sina);
        shareCancelView = (TextView) view.findViewById(R.id.tv_share_cancel);
        
        //Banner控件
        suspendBannerView = (TextView) headerBannerView.findViewById(R.id.tv_banner_suspend);
        // headerBannerView and headerMenuView must already be inflated by initHeaderViews, which
        // init calls before returning the content view.
        bannerFlipper = (ViewFlipper) headerBannerView.findViewById(R.id.vf_mall_banner);
        bannerPageGroup = (RadioGroup) headerBannerView.findViewById(R.id.rg_banner_page);

        //计算广告条高度
        int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        float height = width * 0.67f;
        // The banner container gets the same 0.67 width ratio as the header itself, so the flipper
        // fills the full header height.
        View bannerContainer = headerBannerView.findViewById(R.id.ryt_banner);
        bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) height));

        // 查找活动列表
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_mall_activity);
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setSelector(R.drawable.list_selector);
        listView.setDividerHeight(0);

        // Both header views are added as non-selectable headers before any adapter is set;
        // ListView then wraps the adapter, and onItemClick reads items through
        // parent.getAdapter(), whose positions already account for the headers.
        listView.addHeaderView(headerBannerView, null, false);

        listView.addHeaderView(headerMenuView, null, false);

        activityNameView = (TextView) headerMenuView
                .findViewById(R.id.tv_activity_name);

        menuPagerRoot = (LinearLayout) headerMenuView
                .findViewById(R.id.menu_pager_root);

        menuIndicatorRoot = (LinearLayout) headerMenuView
                .findViewById(R.id.menu_indicator_root);

        gegoRoot = (LinearLayout) headerMenuView
                .findViewById(R.id.menu_gego_root);

        activityLabelRoot = (LinearLayout) headerMenuView
                .findViewById(R.id.menu_activity_lable_root);

        menuPager = (GEViewPager) headerMenuView
                .findViewById(R.id.vp_menu);

        menuIndicatorGroup = (RadioGroup) headerMenuView
                .findViewById(R.id.rg_menu_page);

        
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Sets up what findControls and the tasks depend on: the application, header views,
        // callback, mall number and name from mBundle, the two services, the image loader, the
        // broadcast manager and an empty menu adapter.
        app = (GEApplication) this.getActivity().getApplication();

        View contentView = inflater.inflate(R.layout.view_mall, container,
                false);

        // 生成header视图
        initHeaderViews(inflater);

        try {
            // A host that does not implement FragmentCallback leaves mCallback unchanged; each use
            // of mCallback here checks for null first.
            mCallback = (FragmentCallback) getActivity();
        } catch (ClassCastException e) {
            Logger.warn(this, "not IFragmentCallback activity: "
                    + getActivity().toString());
        }

        // callbackKey, the layout id, identifies this fragment in every onFragmentAction call.
        callbackKey = R.layout.view_mall;

        // 读取选定的商场
        mallNo = mBundle.getString("MallNo");
        mallName = mBundle.getString("MallName");
        Logger.debug(this, "mall: " + mallNo);

        memberMenuService = MemberService.getInstance(mContext);
        
        mallDataService = DataService.getInstance(this.getActivity());
        
        // 图片加载器
        imageLoader = new ImageLoader();

        // 广播管理器
        broadcastManager = LocalBroadcastManager.getInstance(mContext);

        // 初始化菜单适配器
        menuAdapter = new MallMenuAdapter(mContext, null);
        
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2000 is used by both startSnsShare and the AuthException path of ShareTask.
        // On RESULT_OK with data, the token, network type and user are read, the token saved and
        // the share retried with it; null data does nothing, and any other result shows the
        // failure toast.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT)
                            .show();

                    SnsToken token = (SnsToken) data
                            .getSerializableExtra("token");
                    SnsType type = (SnsType) data
                            .getSerializableExtra("sns_type");
                    SnsUser user = (SnsUser) data
                            .getSerializableExtra("user");
                    TraceLog.log(this, user.toString());
                    TraceLog.log(this, "保存 Token ：status is:" + mallDataService.saveToken(token, type));
                    
                    shareActivity(token, SnsOauthMapper.toShareInfo(type));
                }
            } else {
                Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Activities whose typeFlag is "1" do nothing on tap; others open ActivityInfoActivity
        // with WebviewType 0 (banners use 1), adding member number and token only for a logged-in
        // member.
        CActivity activity = (CActivity)parent.getAdapter().getItem(position);
        if (null != activity) {
            Logger.debug(this, activity.getBusinessType());
            String typeFlag = activity.getTypeFlag();
            Logger.debug(this, "TypeFlag:" + activity.getTypeFlag());
            if (StringUtils.isEmpty(typeFlag) || !("1".equals(typeFlag))) {
                Intent intent = new Intent();
                intent.putExtra("WebviewType", 0);
                intent.putExtra("no", activity.getNo());
                intent.putExtra("MallNo", mallNo);
                intent.putExtra("MallCompany", companyNo);
                intent.putExtra("title", mallName);
                if (app.getMember() != null) {
                    intent.putExtra("MemberID", app.getMember().getNo());
                    intent.putExtra("Token", app.getMember().getToken());
                }
                intent.setClass(mContext, ActivityInfoActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        // A still-running refresh is cancelled before a new one starts with the current mallNo;
        // mall_changed and login broadcasts also reload through here.
        if (mallRefreshTask != null
                && AsyncTask.Status.FINISHED != mallRefreshTask.getStatus()
                && !mallRefreshTask.isCancelled()) {
            mallRefreshTask.cancel(true);
        }

        mallRefreshTask = new MallRefreshTask();
        mallRefreshTask.execute(mallNo);
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        Logger.debug(this, "mall fragment receiver");
        // 活动列表字段更新
        String action = intent.getAction();
        if ("com.zendavex.mobile.menu_eticket_notify_clear".equals(action))// 清除优惠券消息
            clearEticketNotify();
        else if ("com.zendavex.mobile.mall_changed".equals(action)) {
            // 商城切换刷新菜单

            String mallCity = intent.getStringExtra("MallCity");
            // A mall switch replaces companyNo, mallName and mallNo, shows the new name in the
            // header and writes all four values into the arguments before reloading through
            // onLoad.
            companyNo = intent.getStringExtra("MallCompany");
            mallName = intent.getStringExtra("MallName");
            String mall = intent.getStringExtra("MallNo");
            mallNo = mall;

            mHeaderView.setText(mallName);

            Logger.debug(this, "company: " + companyNo);

            getArguments().putString("MallCity", mallCity);
            getArguments().putString("MallName", mallName);
            getArguments().putString("MallNo", mallNo);
            getArguments().putString("MallCompany", companyNo);

            // 加载会员所有可见菜单。
            onLoad();

        } else if ("com.zendavex.mobile.login_status_changed"
                .equalsIgnoreCase(action)
                || "com.zendavex.mobile.apply_card_changed".equals(action)) {

            // A missing MemberStatus gives -1, so a login-status broadcast without it changes
            // nothing, while apply_card_changed is handled regardless of the status.
            int loginStatus = intent.getIntExtra("MemberStatus", -1);
            Logger.debug(this, "login status: " + loginStatus);

            // 登出
            if (loginStatus == 0) {
                // 重置记录的jumpto,防止登陆成功时跳入我的页面
                jumpTo = 0;
                mBundle.remove("MemberID");
                mBundle.remove("Token");

                // On the status-0 path the menus are updated and reloaded on a plain thread, and
                // refreshMenus is posted back through mainHandler because it touches views.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String memberNo = app.getMember() == null ? ""
                                : app.getMember().getNo();
                        String token = app.getMember() == null ? "" : app
                                .getMember().getToken();

                        // 更新会员菜单。
                        try {
                            memberMenuService.updateMemberMenus(token, memberNo,
                                    1, companyNo);

                        } catch (Exception err) {
                            err.printStackTrace();
                            Logger.warn(this,
                                    "update member menu: " + err.toString());
                        }

                        // 加载会员线下所有菜单.
                        try {
                            memberMenus = memberMenuService.loadMemberMenus(
                                    memberNo, companyNo,
                                    "1");
                        } catch (Exception err) {
                            Logger.warn(this,
                                    "update member menu: " + err.toString());
                            if (memberMenus != null)
                                memberMenus.clear();
                        }

                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                refreshMenus();

                            }
                        });

                    }
                }).start();

            }
            // 登录成功，或办卡状态变化
            else if (1 == loginStatus 
                    || "com.zendavex.mobile.apply_card_changed".equals(action)) {
                // The full reload starts first; then member keys in mBundle are set or removed,
                // and a recorded jumpTo reopens the page chosen before login: 33 the cards page,
                // 98 the ticket page, 145 the stored pendingMenu, each resetting jumpTo to 0. No
                // redirect happens while the member still needs registration.
                onLoad();
                try {
                    Logger.debug(this, "member: " + app.getMember());

                    String token = null != app.getMember() ? app.getMember().getToken()
                            : "";
                    if (null == token || token.equals("")) {
                        mBundle.remove("MemberID");
                        mBundle.remove("Token");
                    } else {
                        mBundle.putString("MemberID", app.getMember().getNo());
                        mBundle.putString("Token", app.getMember().getToken());

                        Logger.debug(this, "mJumpto: " + jumpTo);
                        // 已办卡时，跳转到登录前要打开的页面
                        if(!needsRegistration(app.getMember())){
                            Intent intentHome = new Intent();
                            if (jumpTo == 33) {
                                jumpTo = 0;

                                intentHome.setClass(mContext, ECardsActivity_v2.class);
                                startActivity(intentHome);
                            } else if (jumpTo == 98) {
                                jumpTo = 0;
                                intentHome.setClass(mContext, ETicketActivity_v3.class);
                                startActivity(intentHome);
                            }
                            // 点击菜单时，等登录后跳转到菜单
                            else if (jumpTo == 145
                                    && pendingMenu != null) {
                                jumpTo = 0;
                                // The received broadcast Intent itself is reused to start
                                // WebMenuActivity, so its own extras such as MemberStatus travel
                                // along with the menu extras.
                                intent.setClass(mContext, WebMenuActivity.class);
                                intent.putExtra("MenuUrl", pendingMenu.getAction());
                                intent.putExtra("MenuTitle", pendingMenu.getName());
                                intent.putExtra("MallCompany", companyNo);
                                intent.putExtra("MenuCanShare", pendingMenu.getIsCanShare()
                                        + "");
                                startActivity(intent);
                                pendingMenu = null;
                            }

                        }
                    }

                } catch (Exception err) {
                    err.printStackTrace();
                    Logger.error(this,
                            "get cmember exception: " + err.toString());
                }

            }

        }

    }

    @Override
    protected void setHeader(View view) {
        super.setHeader(view);
        // Shows the mall name in the inherited header with a dropdown icon beside it.
        mHeaderView.setText(mallName);
        mHeaderImg.setImageResource(R.drawable.dropdown);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);

        Logger.warn(this, "set broadcast receiver listener");
        // The four actions registered here are the ones onReceiverCallback tests; doRecyle
        // unregisters the same receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zendavex.mobile.mall_changed");
        filter.addAction("com.zendavex.mobile.login_status_changed");
        filter.addAction("com.zendavex.mobile.apply_card_changed");
        filter.addAction("com.zendavex.mobile.menu_eticket_notify_clear");
        broadcastManager.registerReceiver(broadcastReceiver, filter);

        clickHandler = new ButtonClickHandler();
        listView.setOnItemClickListener(this);
        shareToTencentLayout.setOnClickListener(clickHandler);
        shareToSinaLayout.setOnClickListener(clickHandler);
        shareCancelView.setOnClickListener(clickHandler);
        mHeaderContainer.setOnClickListener(clickHandler);
        bannerFlipper.setOnClickListener(clickHandler);

        // 左右滑动切换banner，轻点打开banner
        bannerFlipper.setOnTouchListener(new View.OnTouchListener() {
            // Horizontal travel of more than 30 px between down and up flips the banner: e.g. down
            // at x 200 and up at 150 gives 50, a left swipe to the next banner; up at 215 gives
            // 15, treated as a tap that opens the banner. Every event returns true except the left
            // swipe, which returns false.
            int startX = 0;
            int endX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = (int) event.getX();
                    Logger.log("startX", "" + startX);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = (int) event.getX();
                    Logger.log("endX", "" + endX);
                    if (startX - endX > 30) {
                        Logger.log("触发", "左划");
                        showNextBanner();
                        consumed = false;
                    } else if (endX - startX > 30) {
                        Logger.log("触发", "右划");
                        showPreviousBanner();
                    } else {
                        Logger.log("触发", "单击");
                        onBannerTapped();
                    }
                }
                return consumed;
            }
        });

        // Pull-down reloads through refreshMall; pull-up starts no load.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.a_2<ListViewEx>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListViewEx> refreshView) {
                Logger.debug(this, "onPullDownToRefresh");
                refreshMall();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListViewEx> refreshView) {
                Logger.debug(this, "onPullUpToRefresh");
                refreshListView.e();
            }
        });
    }

	/**
	 * banner自动轮播：距上次切换超过2.5秒时显示下一张。
	 */
	private class BannerAutoSlideTask implements Runnable {

		@Override
		public void run() {
			// Runs on bannerThread: it polls every 100 ms and, once 2500 ms have passed since
			// lastBannerTouchTime, posts showNextBanner to bannerHandler, created with the
			// fragment, so the flip runs on that handler's thread. The flip calls
			// selectBannerIndicator, which restamps the time and restarts the countdown, as a
			// manual swipe does. An interrupt during sleep ends the loop.
			Looper.prepare();
			Thread.currentThread();
			lastBannerTouchTime = System.currentTimeMillis();
			while (true) {
				try {
					while (true) {
						Thread.sleep(100);

						if (((System.currentTimeMillis() - lastBannerTouchTime) >= 2500L)) {
							bannerHandler.post(new Runnable() {

								@Override
								public void run() {
									showNextBanner();
								}
							});
						}
					}
				} catch (InterruptedException e) {
					// 被中断后停止轮播
					return;
				}
			}
		}

	}

	/**
	 * 显示下一个banner
	 */
	private void showNextBanner() {

		// With fewer than two banners nothing moves; otherwise showNext wraps from the last child
		// to the first and the indicator follows the displayed child.
		if ((bannerFlipper.getChildCount() > 1)) {
			bannerFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_right_in));
			bannerFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_right_out));
			bannerFlipper.showNext();
			selectBannerIndicator(bannerFlipper.getDisplayedChild());
		}
	}

	/**
	 * 显示上一个banner
	 */
	private void showPreviousBanner() {

		// Mirror of showNextBanner with the left-hand animations; showPrevious wraps from the
		// first banner to the last.
		if ((bannerFlipper.getChildCount() > 1)) {
			bannerFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_left_in));
			bannerFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_left_out));
			bannerFlipper.showPrevious();
			selectBannerIndicator(bannerFlipper.getDisplayedChild());
		}
	}

	/**
	 * 处理Banner控件点击
	 */
	private void onBannerTapped() {
	    // The flipper's displayed index matches the banners list order used by showBanners; an
	    // index beyond the list does nothing.
	    int index = bannerFlipper.getDisplayedChild();
	    if (banners != null && banners.size() > index) {
	        CBanner banner = banners.get(index);
	        if (banner != null) {
	            Logger.debug(this, "BusinessType:" + banner.getBusinessType());
	            
	            String typeFlag = banner.getTypeFlag();
	            
	            Logger.debug(this, "TypeFlag:" + banner.getTypeFlag());
	            
	            // typeFlag "1" opens the banner URI in IpointWebView; otherwise the URI scheme
	            // picks the page, and intent is pre-filled with WebviewType 1 and the banner, mall
	            // and member fields.
	            if (!StringUtils.isEmpty(typeFlag) && ("1".equals(typeFlag))) {
	            
	                openIpointWebView(banner.getUri());
	            } else {

	                Intent intent = new Intent();
	                String urlstr = banner.getUri();
	                intent.putExtra("WebviewType", 1);
	                intent.putExtra("no", banner.getNo());
	                intent.putExtra("MallNo", mallNo);
	                intent.putExtra("MallCompany", companyNo);
	                intent.putExtra("title", mallName);
	                if (app.getMember() != null) {
	                    intent.putExtra("MemberID", app.getMember().getNo());
	                    intent.putExtra("Token", app.getMember().getToken());
	                }

	                if (urlstr != null && urlstr.length() > 0
	                        && (urlstr.startsWith("http:") || urlstr.startsWith("https:")
	                                || urlstr.startsWith("tel:") || urlstr.startsWith("geo:"))) {

	                    // Links on the mall site get memberId (empty for a guest) and companyNo
	                    // added and open in GiftDetailActivity through mBundle; other web, tel or
	                    // geo links open in ActivityInfoActivity with the prepared intent.
	                    if (urlstr.startsWith("http://m.mall.example:3636/")) {
	                        String detailUrl = urlstr;
	                        detailUrl = putUrlParam(detailUrl, "memberId",
	                                (null == app.getMember() ? "" : app.getMember().getNo()));
	                        detailUrl = putUrlParam(detailUrl, "companyNo", companyNo);
	                        mBundle.putString("DetailUrl", detailUrl);
	                        mBundle.putString("DetailType", GiftDetailActivity.DetailType.detail.name());
	                        Intent intent1 = new Intent();
	                        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	                        intent1.setClass(mContext, GiftDetailActivity.class);
	                        intent1.putExtras(mBundle);
	                        startActivity(intent1);
	                    } else {
	                        intent.setClass(mContext, ActivityInfoActivity.class);
	                        intent.putExtra("MenuUrl", urlstr);
	                        intent.putExtra("MenuTitle",
	                                getString(R.string.title_header_activity_info));
	                        startActivity(intent);
	                    }
	                } else if ((urlstr != null) && (urlstr.length() > 0)
	                        && urlstr.startsWith("intent:")) {
	                    // An intent: URI has each occurrence of that prefix removed and opens in
	                    // WebMenuActivity; when mustLogin is the text true, a guest is sent to
	                    // login and the tap ends there, while a member's number and token are
	                    // added.
	                    if (banner.getMustLogin() != null
	                            && banner.getMustLogin().equals("true")) {

	                        if (app.getMember() == null
	                                || StringUtils.isEmpty(app.getMember().getToken())) {
	                            // 登录
	                            Intent intentLogin = new Intent();
	                            intentLogin.setClass(mContext, LoginActivity_v3.class);
	                            startActivity(intentLogin);
	                            return;
	                        } else {
	                            intent.putExtra("member_no", app.getMember().getNo());
	                            intent.putExtra("token", app.getMember().getToken());
	                        }

	                    }
	                    intent.setClass(mContext, WebMenuActivity.class);
	                    intent.putExtra("MenuUrl", urlstr.replace("intent:", ""));
	                    intent.putExtra("MenuTitle",
	                            getString(R.string.title_header_activity_info));
	                    intent.putExtra("no", banner.getNo());
	                    startActivity(intent);
	                } else {
	                    // Any other URI, including a null or empty one, opens ActivityInfoActivity
	                    // with only the pre-filled extras.
	                    intent.setClass(mContext, ActivityInfoActivity.class);
	                    startActivity(intent);
	                }
	            }
	        }
	    }
	}

	/**
	 * 刷新更新时间显示
	 */
	private void updateRefreshTime() {
	    // Called only from onMallDataLoaded, so the label changes only after a pull-down load
	    // completes.
	    String updatetime = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(updatetime);
	}
	
	// --------------------------私有成员------------------------------------//

	private View headerBannerView = null; // banner视图
	private View headerMenuView = null; // 菜单视图

	/**
	 * memberMenus holds every menu from the last load and is written from task and logout threads;
	 * visibleMenus is the filtered subset built by refreshMenus and indexed by MenuClickHandler.
	 */
	private List<MemberMenu> memberMenus = null; // 会员线下全部菜单
	private List<MemberMenu> visibleMenus = null; // 当前显示菜单
	/**
	 * A quarter of the screen width in pixels, set by initHeaderViews; refreshMenus uses it as the
	 * menu pager row height.
	 */
	private int menuItemWidth = 0;
	
	private RadioGroup menuIndicatorGroup = null;
	private GEViewPager menuPager = null;// 主菜单
	private MallMenuAdapter menuAdapter = null;
	private OnPageChangeListener menuPageListener = null;
	private LinearLayout menuPagerRoot = null;// 矩阵菜单根节点
	private LinearLayout menuIndicatorRoot = null;// pager中的指示器根节点
	private LinearLayout gegoRoot = null;
	private LinearLayout activityLabelRoot = null;
	private RelativeLayout shareContainer = null;
	private LinearLayout shareToTencentLayout = null; // 分享到腾讯
    private LinearLayout shareToSinaLayout = null; // 分享到新浪
    private TextView shareCancelView = null; // 取消分享

	private TextView activityNameView = null;
	private TextView suspendBannerView = null;
	private ViewFlipper bannerFlipper = null; // banner图片
	private RadioGroup bannerPageGroup = null; //banner页码选择

	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");	// 刷新时间显示格式

	private MemberService memberMenuService = null;
	private DataService mallDataService = null;
	private int callbackKey = 0;// 回调编号
	/**
	 * menuLoadTask is the pull-down load and mallRefreshTask the onLoad load; each is cancelled
	 * before its replacement starts.
	 */
	private MallDataLoadTask menuLoadTask = null;
	private MallRefreshTask mallRefreshTask = null;

    private String mallNo = null; // 当前商场
    private String mallName = null; // 商城名称
	/**
	 * Company number of the current mall, set from getMall or the mall_changed broadcast; it
	 * filters menus in refreshMenus and is sent along to menu, banner and activity pages.
	 */
	private String companyNo = null; 
	/**
	 * Ticket count text from the last load; "0" after a count error or after openETicket, and
	 * shown as a badge on one menu.
	 */
	private String eticketNum = null;

	protected ImageLoader imageLoader = null;
	/**
	 * Banners from the last fetch; onBannerTapped indexes it with the flipper position, so it must
	 * match the views built by showBanners.
	 */
	protected List<CBanner> banners = null;
	/**
	 * Created in setListener and shared by the share buttons, header, banner flipper, ipoint
	 * image, phone icon and call dialog.
	 */
	private ButtonClickHandler clickHandler = null;
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment; delayed banner
	 * hides, badge redraws and posted menu refreshes run there.
	 */
	private final Handler mainHandler = new Handler();
	private LocalBroadcastManager broadcastManager = null;
	/**
	 * Registered in setListener and unregistered in doRecyle; built with this fragment as its
	 * ReceiverCallback.
	 */
	private UIBroadcaseReceiver broadcastReceiver = new UIBroadcaseReceiver(
			this);
	/**
	 * True until onActivitiesLoaded has shown the welcome banner once.
	 */
	private boolean welcomeShown = true;

	// 登陆的跳转问题
	private int jumpTo = 0;
	/**
	 * pendingMenu is set with jumpTo 145 when a URL menu needs login and cleared once opened on
	 * the login broadcast; jumpTo also takes 33 and 98, and 0 means no page is waiting.
	 */
	private MemberMenu pendingMenu = null;
	private GEApplication app = null;

	// 菜单grid刷新监听器
	private GridRefreshListener gridRefreshListener = new GridRefreshListener();

	private ListViewEx listView = null;
	private PullToRefreshListView refreshListView = null;

	/**
	 * Rebuilt by each load task; refreshMenus, GridRefreshListener and clearEticketNotify notify
	 * it.
	 */
	private MallActivityAdapter activityAdapter = null;

	private ImageView ipointBannerView = null;
	/**
	 * ipointMenu drives the ipoint banner and phoneMenu the header call icon; each keeps its old
	 * value if its load fails.
	 */
	private MemberMenu ipointMenu = null;

	private MemberMenu phoneMenu = null;
	/**
	 * Created lazily by callServiceMenu and reused until the cancel button sets it back to null.
	 */
	private ConfirmDialog callDialog = null;
	
	/**
	 * Number dialled by the call button, filled by callServiceMenu and cleared by the cancel
	 * button.
	 */
	private String phoneNumber = "";

	/** banner滑动计时器 */
	private Thread bannerThread;
	
	/** 上次banner触摸时间 */
	private long lastBannerTouchTime = 0;
	
	/** bannerThread消息执行handler */
	private final Handler bannerHandler = new Handler();
	
}
