/*
 * Offers two bank password actions, change and reset, and runs each as its own AsyncTask against
 * the bank service. PwdClickListener routes a tap on either layout to startChangePwd or
 * startResetPwd. Each of these checks the network, cancels an unfinished task of the same kind and
 * starts a fresh one. Each task shows the shared emptyView progress before the call, parses the
 * JSON reply with Gson and hides the progress on completion. The tasks sit in separate fields, so
 * a change and a reset can run at once, and whichever finishes first hides the shared progress
 * view.
 */
package com.zendavex.mobile.v2.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BankBaseResponse;
import com.zendavex.mobile.service.response.entity.BankParam;

public class BankPwdChangeActivity extends BaseActivity {
	static final String TAG = "*BankPwdChangeActivity";

	@BindView(R.id.lyt_bank_pwd_change)
	LinearLayout lytBankPwdChange;
	@BindView(R.id.lyt_bank_pwd_reset)
	LinearLayout lytBankPwdReset;
	@BindView(R.id.empty_view)
	EmptyView emptyView;
	ZendavexApiService bankService;

	PwdClickListener clickListener = new PwdClickListener();
	ChangePwdTask changePwdTask;
	ResetPwdTask resetPwdTask;

	/**
	 * Calls resetBankPassword in the background and passes a successful parsed result to
	 * onResetPwdResult.
	 */
	private class ResetPwdTask extends AsyncTask<Void, Void, BankBaseResponse> {
		@Override
		protected BankBaseResponse doInBackground(Void... voids) {
			String resetPwd = null;
			try {
				resetPwd = bankService.resetBankPassword();
				// The raw reply is logged before parsing, so a reply that Gson cannot parse still
				// shows up in the log.
				LogUtils.log(TAG, "result:" + resetPwd);
				if (!StringUtils.isEmpty(resetPwd)) {
					Gson gson = new Gson();
					return gson.fromJson(resetPwd, BankBaseResponse.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null means an empty reply or an exception from the call or from Gson.
			return null;
		}

		@Override
		protected void onPostExecute(BankBaseResponse bankBaseResponse) {
			super.onPostExecute(bankBaseResponse);
			hideLoading();
			if (bankBaseResponse == null) {
				Toast.makeText(mContext, getString(R.string.bank_empty_param_response), Toast.LENGTH_SHORT).show();
			} else {
				// Success needs both code 0 and a non-null result; a failure code gets the same
				// generic toast as no reply, not the server's message.
				if (bankBaseResponse.getCode() == 0 && bankBaseResponse.getResult() != null) {
					onResetPwdResult(bankBaseResponse.getResult());
				} else {
					Toast.makeText(mContext, getString(R.string.bank_empty_param_response), Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}
	}

	private void onResetPwdResult(BankParam result) {

	}

	/**
	 * Follows ResetPwdTask step for step, but calls changeBankPassword and hands the result to
	 * onChangePwdResult.
	 */
	private class ChangePwdTask extends AsyncTask<Void, Void, BankBaseResponse> {

		@Override
		protected BankBaseResponse doInBackground(Void... voids) {
			String changePwd = null;
			try {
				changePwd = bankService.changeBankPassword();
				LogUtils.log(TAG, "result:" + changePwd);
				if (!StringUtils.isEmpty(changePwd)) {
					Gson gson = new Gson();
					return gson.fromJson(changePwd, BankBaseResponse.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(BankBaseResponse bankBaseResponse) {
			super.onPostExecute(bankBaseResponse);
			hideLoading();
			if (bankBaseResponse == null) {
				Toast.makeText(mContext, getString(R.string.bank_empty_param_response), Toast.LENGTH_SHORT).show();
			} else {
				if (bankBaseResponse.getCode() == 0 && bankBaseResponse.getResult() != null) {
					onChangePwdResult(bankBaseResponse.getResult());
				} else {
					Toast.makeText(mContext, getString(R.string.bank_empty_param_response), Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}
	}

	private void onChangePwdResult(BankParam bankParam) {

	}

	private void startChangePwd() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// An unfinished change task is cancelled so that only the newest one reaches
			// onPostExecute; a reset task in flight is left alone.
			if (changePwdTask != null && AsyncTask.Status.FINISHED != changePwdTask.getStatus() && !changePwdTask.isCancelled()) {
				changePwdTask.cancel(true);
			}
			changePwdTask = new ChangePwdTask();
			// Runs on the thread pool so it does not queue behind other AsyncTasks on the serial
			// default executor.
			changePwdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
		}
	}

	private void startResetPwd() {
		// Same flow as startChangePwd, applied to resetPwdTask.
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (resetPwdTask != null && AsyncTask.Status.FINISHED != resetPwdTask.getStatus() && !resetPwdTask.isCancelled()) {
				resetPwdTask.cancel(true);
			}
			resetPwdTask = new ResetPwdTask();
			resetPwdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
		}
	}

	private void hideLoading() {
		emptyView.setVisibility(View.GONE);
	}

	private void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
	}

	private void showLoading() {
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showProgress();
	}

	private class PwdClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Both layouts share one listener, so the view id decides which task starts.
			switch (view.getId()) {
				case R.id.lyt_bank_pwd_change:
					startChangePwd();
					break;
				case R.id.lyt_bank_pwd_reset:
					startResetPwd();
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void findControls() {
		super.findControls();
		ButterKnife.bind(this);
	}

	@Override
	protected void init() {
		super.init();
		bankService = ZendavexApiService.getInstance(mContext);
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_bank_pwd_manager);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));
		if (mHeaderLeft != null) {
			mHeaderLeft.setVisibility(View.VISIBLE);
			mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
		}
		if (mHeaderRight != null) {
			mHeaderRight.setVisibility(View.GONE);
		}
		if (mHeaderView != null) {
			mHeaderView.setText(R.string.bank_pwd_change);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();

		// Both layouts must already be bound here, which ButterKnife.bind in findControls does.
		lytBankPwdChange.setOnClickListener(clickListener);
		lytBankPwdReset.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		// Both tasks are cancelled before super.onDestroy, so neither onPostExecute touches the
		// views of the destroyed activity.
		if (changePwdTask != null) {
			changePwdTask.cancel(true);
		}
		if (resetPwdTask != null) {
			resetPwdTask.cancel(true);
		}
		super.onDestroy();
	}
}
