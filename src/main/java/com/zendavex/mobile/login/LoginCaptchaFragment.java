/*
 * Drives the SMS-code step of a phone login for a mobile number that the host passes in through
 * setMobile, along with any earlier error through setErrorInfo. Requests for a code and for the
 * login itself run in AsyncTasks on the thread pool. Their onPostExecute stores the outcome in
 * errorInfo and calls onResume2, which redraws the tip and either shows the error or restarts the
 * 59-second resend countdown. The six-digit code can be typed, pasted or read from an incoming
 * SMS, and a complete code is submitted at once. A successful login saves the token and mobile,
 * broadcasts the status change, posts an EventBus event and finishes the activity; in WeChat mode
 * the account is bound first.
 */
package com.zendavex.mobile.login;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.widgets.captchaview.CaptchaView;
import com.zendavex.mobile.login.register.RegistActivity_v4;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.LoginResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.wxapi.WXUserInfo;
import com.zendavex.mobile.wxapi.WXUtil;
import com.zendavex.mobile.wxapi.binding.WXBindTask;
import com.elnorix.framework.event.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginCaptchaFragment extends BaseFragment {
	final static String LOG_TAG = "*LoginCaptchaFragment";
	/**
	 * Message kind posted by readSmsFromUri, carrying the extracted code in obj; handleMessage
	 * passes it to onSmsCodeReceived.
	 */
	final static int MSG_SMS_CODE = 0x99;

	@BindView(R.id.tv_captcha_tip)	TextView tvCaptchaTip;
	@BindView(R.id.tv_captcha_send)	TextView tvCaptchaSend;
	@BindView(R.id.cv_captcha)		CaptchaView cvCaptcha;
	@BindView(R.id.tv_user_intro)	TextView tvUserIntro;
	@BindView(R.id.tv_user_priv)	TextView tvUserPriv;
	@BindView(R.id.img_login_bg)	ImageView imgBackground;
	@BindView(R.id.tv_user_vip)		TextView  tvVipRule;
	@BindView(R.id.card_wx_head)	CardView cardContainer;
	@BindView(R.id.text_wx_name)	TextView textWXName;
	@BindView(R.id.img_login_wx_header)	ImageView imgWXHead;

	Unbinder unbinder;
	ZendavexApiService api;
	String mobile = "";
	String errorInfo = "";
	/**
	 * Seconds left before another code may be requested. startCountdown sets it to 59 and
	 * CountdownRunnable lowers it once per second; any value of 0 or less means sending is
	 * allowed.
	 */
	int countdown;
	CountdownRunnable countdownTask = new CountdownRunnable();
	/**
	 * Latest code request, kept so requestCaptcha can cancel one that is still running.
	 */
	CaptchaSendTask captchaTask = null;
	/**
	 * Built without a Looper argument, so it uses the looper of the thread that constructs the
	 * fragment. It runs both the countdown ticks and the SMS-code messages.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SMS_CODE) {
				String code = (String) msg.obj;
				onSmsCodeReceived(code);
			}
		}
	};
	LocalBroadcastManager broadcastManager = null;
	/**
	 * Set by showWxUserInfo; it makes LoginTask bind the WeChat account before finishing instead
	 * of finishing directly.
	 */
	private boolean wxLogin;

	@Override
	protected void onRecycle() {
		super.onRecycle();
		// unbinder comes from initViews. Unbinding nulls every bound view field, so later tasks
		// touching views must first check isAdded.
		unbinder.unbind();
	}

	@Override
	protected void onOtherClick(View v) {
		super.onOtherClick(v);
		switch (v.getId()) {
			case R.id.tv_captcha_send:
				// Old digits are cleared before asking for a new code, so a stale code is not
				// shown next to the new request.
				cvCaptcha.clear();
				requestCaptcha();
				break;
			case R.id.tv_user_intro:
				((LoginActivity_v3)activity).jumpUsrIntro();
				break;
			case R.id.tv_user_priv:
				((LoginActivity_v3)activity).jumpUsrPriv();
				break;
			case R.id.tv_user_vip:
				((LoginActivity_v3)activity).jumpVipRule();
				break;
			default: break;
		}
	}

	/**
	 * Returns early with a toast if there is no network or the mobile is empty or invalid.
	 * Otherwise it replaces any running request with a new CaptchaSendTask, which handles the
	 * result in its own onPostExecute.
	 */
	private void requestCaptcha() {
		if (!NetworkUtils.isConnected(activity)) {
			Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(mobile) || !StringUtils.isMobile(mobile)) {
			Toast.makeText(activity, getString(R.string.tips_empty_mobile), Toast.LENGTH_SHORT).show();
			return;
		}
		// cancel a request that is still running before sending a new one
		if(captchaTask != null  && AsyncTask.Status.FINISHED != captchaTask.getStatus() && !captchaTask.isCancelled()){
			captchaTask.cancel(true);
		}
		captchaTask = new CaptchaSendTask();
		// executeOnExecutor with the thread pool keeps this request from queuing behind other
		// AsyncTasks on the default serial executor.
		captchaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void initViews(View rootView) {
		unbinder = ButterKnife.bind(this, rootView);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_captcha, container, false);
		// api and broadcastManager are only set once the view is created, and the tasks and
		// finishLogin depend on them.
		api = ZendavexApiService.getInstance(activity);
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		return view;
	}

	@Override
	protected void setListeners(View rootView) {
		super.setListeners(rootView);
		tvCaptchaSend.setOnClickListener(this);
		// CaptchaView calls this once every digit is filled in, so the login is submitted with no
		// separate confirm action.
		cvCaptcha.setOnCodeFinishListener(new CaptchaView.OnCodeFinishListener() {
			@Override
			public void onCodeFinish(String s) {
				LogUtils.debug(LOG_TAG, "verify code complete");
				submitLogin();
			}
		});
		cvCaptcha.setOnPasteCallback(new CaptchaView.OnPasteListener() {
			@Override
			public void onPaste() {
				ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				if (clipboardManager != null) {
					CharSequence text = clipboardManager.getText();
					if (text != null) {
						cvCaptcha.setVerifyCode(text.toString());
					}
				}
			}
		});
		tvUserIntro.setOnClickListener(this);
		tvUserPriv.setOnClickListener(this);
		tvVipRule.setOnClickListener(this);
	}

	private void submitLogin() {
		LogUtils.track(this,"user login");

		if (!NetworkUtils.isConnected(activity)) {
			Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}
		String verifyCode = cvCaptcha.getVerifyCode();
		if (StringUtils.isEmpty(mobile) || !StringUtils.isMobile(mobile)) {
			Toast.makeText(activity, getString(R.string.tips_empty_mobile), Toast.LENGTH_LONG).show();
			return;
		}
		// Only exactly six digits pass: "12345" fails the length check and "12a456" fails
		// isNumeric, and both show the captcha toast without a request.
		if (StringUtils.isEmpty(verifyCode) || !StringUtils.isNumeric(verifyCode) || verifyCode.length() != 6) {
			Toast.makeText(activity, getString(R.string.tips_empty_captcha), Toast.LENGTH_LONG).show();
			return;
		}
		// 提交登录
		LoginTask loginTask = new LoginTask(verifyCode);
		loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onResume2() {
		// Tasks can finish after the fragment is detached, and getString on a detached fragment
		// throws IllegalStateException.
		if (!isAdded()) return;
		String tip = "";
		// A non-blank errorInfo shows an orange tip, re-enables sending and toasts the error. A
		// blank one shows the mobile in the tip and restarts the countdown, which also clears the
		// input.
		if (!StringUtils.isBlank(errorInfo)) {
			tip = String.format(getString(R.string.login_tip_error_info_format), errorInfo);
			tvCaptchaTip.setTextColor(getResources().getColor(R.color.global_orange));
			tvCaptchaSend.setEnabled(true);
			Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
		} else {
			tip = String.format(getString(R.string.login_captcha_tip), mobile);
			tvCaptchaTip.setTextColor(getResources().getColor(R.color.black));
			// 已经发送过验证码
			startCountdown();
		}
		tvCaptchaTip.setText(tip);
	}

	/**
	 * 59 is shown at once, and each tick a second later lowers it by one. After 59 ticks it
	 * reaches 0, which restores the button and stops the posts. removeCallbacks first prevents two
	 * chains from each lowering it every second.
	 */
	public void startCountdown() {
		countdown = 59;
		resetCaptchaInput();
		updateSendButton();
		handler.removeCallbacks(countdownTask);
		handler.postDelayed(countdownTask, 1000);
	}

	public void resetCaptchaInput() {
		cvCaptcha.clear();
	}

	public void refreshCaptchaTip() {
		onResume2();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.debug(LOG_TAG, "visible:" + isVisibleToUser + ", viewInit:" + viewCreated + ", loadInit:" + viewStarted);
		// Before the view exists the bound fields are null, so refreshing is skipped until
		// viewCreated is true.
		if (isVisibleToUser && viewCreated) {
			refreshCaptchaTip();
		}
	}

	public void onLoginSuccess(LoginToken loginToken) {
		if (loginToken == null) return;

		saveLoginToken(loginToken);
		finishLogin();
	}

	public void setErrorInfo(String error) {
		this.errorInfo = error;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Reschedules itself every second until countdown reaches 0 or the fragment is detached.
	 */
	class CountdownRunnable implements Runnable {
		@Override
		public void run() {
			countdown--;
			updateSendButton();
			if (countdown > 0 && isAdded()) {
				handler.postDelayed(countdownTask, 1000);
			} else {
				handler.removeCallbacks(countdownTask);
			}
		}
	}

	/**
	 * doInBackground returns null on any exception, including a Gson parse failure. onPostExecute
	 * turns a null response or blank code into the generic failure text. A code other than SUCCESS
	 * (case-insensitive) uses the server message, or the generic text if that is blank. SUCCESS
	 * clears errorInfo and toasts the server message.
	 */
	class CaptchaSendTask extends AsyncTask<String, Void, MessageCenterBaseResponse> {

		@Override
		protected MessageCenterBaseResponse doInBackground(String... strings) {
			try {
				String result = api.getLoginCaptcha(mobile);
				LogUtils.error(LOG_TAG, "result=" + result);
				return new Gson().fromJson(result, MessageCenterBaseResponse.class);
			} catch (Exception e) {
				LogUtils.error(LOG_TAG, "getMessageCategory failed.");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(MessageCenterBaseResponse response) {
			super.onPostExecute(response);
			// The loading indicator is hidden before the isAdded check, so it is dismissed even
			// when the fragment is gone.
			hideLoading2();
			if (!isAdded()) return;
			if (response == null || StringUtils.isBlank(response.getReturn_code())) {
				LogUtils.error(LOG_TAG, "empty response or return code");
				errorInfo = getString(R.string.tips_get_captcha_failed);
			} else {
				if(!"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
					LogUtils.error(LOG_TAG, "error code: " + response.getReturn_code() + ", error msg:" + response.getReturn_msg());
					if (!StringUtils.isBlank(response.getReturn_msg())) {
						errorInfo = response.getReturn_msg();
					} else {
						errorInfo = getString(R.string.tips_get_captcha_failed);
					}
				}else{
					errorInfo = "";
					Toast.makeText(activity, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
				}
			}
			onResume2();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading2();
			// Stays disabled until onResume2 re-enables it after an error or the countdown decides
			// its state.
			tvCaptchaSend.setEnabled(false);
		}
	}

	/**
	 * The code comes in through the constructor, but mobile is read from the fragment field when
	 * the task runs.
	 */
	class LoginTask extends AsyncTask<String, Void, LoginResponse> {

		String captcha;
		public LoginTask(String captcha) {
			this.captcha = captcha;
		}

		@Override
		protected LoginResponse doInBackground(String... strings) {
			try {
				Map<String, String> params = new HashMap<>();
				params.put("clientid", "2");
				params.put("version", "8.189");
				String result = api.login(mobile, captcha, params);
				LogUtils.error(LOG_TAG, "result received");
				return new Gson().fromJson(result, LoginResponse.class);
			} catch (Exception e) {
				LogUtils.error(LOG_TAG, "getMessageCategory failed.");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(LoginResponse loginResponse) {
			super.onPostExecute(loginResponse);
			hideLoading2();
			errorInfo = "";
			// A response is only an explicit failure if it is non-null and has a return code other
			// than SUCCESS or REGISTER_UNFINISHED. For example, REGISTER_UNFINISHED with data
			// falls through and logs in like SUCCESS.
			if (loginResponse != null && loginResponse.getReturn_code() != null
					&& !"SUCCESS".equalsIgnoreCase(loginResponse.getReturn_code())
					&& !"REGISTER_UNFINISHED".equalsIgnoreCase(loginResponse.getReturn_code())) {
				LogUtils.error(LOG_TAG, "empty response");
				errorInfo = loginResponse.getReturn_msg();
				if (StringUtils.isBlank(errorInfo)) {
					errorInfo = getString(R.string.tips_login_failed);
				}
				Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
				onResume2();
				return;
			}
			if (loginResponse != null && loginResponse.getData() != null) {
				if(wxLogin){
					saveLoginToken(loginResponse.getData());
					bindWxAccount();
				}else{
					onLoginSuccess(loginResponse.getData());
				}
				return;
			}
			// Reached for a null response, or a SUCCESS or REGISTER_UNFINISHED response without
			// data, or a null return code without data.
			LogUtils.error(LOG_TAG, "empty response");
			errorInfo = getString(R.string.tips_login_failed);
			Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
			onResume2();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading2();
		}

	}

	/**
	 * Tags the token with the current mobile, hands it to the api and the app, remembers the
	 * mobile, and stores a timestamp in seconds seven days before the token expires.
	 */
	private void saveLoginToken(LoginToken token) {
		// save token with mobile
		if (token == null) return;
		token.setMobile(mobile);
		api.saveLoginInfo(token);
		app.setToken(token);

		// remember the mobile used for login
		SharedPreferences sp = activity.getSharedPreferences("mobile_login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("logmobile", mobile);
		editor.apply();

		// update saved timestamp of login info
		long secExpired = Long.parseLong(token.getExpires_in());
		long secLogin = new Date().getTime() / 1000;
		long secSaved = secLogin + secExpired - 7 * 24 * 3600;
		SharedPreferences tokenPref = activity.getSharedPreferences("login_token", Context.MODE_PRIVATE);
		SharedPreferences.Editor tokenEditor = tokenPref.edit();
		tokenEditor.remove("login_saved");
		tokenEditor.commit();
		tokenEditor.putLong("login_saved", secSaved);
		tokenEditor.commit();
	}

	/**
	 * Stopping the countdown first keeps ticks from running while the activity finishes. Receivers
	 * get MemberStatus 1 with the status-change action.
	 */
	private void finishLogin() {
		handler.removeCallbacks(countdownTask);
		// notify listeners that the login status changed
		Intent intent = new Intent("com.zendavex.mobile.login_status_changed");
		intent.putExtra("MemberStatus", 1);
		broadcastManager.sendBroadcast(intent);
		// post the login event
		EventBus.getDefault().post(new EventBusMessage("EVENT_BUS_LOGIN_IN", null));
		activity.finish();
	}

	public void onSmsCodeReceived(String code) {
		// A matching code is left alone, avoiding a needless clear and rewrite. code must be
		// non-null, and readSmsFromUri only posts non-blank codes.
		if (!code.equals(cvCaptcha.getVerifyCode())) {
			cvCaptcha.clear();
			cvCaptcha.setVerifyCode(code);
		}
	}

	/**
	 * While counting down, the click listener is removed as well as the button disabled. At 0 or
	 * below, this fragment is set as the listener again. A detached fragment stops the ticks
	 * instead.
	 */
	private void updateSendButton() {
		if (!isAdded()) {
			handler.removeCallbacks(countdownTask);
			return;
		}
		if (countdown > 0) {
			String tip = String.format(getString(R.string.login_captcha_send_counter), countdown);
			tvCaptchaSend.setOnClickListener(null);
			tvCaptchaSend.setEnabled(false);
			tvCaptchaSend.setText(tip);
			tvCaptchaSend.setTextColor(activity.getResources().getColor(R.color.border_btn_login));
		} else {
			tvCaptchaSend.setOnClickListener(this);
			tvCaptchaSend.setEnabled(true);
			tvCaptchaSend.setText(getString(R.string.login_captcha_send));
			tvCaptchaSend.setTextColor(activity.getResources().getColor(R.color.black));
		}
	}

	/**
	 * Reads the token that saveLoginToken just gave the app, so it must run after that call.
	 * finishLogin runs only on the bind task's onSuccess.
	 */
	private void bindWxAccount(){
		WXUserInfo userInfo = WXUtil.loadUserInfo(activity);
		LoginToken token = app.getToken();
		WXBindTask bindTask = new WXBindTask(activity, api, token, userInfo);
		bindTask.setListener(new WXBindTask.BindCallback() {
			@Override
			public void onStarted() {
				showLoading2();
			}

			@Override
			public void onFinished() {
				hideLoading2();
			}

			@Override
			public void onSuccess(String mobile) {
				finishLogin();
			}
		});
		bindTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Watches the SMS provider and reads the verify code from changed messages.
	 */
	class SmsObserver extends ContentObserver {
		public SmsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
			readSmsFromUri(uri);
		}
	}

	/**
	 * Skips raw SMS URIs, reads the body column of the first row, extracts a six-digit code and
	 * posts it to handler. Exceptions are swallowed and the cursor is always closed.
	 */
	private void readSmsFromUri(Uri uri) {
		Cursor cursor = null;
		try {
			LogUtils.debug(LOG_TAG, "uri:" + uri.toString());
			if (uri.toString().contains("content://sms/raw")) return;
			cursor = activity.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String message = cursor.getString(cursor.getColumnIndex("body"));
					LogUtils.debug(LOG_TAG, "message received");
					if (!StringUtils.isBlank(message)) {
						String authCode = StringUtils.extractVerifyCode(activity, message, 6);
						if (!StringUtils.isBlank(authCode)) {
							LogUtils.debug(LOG_TAG, "send message");
							handler.obtainMessage(MSG_SMS_CODE, 0, 0, authCode).sendToTarget();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Passes the mobile and the step to the register screen, then finishes this activity.
	 */
	private void goRegister(int source) {
		Intent intent = new Intent();
		intent.setClass(activity, RegistActivity_v4.class);
		intent.putExtra("RegisterMobile", mobile);
		intent.putExtra("RegisterStep", source);
		startActivity(intent);
		activity.finish();
	}

	/**
	 * Switches to WeChat mode: it sets wxLogin, which LoginTask reads later, and shows the stored
	 * nickname and a circle-cropped avatar. It needs the views to be bound already.
	 */
	public void showWxUserInfo(){
		wxLogin = true;
		imgBackground.setImageResource(R.drawable.login_bg_wx);
		WXUserInfo userInfo = WXUtil.loadUserInfo(activity);
		cardContainer.setVisibility(View.VISIBLE);
		textWXName.setVisibility(View.VISIBLE);
		Glide.with(activity).load(userInfo.getHeadimgurl())
				.apply(new RequestOptions().circleCrop())
				.into(imgWXHead);
		textWXName.setText(userInfo.getNickname());
	}

}
