/*
 * Shows the member's shopping cart in a pull-to-refresh list and lets the user tick items, change
 * quantities, delete items and send the ticked ones to checkout. Loading, deleting and syncing
 * each run as an AsyncTask that posts timestamped form parameters to the server; a successful load
 * is parsed with Gson into goodsList, which CartAdapter2 renders next to the parallel
 * checkedStates list of tick flags. Tick and quantity changes post message 1 to RefreshHandler,
 * which recomputes the totals bar through updateTotals. Tick states survive a reload through a
 * private SharedPreferences file keyed per item, written in onPause and on pull-down and read back
 * when restarted is true. A back press after a successful load pushes every item's current
 * quantity to the server.
 */
package com.zendavex.mobile.v2.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.UrlUtil;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.NumberControlEx;
import com.zendavex.mobile.comm.widgets.PwdDialogListener;
import com.zendavex.mobile.comm.widgets.SetPwdDialog;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.service.ETicketService;
import com.zendavex.mobile.service.response.CartGoodInfo;
import com.zendavex.mobile.service.response.CartGoodsResponse;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebMenuActivity;

import java.io.Serializable;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * <p>Description:购物车 <p>
 */
public class CartActivity extends BaseActivity implements ReceiverCallback,
		PwdDialogListener {

	/**
	 * False after init; set true by onRestart and by pull-down, so the next successful load
	 * restores ticks from preferences instead of ticking everything.
	 */
	private boolean restarted;

	/**
	 * Set to 1 by the checkout click as soon as one ticked item is found, otherwise left at 0 and
	 * a toast is shown.
	 */
	private int hasSelectedGoods;

	private TextView totalPointsView; // 选中的兑换积分
	private TextView totalMoneyView; // 选中的兑换人民币
	private Button deleteSelectButton; // 删除被选中的物品
	private Button accountButton; // 结算所选定商品
	/**
	 * Filled by the delete-selected button or a row's delete icon, then sent by setPwdOk once the
	 * confirmation dialog is accepted.
	 */
	private JSONArray selectedDeleteArray; // 存放选中想要删除的商品的编码和规格

	private int deleteMode; // 是删除选中的商品（1）还是仅仅删除单个商品（0）
	/**
	 * Read only when deleteMode is 0, to drop that one row from goodsList and checkedStates after
	 * the server confirms.
	 */
	private int deletePosition; // 删除的下标

	/**
	 * Uses the default locale; the refresh label shows only month, day, hour and minute, e.g.
	 * "03-07 14:05".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private PullToRefreshListView refreshListView = null;
	private ListViewEx listView = null;
	private CheckBox allCheckBox = null; // 全选按钮
	private ETicketService cartManager = null;
	private EmptyView emptyView = null;
	private RelativeLayout mainContainer = null;

	/**
	 * Replaced on every load that returns a body; its code is also copied into resultCode.
	 */
	private CartGoodsResponse cartResponse = null; // 购物车数据实体

	private ImageLoader imageLoader = new ImageLoader();
	private CartAdapter2 adapter = null; // 适配器

	/**
	 * Stays null until the first load whose code is OK; index i here matches index i in
	 * checkedStates.
	 */
	private ArrayList<CartGoodInfo> goodsList = null;
	/**
	 * Parallel to goodsList: entry i is the tick flag of goods i, so every add or remove must
	 * touch both lists at the same index.
	 */
	private List<Boolean> checkedStates = null;
	/**
	 * Created in a field initializer on the activity's thread, so handleMessage and the
	 * updateTotals call it makes run on that thread.
	 */
	private RefreshHandler refreshHandler = new RefreshHandler();
	private LocalBroadcastManager broadcastManager = null;
	/**
	 * Registered in init and unregistered in doRecyle; any matching broadcast reaches
	 * onReceiverCallback.
	 */
	private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);

	/**
	 * Cleared and rebuilt on each checkout click, then passed to the checkout screen as a
	 * Serializable extra.
	 */
	private List<CartGoodInfo> accountGoods = new ArrayList<CartGoodInfo>(); // 被选中结算的商品
	/**
	 * Each task field holds at most one live task of its kind: starting a new one first cancels
	 * the previous one if it is still unfinished.
	 */
	private LoadCartTask loadTask = null;
	private DeleteCartTask deleteTask = null;
	private UpdateCartTask updateTask = null;

	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;

	/**
	 * This file is cleared in init and on a synced back press, so ticks never carry over from an
	 * earlier visit.
	 */
	private String prefsName = "item_select"; // 保存选中项的preference名字
	/**
	 * Becomes the server code after each load and is reset to "fail" on pull-down; doBackPressed
	 * syncs quantities only while it equals "OK".
	 */
	private String resultCode = "fail"; // 服务端返回的结果码
	
	// 图片尺寸
	int imageWidth = 70;
	int imageHeight = 70;
	int thumbWidth = 45;
	int thumbHeight = 45;
	// 兑换积分
	Double totalPoints = 0.0;
	// 兑换金额
	Double totalCash = 0.0;
	// 兑换商品数
	int totalCount = 0;

	private int hasUnavailableGoods = 0; // 为0时进入结算

	/**
	 * Set in init from the application's mall info, falling back to an empty string when that info
	 * or its company number is missing.
	 */
	String companyNo = null; // 店铺号

	/**
	 * 
	 * <p>Description:更新所选定商品的兑换价格和兑换数量<p>
	 */
	private void updateTotals() {
		// The totals are reset first because this runs again on every tick, quantity change and
		// delete, and would otherwise keep adding on top of the last result.
		totalPoints = 0.0;
		totalCash = 0.0;
		totalCount = 0;

		// An offset of 0 makes updatePriceText keep the full formatted strings for the totals bar.
		int firstIndex = 0;

		// 计算兑换商品总数、总积分、总金额
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				CartGoodInfo good = goodsList.get(i);
				// The quantity is a string that may carry a fraction, so it is parsed as a double
				// and truncated, e.g. "2.0" becomes 2; a non-numeric value throws
				// NumberFormatException.
				int numGood = (int) Double.parseDouble(good.getItemNum());
				Double pointGood = Double.valueOf(good.getItemPoint());
				Double cashGood = Double.valueOf(good.getItemCash());
				totalCount += numGood;
				totalPoints += pointGood * numGood;
				totalCash += cashGood * numGood;
			}
		}

		// Totals are drawn in red, whereas the rows use black with offset 3.
		updatePriceText(firstIndex, R.color.font_common_red, totalPointsView,
				totalMoneyView, totalPoints, totalCash);

		// The checkout button shows the summed quantity of ticked items, not the number of ticked
		// rows.
		updateAccountButton(totalCount);
	}

	/**
	 * 
	 * <p>
	 * Description:加载所有购物车商品<p>
	 */
	private void loadCartData() {
		// An unfinished earlier load is cancelled so that its result cannot overwrite the newer
		// one; a cancelled AsyncTask does not reach onPostExecute.
		if (null != loadTask
				&& AsyncTask.Status.FINISHED != loadTask.getStatus()
				&& !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
		// An AsyncTask instance can run only once, so each load needs a new task.
		loadTask = new LoadCartTask();
		loadTask.execute();
	}

	/**
	 * 
	 * <p>
	 * Description:删除勾选的商品<p>
	 * 
	 * @param jsonDelete
	 */
	private void deleteGoods(JSONArray jsonDelete) {
		System.out.println("请求删除的商品编号和规格,priceid：" + jsonDelete.toString());
		// An empty array only shows a toast, and no request is sent.
		if (jsonDelete.length() == 0) {
			Toast.makeText(this, getString(R.string.cart_delete_null),
					Toast.LENGTH_SHORT).show();
		} else {
			// Without a network a toast is shown and the delete task is not started.
			if (NetworkUtils.isNetworkAvailable(this)) {
				if (null != deleteTask
						&& AsyncTask.Status.FINISHED != deleteTask.getStatus()
						&& !deleteTask.isCancelled()) {
					deleteTask.cancel(true);
				}
				deleteTask = new DeleteCartTask();
				deleteTask.execute(jsonDelete);
			} else {
				Toast.makeText(this, getString(R.string.tips_network_invalid),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 保存是否勾选
	 */
	private void saveCheckedStates() {

		// 清除数据
		prefsEditor.clear();
		// Clearing and committing first ensures items that were unticked since the last save do
		// not stay stored as true.
		prefsEditor.commit();

		// With no loaded list the file is left empty, so a later restore ticks nothing.
		if (null == goodsList) {
			return;
		}

		// Only ticked items are written; a missing key reads back as false in LoadCartTask.
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				CartGoodInfo good = goodsList.get(i);
				// 用itemno、sizeno和pricedetailid确认某一个item
				prefsEditor.putBoolean(good.getItemNo() + good.getSizeNo()
						+ good.getPricedetailid(), true);
			}
		}
		// The select-all box is stored separately, because the per-item flags alone cannot restore
		// it.
		prefsEditor.putBoolean("select_all", allCheckBox.isChecked());

		prefsEditor.commit();
	}

	/**
	 * 
	 * <p>
	 * Description:更新结算按钮数字<p>
	 * 
	 * @param cartCount
	 */
	private void updateAccountButton(int cartCount) {
		// The resource's format slot receives the count as a string.
		String countStr = String.format(getString(R.string.cart_accounts), ""
				+ cartCount);
		SpannableString countString = new SpannableString(countStr);
		accountButton.setText(countString);

	}

	/**
	 * 
	 * <p>
	 * Description:将时间转成字符串<p>
	 * 
	 * @param time
	 * @return
	 */
	private String formatDateTime(long time) {
		// A time of 0 is treated as no time and yields an empty label.
		if (0 == time) {
			return "";
		}
		return dateFormat.format(new Date(time));
	}

	/**
	 * 
	 * <p>
	 * Description:设置展示图片大小<p>
	 * 
	 * @param width
	 * @param height
	 * @param view
	 */
	private void setImageSize(int width, int height, ImageView view) {
		// The cast assumes the view sits in a LinearLayout; other parent layout params would throw
		// ClassCastException.
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) (view
				.getLayoutParams());
		imageParams.height = height;
		imageParams.width = width;
		view.setLayoutParams(imageParams);
	}

	/**
	 * 
	 * <p>
	 * Description:刷新中的时间显示<p>
	 */
	private void updateRefreshTime() {
		// Stamps the pull-to-refresh header with the current time in dateFormat's pattern.
		String sRefreshTime = formatDateTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(sRefreshTime);
	}

	/**
	 * 
	 * <p>Description:显示积分部分和现金部分<p>
	 * @param index 文本的起始位置
	 * @param color 积分文本的颜色
	 * @param totalPointsView 显示积分文本的TextView
	 * @param totalMoneyView 显示人民币文本的TextView
	 * @param points 总积分
	 * @param money 总人民币
	 */
	private void updatePriceText(int index, int color, TextView totalPointsView,
			TextView totalMoneyView, Double points, Double money) {
		// 金额
		DecimalFormat df = new DecimalFormat("0");
		// Points are shown without decimals and money with two, e.g. 1234.6 points becomes "1235"
		// and 5.5 becomes "5.50".
		DecimalFormat df2 = new DecimalFormat("0.00");
		String pointStr = "";
		pointStr = df.format(points);
		String moneyStr = "";
		// The money string is built up front but is shown only in the two branches where money is
		// above 0.
		moneyStr = String.format(getString(R.string.exchange_pay_money),
				df2.format(money));
		// Four cases are handled: points and money both positive, points only, money only, and
		// neither; the money view is hidden when money is 0 or less.
		if(points>0){
			if(money>0){
				// 金 币： <积分> + <金额>
				String text1 = String.format(
						getString(R.string.exchange_carttip_integral1), pointStr)
						.substring(index);
				SpannableString spannableString = new SpannableString(
						text1);
				ForegroundColorSpan fontspan = new ForegroundColorSpan(getResources().getColor(color));
				// Worked example with index 0 and pointStr "200": the color span covers characters
				// 3 to 10; with index 3 it covers 0 to 7.
				spannableString.setSpan(fontspan, 3-index, (7-index)+pointStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				totalPointsView.setText(spannableString);
				totalMoneyView.setText(moneyStr);
				totalMoneyView.setVisibility(View.VISIBLE);
			}else{
				// 金 币： <积分>
				String text1 = String.format(
						getString(R.string.exchange_carttip_integral), pointStr)
						.substring(index);
				SpannableString spannableString = new SpannableString(
						text1);
				ForegroundColorSpan fontspan = new ForegroundColorSpan(getResources().getColor(color));
				// With index 3 and pointStr "200" the span covers characters 0 to 5 of the
				// shortened text.
				spannableString.setSpan(fontspan, 3-index, (5-index)+pointStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				totalPointsView.setText(spannableString);
				// 人民币
				totalMoneyView.setVisibility(View.GONE);
			}
		}else{
			if(money>0){
				// With no points the format slot gets a blank, and no color span is applied.
				totalPointsView.setText(String.format(
						getString(R.string.exchange_carttip_integral2), " ").substring(index));
				totalMoneyView.setText(moneyStr);
				totalMoneyView.setVisibility(View.VISIBLE);
			}else{
				String text1 = String.format(
						getString(R.string.exchange_carttip_integral2), "0积分")
						.substring(index);
				SpannableString spannableString = new SpannableString(
						text1);
				ForegroundColorSpan fontspan = new ForegroundColorSpan(getResources().getColor(color));
				// The colored span has a fixed width of three characters starting at 3 minus
				// index.
				spannableString.setSpan(fontspan, 3-index, 6-index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				totalPointsView.setText(spannableString);
				totalMoneyView.setVisibility(View.GONE);
			}
		}
	}

	// 请求商品详情
	private void requestGoodDetails(String url) {
		// The single-argument decode uses the platform default charset.
		String requestUrl = URLDecoder.decode(url);

		System.out.println("购物车页面解码之后的url:" + requestUrl);

		System.out.println("CartActivity请求商品详情信息：" + requestUrl);
		// The URL travels in the activity's shared mBundle under "MenuUrl", along with whatever
		// else mBundle already holds.
		mBundle.putString("MenuUrl", requestUrl);
		Intent intent = new Intent();
		intent.setClass(this, WebMenuActivity.class);
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT is added to the intent that opens the detail page.
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtras(mBundle);
		startActivity(intent);

	}

	/**
	 * 更新url中的参数
	 * 
	 * @param url
	 * @param memeberId
	 * @param companyNo
	 * @param mobile
	 * @return 更新后的url
	 */

	private String updateParams(String url, String memeberId, String companyNo,
			String mobile) {

		// Parses the URL into a parameter map, adds or overwrites the member, company, mall,
		// mobile and version entries, and rebuilds the URL from the parsed result.
		UrlUtil.UrlParams urlParam = null;

		urlParam = UrlUtil.parse(url);

		Map<String, String> map = urlParam.getParams();

		map.put("memberId", memeberId);
		map.put("companyNo", companyNo);
		// mallId is given the same value as companyNo.
		map.put("mallId", companyNo);
		map.put("mobile", mobile);
		map.put("version", "8.189");

		String result = urlParam.build();

		return result;
	}

	@Override
	protected void doBackPressed() {
		// The superclass handling runs first; the sync below is started afterwards.
		super.doBackPressed();

		// The sync runs only when the network is up and the last load returned OK, which also
		// guarantees that goodsList is not null.
		if (NetworkUtils.isNetworkAvailable(this)
				&& resultCode.equalsIgnoreCase("OK")) {
			// 清空选中状态
			prefsEditor.clear();
			prefsEditor.commit();

			if (null != updateTask
					&& AsyncTask.Status.FINISHED != updateTask.getStatus()
					&& !updateTask.isCancelled()) {
				updateTask.cancel(true);
			}
			updateTask = new UpdateCartTask();
			int goodsnum = goodsList.size();
			JSONArray jaGoodsList = new JSONArray();
			// Every item in the list is sent with its current quantity, ticked or not, so quantity
			// edits made in the rows reach the server.
			for (int i = 0; i < goodsnum; i++) {
				CartGoodInfo good = goodsList.get(i);
				JSONObject jo = new JSONObject();
				try {
					jo.put("itemno", good.getItemNo());
					jo.put("sizeno", good.getSizeNo());
					jo.put("num", good.getItemNum());
					jo.put("pricedetailid", good.getPricedetailid());
					jaGoodsList.put(jo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The result of this task is only logged, so a failed sync leaves no visible trace for
			// the user.
			updateTask.execute(jaGoodsList);

		}

	}

	@Override
	protected void doRecyle() {
		// Unregistering here pairs with the registration in init.
		super.doRecyle();

		// 取消注册广播
		broadcastManager.unregisterReceiver(receiver);
	}

	@Override
	protected void doViewClick(View v) {
		super.doViewClick(v);
		switch (v.getId()) {
		// Select-all copies the box's new state into every flag, then redraws the rows and
		// recomputes the totals.
		case R.id.activity_cart_allcheckbox:
			CheckBox cb = (CheckBox) v;
			if (cb.isChecked()) {
				for (int i = 0; i < checkedStates.size(); i++) {
					checkedStates.set(i, true);
				}
			} else {
				for (int i = 0; i < checkedStates.size(); i++) {
					checkedStates.set(i, false);
				}
			}

			adapter.notifyDataSetChanged();
			updateTotals();
			break;

		case R.id.activity_cart_deleteSelect:
			// Mode 1 tells DeleteCartTask to remove every ticked row once the server confirms the
			// delete.
			deleteMode = 1;
			selectedDeleteArray = new JSONArray();
			// Each ticked item contributes itemno, sizeno and pricedetailid; if nothing is ticked
			// the array stays empty and deleteGoods shows a toast.
			for (int i = 0; i < checkedStates.size(); i++) {
				if (checkedStates.get(i)) {
					JSONObject object = new JSONObject();
					CartGoodInfo cartGood = goodsList.get(i);
					try {
						object.put("itemno", cartGood.getItemNo());
						object.put("sizeno", cartGood.getSizeNo());
						object.put("pricedetailid", cartGood.getPricedetailid());
						selectedDeleteArray.put(object);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Dialog 1 is the delete confirmation; accepting it calls setPwdOk, which calls
			// deleteGoods.
			showDialog(1);
			break;

		case R.id.activity_cart_account:
			// The list is cleared first so that goods from an earlier checkout click are not sent
			// again.
			accountGoods.clear();
			hasSelectedGoods = 0;
			for (int i = 0; i < checkedStates.size(); i++) {
				if (checkedStates.get(i)) {
					hasSelectedGoods = 1;

					CartGoodInfo good = goodsList.get(i);

					hasUnavailableGoods = 0;

					accountGoods.add(good);
				}
			}

			// With no ticked item only a toast is shown and no screen is opened.
			if (hasSelectedGoods == 0) {
				Toast.makeText(this, "请选择需要结算的商品！", Toast.LENGTH_SHORT).show();
			} else if (hasUnavailableGoods == 0) {
				Intent intent = new Intent();
				// "From" = "cart" is added to the shared mBundle before it is copied into the
				// intent.
				mBundle.putString("From", "cart");
				intent.putExtra("Params", (Serializable) accountGoods);
				intent.putExtras(mBundle);
				intent.setClass(this, GiftFromCartExchangeActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void findControls() {
		super.findControls();
		mainContainer = (RelativeLayout) findViewById(R.id.cart_main_container);
		refreshListView = (PullToRefreshListView) findViewById(R.id.activity_cart_pulltorefreshlistview);
		// Only pull-down refresh is active; pull-up is disabled here and also completes at once in
		// setListener.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(true);

		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(1);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(getResources().getColor(
				R.color.transparent));

		allCheckBox = (CheckBox) findViewById(R.id.activity_cart_allcheckbox);
		totalPointsView = (TextView) findViewById(R.id.activity_cart_total_jifen);
		totalMoneyView = (TextView) findViewById(R.id.activity_cart_total_money);
		deleteSelectButton = (Button) findViewById(R.id.activity_cart_deleteSelect);
		accountButton = (Button) findViewById(R.id.activity_cart_account);
		emptyView = (EmptyView) findViewById(R.id.activity_cart_emptyView);
	}

	@Override
	protected void init() {
		super.init();
		cartManager = ETicketService.getInstance(this);

		// The tick file is emptied at startup, so the first load ticks everything rather than
		// restoring old state.
		prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.clear();
		prefsEditor.commit();

		broadcastManager = LocalBroadcastManager.getInstance(this);

		// 注册广播
		IntentFilter filter = new IntentFilter();
		// Both actions lead to onReceiverCallback, which closes this screen.
		filter.addAction("into_cart");
		filter.addAction("gift_order_status_change_jx_shopping");
		broadcastManager.registerReceiver(receiver, filter);

		restarted = false;

		// 获取companyNo
		if (BaseActivity.application.getMallInfo() != null
				&& !StringUtils.isEmpty(BaseActivity.application.getMallInfo()
						.getCompany_no()))
			companyNo = BaseActivity.application.getMallInfo()
					.getCompany_no();
		else
			companyNo = "";
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 builds and shows the delete confirmation; the activity is passed to the dialog as
		// its context.
		if (id == 1) {
			deleteDialog = new SetPwdDialog(this);
			deleteDialog.show();
			deleteDialog.setDialogTitle(getResources().getString(
					R.string.cart_delete_dialog_tip));
			deleteDialog.setContent(getResources().getString(
					R.string.cart_delete_dialog_confirm));
		}
		return super.onCreateDialog(id);
	}

	/**
	 * 
	 * <p>
	 * Description:开始拉取服务端数据<p>
	 */
	@Override
	protected void onLoad() {
		super.onLoad();

		// The main container is shown first and hidden again only when the network check fails.
		mainContainer.setVisibility(View.VISIBLE);

		// 确定是否有网络，无网络下进行相关处理
		if (!NetworkUtils.isNetworkAvailable(this)) {
			mainContainer.setVisibility(View.GONE);
			// 显示“没有网络”的提示和按钮
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setImg(getResources().getDrawable(
					R.drawable.icon_error));
			emptyView.showMessageText(getString(R.string.cart_service));
			emptyView
					.setRetryButton(getString(R.string.cart_retry), getResources()
							.getColor(R.color.text_color_no_record_dark_gray));
			emptyView.getBtn().setBackgroundResource(
					R.drawable.cart_all_delete_btn);
			// The retry button reloads only once the network is back; otherwise the tap does
			// nothing.
			emptyView.getBtn().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 重新加载数据
					if (NetworkUtils.isNetworkAvailable(CartActivity.this)) {
						loadCartData();
						mainContainer.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}
				}
			});
			// The pull-down spinner is stopped here because no load task will run to stop it.
			refreshListView.onPullDownRefreshComplete();
			Toast.makeText(this, getString(R.string.tips_network_invalid),
					Toast.LENGTH_SHORT).show();
			return;
		}

		loadCartData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on pause lets onRestart's reload restore the same ticks.
		saveCheckedStates();

	}

	@Override
	public void onReceiverCallback(Intent intent) {
		// Any broadcast that matches the filter registered in init closes the cart, whatever
		// action it carries.
		intent.getAction();
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// This must be set before onLoad so that the load restores ticks from preferences instead
		// of ticking all items.
		restarted = true;

		System.out.println("cartActivity onrestart!");

		onLoad();
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_cart);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void setHeader() {
		super.setHeader();

		mHeaderView.setText(R.string.cart_title);
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_header_back_light));
		mHeaderRight.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		super.setListener();
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListViewEx>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListViewEx> refreshView) {
						// Saving before the reload preserves the current ticks, and resetting
						// resultCode stops a back press from syncing while the reload is still in
						// flight.
						saveCheckedStates();
						resultCode = "fail";
						restarted = true;

						onLoad();
						// The label is stamped when the pull starts and again when the load
						// finishes.
						updateRefreshTime();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListViewEx> refreshView) {
						refreshListView.onPullUpRefreshComplete();
					}
				});

		// The activity itself is the click listener; the last three controls are handled by id in
		// doViewClick.
		mHeaderLeft.setOnClickListener(this);

		allCheckBox.setOnClickListener(this);
		deleteSelectButton.setOnClickListener(this);
		accountButton.setOnClickListener(this);
	}

	/**
	 * 
	 * <p>
	 * Description:刷新总计的Handler <p>
	 */
	private class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 1 is handled; posting it rather than calling updateTotals directly
			// defers the recomputation until the current click or redraw has finished.
			if (msg.what == 1) {
				// 更新总积分、总人民币、兑换商品数等
				updateTotals();
			}
		}
	}

	/**
	 * 
	 * <p>
	 * Description:获取所有购物车商品的任务<p>
	 */
	private class LoadCartTask extends AsyncTask<Object, Object, String> {

		@Override
		protected String doInBackground(Object... arg0) {
			// Each request carries a yyyyMMddHHmmss timestamp in the US locale, a verifyCode from
			// SignUtil computed over that timestamp plus a fixed suffix, the member id, and the
			// access token or an empty string when there is no token.
			try {
				// 拼装请求参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale
						.US).format(new Date());
				String sign = SignUtil.encode(date + "|GEAPP");
				params.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
				params.add(new BasicNameValuePair("verifyCode", sign));
				params.add(new BasicNameValuePair("clientTime", date));
				params.add(new BasicNameValuePair("memberId", application.getMemberIdSafe()));
				params.add(new BasicNameValuePair("token", application.getToken() == null ? "" : application.getToken().getAccess_token()));
				// 调用接口
				String url = "https://app.mall.example:3635/mserver/m/shop/getOrderCart.do";
				// A ParseException2 from the post makes the task return null, which onPostExecute
				// treats as a network failure.
				String result = HttpClient2.post(url, params);
				Log.i("获取购物车发送的参数", "clientTime=" + date);
				System.out.println("获取购物车中商品信息返回的结果：" + result);

				return result;
			} catch (ParseException2 e1) {
				e1.printStackTrace();
			}
			return null;
		}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null body shows the error view with a retry button that reloads once the network is
		// back.
		if (null == result) { // 未获得服务器返回信息，说明网络不好

			mainContainer.setVisibility(View.GONE);
			// 显示“没有网络”的提示和按钮
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setImg(getResources().getDrawable(
					R.drawable.icon_error));
			emptyView.showMessageText(getString(R.string.cart_service));
			emptyView
					.setRetryButton(getString(R.string.cart_retry), getResources()
							.getColor(R.color.text_color_no_record_dark_gray));
			emptyView.getBtn().setBackgroundResource(
					R.drawable.cart_all_delete_btn);
			emptyView.getBtn().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 重新加载数据
					if (NetworkUtils.isNetworkAvailable(CartActivity.this)) {
						loadCartData();
						emptyView.setVisibility(View.GONE);
						mainContainer.setVisibility(View.VISIBLE);
					}
				}
			});

		} else {
			Gson gson = new Gson();
			
			// 检测服务端的返回是不是OK
			cartResponse = gson.fromJson(result,
					CartGoodsResponse.class);
			resultCode = cartResponse.getCode();

			if (cartResponse.getCode().equalsIgnoreCase("OK")) {

				goodsList = null;
				goodsList = cartResponse.getObject();
				checkedStates = new ArrayList<Boolean>();

				// Each row is flagged as short when the requested quantity exceeds the stock
				// count, e.g. qty 5 against sizeAmount 3; otherwise the flag text is empty.
				if (goodsList.size() != 0) {
					for (CartGoodInfo good : goodsList) {
						int goodNum = (int) Double.parseDouble(good
								.getItemNum());
						int vagaryNum = (int) Double.parseDouble(good
								.getSizeAmount());

						if (goodNum > vagaryNum) {
							good.setEnough(getString(R.string.cart_good_notenough));
						} else if (goodNum <= vagaryNum) {
							good.setEnough("");
						}
					}

					// A new adapter is created on every successful load, so the list always reads
					// the current goodsList and checkedStates.
					adapter = new CartAdapter2();
					listView.setAdapter(adapter);

					// The first load ticks every item and the select-all box; later loads read
					// both back from preferences.
					if (!restarted) {
						allCheckBox.setChecked(true);
						for (int i = 0; i < goodsList.size(); i++) {
							checkedStates.add(true);
						}
					} else {
						allCheckBox.setChecked(prefs.getBoolean(
								"select_all", false));

						/**
						 * 数据重新加载后，根据保存的勾选状态选中某些item
						 */
						for (int i = 0; i < goodsList.size(); i++) {
							CartGoodInfo good = goodsList.get(i);
							// The key must match the itemNo + sizeNo + pricedetailid concatenation
							// used in saveCheckedStates, or the stored tick is lost.
							boolean checked = prefs.getBoolean(good
									.getItemNo()
									+ good.getSizeNo()
									+ good.getPricedetailid(), false);
							checkedStates.add(checked);
						}
					}

					// 更新累计的相关积分、金额、兑换商品数、结算数
					updateTotals();
				} else {
					// An OK response with no goods shows the empty-cart view, whose button leaves
					// through doBackPressed.
					mainContainer.setVisibility(View.GONE);
					// 显示“空购物车”的提示和按钮
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setImg(getResources().getDrawable(
							R.drawable.icon_error));
					emptyView.showMessageText(getString(R.string.cart_ori_null));
					emptyView.getBtn().setBackgroundResource(
							R.drawable.cart_cash_btn);
					emptyView
							.setRetryButton(getString(R.string.cart_go_on_shopping),
									getResources().getColor(R.color.white));
					emptyView.getBtn().setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									doBackPressed();
								}
							});
				}

			} else {

				// A non-OK code shows the same error view and retry button as a missing response.
				mainContainer.setVisibility(View.GONE);
				// 显示错误提示和重试按钮
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setImg(getResources().getDrawable(
						R.drawable.icon_error));
				emptyView.showMessageText(getString(R.string.cart_service));
				emptyView.setRetryButton(getString(R.string.cart_retry),
						getResources().getColor(
								R.color.text_color_no_record_dark_gray));
				emptyView.getBtn().setBackgroundResource(
						R.drawable.cart_all_delete_btn);
				emptyView.getBtn().setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 重新加载数据
								if (NetworkUtils
										.isNetworkAvailable(CartActivity.this)) {
									loadCartData();
									emptyView.setVisibility(View.GONE);
									mainContainer
											.setVisibility(View.VISIBLE);
								}
							}
						});
			}
		}

		// These steps run in every outcome, so the spinner always stops and finishLoading always
		// pairs with startLoading in onPreExecute.
		refreshListView.onPullDownRefreshComplete();
		updateRefreshTime();
		finishLoading();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		startLoading();
	}

}

	/**
	 * 
	 * <p>Description:服务端更新购物车任务<p>
	 *
	 */
	private class UpdateCartTask extends AsyncTask<JSONArray, Object, String> {

		@Override
		protected String doInBackground(JSONArray... params) {
			try {
				// 拼装请求参数
				List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
				String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale
						.US).format(new Date());
				String sign = SignUtil.encode(date + "|GEAPP");

				nameValue
						.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
				nameValue.add(new BasicNameValuePair("verifyCode", sign));
				nameValue.add(new BasicNameValuePair("clientTime", date));
				// jsonOrder carries the array of itemno, sizeno, num and pricedetailid objects
				// built in doBackPressed.
				nameValue.add(new BasicNameValuePair("jsonOrder",
						params[0].toString()));
				nameValue.add(new BasicNameValuePair("memberId", application.getMemberIdSafe()));
				nameValue.add(new BasicNameValuePair("token", application.getToken() == null ? "" : application.getToken().getAccess_token()));
				System.out.println("更新购物车发送的参数：" + params[0].toString());

				// 调用接口
				String url = "https://app.mall.example:3635/mserver/m/shop/updateOrderCart.do";
				String result = HttpClient2.post(url, nameValue);
				System.out.println("更新購物車返回數據：" + result);

				return result;
			} catch (ParseException2 e1) {
				e1.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The server code is only logged; a failure changes nothing on screen.
			if (null != result) {
				JSONTokener jsonParser = new JSONTokener(result);
				try {
					JSONObject resultObject = (JSONObject) jsonParser
							.nextValue();
					String code = resultObject.getString("code");
					if (code.equalsIgnoreCase("ok")) {
						System.out.println("购物车更新成功！");
					} else {
						System.out.println("购物车更新失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				System.out.println("购物车更新失败！");
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 
	 * <p>Description:服务端删除商品任务<p>
	 *
	 */
	private class DeleteCartTask extends AsyncTask<JSONArray, Object, String> {

		@Override
		protected String doInBackground(JSONArray... params) {
			try {
				// 拼装请求参数
				List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
				String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale
						.US).format(new Date());
				String sign = SignUtil.encode(date + "|GEAPP");

				nameValue
						.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
				nameValue.add(new BasicNameValuePair("verifyCode", sign));
				nameValue.add(new BasicNameValuePair("clientTime", date));
				nameValue.add(new BasicNameValuePair("jsonOrder",
						params[0].toString()));
				nameValue.add(new BasicNameValuePair("memberId", application.getMemberIdSafe()));
				nameValue.add(new BasicNameValuePair("token", application.getToken() == null ? "" : application.getToken().getAccess_token()));
				// 调用接口
				String url = "https://app.mall.example:3635/mserver/m/shop/deleteOrderCart.do";
				String result = HttpClient2.post(url, nameValue);
				System.out.println("发送删除请求返回的信息：" + result);
				return result;
			} catch (ParseException2 e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Gson gson = new Gson();
			CartGoodsResponse response = gson.fromJson(result,
					CartGoodsResponse.class);
			// A null body makes Gson return null, so a failed request only closes the progress
			// dialog and changes nothing else.
			if (response == null) { // 未获得服务器返回信息
				dismissDialog();
				return;
			}
			if (response.getCode().equalsIgnoreCase("ok")) {
				Toast.makeText(CartActivity.this, "删除成功！",
						Toast.LENGTH_SHORT).show();
				// In mode 1 every ticked row is removed from both lists; stepping i back rechecks
				// the element that shifted into slot i, e.g. flags [T,T,F] lose both T rows and
				// keep the F row.
				if (deleteMode == 1) {
					for (int i = 0; i < checkedStates.size(); i++) {
						if (checkedStates.get(i)) {
							goodsList.remove(i);
							checkedStates.remove(i);
							i--;
						}
					}
				} else if (deleteMode == 0) {
					// In mode 0 only the row recorded by its delete icon is removed.
					goodsList.remove(deletePosition);
					checkedStates.remove(deletePosition);
				}
				// When the last row is gone, the empty-cart view replaces the list, the same way
				// LoadCartTask does for an empty response.
				if (checkedStates.size() == 0) {
					// 隐藏主布局内容
					mainContainer.setVisibility(View.GONE);
					// 显示“空购物车”的提示和按钮
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setImg(getResources().getDrawable(
							R.drawable.icon_error));
					emptyView.showMessageText(getString(R.string.cart_ori_null));
					emptyView.getBtn().setBackgroundResource(
							R.drawable.cart_cash_btn);
					emptyView
							.setRetryButton(getString(R.string.cart_go_on_shopping),
									getResources().getColor(R.color.white));
					emptyView.getBtn().setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									doBackPressed();
								}
							});
				}
				// 通知刷新界面
				adapter.notifyDataSetChanged();
				
				// Totals are recomputed through the handler after the rows are redrawn.
				refreshHandler.sendEmptyMessage(1);
			} else { // 失败
				// On failure the server's message is shown, and the lists are left unchanged.
				Toast.makeText(CartActivity.this, response.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			dismissDialog();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This progress dialog is closed by dismissDialog on both result paths of
			// onPostExecute.
			showDialog();
		}
	}

	/**
	 * 
	 * <p>Description:适配器<p>
	 *
	 */
	private class CartAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			// The adapter is set only after a successful load, so goodsList is non-null whenever
			// this is called.
			return goodsList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return goodsList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as its id.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// Recycled rows reuse their ViewHolder through the view tag, so every field and
			// listener below must be set again for the new position.
			View view = convertView;
			ViewHolder viewHolder = null;
			final CartGoodInfo good = goodsList.get(position);

			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_cart_good,
						null);
				viewHolder = new ViewHolder();
				viewHolder.checkBox = (CheckBox) view
						.findViewById(R.id.item_cart_checkbox);
				viewHolder.goodImage = (ImageView) view
						.findViewById(R.id.item_cart_goodimage);
				viewHolder.nameView = (TextView) view
						.findViewById(R.id.item_cart_goodname);
				viewHolder.pointView = (TextView) view
						.findViewById(R.id.item_cart_goodpoint);
				viewHolder.cashView = (TextView) view
						.findViewById(R.id.item_cart_goodcash);
				viewHolder.standardView = (TextView) view
						.findViewById(R.id.item_cart_goodstandard);
				viewHolder.numberControl = (NumberControlEx) view
						.findViewById(R.id.item_cart_numbercontrol);
				// The number widget is set non-clickable at inflate time.
				viewHolder.numberControl.setNumClickable(false);
				viewHolder.deleteView = (ImageView) view
						.findViewById(R.id.item_cart_delete);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// The image view is tagged with the item key so that the async callback below finds it
			// only while it still shows this item; a recycled row with a new tag gets no stale
			// image.
			viewHolder.goodImage.setTag(good.getItemNo() + good.getSizeNo()
					+ good.getPricedetailid());
			// The returned drawable is shown at once; the callback sets the loaded image later
			// through the tag lookup.
			Drawable drawable = imageLoader.loadAsync(CartActivity.this,
					viewHolder.goodImage, good.getItemImg(),
					new ImageLoader.Callback() {
						@Override
						public void imageLoaded(Drawable imageDrawable) {
							ImageView imageView = (ImageView) listView.findViewWithTag(good.getItemNo() + good.getSizeNo() + good.getPricedetailid());
							if (imageView != null) {
								imageView.setImageDrawable(imageDrawable);
							}
						}
					});
			viewHolder.goodImage.setImageDrawable(drawable);

			viewHolder.goodImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					requestGoodDetails(good.getItemUrl());
				}
			});

			// The box reflects the stored flag, and its listener is replaced on every bind so that
			// it always writes to this row's position.
			viewHolder.checkBox.setChecked(checkedStates.get(position));
			viewHolder.checkBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					// Unticking a row also clears select-all, but ticking every row by hand does
					// not set it again.
					checkedStates.set(position, cb.isChecked());
					if (!cb.isChecked()) {
						allCheckBox.setChecked(false);
					}
					
					refreshHandler.sendEmptyMessage(1);
				}
			});

			viewHolder.goodImage.setImageDrawable(drawable);
			viewHolder.nameView.setText(good.getItemName());
			
			final Double point = Double.valueOf(good.getItemPoint());
			final Double cash = Double.valueOf(good.getItemCash());

			// Rows use offset 3 and black, so their price texts drop the first three characters
			// that the totals bar keeps.
			updatePriceText(3, R.color.global_color_common_black,
					viewHolder.pointView,
					viewHolder.cashView, point,
					cash);

			viewHolder.standardView.setText(String.format(
					getString(R.string.exchange_gift_spec),
					good.getSizeName()));

			viewHolder.numberControl.setMaxValue(Long.MAX_VALUE);
			long itemLeftNum = (long) Double.parseDouble(good.getSizeAmount());
			// The maximum is the stock count parsed from sizeAmount and truncated, e.g. "3.0"
			// becomes 3.
			viewHolder.numberControl.setMaxValue(itemLeftNum);
			viewHolder.numberControl.setNumber((long) Double.parseDouble(good
					.getItemNum()));

			viewHolder.numberControl.setTag(good.getItemImg() + good.getItemNo());
			viewHolder.numberControl
					.setOnValueChangeListener(new NumberControlEx.OnValueChangeListener() {
						@Override
						public void onValueChanged(
								NumberControlEx instance, long newValue) {
							long leftNum = (long) Double.parseDouble(good
									.getSizeAmount());
							// A quantity above stock marks the row as short; either way the new
							// quantity is stored on the item, the list is redrawn and the totals
							// are recomputed.
							if (newValue > leftNum) {
								good.setEnough(getString(R.string.cart_good_notenough));
								good.setItemNum(String.valueOf(newValue));
								adapter.notifyDataSetChanged();
							} else if (newValue <= leftNum) {
								good.setEnough("");
								good.setItemNum(String.valueOf(newValue));
								adapter.notifyDataSetChanged();
							}
							
							refreshHandler.sendEmptyMessage(1);
						}
					});

			viewHolder.deleteView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Mode 0 with this position makes DeleteCartTask remove only this row; the
					// array holds just this item's keys.
					deleteMode = 0;
					deletePosition = position;
					selectedDeleteArray = new JSONArray();
					JSONObject sJSONObject = new JSONObject();

					try {
						sJSONObject.put("itemno", good.getItemNo());
						sJSONObject.put("sizeno", good.getSizeNo());
						sJSONObject.put("pricedetailid",
								good.getPricedetailid());
						selectedDeleteArray.put(sJSONObject);
						showDialog(1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			return view;
		}

		/**
		 * Caches one row's child views so that recycled rows skip findViewById.
		 */
		private class ViewHolder {
			private CheckBox checkBox;
			private ImageView goodImage;
			private TextView nameView;
			private TextView pointView;
			private TextView cashView;
			private TextView standardView;
			private NumberControlEx numberControl;
			private ImageView deleteView;
		}
	}

	// 删除确认弹窗
	private SetPwdDialog deleteDialog = null;

	/**
	 * This and the other empty callbacks exist only to satisfy PwdDialogListener; only setPwdOk is
	 * used, as the delete confirmation.
	 */
	@Override
	public void errPwdCancel() {

	}

	@Override
	public void errPwdOk() {

	}

	@Override
	public void inputPwdCancel() {

	}

	@Override
	public void inputPwdOk(String passWord) {

	}

	@Override
	public void setPwdCancel() {

	}

	/**
	 * 确认删除所选商品
	 */
	@Override
	public void setPwdOk(String passWord) {

		// Sends whichever array the last delete click built, either all ticked items or a single
		// row.
		deleteGoods(selectedDeleteArray);

	}
	
}
