/*
 * Runs the checkout for a points-exchange gift order. The user picks a member card and which
 * year's points to spend, can add gift cards, and can choose a cash channel and an invoice; the
 * server then returns the channel the order must be paid through. init reads the order totals and
 * registers the WeChat result receiver, and onLoad runs LoadCardListTask, which fills the card
 * dialog and calls refreshPriceView. On confirm, submitExchange validates the choices and, when
 * gift cards are used, goes through the pay-password check before submitOrder runs
 * CreateGiftOrderTask. The UnionPay, Alipay SDK, Alipay WAP and WeChat outcomes each end in
 * PayFeedbackTask, and a success also shows the success dialog.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.alipay.AliWapPayActivity;
import com.zendavex.mobile.alipay.AlipayResult;
import com.zendavex.mobile.comm.adapter.BaseEntityAdapter;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ErrPwdDialog;
import com.zendavex.mobile.comm.widgets.InputPwdDialog;
import com.zendavex.mobile.comm.widgets.PwdDialogListener;
import com.zendavex.mobile.comm.widgets.SetPwdDialog;
import com.zendavex.mobile.entity.CECard;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.exception.WrappedException;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.service.ETicketService;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftOrderResponse_v2;
import com.zendavex.mobile.service.response.entity.AddressInfo;
import com.zendavex.mobile.service.response.entity.GiftOrder_v2;
import com.zendavex.mobile.service.response.entity.GiftPayment;
import com.zendavex.mobile.service.response.entity.WxBaseInfo;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换下单
 */
public class GiftExchangePayActivity_v2 extends BaseActivity implements CompoundButton.OnCheckedChangeListener, PwdDialogListener, ReceiverCallback {
	
	/**
	 * Marks a message on payHandler as an Alipay SDK result posted by the worker thread in
	 * startAliSdkPay.
	 */
	private static final int PAY_RESULT_WHAT = 1;

	private EmptyView emptyView;//显示数据是否成功获取EmptyView

	private ScrollView bodyScrollView;//真正显示礼品下单界面的滚动视图

	private LinearLayout integralContainer;//显示积分的列表
	private LinearLayout giftcardPayLayout;//积分支付列表中显示礼金卡支付子项
	private LinearLayout moneyContainer;//显示现金支付相关项目

	private TextView cardNoText;//主卡号显示
	private LinearLayout cardSelectLayout;//主卡选择列表项
	private CheckBox integralCheckBox;// 本年度可兑换多少积分
	private CheckBox yearIntegralCheckBox;// 上年度可兑换多少积分

	private LinearLayout giftcardTipLayout = null;//选择礼金卡列表项
	private CheckBox selectGiftcardCheckBox = null;//选择礼金卡复选框
	private TextView selectGiftcardText = null;//选择礼金卡列表项 点击and loading Text
	private TextView giftcardTipText;//显示的选择礼金卡提示项 eg 使用总额为xxx的礼金卡
	private TextView tipMoneyText = null;//还需支付金额提示

	private CheckBox alipayCheckBox = null;//支付宝SDK

	private CheckBox wxPayCheckBox = null;//微信支付

	private CheckBox unionPayCheckBox = null;//银联支付

	private LinearLayout invoiceContainer;//发票容器
	private TextView invoiceTypeText;//普通发票选择信息显示
	private TextView invoiceHeaderText;//普通发票的抬头信息显示
	private TextView invoiceSelectText;//向右的箭头图标

	private TextView payIntegralText;//当前选择积分总额及可支付现金总额提示项
	private TextView payMoneyText;//还需支付多少

	private Button confirmButton;//确认支付

	private ETicketService userService;
	private ZendavexApiService orderService;

	private ListView cardListView;//选择主卡列表
	private AlertDialog cardDialog;//列表展示Dialog

	private AddressInfo invoiceAddress;//添加普通发票时填入的发票信息
	private String invoiceHeader = "";//发票抬头
	private String invoiceType = "0";//发票Type:0不需要，1需要

	private String orderNo;//订单号
	private double totalIntegral;//总共需要的积分
	private double totalMoney;//总共需要的现金
	private double giftcardTotalMoney = 0.0;//选择的礼金卡可抵扣多少现金
	private ArrayList<String> giftcardNoList = null;//选择的礼金卡list
	private String giftType = null;//礼品类型
	private String payFrom = null;//支付入口
	private LocalBroadcastManager broadcastManager = null;//广播
	/**
	 * Built with this activity as its ReceiverCallback and registered in init for the WeChat pay
	 * result action; doBackPressed and onDestroy unregister it.
	 */
	private UIBroadcaseReceiver broadcastReceiver = new UIBroadcaseReceiver(this);//广播接收器
	private String payType = null;//支付方式类型：0001默认；0002银联；0004支付宝；0006微信；0007金喜卡全额抵扣
	/**
	 * Filled from the server's payment details in CreateGiftOrderTask and used to choose which
	 * channel to launch.
	 */
	private String paymentType = null;//后台返回的用来支付的方式
	/**
	 * Channel token taken from the same payment entry: a UnionPay tn, Alipay pay info or WAP
	 * token, or WeChat JSON for doWxPay.
	 */
	private String paymentNo = null;//后台返回的用来支付的必要信息
	private String mallId = null;//商场编号
	private String areaId = null;//区域Id

	private InputPwdDialog inputPwdDialog = null;//输入支付密码的Dialog
	private SetPwdDialog paySelectDialog = null;//设置支付密码的Dialog
	private ErrPwdDialog loadingDialog = null;//密码错误的Dialog

	private CheckPayPasswordTask checkPwdTask = null;//检测用户是否设置过支付密码的task
	private CreateGiftOrderTask createOrderTask = null;//创建礼品兑换订单的task

	private IWXAPI wxApi;//微信APIs

	/**
	 * Created while the activity is constructed, so it runs on the main thread; this lets Alipay
	 * results be handled with Toasts and dialogs.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The raw string is wrapped before the what check, so every message is assumed to
			// carry a String.
			AlipayResult payResult = new AlipayResult((String) msg.obj);
			if (msg.what == PAY_RESULT_WHAT) {
				handlePayResult(payResult);
			}
		}
	};

	/**
	 * Maps status "9000" to success, "6001" to cancel and anything else, including null, to
	 * failure. It reports feedback code "1", "0" or "2" through PayFeedbackTask, and only a
	 * success shows the success dialog.
	 */
	private void handlePayResult(AlipayResult payResult) {
		payResult.parse();
		String resultStatus = payResult.getResultStatus();

		if (resultStatus != null && resultStatus.equalsIgnoreCase("9000")) {
			Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
			(new PayFeedbackTask()).execute("1");
			showPaySucceedDialog();
		} else if (resultStatus != null && resultStatus.equalsIgnoreCase("6001")) {
			(new PayFeedbackTask()).execute("0");
			Toast.makeText(this, "取消支付！", Toast.LENGTH_SHORT).show();
		} else {
			(new PayFeedbackTask()).execute("2");
			Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The WAP page gets the server token under "TOKEN" and returns through onActivityResult with
	 * request code 300. That code matches no explicit branch, so its "pay_result" extra is read in
	 * the final else branch.
	 */
	private void startAliWapPay(String token) {
		Intent i = new Intent();
		i.setClass(this, AliWapPayActivity.class);
		Bundle b = new Bundle();
		b.putString("TOKEN", token);
		i.putExtras(b);
		startActivityForResult(i, 300);
	}

	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result string
	 * goes back through payHandler so that handlePayResult touches the UI only on the main thread.
	 */
	private void startAliSdkPay(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(GiftExchangePayActivity_v2.this);
				String result = alipay.pay(payInfo, true);
				System.out.println("result = " + result);
				Message msg = new Message();
				msg.what = PAY_RESULT_WHAT;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 提交兑换
	 */
	private void submitExchange() {
		// 判断积分是否足够
		long integral = StringUtils.isNumeric(String.valueOf(integralCheckBox.getTag()).trim()) ? Long.valueOf(String.valueOf(integralCheckBox.getTag()).trim()) : 0;
		// The tags hold the balance strings set in showSelectedCard. A tag that is not numeric,
		// such as "null" from String.valueOf on a null balance, counts as 0.
		long yearIntegral = StringUtils.isNumeric(String.valueOf(yearIntegralCheckBox.getTag()).trim()) ? Long.valueOf(String.valueOf(yearIntegralCheckBox.getTag()).trim()) : 0;
		// Because && binds tighter than ||, the check fails if a checked year's balance is below
		// totalIntegral, or if points are needed and neither box is checked. For example, with
		// totalIntegral 500, a checked this-year balance of 300 is rejected, while a checked
		// last-year balance of 800 passes.
		if (integralCheckBox.isChecked() && integral < totalIntegral || yearIntegralCheckBox.isChecked() && yearIntegral < totalIntegral
				|| totalIntegral > 0 && !integralCheckBox.isChecked() && !yearIntegralCheckBox.isChecked()) {
			Toast.makeText(this, "对不起，您的积分不够，无法进行兑换", Toast.LENGTH_SHORT).show();
			return;
		}
		//需要支付现金而金喜卡不足以抵扣时，未选择现金支付方式
		if (totalMoney > 0 && (totalMoney > giftcardTotalMoney) && (payType.equalsIgnoreCase("0001"))) {
			//提示要选择现金支付方式
			Toast.makeText(this, "请选择现金支付方式！", Toast.LENGTH_SHORT).show();
			return;
		}
		//如果选择的支付方式是微信支付，检测设备是否安装微信
		if (payType.equalsIgnoreCase("0006") && !wxApi.isWXAppInstalled()) {
			// wxApi exists only when init saw cash due, and "0006" can be chosen only from the
			// cash checkboxes.
			Toast.makeText(this, getString(R.string.Wx_not_install), Toast.LENGTH_SHORT).show();
			return;
		}
		//判断是否使用了礼金卡
		if (giftcardNoList != null && giftcardNoList.size() > 0) {//使用了礼金卡
			// Any earlier check task is cancelled unless it has both finished and been cancelled;
			// then a fresh task starts. AsyncTask instances cannot be executed twice.
			if (checkPwdTask != null && ((AsyncTask.Status.FINISHED != checkPwdTask.getStatus() || !checkPwdTask.isCancelled()))) {
				checkPwdTask.cancel(true);
			}
			checkPwdTask = new CheckPayPasswordTask();
			checkPwdTask.execute();
		}else {
			// Without gift cards no pay password is needed, so the order is submitted with an
			// empty password.
			submitOrder("");
		}
	}

	/**
	 * Entered from submitExchange, from inputPwdOk and from the request-500 result. The password
	 * becomes params[0] of CreateGiftOrderTask, and any earlier task is cancelled first with the
	 * same rule as checkPwdTask.
	 */
	private void submitOrder(String pwd) {
		if (createOrderTask != null && ((AsyncTask.Status.FINISHED != createOrderTask.getStatus() || !createOrderTask.isCancelled()))) {
			createOrderTask.cancel(true);
		}
		createOrderTask = new CreateGiftOrderTask();
		createOrderTask.execute(pwd);
	}

	private void showSelectedCard(CECard item) {
		cardNoText.setText(item.getCardNoNoName());
		// The second '|'-separated field of the card info is kept as the tag; CreateGiftOrderTask
		// sends it to the server as the card.
		cardNoText.setTag(item.getCardInfo().split("\\|")[1]);
		// A year's checkbox is shown only when its balance is non-null and not "0"; otherwise it
		// is hidden and unchecked, but its tag is still updated.
		if (item.getIntegral() != null && !item.getIntegral().equals("0")) {
			integralCheckBox.setVisibility(View.VISIBLE);
			integralCheckBox.setText("本年度可兑换积分： " + item.getIntegral());
			integralCheckBox.setTag(item.getIntegral());
			integralCheckBox.setChecked(true);
			yearIntegralCheckBox.setChecked(false);
		} else {
			integralCheckBox.setText("本年度可兑换积分：" + item.getIntegral());
			integralCheckBox.setTag(item.getIntegral());
			integralCheckBox.setVisibility(View.GONE);
			integralCheckBox.setChecked(false);
		}
		if (item.getYearIntegral() != null && !item.getYearIntegral().equals("0")) {
			yearIntegralCheckBox.setVisibility(View.VISIBLE);
			yearIntegralCheckBox.setText("上年度可兑换积分：" + item.getYearIntegral());
			yearIntegralCheckBox.setTag(item.getYearIntegral());
			// The last-year block runs second, so when both balances are non-zero the last-year
			// box ends up checked. For example, integral "200" with yearIntegral "50" shows both
			// boxes, with last year selected.
			integralCheckBox.setChecked(false);
			yearIntegralCheckBox.setChecked(true);
		} else {
			yearIntegralCheckBox.setText("上年度可兑换积分：" + item.getYearIntegral());
			yearIntegralCheckBox.setTag(item.getYearIntegral());
			yearIntegralCheckBox.setVisibility(View.GONE);
			yearIntegralCheckBox.setChecked(false);
		}

	}

	/**
	 * 显示选择主卡列表
	 */
	private void showCardDialog() {
		// cardDialog wraps cardListView from findControls; LoadCardListTask supplies its adapter.
		cardDialog.show();
	}

	/**
	 * 支付成功后显示的提示对话框
	 */
	private void showPaySucceedDialog() {
		// The caller gets RESULT_OK as soon as payment succeeds, whichever button the user then
		// taps.
		setResult(RESULT_OK);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// When giftType is "3" and no "pay_from" extra was given, "gift_card_update" is broadcast
		// at once and the button opens the gift card view; otherwise the button opens the order
		// details.
		if (giftType.equalsIgnoreCase("3") && payFrom == null) {
			Intent intent = new Intent("gift_card_update");
			broadcastManager.sendBroadcast(intent);
			builder.setNegativeButton(getString(R.string.exchange_review_giftcard), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent("gift_card_show_view");
					broadcastManager.sendBroadcast(intent);
					setResult(RESULT_OK);
					finish();
				}
			});
		} else {
			builder.setNegativeButton(getString(R.string.exchange_review_order), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					Intent intent = new Intent("gift_order_status_change_chakan");
					broadcastManager.sendBroadcast(intent);
					// The intent just broadcast is reused to start GiftOrderInfoActivity. It
					// carries orderNo, which CreateGiftOrderTask may have replaced with the
					// server's number.
					mBundle.putString("OrderNo", orderNo);
					intent.setClass(GiftExchangePayActivity_v2.this, GiftOrderInfoActivity.class);
					intent.putExtras(mBundle);
					startActivity(intent);
					finish();
				}
			});
		}

		builder.setPositiveButton(getString(R.string.exchange_back_to_ipoint), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = new Intent("gift_order_status_change_jx_shopping");
				broadcastManager.sendBroadcast(intent);
				finish();
			}
		}).setTitle(getString(R.string.title_dialog)).setMessage(getString(R.string.exchange_pay_succeed));

		AlertDialog dialog = builder.create();
		// The dialog cannot be dismissed by back or an outside tap, so the user must pick a
		// button, and every button finishes the activity.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Chooses the summary layout from totalIntegral, totalMoney and giftType. With points and
	 * cash, it shows the points text, the cash amount, the gift card row and the cash channels.
	 * With points only, cash and gift cards are hidden. Type "3" without points shows cash only.
	 * Otherwise, with cash, it shows cash plus gift cards; with nothing due, it shows a "0积分"
	 * line.
	 */
	private void refreshPriceView() {
		DecimalFormat integralFormat = new DecimalFormat("0");// 格式化小数
		DecimalFormat moneyFormat = new DecimalFormat("0.00");// 格式化小数

		String integralText = integralFormat.format(totalIntegral);
		if (totalIntegral > 0) {//积分支付类型；
			// 显示包含积分的布局
			integralContainer.setVisibility(View.VISIBLE);
		} else {
			integralContainer.setVisibility(View.GONE);
		}

		if (totalIntegral > 0) {
			if (totalMoney > 0) {
				/**
				 * exchange_carttip_integral1：使用xxx积分，xxx现金兑换礼品
				 */
				String tipsIntegral = String.format(getString(R.string.exchange_carttip_integral1), integralText);
				String payMoney = String.format(getString(R.string.exchange_pay_money), moneyFormat.format(totalMoney));

				SpannableString spStr = new SpannableString(tipsIntegral);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.global_color_common_red));
				// The red span starts at index 3 and covers the number plus the template text
				// around it. For integralText "1200" it runs from 3 to 11; the offsets depend on
				// the resource wording.
				spStr.setSpan(colorSpan, 3, integralText.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				payIntegralText.setText(spStr);
				payMoneyText.setText(payMoney);
				payMoneyText.setVisibility(View.VISIBLE);
				giftcardPayLayout.setVisibility(View.VISIBLE);
				//显示用现金支付的Tip；
				moneyContainer.setVisibility(View.VISIBLE);
				// Concatenating the double bypasses moneyFormat, so 12.5 shows as "¥12.5" here but
				// as "12.50" in payMoneyText.
				tipMoneyText.setText("还需支付¥" + totalMoney);
			} else {
				String tipsInteger = String.format(getString(R.string.exchange_carttip_integral), integralText);
				SpannableString spStr = new SpannableString(tipsInteger);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.global_color_common_red));
				// The points-only template is shorter, so the span ends at length + 5; for "300"
				// that is 3 to 8.
				spStr.setSpan(colorSpan, 3, integralText.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				payIntegralText.setText(spStr);
				payMoneyText.setVisibility(View.GONE);
				giftcardPayLayout.setVisibility(View.GONE);
				moneyContainer.setVisibility(View.GONE);
			}
		} else {//不包含积分的布局显示
			// For giftType "3", the cash channels are shown and the gift card row stays hidden,
			// whatever totalMoney is.
			if (giftType.equalsIgnoreCase("3")) {
				String tipsIntegral = String.format(getString(R.string.exchange_carttip_integral2), "");
				String payMoney = String.format(getString(R.string.exchange_pay_money), moneyFormat.format(totalMoney));
				payIntegralText.setText(tipsIntegral);

				payMoneyText.setText(payMoney);
				payMoneyText.setVisibility(View.VISIBLE);
				giftcardPayLayout.setVisibility(View.GONE);
				moneyContainer.setVisibility(View.VISIBLE);
				tipMoneyText.setText("还需支付¥" + totalMoney);

			} else {
				if (totalMoney > 0) {
					String tipsIntegral = String.format(getString(R.string.exchange_carttip_integral2), "");
					String payMoney = String.format(getString(R.string.exchange_pay_money), moneyFormat.format(totalMoney));
					payIntegralText.setText(tipsIntegral);
					payMoneyText.setText(payMoney);
					payMoneyText.setVisibility(View.VISIBLE);
					giftcardPayLayout.setVisibility(View.VISIBLE);
					moneyContainer.setVisibility(View.VISIBLE);
					tipMoneyText.setText("还需支付¥" + totalMoney);
				} else {
					//显示包含积分的布局
					integralContainer.setVisibility(View.VISIBLE);
					String tipsIntegral = String.format(getString(R.string.exchange_carttip_integral2), "0积分");
					SpannableString spStr = new SpannableString(tipsIntegral);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.global_color_common_red));
					spStr.setSpan(colorSpan, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					payIntegralText.setText(spStr);
					payMoneyText.setVisibility(View.GONE);
					giftcardPayLayout.setVisibility(View.GONE);
					moneyContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The server's paymentNo is JSON that Gson maps onto WxBaseInfo, and its fields are copied
	 * onto the PayReq. This is reached only when totalMoney > 0, the case in which init created
	 * wxApi. The outcome is expected through the WeChat result broadcast registered in init and
	 * handled in onReceiverCallback.
	 */
	private void doWxPay(String payInfo) {
		LogUtils.debug(this, "wx base source: " + payInfo);
		Gson gson = new Gson();
		WxBaseInfo baseInfo = gson.fromJson(payInfo, WxBaseInfo.class);
		LogUtils.debug(this, "wx base ifo: " + baseInfo);
		PayReq request = new PayReq();
		// 应用id
		request.appId = baseInfo.getAppId();
		// 商户id
		request.partnerId = baseInfo.getPartnerId();
		// 预支付订单
		request.prepayId = baseInfo.getPrepayId();
		// 随机字符串
		request.nonceStr = baseInfo.getNonceStr();
		// 时间戳
		request.timeStamp = baseInfo.getTimestamp();
		// 扩展字段
		request.packageValue = baseInfo.getPackageValue();
		// 签名
		request.sign = baseInfo.getSign();
		LogUtils.debug(this, "wx appId: " + request.appId);
		LogUtils.debug(this, "wx partnerId: " + request.partnerId);
		LogUtils.debug(this, "wx prepayId: " + request.prepayId);
		LogUtils.debug(this, "wx nonceStr: " + request.nonceStr);
		LogUtils.debug(this, "wx timeStamp: " + request.timeStamp);
		LogUtils.debug(this, "wx packageValue: " + request.packageValue);
		LogUtils.debug(this, "wx sign: " + request.sign);
		wxApi.sendReq(request);
	}

	@Override
	protected void doBackPressed() {
		super.doBackPressed();
		// This and onDestroy both unregister the receiver registered in init.
		broadcastManager.unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onDestroy() {
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}

	// 银联支付插件状态
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_VALID = 0;

	/**
	 * tn is the server's paymentNo, and CreateGiftOrderTask passes mode "00". A null tn launches
	 * nothing and sends no feedback. The plugin's "pay_result" is read in the final branch of
	 * onActivityResult.
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		System.out.println("TN:" + tn);
		if (tn != null) {
			UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
		}
	}

	@Override
	protected void doViewClick(View v) {
		super.doViewClick(v);
		// Routes clicks by view id; the listeners are attached in setListener.
		if (v.getId() == cardSelectLayout.getId()) {//点击主卡选择项：显示卡列表
			showCardDialog();
		} else if (v.getId() == integralCheckBox.getId()) {//选择使用本年度积分
			// A click toggles the CheckBox before this runs, so clicking the checked box unchecks
			// it and this line re-checks it. The two point years therefore stay mutually exclusive
			// with one always chosen.
			integralCheckBox.setChecked(true);
			yearIntegralCheckBox.setChecked(false);
		} else if (v.getId() == yearIntegralCheckBox.getId()) {//选择使用上年度的积分
			yearIntegralCheckBox.setChecked(true);
			integralCheckBox.setChecked(false);
		} else if (v.getId() == confirmButton.getId()) {//点击确认兑换
			submitExchange();
		} else if (v.getId() == invoiceSelectText.getId() || v.getId() == R.id.tv_invoice_type || v.getId() == R.id.tv_invoice_header) {//选择发票
			// The invoice entry stays disabled until the request-100 result re-enables it, which
			// blocks a second launch.
			invoiceSelectText.setEnabled(false);
			Intent intent = new Intent();
			intent.putExtra("invoiceType", invoiceType);
			intent.putExtra("addreddInfo", invoiceAddress);
			// With no header chosen yet, the picker is given the user's name as the default
			// header.
			if (invoiceHeader.equalsIgnoreCase("")) {
				intent.putExtra("NickName", application.getUserInfo().getName());
			} else
				intent.putExtra("NickName", invoiceHeader);

			intent.putExtra("giftType", giftType);
			intent.putExtras(mBundle);
			intent.setClass(GiftExchangePayActivity_v2.this, SelectInvoiceTypeActivity.class);//跳转到发票选择界面
			startActivityForResult(intent, 100);//请求码100
		} else if (v.getId() == R.id.tv_select_giftcard || v.getId() == R.id.lyt_giftcard_tip) {//选择礼金卡
			// Both gift card entries stay disabled until the request-200 result enables them
			// again.
			selectGiftcardText.setEnabled(false);
			giftcardTipLayout.setEnabled(false);
			Intent intent = new Intent(GiftExchangePayActivity_v2.this, SelectGiftcardPayActivity.class);
			intent.putExtras(mBundle);
			startActivityForResult(intent, 200);//跳转到选择礼金卡的界面，请求码200
		}
	}

	@Override
	protected void findControls() {
		super.findControls();
		// 内容显示View
		emptyView = findViewById(R.id.emptyView);
		bodyScrollView = findViewById(R.id.sv_body);

		// 支付方式选择和积分支付
		integralContainer = findViewById(R.id.lyt_integral_container);
		cardNoText = findViewById(R.id.tv_pay_type_card_no);
		cardSelectLayout = findViewById(R.id.lyt_card_select);//选择积分卡
		integralCheckBox = findViewById(R.id.integral);// 普通积分
		yearIntegralCheckBox = findViewById(R.id.year_integral);// 去年积分

		// 现金支付
		//礼金卡支付（总布局）
		giftcardPayLayout = findViewById(R.id.lyt_giftcard_pay);//包含了图标、人民币符号、Tip信息
		giftcardTipLayout = findViewById(R.id.lyt_giftcard_tip);
		// Starts disabled; checking the gift card box in onCheckedChanged enables it.
		giftcardTipLayout.setEnabled(false);
		//选择礼金卡提示项 eg 使用总额为xxx的礼金卡
		giftcardTipText = findViewById(R.id.tv_giftcard_tip);
		selectGiftcardCheckBox = findViewById(R.id.cb_select_giftcard);
		selectGiftcardText = findViewById(R.id.tv_select_giftcard);
		//手机支付（总布局）
		moneyContainer = findViewById(R.id.lyt_money_container);//包含了三个支付方式和还需支付的提示
		tipMoneyText = findViewById(R.id.tv_tip_money);
		alipayCheckBox = findViewById(R.id.exchange_pay_money_alipay);
		wxPayCheckBox = findViewById(R.id.exchange_pay_money_wx);
		unionPayCheckBox = findViewById(R.id.exchange_pay_money_unionpay);
		if (totalMoney > 0) {
			// Pre-checks UnionPay to match the "0002" payType that init picks when cash is due.
			unionPayCheckBox.setChecked(true);
		}
		//发票信息
		invoiceContainer = findViewById(R.id.lyt_invoice_container);//发票信息全布局
		invoiceTypeText = findViewById(R.id.tv_invoice_type);//发票信息（main Text）
		invoiceHeaderText = findViewById(R.id.tv_invoice_header);//发票抬头（Tip）
		invoiceSelectText = findViewById(R.id.tv_invoice_select);//指向发票选择界面的按钮

		// 确认支付
		payIntegralText = findViewById(R.id.tv_exchange_pay_integral);
		payMoneyText = findViewById(R.id.tv_exchange_pay_money);
		confirmButton = findViewById(R.id.btn_exchange_confirm);

		// 显示卡列表
		if (cardListView == null) {
			cardListView = new ListView(this);
		}
		// The same cardListView instance is kept; LoadCardListTask later sets its adapter, and
		// CardItemClickListener handles the picks.
		cardDialog = new AlertDialog.Builder(this).setView(cardListView).setTitle("请选择会员卡").create();
	}

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_gift_exchange_pay_v2);

		userService = ETicketService.getInstance(this);
		orderService = ZendavexApiService.getInstance(this);
		
		//本地广播
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		//注册微信支付结果的广播，接到广播后会进入到接收器（broadcastReceiver）
		intentFilter.addAction("com.zendavex.mobile.weixin_pay_result");
		// Listens for the WeChat pay result broadcast; unregistered in doBackPressed and
		// onDestroy.
		broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
		Intent intent = getIntent();
		if (intent != null) {
			// The order number comes from mBundle, while the totals come from intent extras that
			// default to 0, meaning nothing is due.
			orderNo = mBundle.getString("OrderNo");
			totalIntegral = intent.getDoubleExtra("GiftTotalIntegral", 0);
			totalMoney = intent.getDoubleExtra("GiftTotalMoney", 0);

			giftType = intent.getStringExtra("OrderGiftType");
			payFrom = intent.getStringExtra("pay_from");

			// mallId falls back to "" when there is no mall info or no company number;
			// CheckPayPasswordTask sends it.
			mallId = application.getMallInfo() != null && !StringUtils.isEmpty(application.getMallInfo().getCompany_no()) ? application.getMallInfo().getCompany_no() : "";

			System.out.println("giftType:" + giftType);
		}
		// Defaulting to "0" keeps the later giftType.equalsIgnoreCase calls from failing on null.
		if (giftType == null) {
			giftType = "0";
		}
		LogUtils.debug(this, "total integral: " + totalIntegral);
		LogUtils.debug(this, "total money: " + totalMoney);
		// 默认支付方式类型
		payType = "0001";
		//需要支付现金时注册微信，并默认使用银联支付
		if (totalMoney > 0) {
			// The WeChat API is created only when cash is due, and payType switches to UnionPay to
			// match the checkbox pre-checked in findControls.
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			payType = "0002";
		}
		
		if (orderNo == null || StringUtils.isEmpty(orderNo.trim())) {
			// Without an order number nothing can be paid, so the screen closes after the toast.
			Toast.makeText(this, getString(R.string.tips_exchange_empty_order_no), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void inputPwdOk(String pwd) {
		// Called by the password input dialog; the order is submitted with the typed password.
		submitOrder(pwd);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result without data is ignored entirely, including the payment results read below.
		if (intent == null) {
			return;
		}
		System.out.println("requestCode:" + requestCode + "resultCode" + resultCode);
		String toastText = "";
		// Handles results by request and result code: 100 for the invoice, 200 for gift cards, 400
		// for password setup and 500 for password entry. Anything else is treated as a payment
		// result carrying "pay_result".
		if (requestCode == 100 && resultCode == 100) {
			//设置的是普通发票的抬头
			invoiceAddress = (AddressInfo) intent.getSerializableExtra("invoice_select_address");
			invoiceSelectText.setEnabled(true);

			areaId = intent.getStringExtra("AreaId");
			// 发票类型 0不需要发票，1普通发票
			invoiceType = intent.getStringExtra("Invoice_type");
			System.out.println("mInvoiceType:" + invoiceType);
			if (invoiceType != null) {//返回的发票类型不为空
				if (invoiceType.equalsIgnoreCase("1")) {//发票类型为：需要发票
					String headerTop = intent.getStringExtra("Invoice_header");
					invoiceTypeText.setText("发票信息：普通发票");
					invoiceHeaderText.setText("发票抬头：" + headerTop);
					invoiceHeader = headerTop;
					invoiceHeaderText.setTextColor(getResources().getColor(R.color.exchange_text_dark));
				} else if (invoiceType.equalsIgnoreCase("0")) {//发票类型：不需要发票
					invoiceTypeText.setText("发票信息：无需发票");
					invoiceHeaderText.setText("点击可选择发票类型");
					invoiceHeader = "";
					invoiceHeaderText.setTextColor(getResources().getColor(R.color.exchange_pay_col));
				}
			} else {
				// With no type returned, the type is inferred from the header text already shown:
				// "点击…" means no invoice and "发票…" means an ordinary invoice.
				String fapiao = invoiceHeaderText.getText().toString();
				if (fapiao.startsWith("点击")) {
					invoiceType = "0";
				} else if (fapiao.startsWith("发票"))
					invoiceType = "1";
			}
		} else if (requestCode == 200 && resultCode == 200) {//来自选择礼金卡的Activity
			//保存选择的金喜卡list及可抵扣的金额
			giftcardNoList = intent.getStringArrayListExtra("GiftCardNoList");
			// The gift card total defaults to 0 when it is missing.
			giftcardTotalMoney = intent.getDoubleExtra("GiftCardTotalMoney", 0);
			
			giftcardTipText.setVisibility(View.VISIBLE);
			if (giftcardNoList != null && giftcardNoList.size() > 0) {
				selectGiftcardText.setEnabled(true);
				giftcardTipLayout.setEnabled(true);
				// 判断金喜卡是否足以支付全部金额
				if (giftcardTotalMoney >= totalMoney) {
					giftcardTipText.setText("已选择" + giftcardNoList.size() + "张金喜卡，将扣除总额¥" + totalMoney);
					//隐藏使用现金支付的父布局
					moneyContainer.setVisibility(View.GONE);
					//礼金卡支付全部金额时，不需要再开发票
					invoiceType = "0";
					// When the cards cover the whole amount no invoice is issued, so the invoice
					// choice is reset to none.
					invoiceTypeText.setText("发票信息：无需发票");
					invoiceHeaderText.setText("点击可选择发票类型");
					invoiceHeaderText.setTextColor(getResources().getColor(R.color.exchange_pay_col));
					invoiceHeader = "";
					//不需要再使用现金支付
					alipayCheckBox.setChecked(false);
					wxPayCheckBox.setChecked(false);
					unionPayCheckBox.setChecked(false);
					// "0007" tells the server that gift cards cover the full amount;
					// CreateGiftOrderTask then expects the server to return "0007" as well.
					payType = "0007";
				} else {
					giftcardTipText.setText("已选择" + giftcardNoList.size() + "张金喜卡，将扣除总额¥" + giftcardTotalMoney);
					//金喜卡抵扣的金额小于商品的总额，还需要使用现金支付
					moneyContainer.setVisibility(View.VISIBLE);
					tipMoneyText.setText("还需支付¥" + new DecimalFormat("0.00").format(totalMoney - giftcardTotalMoney));
					//金喜卡不足以全额支付时恢复默认支付方式
					if (payType.equalsIgnoreCase("0007")) {
						payType = "0001";
					}
				}
			} else {
				//未选择金喜卡
				selectGiftcardText.setEnabled(false);
				giftcardTipLayout.setEnabled(false);
				selectGiftcardCheckBox.setChecked(false);
				giftcardTipText.setVisibility(View.GONE);
			}
			System.out.println("类型：" + payType);
		} else if (requestCode == 400 && resultCode == 400) {
			boolean pwdFlag = intent.getBooleanExtra("pwd_setting_result", false);
			// Once a password has been set, the user goes straight to entering it, and that result
			// returns as request 500.
			if (pwdFlag) {
				Intent i = new Intent();
				i.putExtras(mBundle);
				i.setClass(GiftExchangePayActivity_v2.this, PwdInputActivity.class);
				startActivityForResult(i, 500);
			}
		} else if (requestCode == 500 && resultCode == 500) {
			// 获取输入的密码信息
			String pwd = intent.getStringExtra("pwd");
			// An empty password does not submit; a missing "pwd" extra would make pwd null here.
			if (!pwd.equalsIgnoreCase("")) {
				submitOrder(pwd);
			}
		} else {
			// Results from the UnionPay plugin and the Alipay WAP page. Each outcome sends
			// feedback, with "unknown" reported as failure code "2", and only "success" opens the
			// success dialog.
			String result = intent.getExtras().getString("pay_result");
			if (result.equalsIgnoreCase("success")) {
				(new PayFeedbackTask()).execute("1");
				//弹出提示确认对话框
				showPaySucceedDialog();
				toastText = "支付成功！";
			} else if (result.equalsIgnoreCase("fail")) {
				(new PayFeedbackTask()).execute("2");
				toastText = "支付失败！";
			} else if (result.equalsIgnoreCase("cancel")) {
				(new PayFeedbackTask()).execute("0");
				toastText = "取消支付！";
			} else if (result.equalsIgnoreCase("unknown")) {
				(new PayFeedbackTask()).execute("2");
				toastText = "请去我的订单检查订单状态！";
			}
			Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
		}
	}

	//支付方式选择改变时触发的事件
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The three cash boxes are exclusive: checking one unchecks the others, which re-enters
		// this method with isChecked false and sets "0001". The new code is assigned after those
		// unchecks, so it is the value that remains. Unchecking the current box leaves "0001".
		switch (buttonView.getId()) {
			case R.id.exchange_pay_money_alipay :
				if (isChecked) {
					wxPayCheckBox.setChecked(false);
					unionPayCheckBox.setChecked(false);
					payType = "0004";
				} else {
					payType = "0001";
				}
				System.out.println("类型：" + payType);
				break;
			case R.id.exchange_pay_money_wx :
				if (isChecked) {
					alipayCheckBox.setChecked(false);
					unionPayCheckBox.setChecked(false);
					payType = "0006";
				} else {
					payType = "0001";
				}
				System.out.println("类型：" + payType);
				break;
			case R.id.exchange_pay_money_unionpay :
				if (isChecked) {
					alipayCheckBox.setChecked(false);
					wxPayCheckBox.setChecked(false);
					payType = "0002";
				} else {
					payType = "0001";
				}
				System.out.println("类型：" + payType);
				break;
			case R.id.cb_select_giftcard :
				if (isChecked) {
					selectGiftcardText.setVisibility(View.VISIBLE);
					selectGiftcardText.setEnabled(true);
					giftcardTipLayout.setEnabled(true);
					giftcardTipText.setVisibility(View.VISIBLE);
					giftcardTipText.setText("点击选择金喜卡");
				} else {
					selectGiftcardText.setVisibility(View.GONE);
					selectGiftcardText.setEnabled(false);
					giftcardTipLayout.setEnabled(false);
					// Turning gift cards off drops the chosen cards and their credit. The full
					// remaining amount is shown again, and the full-coverage code is reverted.
					giftcardNoList = null;
					giftcardTotalMoney = 0;
					giftcardTipText.setVisibility(View.GONE);
					if (totalMoney > 0) {
						moneyContainer.setVisibility(View.VISIBLE);
						tipMoneyText.setText("还需支付¥" + totalMoney);
					}
					if (payType.equalsIgnoreCase("0007")) {
						payType = "0001";
					}
				}
				System.out.println("类型：" + payType);
				break;
		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// 加载卡信息
		LoadCardListTask ciTask = new LoadCardListTask();
		// Runs on each onLoad; the card list drives the main view's visibility.
		ciTask.execute("");
	}

	@Override
	public void onReceiverCallback(Intent intent) {
		// A missing extra defaults to 10, which matches neither named code and so is reported as
		// failure.
		int errCode = intent.getIntExtra("WeixinPayResult", 10);
		LogUtils.debug(this, "wx pay receiver cb: " + errCode);
		switch (errCode) {
			case BaseResp.ErrCode.ERR_OK :// 成功
				Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
				(new PayFeedbackTask()).execute("1");
				showPaySucceedDialog();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL :// 取消
				(new PayFeedbackTask()).execute("0");
				Toast.makeText(this, "取消支付！", Toast.LENGTH_SHORT).show();
				break;
			default :
				(new PayFeedbackTask()).execute("2");
				Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderView.setText(getString(R.string.exchange_pay_title));
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderRight.setVisibility(View.GONE);

		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
	}

	@Override
	protected void setListener() {
		super.setListener();

		// 主卡选择项点击事件
		if (cardSelectLayout != null) {
			cardSelectLayout.setOnClickListener(this);
		}

		// 确认支付点击事件
		if (confirmButton != null) {
			confirmButton.setOnClickListener(this);
		}

		// 积分选择
		if (integralCheckBox != null) {
			integralCheckBox.setOnClickListener(this);
		}
		if (yearIntegralCheckBox != null) {
			yearIntegralCheckBox.setOnClickListener(this);
		}

		// 积分卡列表选择
		if (cardListView != null) {
			// Card picks update the displayed card and its point boxes through showSelectedCard.
			cardListView.setOnItemClickListener(new CardItemClickListener());
		}

		// 发票信息选择
		if (invoiceSelectText != null) {
			invoiceSelectText.setOnClickListener(this);
		}

		//使用礼金卡支付 checkbox
		selectGiftcardCheckBox.setOnCheckedChangeListener(this);
		//使用礼金卡支付 点击的文字提示
		selectGiftcardText.setOnClickListener(this);
		giftcardTipLayout.setOnClickListener(this);
		
		//使用现金支付 checkbox
		alipayCheckBox.setOnCheckedChangeListener(this);//支付宝
		wxPayCheckBox.setOnCheckedChangeListener(this);//微信
		unionPayCheckBox.setOnCheckedChangeListener(this);//银联
		
		//选择发票类型Text
		invoiceTypeText.setOnClickListener(this);
		//具体的发票抬头Text
		invoiceHeaderText.setOnClickListener(this);
	}

	/**
	 * 获取积分卡列表信息
	 */
	private class LoadCardListTask extends AsyncTask<String, Void, List<CECard>> {

		private BaseEntityAdapter<CECard> adapter;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}

		@Override
		protected List<CECard> doInBackground(String... params) {
			// The member's cards with their points, as the exchange screen loads them.
			try {
				// The card sync runs before the cards are read. Any WrappedException turns into
				// null, which onPostExecute shows as the card-list error.
				orderService.syncECards(application.getMemberIdSafe(), application.getToken().getAccess_token());
				return orderService.findECards(application.getMemberIdSafe());
			} catch (WrappedException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<CECard> result) {
			super.onPostExecute(result);

			// On success the first card is selected by default and the form appears; with no cards
			// the error view replaces it. Either way the price summary is refreshed.
			if (!StringUtils.isEmptyList(result)) {
				adapter = new BaseEntityAdapter<CECard>(GiftExchangePayActivity_v2.this, result, R.layout.item_exchange_ecard,
						new String[] {"cardNoNoName"}, new int[] {R.id.text1}, cardListView);
				cardListView.setAdapter(adapter);
				showSelectedCard(result.get(0));
				emptyView.setVisibility(View.GONE);
				bodyScrollView.setVisibility(View.VISIBLE);
			} else {
				emptyView.showError("无法获取卡列表信息");
				emptyView.setVisibility(View.VISIBLE);
				bodyScrollView.setVisibility(View.GONE);
			}
			refreshPriceView();
			finishLoading();
		}
	}

	// 选择卡列表点击事件监听器
	private class CardItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item is read from the adapter by position, then the dialog closes before the
			// selection is shown.
			CECard item = (CECard) parent.getAdapter().getItem(position);
			cardDialog.dismiss();
			showSelectedCard(item);
		}
	}

	/**
	 * 创建礼品兑换订单
	 */
	private class CreateGiftOrderTask extends AsyncTask<String, Integer, GiftOrderResponse_v2> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}

		@Override
		protected GiftOrderResponse_v2 doInBackground(String... params) {
			// The points flag is "0" when the this-year box is checked and "1" otherwise. Gift
			// card numbers are comma-joined, or "" when there are none. The password, payType and
			// invoice choice are sent as they stand.
			return orderService.payGiftOrder(application.getToken().getAccess_token(), application.getMemberIdSafe(), orderNo,
					cardNoText.getTag().toString(), integralCheckBox.isChecked() ? "0" : "1",
					giftcardNoList == null ? "" : TextUtils.join(",", giftcardNoList), params[0], payType, invoiceType, invoiceHeader);
		}

		@Override
		protected void onPostExecute(GiftOrderResponse_v2 result) {
			super.onPostExecute(result);
			dismissDialog();
			// A null response or code is treated as an empty-response failure.
			if (result == null || result.getCode() == null) {
				Toast.makeText(GiftExchangePayActivity_v2.this, getString(R.string.tips_exchange_pay_order_failed_empty_resp), Toast.LENGTH_LONG).show();
				return;
			}

			if (result.getCode().trim().equalsIgnoreCase("ok")) {
				GiftOrder_v2 giftOrder = result.getObject();
				if (giftOrder == null) {
					LogUtils.error(this, "pay order failed, empty gift order info");
					Toast.makeText(GiftExchangePayActivity_v2.this, getString(R.string.tips_exchange_pay_order_failed_empty_resp), Toast.LENGTH_LONG).show();
					return;
				}
				// The server's order number replaces the local one, so later feedback and the
				// order-details screen use it.
				orderNo = giftOrder.getOrderNo();

				List<GiftPayment> payments = giftOrder.getOrderPaymentDetail();

				if (payments == null || payments.isEmpty()) {
					LogUtils.error(this, "pay order failed, empty gift payment");
					Toast.makeText(GiftExchangePayActivity_v2.this, getString(R.string.tips_exchange_pay_order_failed_empty_resp), Toast.LENGTH_LONG).show();
					return;
				}
				// The first entry of a cash channel type wins, with its PNo kept as paymentNo. If
				// none matches, paymentType ends as the last entry's type and paymentNo keeps its
				// previous value. For example, [0001, 0004] picks 0004.
				for (GiftPayment giftPayment : payments) {
					paymentType = giftPayment.getPaymentType();
					if (paymentType.equalsIgnoreCase("0002") || paymentType.equalsIgnoreCase("0004") || paymentType.equalsIgnoreCase("0005") || paymentType.equalsIgnoreCase("0006")) {
						paymentNo = giftPayment.getPNo();
						System.out.println("PNO：" + paymentNo);

						break;
					}
				}

				LogUtils.debug(this, "pay type" + paymentType);
				//0：未知
				if (paymentType.trim().equalsIgnoreCase("0")) {
					Toast.makeText(GiftExchangePayActivity_v2.this, getString(R.string.tips_exchange_pay_order_failed_unknown_paytype), Toast.LENGTH_LONG).show();
					return;
				}
				//无需支付现金或金喜卡全额抵扣时直接完成
				if (totalMoney == 0.0 && paymentType.trim().equalsIgnoreCase("0001")) {
					showPaySucceedDialog();
				} else if (totalMoney > 0.0 && paymentType.trim().equalsIgnoreCase("0007")) {
					showPaySucceedDialog();
				} else if (paymentType.trim().equalsIgnoreCase("0002") && totalMoney > 0) {//银联支付
					doStartUnionPayPlugin(GiftExchangePayActivity_v2.this, paymentNo, "00");
				} else if (paymentType.trim().equalsIgnoreCase("0004") && totalMoney > 0) {//支付宝支付
					startAliSdkPay(paymentNo);
				} else if (paymentType.trim().equalsIgnoreCase("0005") && totalMoney > 0) {
					/**
					 * 支付宝WAP支付，在带WebView的Activity中进行
					 */
					startAliWapPay(paymentNo);
				}//微信支付
				else if (paymentType.trim().equalsIgnoreCase("0006") && totalMoney > 0) {
					doWxPay(paymentNo);
				}
				else if (paymentType.trim().equalsIgnoreCase("3")) {
					Toast.makeText(GiftExchangePayActivity_v2.this, getString(R.string.tips_exchange_pay_order_failed_unknown_paytype), Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(GiftExchangePayActivity_v2.this, result.getMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}

	private class PayFeedbackTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// With no status code there is nothing to report.
			if (params == null || params.length == 0) {
				LogUtils.warn(this, "PayFeedbackTask: empty params");
				return null;
			}
			// Sends the status code for the current orderNo; the reply is returned but not read
			// further.
			String result = orderService.payFeedback(orderNo, params[0]);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Pairs with onPreExecute so that the progress dialog covers the feedback call.
			dismissDialog();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}
	}

	@Override
	public void inputPwdCancel() {
		// 取消兑换操作
	}

	@Override
	public void errPwdOk() {
	}

	@Override
	public void errPwdCancel() {
		// 取消支付
	}

	/**
	 * 检测用户是否设置过支付密码
	 */
	private class CheckPayPasswordTask extends AsyncTask<Object, Object, String> {
		@Override
		protected String doInBackground(Object... params) {
			try {
				// A millisecond timestamp in yyyyMMddHHmmssSSS form; Locale.US keeps the digits
				// ASCII.
				String timesTamp = (new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US)).format(new Date());
				//请求参数list
				List<BasicNameValuePair> ls = new ArrayList<>();
				ls.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
				ls.add(new BasicNameValuePair("clientTime", timesTamp));
				ls.add(new BasicNameValuePair("mallId", mallId));
				
				// Posts the sign, the time and the mall id; a ParseException2 ends in null, which
				// onPostExecute reports as a service error.
				String line = HttpClient2.post("https://app.mall-service.example:3635/mserver/m/goodee/checkMobilePassword.do", ls);
				System.out.println("GiftExchangePayActivity获取用户是否设置过支付密码返回的结果：" + line);
				return line;
			} 
			catch (ParseException2 e) {
				e.printStackTrace();
			}
			return null;

		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null or empty reply means the call failed.
			if (result == null || result.equalsIgnoreCase("")) {
				Toast.makeText(GiftExchangePayActivity_v2.this, "服务异常!", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					String statusCode = json.getString("code");
					//服务调用状态码
					if (statusCode.equalsIgnoreCase("ok")) {
						// "object" "0" means a password already exists, so the input page opens
						// with request 500. "1" opens SetPwdDialog, whose setPwdOk leads to
						// SetPasswordActivity (400) and then to the input page.
						String code = json.getString("object");
						if (code.equalsIgnoreCase("0")) {
							Intent i = new Intent();
							i.putExtras(mBundle);
							i.setClass(GiftExchangePayActivity_v2.this, PwdInputActivity.class);
							startActivityForResult(i, 500);
						} else if (code.equalsIgnoreCase("1")) {
							paySelectDialog = new SetPwdDialog(GiftExchangePayActivity_v2.this);
							paySelectDialog.show();
						}else {
							Toast.makeText(GiftExchangePayActivity_v2.this, "服务异常!", Toast.LENGTH_SHORT).show();
						}
					} else {
						String message = json.getString("msg");
						Toast.makeText(GiftExchangePayActivity_v2.this, message, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					// A malformed reply only prints the error; the dialog is still dismissed
					// below.
					e.printStackTrace();
				}
			}
			// Dismissed after every path, so the progress dialog from onPreExecute never stays
			// open.
			dismissDialog();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}

	}

	@Override
	public void setPwdCancel() {
		// 取消兑换操作
	}

	@Override
	public void setPwdOk(String pwd) {

		// Opens the password setup screen with "pwd_from" set in the shared bundle; its result
		// returns as request 400 and then leads to password entry.
		Intent intent = new Intent();
		intent.setClass(this, SetPasswordActivity.class);
		mBundle.putString("pwd_from", "from_dialog");
		intent.putExtras(mBundle);

		startActivityForResult(intent, 400);
	}
}
