/*
 * Lets the user choose between no invoice and a normal invoice for a gift exchange, collects an
 * invoice header and, when giftType is "3", a mailing address, then hands the choice back to the
 * caller as an activity result. init reads the starting values from the launching intent, and
 * findControls uses giftType to hide the address row, so init has to have run first. onLoad fills
 * in the date tip, the header text and the checkbox state, and restores a saved address from
 * default shared preferences when invoiceType is "0". The two checkboxes clear each other through
 * onCheckedChanged, a picked address comes back from AddressSelectActivity under request code 131,
 * and doBackPressed validates the input and returns it with result code 100.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.AddressInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectInvoiceTypeActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private CheckBox notNeedCheckBox = null;
	private CheckBox normalCheckBox = null;

	private EditText headerEdit = null;
	private TextView dateText = null;
	private TextView specText = null;

	private String nickName = null;
	/**
	 * Read from the "giftType" extra in init; "3" is the only value that shows the address row and
	 * requires an address on return.
	 */
	private String giftType = null;
	private LinearLayout addressContainer = null;
	private TextView tvInvoiceAddress;
	/**
	 * Starts as an empty string, not null; it is filled from the address picker, from the intent's
	 * AddressInfo or from the "addressId" preference, and must be non-empty before a type "3"
	 * normal invoice can be returned.
	 */
	private String addressId = "";
	private SharedPreferences prefs;
	/**
	 * In onLoad, "0" preselects no invoice and any other value preselects a normal invoice.
	 */
	private String invoiceType;
	private LinearLayout normalContainer;
	/**
	 * Returned under "invoice_select_address"; it may come from the intent, from preferences or
	 * from the address picker.
	 */
	private AddressInfo addressInfo;

	@Override
	protected void doBackPressed() {
		// The class is only carried inside the result intent; setResult returns it to whichever
		// activity started this one and nothing is launched here.
		Intent data = new Intent(SelectInvoiceTypeActivity.this,
				GiftExchangePayActivity_v2.class);
		if (normalCheckBox.isChecked()) {
			// Every space is removed, not just the outer ones, so a header made only of spaces
			// counts as empty.
			String inputHead = headerEdit.getText().toString().trim()
					.replace(" ", "");
			// Rejects an empty header or one containing any of the three words named in the toast,
			// and returns without finishing so the user stays on this screen.
			if (inputHead.equals("") || inputHead.contains("个人")
					|| inputHead.contains("客户") || inputHead.contains("顾客")) {
				Toast.makeText(SelectInvoiceTypeActivity.this,
						"发票抬头不可填写 “个人”、“客户”、“顾客”字样", Toast.LENGTH_SHORT).show();
				return;
			}
			// The address text and addressId are checked separately because onLoad can fill the
			// text from preferences while addressId is still empty.
			if (giftType.equalsIgnoreCase("3")) {
				if (tvInvoiceAddress.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(SelectInvoiceTypeActivity.this, "请选择邮寄发票地址",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					if (addressId == null || addressId.equalsIgnoreCase("")) {
						Toast.makeText(SelectInvoiceTypeActivity.this,
								"地址编号为空，请重新选择地址", Toast.LENGTH_SHORT).show();
						return;
					}
					data.putExtra("invoice_select_address", addressInfo);
					data.putExtra("AreaId", addressId);
				}
			}
			data.putExtra("Invoice_type", "1");
			// The raw edit text is returned, so the inner spaces stripped for the check above are
			// kept here.
			data.putExtra("Invoice_header", headerEdit.getText().toString());
		} else if (notNeedCheckBox.isChecked()) {
			data.putExtra("Invoice_type", "0");
		}
		// The caller has to test for result code 100 rather than RESULT_OK.
		setResult(100, data);
		finish();
	}

	@Override
	protected void doViewClick(View v) {
		super.doViewClick(v);
		switch (v.getId()) {
		case R.id.btn_header_left:
			onBackPressed();
			break;
		case R.id.tv_invoice_spec:
			// ACTION_CALL places the call at once instead of opening the dialer, which the
			// platform allows only when the call permission has been granted.
			Intent intent = new Intent(Intent.ACTION_CALL);
			Uri uri = Uri.parse("tel:4000000000");
			intent.setData(uri);
			startActivity(intent);
			break;
		case R.id.tv_invoice_address:
			Intent select = new Intent();
			// The current addressId and every extra in mBundle go to the picker, whose answer
			// arrives in onActivityResult under request code 131.
			select.putExtra("addressId", addressId);
			select.setClass(this, AddressSelectActivity.class);
			select.putExtras(mBundle);
			startActivityForResult(select, 131);
			break;
		default:
			break;
		}
	}

	@Override
	protected void findControls() {
		mHeaderView = (TextView) findViewById(R.id.tv_header_title);
		mHeaderLeft = (Button) findViewById(R.id.btn_header_left);
		mHeaderRight = (Button) findViewById(R.id.btn_header_right);

		notNeedCheckBox = (CheckBox) findViewById(R.id.cb_invoicetype_notneed);
		normalCheckBox = (CheckBox) findViewById(R.id.cb_invoicetype_normal);
		normalContainer = (LinearLayout) findViewById(R.id.lyt_invoicetype_normal_container);

		headerEdit = (EditText) findViewById(R.id.et_invoice_header);
		dateText = (TextView) findViewById(R.id.tv_invoice_date);
		specText = (TextView) findViewById(R.id.tv_invoice_spec);

		addressContainer = (LinearLayout) findViewById(R.id.ly_invoice_address_container);
		tvInvoiceAddress = (TextView) findViewById(R.id.tv_invoice_address);
		// Disabled until the normal-invoice box is checked, so the picker cannot be opened while
		// no invoice is chosen.
		tvInvoiceAddress.setEnabled(false);
		// For any other gift type, the address row stays hidden for the life of the screen.
		if (!giftType.equalsIgnoreCase("3")) {
			addressContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		nickName = intent.getStringExtra("NickName");
		giftType = intent.getStringExtra("giftType");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		invoiceType = intent.getStringExtra("invoiceType");
		// The key "addreddInfo" is used as it stands; onLoad replaces this object when invoiceType
		// is "0".
		addressInfo = (AddressInfo) intent.getSerializableExtra("addreddInfo");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or any other request leaves the address unchanged; a null "select"
		// extra keeps the old text and addressId, but addressInfo itself becomes null.
		if (resultCode == RESULT_OK && requestCode == 131) {
			addressInfo = (AddressInfo) data
					.getSerializableExtra("select");
			if (addressInfo != null) {
				tvInvoiceAddress.setText(addressInfo.getArea()
						+ addressInfo.getAddress());
				addressId = addressInfo.getId();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_invoicetype_notneed:
			// Only checking a box changes the other one. Unchecking "no invoice" does nothing, and
			// unchecking "normal" just hides its section, so both boxes can end up clear.
			if (isChecked) {
				headerEdit.setFocusable(false);
				normalCheckBox.setChecked(false);
				tvInvoiceAddress.setEnabled(false);
				normalContainer.setVisibility(View.GONE);
			}
			break;
		case R.id.cb_invoicetype_normal:
			if (isChecked) {
				headerEdit.setFocusable(true);
				headerEdit.setFocusableInTouchMode(true);
				headerEdit.requestFocus();
				notNeedCheckBox.setChecked(false);
				// Re-enables the address picker, which is disabled at startup and whenever no
				// invoice is chosen.
				tvInvoiceAddress.setEnabled(true);
                normalContainer.setVisibility(View.VISIBLE);
            } else {
				normalContainer.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLoad() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
		Date date = new Date();
		// 先定位到月初，避免月末日期在加一个月时跨过下个月
		date.setDate(1);
		// Date.setMonth rolls month 12 over into January of the next year, so December still
		// yields the following month.
		date.setMonth(date.getMonth() + 1);
		String dateStr = dateFormat.format(date);
		int indexY = dateStr.indexOf("年");
		int indexM = dateStr.indexOf("月");
		// tmp is the two-digit month between the year and month markers; for "02" the string is
		// rebuilt with just "2", giving a one-digit month.
		String tmp = dateStr.substring(indexY + 1, indexM);
		if (tmp.startsWith("0")) {
			dateStr = dateStr.substring(0, indexY + 1)
					+ dateStr.substring(indexY + 2, indexM) + "月";
		}
		String dateTip = String
				.format(getString(R.string.exchange_order_pay_invoice_date,
						dateStr));
		// The highlight ends at dateStr.length() + 6, so it shrinks by one character when the
		// month loses its leading zero.
		SpannableString ss = new SpannableString(dateTip);
		// 高亮提示中的日期部分
		ss.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.global_color_common_red)), 4,
				dateStr.length() + 6,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		dateText.setText(ss);
		// Prefills the header only when a NickName extra was passed; otherwise the layout's own
		// text stays.
		if (nickName != null) {
			headerEdit.setText(nickName);
		}
		// The tip is split 12 characters from its end: the text before is drawn in the dark text
		// color and the last 12 characters in red, so the tip must be at least 12 characters long.
		String str = getString(R.string.exchange_order_pay_invoice_type_special_tip);
		SpannableString spannableString = new SpannableString(str);
		spannableString
				.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.exchange_text_dark)), 0,
						str.length() - 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.global_color_common_red)), str.length() - 12,
				str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		specText.setText(spannableString);
		if (invoiceType.equalsIgnoreCase("0")) {
			notNeedCheckBox.setChecked(true);
			normalCheckBox.setChecked(false);
			// Restores the last saved delivery address even though no invoice is chosen, so the
			// address is already filled in if the user switches to a normal invoice.
			addressId = prefs.getString("addressId", "");
			tvInvoiceAddress.setText(prefs.getString("gift_area", "")
					+ prefs.getString("gift_addr", ""));
			addressInfo = new AddressInfo();
			addressInfo.setId(addressId);
			addressInfo.setName(prefs.getString("gift_customer", ""));
			addressInfo.setTel(prefs.getString("gift_phone", ""));
			addressInfo.setAreaId(prefs.getString("gift_area_no", ""));
			addressInfo.setArea(prefs.getString("gift_area", ""));
			addressInfo.setAddress(prefs.getString("gift_addr", ""));
		} else {
			normalCheckBox.setChecked(true);
			notNeedCheckBox.setChecked(false);
			// With no AddressInfo extra, the address text stays empty and a type "3" return is
			// blocked until an address is picked.
			if (addressInfo != null) {
				tvInvoiceAddress.setText(addressInfo.getArea()
						+ addressInfo.getAddress());
				addressId = addressInfo.getId();
			}
		}
	}

	@Override
	protected void setContent() {
		setContentView(R.layout.activity_select_invoicetype);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderView.setText(R.string.selectInvoiceTypeHeader);
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_header_back_light));
		mHeaderRight.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		// Registers this activity as the click listener for the phone tip and the address text,
		// whose ids doViewClick handles, and for both checkboxes.
		specText.setOnClickListener(this);
		notNeedCheckBox.setOnCheckedChangeListener(this);
		normalCheckBox.setOnCheckedChangeListener(this);
		tvInvoiceAddress.setOnClickListener(this);
	}

}
