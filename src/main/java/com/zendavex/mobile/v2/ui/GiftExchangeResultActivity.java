/*
 * Displays the outcome of a gift exchange from intent extras, and closes when its button is
 * tapped. The layout is set in init, while every view lookup and text change happens in
 * findControls, so the layout must be in place before findControls runs. The giftType extra
 * decides which of two info panels is visible.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;

public class GiftExchangeResultActivity extends BaseActivity {

	private TextView customerText;
	private TextView addressText;
	private TextView phoneText;
	private TextView remarkText;
	private String giftType;
	
	@Override
	protected void findControls() {
		super.findControls();

		giftType =getIntent().getStringExtra("giftType");
		// Only the exact string "0" shows the recipient panel with customer, address, phone and
		// remark; null or any other value shows the other panel instead.
		if(giftType!=null && giftType.equals("0")){
			findViewById(R.id.userInfo).setVisibility(View.VISIBLE);
			findViewById(R.id.exInfo).setVisibility(View.GONE);
			customerText = findViewById(R.id.customer);
			customerText.setText(getIntent().getStringExtra("customer"));
			addressText = findViewById(R.id.addr);
			addressText.setText(getIntent().getStringExtra("addr"));
			phoneText = findViewById(R.id.phone_no);
			phoneText.setText(getIntent().getStringExtra("phoneNo"));
			remarkText = findViewById(R.id.remark);
			remarkText.setText(getIntent().getStringExtra("remark"));
		}else{
			findViewById(R.id.userInfo).setVisibility(View.GONE);
			findViewById(R.id.exInfo).setVisibility(View.VISIBLE);
		}
		
		ImageView gift_image = findViewById(R.id.gift_image);
		// The image view is passed to ImageLoader together with the image URL extra, and the
		// drawable that comes back is set directly.
		gift_image.setImageDrawable(ImageLoader.loadDrawable(this,gift_image,getIntent().getStringExtra("giftImg")));
		TextView gift_name = findViewById(R.id.gift_name);
		gift_name.setText(getIntent().getStringExtra("giftName"));
		TextView gift_integral = findViewById(R.id.gift_integral);
		// If the "integral" extra is missing, string concatenation produces the text "null"
		// followed by the suffix.
		gift_integral.setText(getIntent().getStringExtra("integral")+"积分");
		findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing the screen is the button's only action.
				finish();
				
			}
		});
	}

	@Override
	protected void init() {
		// Only sets the layout; findControls depends on it for every lookup.
		setContentView(R.layout.activity_gift_exchange_result);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderView.setText(getString(R.string.exchange_successful));
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderRight.setVisibility(View.GONE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
		mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_setting_dark));
	}

	
}
