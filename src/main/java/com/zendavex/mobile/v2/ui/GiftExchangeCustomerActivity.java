/*
 * Edits the delivery contact for a gift exchange: name, phone, area and address. init reads the
 * last saved values from default shared preferences. MemberLoadTask then loads the member, and
 * fillForm fills any empty name, phone or address from it before showing the form. The area comes
 * from AreaPickerDialog through AreaCallback, which stores both its display name and its number.
 * The header's right button validates the four fields, saves them under the same preference keys
 * and finishes with RESULT_OK.
 */
package com.zendavex.mobile.v2.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.task.BaseAsyncTask;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.v2.ui.dialog.AreaPickerDialog;

public class GiftExchangeCustomerActivity extends BaseActivity {	

	protected TextView titleView=null;
	protected Button leftButton=null;
	protected TextView rightButton=null;

	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private TextView areaText;	

	private CMember member=null;
	private MemberService memberService;

	protected void doHeaderLeftClick(View v) {		
		super.doHeaderLeftClick(v);
	}

	/**
	 * Checks the fields in the order name, phone, area, address and stops at the first empty one
	 * with its own toast; the area must be set both in areaName and in the label.
	 */
	protected void doHeaderRightClick(View v) {
		super.doHeaderRightClick(v);

		if(StringUtils.isEmpty(nameEdit.getText())){
			Toast.makeText(this, getString(R.string.tips_exchange_empty_name), Toast.LENGTH_SHORT).show();
			return;
		}else if(StringUtils.isEmpty(phoneEdit.getText())){
			Toast.makeText(this, getString(R.string.tips_exchange_empty_tel), Toast.LENGTH_SHORT).show();
			return;
		}else if(StringUtils.isEmpty(areaName)||StringUtils.isEmpty(areaText.getText())){
			Toast.makeText(this, getString(R.string.tips_exchange_empty_area), Toast.LENGTH_SHORT).show();
			return;
		}else if(StringUtils.isEmpty(addressEdit.getText())){
			Toast.makeText(this, getString(R.string.tips_exchange_empty_addr), Toast.LENGTH_SHORT).show();
			return;
		}

		// Saved synchronously with commit before the result is returned; the area number saved is
		// whatever AreaCallback or the previous save left.
		prefs.edit().putString("gift_area_no", areaNo)
		.putString("gift_area", areaText.getText().toString())
		.putString("gift_addr", addressEdit.getText().toString())
		.putString("gift_customer", nameEdit.getText().toString())
		.putString("gift_phone",phoneEdit.getText().toString())		
		.commit();

		setResult(RESULT_OK);
		finish();
	}

	protected void doViewClick(View arg0) {
		super.doViewClick(arg0);
		// Only the area label opens the picker here.
		if (arg0.getId() == areaText.getId()) {
			AreaPickerDialog areaDialog=new AreaPickerDialog(this);
			areaDialog.setCallback(new AreaCallback());
			areaDialog.show();
			return;
		}
	}

	@Override
	protected void findControls() {
		super.findControls();
		nameEdit= findViewById(R.id.et_exchange_user_name);
		phoneEdit= findViewById(R.id.et_exchange_user_mobile);
		addressEdit= findViewById(R.id.et_exchange_user_address);
		areaText= findViewById(R.id.tv_exchange_user_area);

	}

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_exchange_edit_address);
		memberService=MemberService.getInstance(this);

		prefs=PreferenceManager.getDefaultSharedPreferences(this);		
		// Empty strings are the defaults, so on a first visit every field starts blank until
		// fillForm runs.
		areaNo=prefs.getString("gift_area_no", "");
		customerName=prefs.getString("gift_customer", "");
		phone=prefs.getString("gift_phone", "");
		areaName=prefs.getString("gift_area", "");		
		address=prefs.getString("gift_addr", "");		
	}

	@Override
	protected void onLoad() {

		super.onLoad();

		new MemberLoadTask().execute("");

	}

	@Override
	protected void setHeader() {
		// Looks up the header views itself without calling super, and shows both buttons with a
		// back icon on the left.
		titleView = findViewById(R.id.tv_header_title);
		leftButton = findViewById(R.id.btn_header_left);
		rightButton= findViewById(R.id.btn_header_right);

		titleView.setText(getString(R.string.exchange_customer_edit_title));
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);		
		leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));		
	}

	@Override
	protected void setListener() {
		// The null checks skip views the layout lacks; the activity itself is the click listener
		// for each one.
		if (areaText != null) {
			areaText.setOnClickListener(this);
		}

		if (leftButton != null) {
			leftButton.setOnClickListener(this);
		}

		if (rightButton != null) {
			rightButton.setOnClickListener(this);
		}
	}

	/**
	 * Saved values win over member data: a field falls back to the member's nickname, mobile or
	 * address only when its saved value is empty or when no member is loaded, in which case it
	 * stays blank. The area is never taken from the member.
	 */
	private void fillForm(){

		if(StringUtils.isEmpty(customerName)&&null!=member){
			customerName=member.getNickName();
		}

		if(StringUtils.isEmpty(phone)&&null!=member){
			phone=member.getMobile();
		}

		if(StringUtils.isEmpty(address)&&null!=member){
			address=member.getAddress();
		}		

		nameEdit.setText(customerName);
		phoneEdit.setText(phone);
		addressEdit.setText(address);		
		areaText.setText(areaName);		
	}

	/**
	 * Fetches the member from the application in the background, then fills the form and ends
	 * loading on the UI thread even when no member is returned.
	 */
	private class MemberLoadTask extends BaseAsyncTask<String, Void, CMember>{

		protected CMember loadMember(String... arg0) {
			return application.getMember();
		}

		protected void onMemberLoaded(CMember result){

			super.onPostExecute(result);

			if(null!=result){
				member=result;
			}

			fillForm();

			finishLoading();
		}		

		@Override
		protected CMember doInBackground(String... arg0) {
			return loadMember(arg0);
		}

		@Override
		protected void onPostExecute(CMember result) {			
			onMemberLoaded(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			startLoading();					
		}
	}	

	/**
	 * Form values, first read from preferences in init, then updated by fillForm and AreaCallback.
	 */
	private String customerName;
	private String phone;
	private String areaNo;
	private String areaName;
	private String address;
	private SharedPreferences prefs;

	/**
	 * Expects exactly two entries, display name then area id, and ignores an array of any other
	 * length. An empty entry leaves the previous value in place, so name and number can come from
	 * different selections.
	 */
	public class AreaCallback implements AreaPickerDialog.AreaSelectCallback {
		@Override
		public void onAreaSelected(String[] areas) {
			if (areas == null || areas.length != 2) {
				return;
			}
			String areaName = areas[0];
			String areaId = areas[1];
			if (areaName != null && areaName.length() > 0) {
				GiftExchangeCustomerActivity.this.areaName = areaName;
				areaText.setText(GiftExchangeCustomerActivity.this.areaName);
			}
			if (areaId != null && areaId.length() > 0) {
				GiftExchangeCustomerActivity.this.areaNo = areaId;
			}
		}
	}
}
