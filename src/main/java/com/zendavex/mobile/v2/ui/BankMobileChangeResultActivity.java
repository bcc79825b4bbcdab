/*
 * Shows the new mobile number handed over in the WeBankNewPhone extra, which
 * BankMobileChangeActivity.goToResult sets, and closes when the done view is tapped. The number is
 * read in init and written to tvMobileNo in onLoad.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class BankMobileChangeResultActivity extends BaseActivity {

	@BindView(R.id.tv_mobile_no)
	TextView tvMobileNo;
	@BindView(R.id.tv_done)
	TextView tvDone;

	DoneClickListener doneClickListener = new DoneClickListener();

	String mobileNo;

	private class DoneClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Only the done view finishes the screen; other ids are ignored.
			switch (view.getId()) {
				case R.id.tv_done:
					finish();
					break;
				default:
					break;
			}
		}
	}

	private void updateUI() {
		tvMobileNo.setText(mobileNo);
	}

	@Override
	protected void findControls() {
		super.findControls();
		ButterKnife.bind(this);
	}

	@Override
	protected void init() {
		super.init();
		// getStringExtra returns null when the extra is missing, and that null is what updateUI
		// then sets.
		mobileNo = getIntent().getStringExtra("WeBankNewPhone");
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		updateUI();
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_bank_mobile_change_result);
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
			mHeaderView.setText(R.string.bank_mobile_change_result_title);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();

		// tvDone is non-null only after ButterKnife.bind in findControls has filled the bound
		// fields.
		tvDone.setOnClickListener(doneClickListener);
	}
}
