/*
 * Lets the user enter a new mobile number and submits it to the bank service in the background. A
 * tap on the confirm view goes to ConfirmClickListener, which rejects an empty entry and then
 * calls requestMobileChange. That starts a ChangeMobileTask, which captures the entry on the UI
 * thread, sends it, parses the JSON reply with Gson and reports success or the server's message.
 * emptyView serves as the progress indicator while a task runs. changeMobileTask holds the latest
 * task so it can be cancelled on a new request or on destroy.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BankBaseResponse;
import com.zendavex.mobile.service.response.entity.BankParam;

public class BankMobileChangeActivity extends BaseActivity {
	static final String TAG = "*BankMobileChangeActivity";

	@BindView(R.id.tv_mobile_no)
	TextView tvMobileNo;
	@BindView(R.id.et_mobile)
	EditText etMobile;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.empty_view)
	EmptyView emptyView;

	ZendavexApiService bankService;
	ConfirmClickListener confirmClickListener = new ConfirmClickListener();
	/**
	 * Current number passed in through the WeBankMobile extra; stays null when the extra is
	 * absent.
	 */
	String mobileNo = null;
	LocalBroadcastManager broadcastManager = null;
	ChangeMobileTask changeMobileTask;


	private class ChangeMobileTask extends AsyncTask<Void, Void, BankBaseResponse> {
		/**
		 * Number to submit, copied from etMobile in onPreExecute so doInBackground never reads the
		 * view off the UI thread.
		 */
		String mobileNo;

		@Override
		protected BankBaseResponse doInBackground(Void... voids) {
			String result = null;
			try {
				result = bankService.modifyWeBankPhone(mobileNo);
				if (result != null) {
					Gson gson = new Gson();
					return gson.fromJson(result, BankBaseResponse.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null stands for no reply or a failure in the call or in parsing; onPostExecute turns
			// it into a generic toast.
			return null;
		}

		@Override
		protected void onPostExecute(BankBaseResponse bankBaseResponse) {
			super.onPostExecute(bankBaseResponse);
			hideLoading();
			if (bankBaseResponse == null) {
				Toast.makeText(mContext, getString(R.string.bank_empty_param_response), Toast.LENGTH_SHORT).show();
			} else {
				// Code 0 is treated as success; any other code shows the message the server sent.
				if (bankBaseResponse.getCode() == 0) {
					onMobileChanged(bankBaseResponse.getResult());
				} else {
					Toast.makeText(mContext, bankBaseResponse.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mobileNo = etMobile.getText().toString();
			showLoading();
		}
	}

	private void requestMobileChange() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// A task still pending or running is cancelled first, so only the newest request's
			// onPostExecute runs and updates the screen.
			if (changeMobileTask != null && AsyncTask.Status.FINISHED != changeMobileTask.getStatus() && !changeMobileTask.isCancelled()) {
				changeMobileTask.cancel(true);
			}
			changeMobileTask = new ChangeMobileTask();
			// The thread pool executor lets this task start without waiting behind other
			// AsyncTasks queued on the default serial executor.
			changeMobileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
		}
	}

	private class ConfirmClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.tv_confirm:
					String newMobileNo = etMobile.getText().toString();
					// An empty entry is stopped here, before any network check or task is started.
					if (StringUtils.isEmpty(newMobileNo)) {
						Toast.makeText(mContext, getString(R.string.bank_mobile_change_empty), Toast.LENGTH_SHORT).show();
					} else {
						requestMobileChange();
					}
					break;
				default:
					break;
			}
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

	private void updateUI() {
		// An absent number shows as blank text.
		if (StringUtils.isEmpty(mobileNo)) {
			tvMobileNo.setText("");
		} else {
			tvMobileNo.setText(mobileNo);
		}
	}

	private void goToResult() {
		// Hands the entered number to BankMobileChangeResultActivity under the WeBankNewPhone
		// extra and closes this screen; an empty entry only shows a hint toast.
		String etMobileText = etMobile.getText().toString();
		if (StringUtils.isEmpty(etMobileText)) {
			Toast.makeText(mContext, getString(R.string.bank_mobile_new_hint), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("WeBankNewPhone", etMobileText);
			intent.setClass(this, BankMobileChangeResultActivity.class);
			startActivity(intent);
			finish();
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
		bankService = ZendavexApiService.getInstance(this);

		if (getIntent() != null && getIntent().hasExtra("WeBankMobile")) {
			mobileNo = getIntent().getStringExtra("WeBankMobile");
		}

		broadcastManager = LocalBroadcastManager.getInstance(mContext);
	}



	@Override
	protected void onLoad() {
		super.onLoad();
		updateUI();
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_bank_mobile_change);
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
			mHeaderView.setText(R.string.bank_mobile_change_title);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();

		tvConfirm.setOnClickListener(confirmClickListener);
	}

	private void onMobileChanged(BankParam result) {

	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps onPostExecute from running against this activity's views after it is
		// destroyed.
		if (changeMobileTask != null) {
			changeMobileTask.cancel(true);
		}
		super.onDestroy();
	}

}
