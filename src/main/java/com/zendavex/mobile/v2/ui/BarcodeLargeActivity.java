/*
 * Shows a large barcode generated from the card number in the intent's "bitmap" extra, in one of
 * two modes chosen by the short extra "GiftCardBarcodeTitle". With value 70, the gift card header
 * is shown and a click on the root opens password management, or login when there is no member
 * token. Any other value hides the header and goes back on the first touch-down. onCreate runs
 * init, setContent, findControls and setListener in that order, so the bitmap and title type exist
 * before views are bound. The application's large-barcode flag is set true in onStart and cleared
 * on back or on the root click.
 */
package com.zendavex.mobile.v2.ui;

import com.zendavex.mobile.login.LoginActivity_v3;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.EmptyUtil;

/**
 * 条形码大页面
 */
public class BarcodeLargeActivity extends BaseActivity {
	/**
	 * 返回按钮
	 */
	protected Button leftButton = null;
	/**
	 * 密码管理按钮
	 */
	protected Button pwdManagerButton = null;
	/**
	 * 礼品卡说明按钮
	 */
	protected Button ruleButton = null;
	/**
	 * 页面顶部标题
	 */
	protected TextView titleView = null;
	/**
	 * 头部布局
	 */
	protected RelativeLayout headerLayout = null;
	/**
	 * 整个页面的布局
	 */
	protected RelativeLayout rootLayout = null;
	
	private TextView closeTipView;
	/**
	 * 设置支付密码按钮
	 */
	private Button setPayPwdButton;
	private ImageView barcodeImage;
	/**
	 * Built in init and recycled in onDestroy.
	 */
	private Bitmap barcodeBitmap;
	
	private BackTouchListener touchListener = new BackTouchListener();
	private HeaderClickListener clickListener = new HeaderClickListener();
	
	/**
	 * Assigned in onCreate before init; the listeners, doBackPressed and onStart all read it.
	 */
	protected GEApplication app = null;
	
	/**
	 * 顶部类型，70 显示礼品卡头部，其他不显示头部
	 */
	private short titleType;
	
	/**
	 * Going back fires on ACTION_DOWN so a single touch closes the screen; returning true consumes
	 * the rest of the gesture.
	 */
	private class BackTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				doBackPressed();
				
				break;
			}
			
			return true;
		}
		
	}
	
	private class HeaderClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_header_left:
				doBackPressed();
				
				break;
			// This click is reached only in mode 70, the only mode in which setListener attaches
			// this listener to the root.
			case R.id.ryt_barcode_large_root:
				// 去掉大条码标志
				app.setBarcodeLargeShown(false);
				
				openPasswordOrLogin();
				break;
			}
		}
		
	}
	
	private void refreshHeader() {
		// A null header layout also takes the else branch, whatever the title type; the pay
		// password button is made visible only there.
		if (70 != titleType && headerLayout != null) {
			headerLayout.setVisibility(RelativeLayout.GONE);
			if (closeTipView != null) {
				closeTipView.setText(getString(R.string.barcode_large_tip));
			}
		} else {
			/**
			 * 显示头部
			 */
			setPayPwdButton.setVisibility(View.VISIBLE);
			if (null != closeTipView) {
				closeTipView.setText(getString(R.string.gift_card_barcode_tip));
			}
			
			if (null != headerLayout) {
				headerLayout.setVisibility(RelativeLayout.VISIBLE);
			}
			if (null != leftButton) {
				leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
			}
			if (null != titleView) {
				titleView.setText(getString(R.string.gift_card_header_show_card_barcode));
			}
			
			if (null != pwdManagerButton) {
				pwdManagerButton.setVisibility(View.GONE);
			}
			
			if (null != ruleButton) {
				ruleButton.setVisibility(View.GONE);
			}
		}
	}
	
	private void openPasswordOrLogin() {
		Intent intent = new Intent();
		// Either a missing member or an empty token counts as logged out.
		if (app.getMember() == null || EmptyUtil.isEmpty(app.getMember().getToken())) {
			intent.setClass(this, LoginActivity_v3.class);
			startActivity(intent);
		} else {
			intent.setClass(this, PasswordManagerActivity.class);
			// Adds "pwd_from" set to "from_profile" to the shared bundle before it is passed to
			// the password screen.
			mBundle.putString("pwd_from", "from_profile");
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}

	@Override
	protected void doBackPressed() {
		// Clears the shown flag before the base back handling runs.
		app.setBarcodeLargeShown(false);
		
		super.doBackPressed();
	}

	@Override
	protected void findControls() {
		rootLayout = (RelativeLayout) findViewById(R.id.ryt_barcode_large_root);
		closeTipView = (TextView) findViewById(R.id.tv_barcode_close_tip);
		setPayPwdButton = (Button) findViewById(R.id.btn_set_pay_pwd);
		barcodeImage = (ImageView) findViewById(R.id.barcode_large);
		// If barcode generation failed, barcodeBitmap is null and the image shows nothing.
		barcodeImage.setImageBitmap(barcodeBitmap);
		// In any mode other than 70, both the image and the root go back on touch.
		if (70 != titleType) {
			barcodeImage.setOnTouchListener(touchListener);
		}

		// 头部控件
		headerLayout = (RelativeLayout) findViewById(R.id.ryt_giftcard_header);
		// These lookups need ryt_giftcard_header in the layout; refreshHeader still null-checks
		// each view.
		leftButton = (Button) headerLayout.findViewById(R.id.btn_header_left);
		pwdManagerButton = (Button) headerLayout.findViewById(R.id.btn_header_pwd_manager);
		ruleButton = (Button) headerLayout.findViewById(R.id.btn_header_rule);
		titleView = (TextView) headerLayout.findViewById(R.id.tv_header_title);
		
		// 特殊按钮根据状态来显示
		refreshHeader();
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to 0 when absent, which selects the headerless mode.
			titleType = intent.getShortExtra("GiftCardBarcodeTitle", (short) 0);
			String cardNo = intent.getStringExtra("bitmap");
			
			try {
				// One size is used for both width and height of the barcode; any exception leaves
				// barcodeBitmap null.
				int barcodeWidth = getResources().getDimensionPixelSize(R.dimen.giftcard_barcode_size);
				barcodeBitmap = BarcodeUtils.createBarcode(cardNo, barcodeWidth, barcodeWidth, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (GEApplication) this.getApplication();
		
		init();
		setContent();
		findControls();
		setListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Logger.info(this, "doRecyle");
		
		// The isRecycled check keeps the bitmap from being recycled twice.
		if (barcodeBitmap != null && !barcodeBitmap.isRecycled()) {
			barcodeBitmap.recycle();
		}
		barcodeBitmap = null;
		
		System.gc();
	}
	
	@Override
	protected void onStart() {
		// 标识当前打开了大条码
		app.setBarcodeLargeShown(true);
		
		super.onStart();
	}

	@Override
	protected void setContent() {
		
		setContentView(R.layout.activity_barcode_large);
	}
	
	@Override
	protected void setListener() {
		if (rootLayout != null) {
			// Mode 70 reacts to a click on the root, while other modes react to a touch-down,
			// matching the image's touch listener.
			if (titleType == 70) {
				rootLayout.setOnClickListener(clickListener);
			} else {
				rootLayout.setOnTouchListener(touchListener);
			}
		}
		
		if (leftButton != null) {
			leftButton.setOnClickListener(clickListener);
		}
	}
}
