/*
 * Lists a card's coupons on two pages, usable and expired, switched by the two title tabs. init
 * reads the card number and info from the intent and creates the pager adapter and broadcast
 * manager. setListener registers for coupon-update broadcasts and hooks up clicks and
 * pull-to-refresh, and onLoad starts the first load. Each load cancels an unfinished task and
 * fetches the list in the background with the stored login token. It parses the reply with Gson
 * and, back on the main thread, splits it by usable flag between the two pager fragments. No
 * network, no token, an empty reply or a caught parse error all end in empty pages.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.CouponListResponse;
import com.zendavex.mobile.service.response.entity.CouponEntity;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.CouponListPagerAdapter;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity implements ReceiverCallback {
	/**
	 * Log tag for the raw response that the load task prints.
	 */
	final static String TAG = "*ETicketActivity_4";

	@BindView(R.id.tv_title_left)
	TextView tvTitleLeft;

	@BindView(R.id.tv_title_right)
	TextView tvTitleRight;

	@BindView(R.id.view_pager)
	ViewPagerEx viewPager;

	@BindView(R.id.tv_more_coupon)
	TextView tvMoreCoupon;

	@BindView(R.id.tv_online_coupon)
	TextView tvOnlineCoupon;

	@BindView(R.id.empty_view)
	EmptyView emptyView;

	@BindView(R.id.smart_refresh_layout)
	SmartRefreshLayout smartRefreshLayout;

	/**
	 * Passes matching broadcasts back to onReceiverCallback on this activity.
	 */
	UIBroadcaseReceiver      receiver         = new UIBroadcaseReceiver(this);
	LocalBroadcastManager    broadcastManager = null;
	ZendavexApiService	             apiService       = null;
	/**
	 * The most recent load; loadCoupons cancels it before starting another one.
	 */
	CouponListLoadTask       loadTask         = null;
	/**
	 * 0 is the usable page under the left title, 1 the expired page under the right title.
	 */
	int                      selectedTab;

	CouponListPagerAdapter pagerAdapter;
	/**
	 * cardNo goes into every list request; cardInfo is handed to the usable page along with its
	 * coupons.
	 */
	private String         cardNo   = "";
	private String cardInfo = "";

	private void updateTabSelection(){
		if (selectedTab == 0){
			tvTitleLeft.setSelected(true);
			tvTitleRight.setSelected(false);
		} else {
			tvTitleLeft.setSelected(false);
			tvTitleRight.setSelected(true);
		}
	}

	private void showCoupons(List<CouponEntity> coupons){
		// Hides the activity's own empty view even when the list is empty, leaving any no-data
		// message to the two pages.
		hideEmptyView();

		((CouponActiveFragment)pagerAdapter.getItem(0))
							.showCoupons(filterCoupons(coupons, false), cardInfo);

		((CouponExpiredFragment)pagerAdapter.getItem(1))
				.setCoupons(filterCoupons(coupons,true));
	}

	private void hideEmptyView(){
		emptyView.setVisibility(View.GONE);
		emptyView.clearState();
	}

	// A usable flag of "0" marks an expired coupon; a missing flag counts as usable
	private List<CouponEntity> filterCoupons(List<CouponEntity> coupons, boolean expired){
		// Worked example: flags null, "0", "1" and "2" put the "0" coupon in the expired list and
		// the other three in the usable list. The result is always a new list.
		List<CouponEntity> dataList = new ArrayList<>();

		if (StringUtils.isListEmpty(coupons)){
			return dataList;
		}

		for (CouponEntity coupon : coupons){
			String usableFlag;

			if (StringUtils.isTextEmpty(coupon.getUsableFlag())){
				usableFlag = "1";
			} else {
				usableFlag = coupon.getUsableFlag();
			}

			if (expired){
				if (usableFlag.equalsIgnoreCase("0")){
					dataList.add(coupon);
				}
			} else {
				if (!usableFlag.equalsIgnoreCase("0")){
					dataList.add(coupon);
				}
			}
		}

		return dataList;
	}


	private void openCouponCenter(){
		Intent intent = new Intent();
		intent.setClass(mContext, CouponCenterActivity.class);
		startActivity(intent);
	}

	private void showEmptyMessage(){
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showError(getString(R.string.tips_response_no_data));
	}
	private void showLoading(){
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showProgress();
	}

	private void loadCoupons(){
		showLoading();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// Offline, both pages get empty lists and the refresh spinner is stopped here, since
			// no task will run to stop it.
			showCoupons(null);
			smartRefreshLayout.finishRefresh();
			Toast.makeText(this, getString(R.string.tips_network_invalid),Toast.LENGTH_SHORT).show();
			return;
		}

		// Skipped when there is no task, or the last one finished or was already cancelled. A
		// cancelled AsyncTask reports through onCancelled instead of onPostExecute, so a
		// superseded load does not fill the pages.
		if ((loadTask != null) && (AsyncTask.Status.FINISHED != loadTask.getStatus())
				&& (!loadTask.isCancelled())) {
			loadTask.cancel(true);
		}

		loadTask = new CouponListLoadTask();
		// The shared thread pool runs the task alongside other AsyncTasks instead of queuing it
		// behind them on the serial executor.
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	
	@Override
	protected void doRecyle() {
		// Undoes the registration made in setListener.
		broadcastManager.unregisterReceiver(receiver);
		super.doRecyle();
	}
	
	@Override
	protected void doViewClick(View v) {
		super.doViewClick(v);
		
		// Each tab click sets selectedTab and the pager page together, then refreshes the title
		// highlight.
		switch (v.getId()) {
		case R.id.tv_title_left:
			selectedTab = 0;
			viewPager.setCurrentItem(0);
			updateTabSelection();
			break;

		case R.id.tv_title_right:
			selectedTab = 1;
			viewPager.setCurrentItem(1);
			updateTabSelection();
			break;

		case R.id.tv_more_coupon:
			openCouponCenter();
			break;

		case R.id.tv_online_coupon:
			// Opens the online coupon wallet page in the in-app web view.
			WebViewActivity.JumpToWeb(mContext,"http://go.mall.example/user/my_wallet");
			break;
		}
	}

	@Override
	protected void findControls() {
		// With swiping turned off, the title clicks in doViewClick choose the page.
		viewPager.setSwipeEnabled(false);
		viewPager.setAdapter(pagerAdapter);

		smartRefreshLayout.setEnableRefresh(true);
		smartRefreshLayout.setEnableLoadMore(false);
		smartRefreshLayout.setEnableAutoLoadMore(false);
	}
	
	@Override
	protected void init() {
		apiService = ZendavexApiService.getInstance(this);
		selectedTab = 0;

		// getStringExtra gives null for an absent extra, which replaces the empty-string defaults.
		cardNo = getIntent().getStringExtra("CardNo");
		cardInfo = getIntent().getStringExtra("CardInfo");

		// mContext is cast to FragmentActivity, so the context the base class stores there must be
		// one.
		pagerAdapter = new CouponListPagerAdapter((FragmentActivity) mContext);
		broadcastManager = LocalBroadcastManager.getInstance(mContext);
	}
	
	@Override
	protected void onLoad() {
		super.onLoad();

		updateTabSelection();
		viewPager.setCurrentItem(selectedTab);
		// The pager makes its pages at its first layout; the load waits for it, since showCoupons
		// fills those pages.
		viewPager.post(this::loadCoupons);
	}
	
	@Override
	public void onReceiverCallback(Intent intent) {
		// getAction() is used without a null check, so incoming broadcasts must carry an action;
		// the comparison ignores case.
		if (intent.getAction().equalsIgnoreCase("com.zendavex.mobile.coupon_update")) {
			loadCoupons();
		}
	}
	
	@Override
	protected void setContent() {
		setContentView(R.layout.activity_coupon_list);
		ButterKnife.bind(this);
	}
	
	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
		mHeaderRight.setVisibility(View.GONE);

		tvTitleLeft.setText(getString(R.string.coupon_list_active));
		tvTitleRight.setText(getString(R.string.coupon_list_expired));
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		
		IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.zendavex.mobile.coupon_update");
        // Uses broadcastManager from init, so init must run before setListener.
        broadcastManager.registerReceiver(receiver, mFilter);

		tvTitleLeft.setOnClickListener(this);
		tvTitleRight.setOnClickListener(this);

		tvMoreCoupon.setOnClickListener(this);
		tvOnlineCoupon.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				loadCoupons();
			}
		});
	}


	private class CouponListLoadTask extends AsyncTask<Void, Void, CouponListResponse> {
		
		@Override
		protected CouponListResponse doInBackground(Void... params) {
			LoginToken token = application.getToken();
			
			// Without a login token no request is sent, and the null result shows empty pages.
			if (token == null) {
				return null;
			}
			
			try {
				String resultStr = apiService.getCouponList(
										token.getToken_type(),
										token.getAccess_token(),
										cardNo, "1");
						
				LogUtils.log(TAG, "result:" + resultStr);
				
				// An empty reply is treated the same as a failed request.
				if (StringUtils.isTextEmpty(resultStr)) {
					return null;
				}
				
				Gson gson = new Gson();
				CouponListResponse response = gson.fromJson(resultStr,CouponListResponse.class);

				return response;
			} catch (ParseException2 e2) {
				e2.printStackTrace();
			} catch (JsonSyntaxException e3) {
				e3.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(CouponListResponse response) {
			super.onPostExecute(response);
			// Stops the refresh animation for success and failure alike, before the pages are
			// filled.
			smartRefreshLayout.finishRefresh();

			if (response != null) {
				showCoupons(response.getData());
			} else {
				showCoupons(null);
			}
		}
	}
}
