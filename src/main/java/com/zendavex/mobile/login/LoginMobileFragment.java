/*
 * First page of the login flow: it takes a mobile number, lets the user ask for a captcha or log
 * in with WeChat only once the agreement checkbox is ticked, and acts on the captcha reply. A
 * click reaches onOtherClick, which calls requestCaptcha. That starts a CaptchaTask, which fetches
 * JSON from the API service in the background and parses it with Gson; onPostExecute then either
 * opens the register dialog or passes the number and any error text to the host activity's
 * changeNextPage. The host must be a LoginActivity_v3, since several methods cast to it.
 * showWeChatInfo sets weChatLogin, which startRegister forwards to the register screen, whose
 * reply returns through onActivityResult.
 */
package com.zendavex.mobile.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.login.register.RegistActivity_v4;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.v2.ui.dialog.LightAlertDialog;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.wxapi.WXUserInfo;
import com.zendavex.mobile.wxapi.WXUtil;
import com.elnorix.framework.util.ToastUtils;

public class LoginMobileFragment extends BaseFragment{
	@BindView(R.id.img_shadow) ImageView imgShadow;
	@BindView(R.id.et_mobile) EditText etMobile;
	@BindView(R.id.tv_user_intro) TextView tvUserIntro;
	@BindView(R.id.tv_user_priv) TextView tvUserPriv;
	@BindView(R.id.btn_captcha) Button btnCaptcha;
	@BindView(R.id.iv_login_wx) ImageView ivLoginWx;
	@BindView(R.id.img_login_bg) ImageView imgBackground;
	@BindView(R.id.lyt_other_way_container) LinearLayout otherWayContainer;
	@BindView(R.id.tv_user_vip) TextView tvVipRule;
	@BindView(R.id.checkbox) CheckBox checkBox;
	@BindView(R.id.card_wx_head) CardView cardContainer;
	@BindView(R.id.text_wx_name) TextView textWXName;
	@BindView(R.id.img_login_wx_header) ImageView imgWXHead;
	@BindView(R.id.login_footer) LinearLayout loginFooter;

	/**
	 * Most recently started captcha request; each new request replaces it, and onRecycle cancels
	 * it.
	 */
	CaptchaTask captchaTask;
	/**
	 * Assigned in createView and called from the background thread of CaptchaTask.
	 */
	ZendavexApiService userService;
	/**
	 * One dialog instance, reused each time showRegisterDialog fills in its text and buttons.
	 */
	LightAlertDialog noticeDialog;

	/**
	 * Set only by showWeChatInfo; startRegister forwards it to the register screen as
	 * RegisterIsWeiXin.
	 */
	private boolean weChatLogin;
	/**
	 * Request code that onActivityResult matches to recognise the register screen's reply.
	 */
	private static final int 	REQUEST_REGISTER = 99;

	Unbinder unbinder = null;
	static final String LOG_TAG = "*LoginMobileFragment";
	
	@Override
	protected void onRecycle() {
		super.onRecycle();
		// Cancelling stops a pending task from reaching onPostExecute, which would touch the views
		// cleared just below; passing true also interrupts a running worker thread.
		if (captchaTask != null) {
			captchaTask.cancel(true);
		}
		// Nulls every bound view field through the binding saved in initViews, so initViews must
		// have run first.
		unbinder.unbind();
	}

	/**
	 * step is passed as RegisterStep together with the typed number; the screen starts for a
	 * result so that onActivityResult can act on its reply.
	 */
	private void startRegister(int step) {
		Intent intent = new Intent();
		intent.setClass(activity, RegistActivity_v4.class);
		intent.putExtra("RegisterMobile", etMobile.getText().toString());
		intent.putExtra("RegisterStep", step);
		intent.putExtra("RegisterIsWeiXin", weChatLogin);
		startActivityForResult(intent, REQUEST_REGISTER);
	}

	/**
	 * Shown when the server answers NO_USER: the positive button opens registration at step 0, and
	 * both buttons close the dialog.
	 */
	private void showRegisterDialog() {
		noticeDialog.setMessageText(getString(R.string.login_need_register));
		noticeDialog.setPositiveButton(getString(R.string.login_register_button_go), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startRegister(0);
				noticeDialog.cancel();
			}
		});
		noticeDialog.setNegativeButton(getString(R.string.login_register_button_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				noticeDialog.cancel();
			}
		});
		noticeDialog.show();
	}

	/**
	 * Checks connectivity and then the number format, toasting and returning early on either
	 * failure, so invalid input never starts a task.
	 */
	private void requestCaptcha() {
		if (!NetworkUtils.isConnected(activity)) {
			Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}
		String mobile = etMobile.getText().toString();
		if (StringUtils.isEmpty(mobile) || !StringUtils.isMobile(mobile)) {
			Toast.makeText(activity, getString(R.string.tips_empty_mobile), Toast.LENGTH_SHORT).show();
			etMobile.requestFocus();
			return;
		}

		// Cancels an earlier task that is still pending or running before replacing it, so only
		// the newest request's reply reaches onPostExecute; a cancelled AsyncTask reports to
		// onCancelled instead.
		if (captchaTask != null && AsyncTask.Status.FINISHED != captchaTask.getStatus()
				&& !captchaTask.isCancelled()) {
			captchaTask.cancel(true);
		}
		captchaTask = new CaptchaTask(mobile);
		// The thread-pool executor lets this task run beside other AsyncTasks rather than queue
		// behind them on the serial default.
		captchaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onOtherClick(View v) {
		super.onOtherClick(v);
		switch (v.getId()) {
			case R.id.btn_captcha:
				if (!checkBox.isChecked()) {
					ToastUtils.showCenterToast("请先阅读最下方协议并勾选。");
					return;
				}
				requestCaptcha();
				break;
			case R.id.iv_login_wx:
				if (!checkBox.isChecked()) {
					ToastUtils.showCenterToast("请先阅读最下方协议并勾选。");
					return;
				}
				((LoginActivity_v3) activity).getWXAuth();
				// Hides the footer once WeChat authorisation has been requested.
				loginFooter.setVisibility(View.GONE);
				break;
			case R.id.tv_user_intro:
				((LoginActivity_v3)activity).jumpUsrIntro();
				break;
			case R.id.tv_user_priv:
				((LoginActivity_v3)activity).jumpUsrPriv();
				break;
			case R.id.tv_user_vip:
				((LoginActivity_v3) activity).jumpVipRule();
				break;
		}
	}

	@Override
	protected void initViews(View view) {
		// Keeps the Unbinder that onRecycle later calls; the bound view fields stay null until
		// this runs.
		unbinder = ButterKnife.bind(this, view);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_mobile, container, false);
		// The service and dialog are created here so they exist before any click can reach
		// requestCaptcha or showRegisterDialog.
		userService = ZendavexApiService.getInstance(activity);
		noticeDialog = new LightAlertDialog(activity);
		return view;
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		LoginActivity_v3 activity = (LoginActivity_v3)this.activity;
		// Without the WeChat app, the row holding the WeChat icon is hidden, so that login path
		// cannot be clicked.
		if (!activity.isWXAppInstalled()) {
			otherWayContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListeners(View view) {
		super.setListeners(view);
		btnCaptcha.setOnClickListener(this);
		tvVipRule.setOnClickListener(this);
		tvUserIntro.setOnClickListener(this);
		tvUserPriv.setOnClickListener(this);
		ivLoginWx.setOnClickListener(this);

		etMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the look depends on length: ten digits keep the grey background, eleven
				// switch to the gradient and show the shadow; the real format check is isMobile in
				// requestCaptcha.
				String mobile = s.toString();
				// highlight the captcha button once a full 11-digit number is entered
				if (s.length() == 11) {
					btnCaptcha.setBackgroundResource(R.drawable.bg_corner48dp_fe9600_gradient);
					imgShadow.setVisibility(View.VISIBLE);
				} else {
					btnCaptcha.setBackgroundResource(R.drawable.bg_radius50dp_ebebeb);
					imgShadow.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Keeps the number captured when the request was made, so later edits to the field do not
	 * change what is sent or what changeNextPage receives.
	 */
	class CaptchaTask extends AsyncTask<String, Void, MessageCenterBaseResponse> {
		String mobile;

		public CaptchaTask(String mobile) {
			this.mobile = mobile;
		}

		@Override
		protected MessageCenterBaseResponse doInBackground(String... arg) {
			try {
				String result = userService.getRegisterCaptcha(mobile);
				LogUtils.info(LOG_TAG, "result=" + result);
				return new Gson().fromJson(result, MessageCenterBaseResponse.class);
			} catch (Exception e) {
				LogUtils.info(LOG_TAG, "getMessageCategory failed.");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(MessageCenterBaseResponse response) {
			super.onPostExecute(response);
			hideLoading2();
			// Re-enables the field that onPreExecute disabled, whatever the outcome.
			etMobile.setEnabled(true);
			String errorMessage = "";

			// Codes compare case-insensitively, so no_user also opens the register dialog and
			// returns before changeNextPage; SUCCESS leaves errorMessage empty, and any other code
			// uses the server message or the generic failure text.
			if (response == null || StringUtils.isEmpty(response.getReturn_code())) {
				LogUtils.info(LOG_TAG, "empty response or return code");
				errorMessage = getString(R.string.tips_get_captcha_failed);
			}
			else if ("NO_USER".equalsIgnoreCase(response.getReturn_code())) {
				LogUtils.info(LOG_TAG, "no user return code");
				showRegisterDialog();
				return;
			}
			else if ("SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
				LogUtils.info(LOG_TAG, "successful");
				// On success the server's own message is shown as a toast.
				Toast.makeText(activity, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
			}
			else {
				if (!StringUtils.isEmpty(response.getReturn_msg())) {
					errorMessage = response.getReturn_msg();
				} else {
					errorMessage = getString(R.string.tips_get_captcha_failed);
				}
			}
			((LoginActivity_v3) activity).changeNextPage(mobile, errorMessage);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading2();
			etMobile.setEnabled(false);
		}
	}

	/**
	 * Runs after WeChat login succeeds, through the pager adapter: it switches to the WeChat
	 * background, hides the other login row and shows the stored nickname and avatar, which Glide
	 * loads with a circular crop; setting weChatLogin makes a later registration carry the WeChat
	 * flag.
	 */
	public void showWeChatInfo() {
		weChatLogin = true;
		imgBackground.setImageResource(R.drawable.login_bg_wx);
		otherWayContainer.setVisibility(View.GONE);

		WXUserInfo info = WXUtil.loadUserInfo(activity);

		cardContainer.setVisibility(View.VISIBLE);
		textWXName.setVisibility(View.VISIBLE);
		com.bumptech.glide.Glide.with(activity)
				.load(info.getHeadimgurl())
				.apply(new RequestOptions().circleCrop())
				.into(imgWXHead);
		textWXName.setText(info.getNickname());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only logs the visibility and the two base-class flags; nothing else reacts here.
		LogUtils.debug(LOG_TAG, "visible:" + isVisibleToUser + ", viewInit:" + viewCreated + ", loadInit:" + viewStarted);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode != Activity.RESULT_OK)
			return;
		if (requestCode == REQUEST_REGISTER) {
			// Reads the flag that the register screen sends back, not this fragment's field, and
			// restarts WeChat login through the host when it is set.
			boolean weChatLogin = data.getBooleanExtra("RegisterIsWeiXin", false);
			if (weChatLogin) {
				((LoginActivity_v3) activity).startWeChatLogin();
			}
		}
	}
}
