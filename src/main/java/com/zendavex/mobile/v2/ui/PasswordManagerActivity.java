/*
 * Shows whether the signed-in member has a payment password, lets them set a six-digit one, and
 * reports the outcome back to the screen that opened it. Overridden base-class hooks find the
 * views, read the mall id and entry source, and register listeners. onLoad then either starts
 * CheckPasswordTask to ask the server for the status, or goes straight to the not-set state for
 * the dialog entry point. Both background tasks post the same signed parameter list and turn the
 * JSON reply into a view state or an error screen on the UI thread. The fields fromSource and
 * passwordSetResult decide what result is returned when the screen closes.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.exception.NetworkException;
import com.zendavex.mobile.comm.network.http.HttpClientUtil;
import com.zendavex.mobile.comm.tools.ErrorTipPopup;
import com.zendavex.mobile.comm.tools.DigestUtil;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.MemberService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//密码管理界面
public class PasswordManagerActivity extends BaseActivity implements TextWatcher, View.OnTouchListener {

	// 和服务器交互的
	private CMember member = null;
	private MemberService userService = null;

	// 界面变量
	private LinearLayout container = null;
	/**
	 * Holds setTipView; setViewState shows it in both states, and tapping the tip hides it so
	 * notSetLayout can take its place.
	 */
	private LinearLayout setTipContainer = null;
	/**
	 * Only one of these two layouts is visible at a time; doViewClick swaps to notSetLayout, and
	 * setViewState shows hasSetLayout.
	 */
	private LinearLayout notSetLayout = null, hasSetLayout = null;
	private EditText newPwdInput = null, againPwdInput = null;
	private Button confirmButton = null; // 确认按钮
	private TextView findBackView = null, changeView = null; // 找回密码，修改密码

	// 设置提示控件
	private TextView setTipView = null;

	/**
	 * Replaces the container when loading fails; showLoadError gives it a retry button.
	 */
	private EmptyView emptyView = null; // 空视图
	/**
	 * Mall id read from the launch bundle in init; it is part of both the signed digest and the
	 * posted mallId field.
	 */
	private String mallCompany = null; // 当前商场信息

	// 弹出框
	private ErrorTipPopup tipPopup;

	// 请求任务
	private CheckPasswordTask checkTask = null; // 获取用户是否设置过密码
	/**
	 * Kept so a second submit can cancel a request that is still running before starting a new
	 * one.
	 */
	private SetPasswordTask setTask = null; // 请求设置密码

	/**
	 * Entry source from the "pwd_from" extra; onLoad, doBackPressed and handleSetResult each
	 * branch on "from_profile" or "from_dialog".
	 */
	private String fromSource = null;
	/**
	 * Set true when the server reports a password exists or a set succeeds; doBackPressed turns it
	 * into RESULT_OK or RESULT_CANCELED for the profile entry point.
	 */
	private boolean passwordSetResult = false;

	// ----------------------------------------获取数据-start----------------------------------------------
	// 获取数据
	private void loadPasswordStatus() {
		// Cancels only a task that is still pending or running and not already cancelled, so a
		// finished task is simply replaced.
		if (checkTask != null && AsyncTask.Status.FINISHED != checkTask.getStatus() && !checkTask.isCancelled())
			checkTask.cancel(true);
		// A new instance is needed each time because an AsyncTask can be executed only once.
		checkTask = new CheckPasswordTask();
		checkTask.execute();
	}

	/**
	 * Runs the status request off the UI thread, then shows the result through handleCheckResult
	 * on the UI thread.
	 */
	private class CheckPasswordTask extends AsyncTask<Object, Void, String> {
		protected String doInBackground(Object... params) {
			String responseStr = null;
			try {
				member = application.getMember();
				// Timestamp of 17 digits, from year through milliseconds; the same string feeds
				// both the digest and the clientTime field, so both must come from this one format
				// call.
				String clientTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
				// Signature is the digest of member number, token, client sign, mall id, timestamp
				// and a fixed suffix, joined in that order; changing the order changes the digest.
				String verifyCode = DigestUtil.digest(member.getNo() + member.getToken() + "YOUR_CLIENT_SIGN"
						+ mallCompany + clientTime + "|GEAPP");
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
				params1.add(new BasicNameValuePair("token", member.getToken()));
				params1.add(new BasicNameValuePair("memberId", member.getNo()));
				params1.add(new BasicNameValuePair("verifyCode", verifyCode));
				params1.add(new BasicNameValuePair("clientTime", clientTime));
				params1.add(new BasicNameValuePair("mallId", mallCompany));
				String url = "https://app.example:3635/mserver/m/shop/checkMobilePassword.do";
				// If the post throws NetworkException, responseStr stays null, and
				// handleCheckResult then shows the error screen.
				responseStr = HttpClientUtil.post(url, params1);
				// 不记录令牌等敏感参数
				Log.i("获取用户是否设置过支付密码发送的参数", "mallId=" + mallCompany + ", clientTime=" + clientTime);
				System.out.println("获取用户是否设置过支付密码返回的结果：" + responseStr);
			} catch (NetworkException b) {
				b.printStackTrace();
			}
			return responseStr;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}

		@Override
		protected void onPostExecute(String result) {
			handleCheckResult(result);
		}

		/**
		 * A null or empty reply, a code other than "ok", an unknown status, and a JSON parse
		 * failure all end in showLoadError; every path then reaches finishLoading.
		 */
		protected void handleCheckResult(String result) {
			super.onPostExecute(result);
			if (result != null && !result.equalsIgnoreCase("")) {
				try {
					JSONObject rs = new JSONObject(result);
					// getString throws JSONException when "code" or "object" is missing, which the
					// catch below turns into the error screen.
					if (rs.getString("code").equalsIgnoreCase("ok")) {
						String status = rs.getString("object");
						// Status "0" maps to view state 0 (already set) and "1" to state 1 (not
						// set); any other value, for example "2", shows the error screen.
						if (status.equalsIgnoreCase("0")) {//已经设置密码
							passwordSetResult = true;
							setViewState(0);
						} else if (status.equalsIgnoreCase("1")) {//未设置密码
							passwordSetResult = false;
							setViewState(1);
						} else {
							showLoadError();
						}
					} else { // 请求服务失败，返回错误码
						showLoadError();
						// The server's message is shown only on this failure path, after the error
						// screen has replaced the content.
						String msg = rs.getString("msg");
						Toast.makeText(PasswordManagerActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showLoadError();
				}
			} else {
				showLoadError();
			}
			// Runs after every branch, so the loading indicator started in onPreExecute is always
			// ended.
			finishLoading();
		}

	}

	// -------------------------------------获取数据-end---------------------------------------------------

	// ------------------------------------设置密码-start---------------------------------------------
	// 根据密码设置状态切换界面
	private void setViewState(int state) {
		// State 0 greys out and disables the tip and enables recovery and change; state 1 does the
		// reverse. Any other value leaves the views unchanged.
		switch (state) {
		case 0:
			setTipView.setTextColor(getResources().getColor(R.color.text_color_no_record_light_gray));
			setTipView.setEnabled(false);

			SpannableString hasSetTip = new SpannableString(
					getResources().getString(R.string.set_pwd) + getResources().getString(R.string.set_pwd_hasset));
			// Colors the last five characters of the combined text red; for a 12-character string
			// the span covers indices 7 to 12.
			hasSetTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.global_color_common_red)),
					hasSetTip.length() - 5, hasSetTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setTipView.setText(hasSetTip);
			setTipContainer.setVisibility(View.VISIBLE);
			notSetLayout.setVisibility(View.GONE);
			hasSetLayout.setVisibility(View.VISIBLE);

			findBackView.setTextColor(getResources().getColor(R.color.black));
			changeView.setTextColor(getResources().getColor(R.color.black));
			findBackView.setEnabled(true);
			changeView.setEnabled(true);
			break;
		case 1:
			setTipView.setTextColor(getResources().getColor(R.color.black));
			setTipView.setEnabled(true);
			setTipView.setText(getResources().getString(R.string.set_pwd));
			setTipContainer.setVisibility(View.VISIBLE);
			notSetLayout.setVisibility(View.GONE);
			hasSetLayout.setVisibility(View.VISIBLE);
			findBackView.setTextColor(getResources().getColor(R.color.text_color_no_record_light_gray));
			changeView.setTextColor(getResources().getColor(R.color.text_color_no_record_light_gray));
			findBackView.setEnabled(false);
			changeView.setEnabled(false);
			break;
		default:
			break;
		}
	}

	// 提交密码
	private void submitPassword() {
		// 关闭软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard before validation errors or loading are shown, using the button's
		// window token.
		imm.hideSoftInputFromWindow(confirmButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// 判断网络是否可用
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
		} else {
			// Same cancel-then-replace rule as loadPasswordStatus, so rapid repeated taps leave
			// only the newest request running.
			if (setTask != null && AsyncTask.Status.FINISHED != setTask.getStatus() && !setTask.isCancelled())
				setTask.cancel(true);
			setTask = new SetPasswordTask();
			setTask.execute();
		}
	}

	// 请求设置密码
	private class SetPasswordTask extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}

		protected String doInBackground(Object... params) {
			String responseStr = null;
			try {
				member = application.getMember();
				String clientTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
				String verifyCode = DigestUtil.digest(member.getNo() + member.getToken() + "YOUR_CLIENT_SIGN"
						+ mallCompany + clientTime + "|GEAPP");
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
				params1.add(new BasicNameValuePair("token", member.getToken()));
				params1.add(new BasicNameValuePair("memberId", member.getNo()));
				params1.add(new BasicNameValuePair("verifyCode", verifyCode));
				params1.add(new BasicNameValuePair("clientTime", clientTime));
				params1.add(new BasicNameValuePair("mallId", mallCompany));
				// These two fields are sent with the same fixed values on every request from this
				// screen.
				params1.add(new BasicNameValuePair("isReset", "0"));
				params1.add(new BasicNameValuePair("smsCode", ""));
				// The value posted is DigestUtil.digest of the entered text, not the text itself.
				params1.add(new BasicNameValuePair("password", DigestUtil.digest(newPwdInput.getText().toString())));
				String url = "https://app.example:3635/mserver/m/shop/setMobilePassword.do";
				responseStr = HttpClientUtil.post(url, params1);
				// 不记录令牌、密码等敏感参数
				Log.i("PasswordManagerActivity密码设置发送的参数", "mallId=" + mallCompany + ", clientTime=" + clientTime);
				System.out.println("PasswordManagerActivity密码设置返回的结果：" + responseStr);
			} catch (NetworkException b) {
				b.printStackTrace();
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String result) {
			handleSetResult(result);
		}

		/**
		 * Success marks the password as set, then either returns to the caller or switches the
		 * page to the already-set state; a failure only shows a toast and keeps the input.
		 */
		protected void handleSetResult(String result) {
			super.onPostExecute(result);
			if (result != null && !result.equalsIgnoreCase("")) {
				try {
					JSONObject rs = new JSONObject(result);
					if (rs.getString("code").equalsIgnoreCase("ok")) {
						passwordSetResult = true;
						Toast.makeText(PasswordManagerActivity.this, "密码设置成功！", Toast.LENGTH_SHORT).show();
						// 刷新界面信息
						if (fromSource.equalsIgnoreCase("from_dialog")) {
							// 跳转回之前页面
							Intent intent = new Intent();
							intent.setClass(PasswordManagerActivity.this, GiftExchangePayActivity_v2.class);
							// 把密码设置的结果带回去
							intent.putExtra("pwd_setting_result", true);
							setResult(400, intent);
							finish();
						} else {
							// For other entry points the page stays open and shows the already-set
							// state, so recovery and change become available.
							setViewState(0);// 设置状态
						}
					} else { // 请求服务失败，返回错误码
						String msg = rs.getString("msg");
						Toast.makeText(PasswordManagerActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PasswordManagerActivity.this, "服务异常！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(PasswordManagerActivity.this, "服务异常！", Toast.LENGTH_SHORT).show();
			}
			// Ends the loading started in onPreExecute on every path, including after finish().
			finishLoading();
		}

	}

	// -----------------------------------设置密码-end----------------------------------------------------

	// 加载错误
	private void showLoadError() {
		// Hides the content and shows the empty view; the retry handler below reverses this only
		// when the network is available.
		container.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setImg(getResources().getDrawable(R.drawable.error));
		emptyView.showMessageText(getString(R.string.cart_service));
		emptyView.setRetryButton(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));
		emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
		emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载数据
				if (NetworkUtil.isNetworkAvailable(PasswordManagerActivity.this)) {
					// Starts a fresh status check; if the network is still down, the click does
					// nothing and the error screen stays.
					loadPasswordStatus();
					container.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
			}
		});
	}

	// ==============================界面代码=start===========================
	// ====父类方法====
	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_password);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderView.setText(R.string.pwd_manager);
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
		mHeaderRight.setVisibility(View.GONE);
	}

	@Override
	protected void findControls() {
		super.findControls();
		// 空视图
		emptyView = (EmptyView) findViewById(R.id.activity_cart_emptyView);
		// 获取容器
		container = (LinearLayout) findViewById(R.id.activity_password_container);
		// 提示设置
		setTipContainer = (LinearLayout) findViewById(R.id.activity_password_settip_container);
		setTipView = (TextView) findViewById(R.id.activity_password_settip);
		// 设置密码显示或者隐藏
		notSetLayout = (LinearLayout) findViewById(R.id.activity_password_notset);
		hasSetLayout = (LinearLayout) findViewById(R.id.activity_password_hasset);
		newPwdInput = (EditText) findViewById(R.id.activity_password_new);
		againPwdInput = (EditText) findViewById(R.id.activity_password_again);
		confirmButton = (Button) findViewById(R.id.activity_password_comfirm);
		findBackView = (TextView) findViewById(R.id.activity_password_findback);
		changeView = (TextView) findViewById(R.id.activity_password_change);
	}

	@Override
	protected void init() {
		super.init();

		// 获取和服务器交互的类
		userService = MemberService.getInstance(this);
		// mBundle is supplied by the base class; a missing "MallCompany" key leaves mallCompany
		// null, and that null then goes into the digest and the mallId field.
		mallCompany = mBundle.getString("MallCompany");
		System.out.println("mcompany" + mallCompany);

		fromSource = getIntent().getStringExtra("pwd_from");
	}

	@Override
	protected void setListener() {
		super.setListener();
		// Clicks go to the base class, which forwards them to doViewClick below.
		setTipView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		findBackView.setOnClickListener(this);
		changeView.setOnClickListener(this);
		// Touches on both inputs open the tip popup through onTouch; text changes clear errors
		// through afterTextChanged.
		newPwdInput.setOnTouchListener(this);
		againPwdInput.setOnTouchListener(this);
		newPwdInput.addTextChangedListener(this);
		againPwdInput.addTextChangedListener(this);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// The profile entry point needs the server status first; with no network it goes straight
		// to the error screen and shows a toast.
		if (fromSource.equalsIgnoreCase("from_profile")) {
			// 显示数据区
			container.setVisibility(View.VISIBLE);
			// 加载数据
			if (!NetworkUtil.isNetworkAvailable(PasswordManagerActivity.this)) {
				showLoadError();
				Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			} else {
				loadPasswordStatus();
			}
		} else if (fromSource.equalsIgnoreCase("from_dialog")) {
			// The dialog entry point skips the status check and starts in the not-set state.
			setViewState(1);
		}
	}

	@Override
	protected void doBackPressed() {
		// A visible tip popup takes the first back press, which only dismisses it; the next press
		// closes the screen.
		if (tipPopup == null) {

		} else {
			if (tipPopup.getTipView().getVisibility() == View.VISIBLE) {
				tipPopup.dismiss();
				return;
			}
		}
		if (fromSource.equalsIgnoreCase("from_profile")) {
			if (passwordSetResult) {
				// The launch bundle is passed back in both cases, so the caller can tell the
				// outcome only from the result code.
				setResult(RESULT_OK, new Intent().putExtras(mBundle));
				finish();
			} else {
				setResult(RESULT_CANCELED, new Intent().putExtras(mBundle));
				finish();
			}
		} else if (fromSource.equalsIgnoreCase("from_dialog")) {
			// 跳转回之前页面
			Intent intent = new Intent();
			intent.setClass(PasswordManagerActivity.this, GiftExchangePayActivity_v2.class);
			// 带回未设置的结果
			intent.putExtra("pwd_setting_result", false);
			// Result code 400 with a false extra tells the caller that no password was set.
			setResult(400, intent);
			finish();
		}

	}

	@Override
	protected void doViewClick(View view) {
		super.doViewClick(view);
		switch (view.getId()) {
		case R.id.activity_password_settip:
			setTipContainer.setVisibility(View.GONE);
			notSetLayout.setVisibility(View.VISIBLE);
			hasSetLayout.setVisibility(View.GONE);
			break;
		case R.id.activity_password_comfirm:
			// 获取密码
			String payPwd = newPwdInput.getText().toString();
			String againPwd = againPwdInput.getText().toString();

			// Checks run in order: new empty, confirm empty, new not six digits, confirm not six
			// digits, mismatch. Only the first failure is shown, and its field gets focus and a
			// new popup.
			if (payPwd == null || payPwd.equalsIgnoreCase("")) {
				SpannableString ss = new SpannableString("支付密码不能为空");
				ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, ss.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				newPwdInput.requestFocus();
				newPwdInput.setError(ss);
				tipPopup = new ErrorTipPopup(PasswordManagerActivity.this, PasswordManagerActivity.this,
						newPwdInput);
			} else if (againPwd == null || againPwd.equalsIgnoreCase("")) {
				SpannableString ss1 = new SpannableString("确认密码不能为空");
				ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, ss1.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				againPwdInput.setError(ss1);
				againPwdInput.requestFocus();
				tipPopup = new ErrorTipPopup(PasswordManagerActivity.this, PasswordManagerActivity.this,
						againPwdInput);
			} else if (!Pattern.matches("\\d{6}", payPwd)) {
				SpannableString ss2 = new SpannableString("请输入6位数字支付密码");
				ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, ss2.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				newPwdInput.setError(ss2);
				newPwdInput.requestFocus();
				tipPopup = new ErrorTipPopup(PasswordManagerActivity.this, PasswordManagerActivity.this,
						newPwdInput);
			} else if (!Pattern.matches("\\d{6}", againPwd)) {
				SpannableString ss3 = new SpannableString("请输入6位数字确认密码");
				ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, ss3.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				againPwdInput.setError(ss3);
				againPwdInput.requestFocus();
				tipPopup = new ErrorTipPopup(PasswordManagerActivity.this, PasswordManagerActivity.this,
						againPwdInput);
			} else if (!payPwd.equalsIgnoreCase(againPwd)) {
				SpannableString ss4 = new SpannableString("两次输入的新密码不一致");
				ss4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, ss4.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				againPwdInput.setError(ss4);
				againPwdInput.requestFocus();
				tipPopup = new ErrorTipPopup(PasswordManagerActivity.this, PasswordManagerActivity.this,
						againPwdInput);
			} else {
				// The request is started first; a visible popup left from an earlier error is then
				// dismissed.
				submitPassword();// 提交
				if (tipPopup == null) {

				} else {
					if (tipPopup.getTipView().getVisibility() == View.VISIBLE) {
						tipPopup.dismiss();
					}
				}
			}
			break;
		case R.id.activity_password_findback:
			Intent intent = new Intent();
			intent.setClass(PasswordManagerActivity.this, FindBackPwdActivity.class);// 跳转到找回密码界面
			// The launch bundle, including the mall id, is forwarded to the recovery and change
			// screens.
			intent.putExtras(mBundle);
			startActivity(intent);
			break;
		case R.id.activity_password_change:
			Intent intent1 = new Intent();
			intent1.setClass(PasswordManagerActivity.this, ChangePwdActivity.class);// 跳转到修改密码界面
			intent1.putExtras(mBundle);
			startActivity(intent1);
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clears the error only on the focused field, so typing in one input leaves the other
		// input's error in place.
		if (newPwdInput.isFocused()) {
			newPwdInput.setError(null);
		} else if (againPwdInput.isFocused()) {
			againPwdInput.setError(null);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each touch builds a new popup for the touched field and moves focus there by hand.
		switch (v.getId()) {
		case R.id.activity_password_new:// 主密码输入框
			tipPopup = new ErrorTipPopup(PasswordManagerActivity.this, PasswordManagerActivity.this, newPwdInput);
			newPwdInput.requestFocus();
			break;
		case R.id.activity_password_again:// 次密码输入框
			tipPopup = new ErrorTipPopup(PasswordManagerActivity.this, PasswordManagerActivity.this, againPwdInput);
			againPwdInput.requestFocus();
			break;
		}
		tipPopup.show();
		// Returning true consumes the touch, so the EditText's own touch handling does not run;
		// focus comes only from the requestFocus calls above.
		return true;
	}
}
