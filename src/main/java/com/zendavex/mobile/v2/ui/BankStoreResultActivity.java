/*
 * Confirms a stored-value operation by showing the card's branch name with the last four digits of
 * its account number, and the stored amount. Both come from intent extras: init reads WeBankCard
 * and WeBankStoreValue, and onLoad renders them. Tapping done closes the screen.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BankCard;

public class BankStoreResultActivity extends BaseActivity {

	@BindView(R.id.tv_card_no)
	TextView tvCardNo;
	@BindView(R.id.tv_store_value)
	TextView tvStoreValue;
	@BindView(R.id.tv_done)
	TextView tvDone;

	BankCard bankCard;
	String storeValue;

	DoneClickListener doneClickListener = new DoneClickListener();

	private class DoneClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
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
		// Without a card nothing is written, so the layout's own texts stay.
		if (bankCard == null) {
			return;
		}

		// only the last four digits of the account number are shown
		String lastFour = "";
		// The length must exceed four, so a number of four or fewer characters leaves lastFour
		// empty; for "1234567890" size is 10 and substring(6) gives "7890".
		if (!StringUtils.isEmpty(bankCard.getOtherAcctNo()) && bankCard.getOtherAcctNo().length() > 4) {
			int size = bankCard.getOtherAcctNo().length();
			lastFour = bankCard.getOtherAcctNo().substring(size - 4);
		}
		// The branch name and lastFour are passed in that order to String.format with the
		// bank_card_store_card_format resource.
		String cardNo = String.format(getString(R.string.bank_card_store_card_format), bankCard.getOtherBranchName(), lastFour);
		tvCardNo.setText(cardNo);

		// An empty amount keeps whatever tvStoreValue already shows.
		if (!StringUtils.isEmpty(storeValue)) {
			tvStoreValue.setText(storeValue);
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
		if (getIntent() != null) {
			// The cast expects the extra to hold a BankCard; a missing extra gives null, and
			// updateUI then returns early.
			bankCard = (BankCard) getIntent().getSerializableExtra("WeBankCard");
			storeValue = getIntent().getStringExtra("WeBankStoreValue");
		}
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		updateUI();
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_bank_store_result);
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
			mHeaderView.setText(R.string.bank_store_value_title);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();

		tvDone.setOnClickListener(doneClickListener);
	}
}
