/*
 * Lets a user change or reset a password with a captcha, and offers QQ and Sina sign-in shortcuts.
 * Launch extras read in init pick the mode. In mode 0 the mobile row is hidden and the request
 * sends memberId, token and an encoded password; in mode 1 the row is shown and the request sends
 * the typed name. Clicks route through doViewClick to requestCaptcha or submitChangePwd. These
 * check input on the UI thread, then hand the work to AsyncTasks that call CaptchaService in the
 * background and report result codes as toasts or field errors. A successful captcha send starts a
 * countdown thread that posts button updates through the shared handler, and doRecyle interrupts
 * it.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.OauthType;
import com.zendavex.mobile.comm.tools.AppLogger;
import com.zendavex.mobile.comm.tools.DebugLog;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.PasswordEncoder;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.AccountService;
import com.zendavex.mobile.service.CaptchaService;
import com.share.sns.SNSLoginActivity;
import com.share.sns.SnsPlatform;

/**
 * 
 * 修改用户密码
 * 
 */
public class ChangePwdActivity_unuseful extends BaseActivity {

	private int status = 0;

	private LoadingTask loadingTask = null;
	/**
	 * Set in init; both background tasks use it, for the captcha request and for the password
	 * change or reset call.
	 */
	private CaptchaService userService = null;
	/**
	 * Used only to check whether an OAuth token is already stored for a platform before the SNS
	 * login screen is opened.
	 */
	private AccountService snsLoginManager = null;

	// 从启动参数接收
	private String memberId = null;
	private String token = null;
	private String userName = null;
	

	private LinearLayout mobileLayout = null;
	private ImageView mobileBorder = null;
	private EditText mobileInput = null;
	private EditText captchaInput = null;
	private EditText newPwdInput = null;
	private EditText repeatPwdInput = null;
	private Button captchaButton = null;
	private Button registDoneButton = null;
	// 第三放登录
	private ImageView qqLoginIcon = null;
	private ImageView sinaLoginIcon = null;
	

	// 用来标识状态 0-修改密码； 1-重设密码，需要输入手机号
	private int changeType = 0;
	// 倒计时界面更新
	private final Handler handler = new Handler();
	/**
	 * Holds the one countdown that drives captchaButton; it is replaced on each successful send
	 * and interrupted in doRecyle. The handler above is created with the activity on the main
	 * thread, so everything posted to it runs there.
	 */
	private Thread countdownThread = null;

	/**
	 * 获取验证码
	 */
	private void requestCaptcha() {
		DebugLog.debug(ChangePwdActivity_unuseful.this, "get regist captcha");
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, this.getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}
		// In reset mode the name comes from the mobile field and needs at least 6 characters. In
		// change mode userName keeps the launch extra, which Bundle.getString leaves null when the
		// extra is absent.
		if (changeType == 1) {
			userName = mobileInput.getText().toString();
			// 输入文本颜色
			ForegroundColorSpan c = new ForegroundColorSpan(getResources().getColor(R.color.black));
			if (StringUtils.isEmpty(userName) || userName.length() < 6) {
				String error = getString(R.string.login_input_limit);// 用户名长度不能小于6位
				SpannableStringBuilder ssb = new SpannableStringBuilder(error);
				ssb.setSpan(c, 0, error.length(), 0);
				mobileInput.setError(ssb);
				mobileInput.requestFocus();
				return;
			}
		}
		// A new task is built on every click because an AsyncTask can execute only once; the name
		// becomes parameter[0] in fetchCaptcha.
		CaptchaRequestTask task = new CaptchaRequestTask();
		task.execute(userName);
	}

	
	/**
	 * sina登录
	 * 
	 * @param v
	 */
	private void loginBySina(View v) {
		AppLogger.info(this, "LoginBySina");	
		// SNSLoginActivity opens only when no Sina token is stored; otherwise the click does
		// nothing. Both login methods use request code 2000 and differ only in the "oauth" extra.
		if (snsLoginManager.getOauthToken(SnsPlatform.SINA) == null) {
			Intent intent = new Intent(this, SNSLoginActivity.class);
			intent.putExtra("oauth", OauthType.SINA);
			startActivityForResult(intent, 2000);
		}
	}

	/**
	 * 获取改变密码的参数，验证参数，进而提交数据
	 */
	private void submitChangePwd() {
		DebugLog.debug(ChangePwdActivity_unuseful.this, "changePwd");
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, this.getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
			return;
		}
		// One black span is reused for every error below. The checks run in order and stop at the
		// first failure, focusing that field.
		ForegroundColorSpan c = new ForegroundColorSpan(getResources().getColor(R.color.global_color_common_black));
		if (changeType == 1) {
			userName = mobileInput.getText().toString();
			if (StringUtils.isEmpty(userName) || userName.length() < 6) {
				String error = getString(R.string.login_input_limit);// 用户名长度不能小于6位
				SpannableStringBuilder ssb = new SpannableStringBuilder(error);
				ssb.setSpan(c, 0, error.length(), 0);
				mobileInput.setError(ssb);
				mobileInput.requestFocus();
				return;
			}
		}
		// The captcha must be exactly six digits: "012345" passes, while "12345" (too short) and
		// "12a456" (not all digits) fail.
		String captcha = captchaInput.getText().toString();
		String newPwd = newPwdInput.getText().toString();
		String repeatPwd = repeatPwdInput.getText().toString();

		// 进行验证
		if (StringUtils.isEmpty(captcha) || TextUtils.isDigitsOnly(captcha) == false || captcha.length() != 6) {
			String error = getString(R.string.tips_empty_captcha);// 验证码不正确
			SpannableStringBuilder ssb = new SpannableStringBuilder(error);
			ssb.setSpan(c, 0, error.length(), 0);
			captchaInput.setError(ssb);
			captchaInput.requestFocus();
			return;
		}
		// A new password shorter than 6 characters stops here, before the repeat field is looked
		// at.
		if (StringUtils.isEmpty(newPwd) || newPwd.length() < 6) {
			AppLogger.warn(ChangePwdActivity_unuseful.this, "empty user password");
			String error = getString(R.string.tips_empty_user_pwd);// 密码长度不够
			SpannableStringBuilder ssb = new SpannableStringBuilder(error);
			ssb.setSpan(c, 0, error.length(), 0);
			newPwdInput.setError(ssb);
			newPwdInput.requestFocus();
			return;
		}
		if (StringUtils.isEmpty(repeatPwd) || repeatPwd.length() < 6) {
			String error = getString(R.string.login_input_limit); // 密码长度不能小于6位
			SpannableStringBuilder ssb = new SpannableStringBuilder(error);
			ssb.setSpan(c, 0, error.length(), 0);
			repeatPwdInput.setError(ssb);
			repeatPwdInput.requestFocus();
			return;
		}
		// The two entries are compared only after both pass the length checks; equals is
		// case-sensitive, so "Abc123" and "abc123" count as different.
		if (!repeatPwd.equals(newPwd)) {
			String error = getString(R.string.tips_diffrent_input_pwd);// 两次输入的密码不一致
			SpannableStringBuilder ssb = new SpannableStringBuilder(error);
			ssb.setSpan(c, 0, error.length(), 0);
			repeatPwdInput.setError(ssb);
			repeatPwdInput.requestFocus();
			return;
		}
		// Disabled before the task starts so a second tap cannot submit twice; showChangeResult
		// re-enables it for every result, the captcha-error branch included.
		registDoneButton.setEnabled(false);
		// Argument order matters because submitPassword reads positions under the same changeType
		// test: reset sends userName, captcha, newPwd; change sends memberId, token, captcha and
		// the PasswordEncoder result.
		if (changeType == 1) {
			new ChangePwdTask().execute(userName, captcha, newPwd);
		} else {
			new ChangePwdTask().execute(memberId, token, captcha, PasswordEncoder.encode(newPwd));
		}
	}
	
	/**
	 * qq登录
	 * 
	 * @param v
	 */
	private void loginByQQ(View v) {
		AppLogger.info(this, "LoginByQQ");
        // The QQ path checks the token stored under the TENCENT platform.
        if (snsLoginManager.getOauthToken(SnsPlatform.TENCENT) == null) {
            Intent intent = new Intent(this, SNSLoginActivity.class);
            intent.putExtra("oauth", OauthType.QQ);
            startActivityForResult(intent, 2000);
        }
	}

	@Override
	protected void doRecyle() {
		super.doRecyle();
		// Interrupting makes the countdown's pending Thread.sleep throw, so run ends without
		// posting the final re-enable.
		if (countdownThread != null && countdownThread.isAlive()) {
			countdownThread.interrupt();
		}
		countdownThread = null;
	}

	@Override
	protected void doViewClick(View v) {
		super.doViewClick(v);
		// Dispatch is by view id. Only the four views registered in setListener reach these cases;
		// any other id matches no case and nothing happens.
		switch (v.getId()) {
		case R.id.btn_user_regist_done: {
			AppLogger.info(this, "regist done clicked.");
			submitChangePwd();
			break;
		}
		case R.id.btn_user_change_pwd_captcha: {
			AppLogger.info(this, "regist captcha clicked.");
			requestCaptcha();
			break;
		}

		case R.id.iv_user_login_by_qq: {
			AppLogger.info(this, "qq login clicked");
			loginByQQ(v);
			break;
		}
		case R.id.iv_user_login_by_sina: {
			AppLogger.info(this, "sina login clicked");
            loginBySina(v);
			break;
		}
		}
	}

	@Override
	protected void findControls() {
		super.findControls();
		mobileLayout = (LinearLayout) findViewById(R.id.lyt_user_change_pwd_mobile);
		mobileBorder = (ImageView) findViewById(R.id.border_user_change_pwd_mobile);
		mobileInput = (EditText) findViewById(R.id.et_user_change_pwd_mobile);
		captchaInput = (EditText) findViewById(R.id.et_user_change_pwd_captcha);
		newPwdInput = (EditText) findViewById(R.id.et_user_change_pwd_new);
		repeatPwdInput = (EditText) findViewById(R.id.et_user_change_pwd_repeat);
		captchaButton = (Button) findViewById(R.id.btn_user_change_pwd_captcha);
		registDoneButton = (Button) findViewById(R.id.btn_user_regist_done);
		// 第三方登录
		qqLoginIcon = (ImageView) findViewById(R.id.iv_user_login_by_qq);
		sinaLoginIcon = (ImageView) findViewById(R.id.iv_user_login_by_sina);
	
		// 输入手机号
		if (changeType == 0) {
			// Change mode hides the mobile row and its border. This reads changeType, so it
			// matches the launch mode only if init has already filled it from the bundle.
			mobileLayout.setVisibility(View.GONE);
			mobileBorder.setVisibility(View.GONE);
		} else {
			mobileLayout.setVisibility(View.VISIBLE);
			mobileBorder.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void init() {
		super.init();
	memberId = mBundle.getString("MemberID");
	token = mBundle.getString("Token");
	userName = mBundle.getString("UserName");
	// Bundle.getInt returns 0 when "ChangeType" is absent, so a missing extra selects change mode.
	changeType = mBundle.getInt("ChangeType");
	AppLogger.info(this, userName);
	userService = CaptchaService.getInstance(this);
	snsLoginManager = AccountService.getInstance(this);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
	}

	@Override
	protected void setContent() {
		setContentView(R.layout.view_change_pwd);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderRight.setVisibility(View.GONE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
		mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_setting_dark));

		// The header title follows the same mode flag: 0 shows the change-password title, any
		// other value the reset title.
		if (changeType == 0) {
			mHeaderView.setText(this.getString(R.string.login_change_pwd));
		} else {
			mHeaderView.setText(this.getString(R.string.login_reset_pwd));
		}

	}

	@Override
	protected void setListener() {
		super.setListener();
		captchaButton.setOnClickListener(this);
		registDoneButton.setOnClickListener(this);
		qqLoginIcon.setOnClickListener(this);
		sinaLoginIcon.setOnClickListener(this);
	
	}

	/**
	 * 请求手机验证码
	 */
	private class CaptchaRequestTask extends AsyncTask<String, Integer, String> {
		/**
		 * Runs off the UI thread. Any exception is printed and leaves result null, which
		 * showCaptchaResult then reports as an internal error.
		 */
		protected String fetchCaptcha(String... parameter) {
			String result = null;
			try {
				long t1 = System.currentTimeMillis();
				result = userService.getChangePwdCaptcha(parameter[0]);
				DebugLog.debug(this, "get captcha: " + (System.currentTimeMillis() - t1));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return result;
		}

		protected void showCaptchaResult(String result) {
			super.onPostExecute(result);
			finishLoading();

			// A null or empty result shows the internal-error toast. B1005 and B1006 are matched
			// ignoring case, B1007 only exactly, and any other non-empty code shows nothing. Only
			// B1007 starts the countdown.
			if (result != null && result.length() != 0) {
				if (result.equalsIgnoreCase("B1005")) {
					Toast.makeText(ChangePwdActivity_unuseful.this, getString(R.string.tips_not_exist_user_name),
							Toast.LENGTH_SHORT).show();
				} else if (result.equalsIgnoreCase("B1006")) {
					Toast.makeText(ChangePwdActivity_unuseful.this, getString(R.string.tips_incorrect_reg_mobile),
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("B1007")) {
					Toast.makeText(ChangePwdActivity_unuseful.this, getString(R.string.tips_captcha_already_send),
							Toast.LENGTH_SHORT).show();
					// Stops a running countdown before the new one starts, so two threads never
					// write to the button. For example, a second send 20 seconds in restarts the
					// wait from 60.
					if (countdownThread != null) {
						countdownThread.interrupt();
						countdownThread = null;
					}
					countdownThread = new Thread(new CaptchaCountdownTask(captchaButton));
					countdownThread.start();
				}
			} else {
				Toast.makeText(ChangePwdActivity_unuseful.this, getString(R.string.tips_internal_error),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			return fetchCaptcha(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showCaptchaResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}

	}

	/**
	 * 重设密码
	 */
	private class ChangePwdTask extends AsyncTask<String, Integer, String> {
		/**
		 * Reads changeType again to choose the service call, matching how submitChangePwd packed
		 * the parameters. An exception in either branch leaves result null.
		 */
		protected String submitPassword(String... parameter) {
			String result = null;
			if (1 == changeType) {
				try {
					long t1 = System.currentTimeMillis();
					result = userService.resetPassword(parameter[0], parameter[1], parameter[2]);
					DebugLog.debug(this, "get captcha: " + (System.currentTimeMillis() - t1));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				try {
					long t1 = System.currentTimeMillis();
					result = userService.changePassword(parameter[0], parameter[1], parameter[2], parameter[3]);
					DebugLog.debug(this, "get captcha: " + (System.currentTimeMillis() - t1));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return result;
		}

		protected void showChangeResult(String result) {
			super.onPostExecute(result);
			finishLoading();
			// 允许再次提交
			registDoneButton.setEnabled(true);

			ForegroundColorSpan c = new ForegroundColorSpan(getResources().getColor(R.color.global_color_common_black));

			// B1008 puts an error on the captcha field and returns early; "ok" shows the success
			// toast; other non-empty codes show nothing. The screen stays open in every case.
			if (result != null && result.length() != 0) {
				if (result.equalsIgnoreCase("B1005")) {
					Toast.makeText(ChangePwdActivity_unuseful.this, getString(R.string.tips_not_exist_user_name),
							Toast.LENGTH_SHORT).show();
				} else if (result.equalsIgnoreCase("B1006")) {
					Toast.makeText(ChangePwdActivity_unuseful.this, getString(R.string.tips_incorrect_reg_mobile),
							Toast.LENGTH_SHORT).show();
				} else if (result.equalsIgnoreCase("B1008")) {
					// 验证码验证
					String error = getString(R.string.tips_incorrect_vip_captcha);// 验证码不正确
					SpannableStringBuilder ssb = new SpannableStringBuilder(error);
					ssb.setSpan(c, 0, error.length(), 0);
					captchaInput.setError(ssb);
					captchaInput.requestFocus();
					return;
				} else if (result.equalsIgnoreCase("ok")) {
					// 密码修改成功
					Toast.makeText(ChangePwdActivity_unuseful.this, getString(R.string.tips_change_pwd_successful),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(ChangePwdActivity_unuseful.this, getString(R.string.tips_internal_error),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			return submitPassword(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showChangeResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}

	}

	/**
	 * 倒计时获取验证码：在发送成功验证码后，经过60s时间即可再次发送验证码
	 */
	private class CaptchaCountdownTask implements Runnable {
		/**
		 * The countdown starts at 60 and is decremented only by this runnable's own loop.
		 */
		int secondsLeft = 60;
		private View captchaButton = null;

		/**
		 * 获取到按钮
		 * 
		 * @param button
		 */
		public CaptchaCountdownTask(View button) {
			this.captchaButton = button;
		}

		@Override
		public void run() {
			// Prepares a Looper on this worker thread, but all UI changes go through the
			// activity's handler, never through this thread.
			Looper.prepare();
			Thread t = Thread.currentThread();

			try {
				// The first post disables the button at once and shows the starting value in the
				// wait text, before any sleep.
				final int startSeconds = secondsLeft;
				handler.post(new Runnable() {
					@Override
					public void run() {
						final String text = String.format(getString(R.string.login_captcha_wait),
								String.valueOf(startSeconds));
						captchaButton.setEnabled(false);
						((Button) captchaButton).setText(text);
						((Button) captchaButton).setTextColor(getResources().getColor(R.color.text_color_common_gray));
					}
				});
				// The loop runs for secondsLeft from 60 down to 0, 61 passes in all. Each pass
				// sleeps one second, then formats the current value into the login_captcha_wait
				// text, so the button stays disabled for about 61 seconds.
				while (secondsLeft >= 0) {
					Thread.sleep(1000);
					// A final copy is needed because the anonymous Runnable can capture only a
					// final local, and secondsLeft is decremented before the posted code runs.
					final int shownSeconds = secondsLeft;
					handler.post(new Runnable() {
						@Override
						public void run() {
							final String text = String.format(getString(R.string.login_captcha_wait),
									String.valueOf(shownSeconds));
							((Button) captchaButton).setText(text);
							((Button) captchaButton)
									.setTextColor(getResources().getColor(R.color.text_color_common_gray));
						}
					});
					secondsLeft--;
				}
				// Reached only when no interrupt came; an interrupt leaves the button disabled and
				// showing its last countdown text.
				handler.post(new Runnable() {
					@Override
					public void run() {
						captchaButton.setEnabled(true);
						((Button) captchaButton).setText(getString(R.string.login_label_reg_captcha));
						((Button) captchaButton).setTextColor(
								getResources().getColor(R.color.global_color_common_black));
					}
				});

			} catch (InterruptedException ex) {

			}
		}
	}

	/**
	 * Does no background work; its only effects are startLoading before and finishLoading after.
	 * The activity field must be set before execute, because both callbacks call through it.
	 */
	private class LoadingTask extends AsyncTask<String, Integer, String> {
		ChangePwdActivity_unuseful activity;

		protected String backgroundNoop(String... parameters) {
			return null;
		}

		protected void onLoadFinished(String result) {
			super.onPostExecute(result);
			activity.finishLoading();
		}

		@Override
		protected String doInBackground(String... params) {
			return backgroundNoop(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onLoadFinished(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before backgroundNoop, so the loading indicator appears first
			// and is cleared in onLoadFinished.
			activity.startLoading();
		}
	}

}
