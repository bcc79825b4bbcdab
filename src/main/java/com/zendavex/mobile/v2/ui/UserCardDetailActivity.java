/*
 * Shows one of the member's stored cards in full: its sample image, type name, card number, a
 * one-dimensional barcode of the number and a QR code. The card is chosen by the SelectedECard
 * index into the application's card list. The QR code first encodes the card's own info. When the
 * app config's getGetQRcode value is 1, it is replaced by one fetched from the server and
 * refetched after each code's expire time through handler and refreshRunnable. Tapping refresh or
 * the QR code restarts that cycle, and a local cards-refresh broadcast closes the screen.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.BrightnessUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.UserCardRefreshResponse;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.vipright.activity.MenberBenefitsHomeActivity;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.ToastUtils;

public class UserCardDetailActivity extends BaseActivity {

	static final String tag = "*UserCardDetailActivity";

	/**
	 * Size of the one-dimensional barcode in pixels, set in findControls and read by showBarcodes,
	 * so findControls must run before any barcode is drawn.
	 */
	int barcodeWidth;
	int barcodeHeight;

	/**
	 * Card currently shown; it stays null when the screen opens without an index or with an empty
	 * card list, and then updateUI and showBarcodes draw nothing.
	 */
	UserCard card;
	private int cardIndex;
	private ZendavexApiService memberApi = null;
	private CardRefreshTask refreshTask;

	private LocalBroadcastManager broadcastManager = null;
	private UIBroadcaseReceiver cardReceiver = null;

	@BindView(R.id.img_vip_card)
	ImageView vipCard;
	@BindView(R.id.barcode)
	ImageView barcode;
	@BindView(R.id.iv_bottom_barcode)
	ImageView ivBottomBarcode;
	@BindView(R.id.text_card_type)
	TextView cardType;
	@BindView(R.id.query_vip_rights)
	TextView queryVipRights;
	@BindView(R.id.lyt_barcode_root)
	LinearLayout lytBarcodeRoot;
	@BindView(R.id.v_mask_top_barcode)
	View vTopMask;
	@BindView(R.id.v_mask_bottom_barcode)
	View vBottomMask;
	@BindView(R.id.lyt_barcode_footer)
	LinearLayout lytBarcodeFooter;
	@BindView(R.id.tv_bottom_barcode)
	TextView tvBottomBarcode;


	private void openBenefitsHome() {
		Intent intent = new Intent(this, MenberBenefitsHomeActivity.class);
		// Passes the same card index on under the same extra name, so the benefits screen opens on
		// this card.
		intent.putExtra("SelectedECard", cardIndex);
		startActivity(intent);
	}

	private void bindCardData() {

		// Rereads the card from the stored list at cardIndex before drawing, whereas updateUI
		// draws the card already held in the field.
		card = application.getCardList().get(cardIndex);

		com.bumptech.glide.Glide.with(this)
				.load(card.getCardSampleImage())
				.into(vipCard);

		cardType.setText(card.getName() + "会员");

		tvBottomBarcode.setText(card.getCardNo());
		showBarcodes(card.getCardInfo());
	}

	private void showBarcodes(String qrCode) {

		if(card==null){
			return;
		}
		// The QR code is square, with its side taken from the card_detail_barcode_size dimension.
		int qrWidth = mContext.getResources().getDimensionPixelSize(R.dimen.card_detail_barcode_size);
		int qrHeight = qrWidth;
		// Each code is drawn in its own try block, so a failure in the one-dimensional barcode
		// still lets the QR code be drawn.
		try {
			Bitmap barcodeBitmap = BarcodeUtils.createBarcode(card.getCardNo(), barcodeWidth , barcodeHeight);
			Drawable oneDBarcode = new BitmapDrawable(barcodeBitmap);
			ivBottomBarcode.setImageDrawable(oneDBarcode);
		}catch (Exception e){
			e.printStackTrace();
			LogUtils.log(this, "set one d barcode error: "+e.toString());
		}

		try {
			Bitmap qr = BarcodeUtils.createQrCode(qrCode, qrWidth, qrHeight);
			barcode.setImageBitmap(qr);
		} catch (WriterException e) {
			e.printStackTrace();
			LogUtils.log(this, "set card barcode error: "+e.toString());
		}
	}

	private void onCardsRefreshIntent(Intent intent) {
		// Only the cards-refresh action closes the screen; other actions delivered to the receiver
		// are ignored.
		if ("com.zendavex.mobile.person_cards_refresh".equals(intent.getAction())) {
			finish();
		}
	}

	private void updateUI() {
		if (card != null) {
			com.bumptech.glide.Glide.with(this)
					.load(card.getCardSampleImage())
					.into(vipCard);

			cardType.setText(card.getName() + "会员");

			tvBottomBarcode.setText(card.getCardNo());
			showBarcodes(card.getCardInfo());
		}
	}

	private void onQueryRightsClicked(View v) {
		openBenefitsHome();
	}

	@Override
	protected void findControls() {
		super.findControls();
		ButterKnife.bind(this);

		int horizantalPadding = this.mContext.getResources().getDimensionPixelOffset(R.dimen.common_space_24);
		// The card is as wide as the screen less four times the common_space_24 padding. For a
		// 1080-pixel screen and a 72-pixel padding that is 1080 - 288 = 792 pixels, and cardHeight
		// is 792 * 1.26, truncated to 997.
		int cardWidth = this.mContext.getResources().getDisplayMetrics().widthPixels - horizantalPadding * 4;

		int cardHeight = (int) (cardWidth * 1.26f);
		int cardLogoHeight = this.mContext.getResources().getDimensionPixelOffset(R.dimen.card_detail_logo_height);

		// The one-dimensional barcode spans the card width and takes its height from
		// common_space_40.
		barcodeWidth = cardWidth;
		barcodeHeight = this.mContext.getResources().getDimensionPixelOffset(R.dimen.common_space_40);
		int lytFooterHeight = this.mContext.getResources().getDimensionPixelOffset(R.dimen.common_space_76);

		int barcodeHorPadding = horizantalPadding * 2;
		int barcodeVertPadding = horizantalPadding * 2;
		int barcodeSpacePadding = (int) (cardHeight * 0.13);
		int cardBarcodeSize = Math.min((cardWidth - barcodeHorPadding),
				(cardHeight - barcodeSpacePadding - cardLogoHeight - lytFooterHeight - barcodeVertPadding));
	}

	@Override
	protected void init() {
		super.init();
		// Without the extra, cardIndex stays 0 and card stays null; with it, the card is looked up
		// only when the stored list is non-empty.
		if (getIntent().hasExtra("SelectedECard")) {
			cardIndex = getIntent().getIntExtra("SelectedECard", 0);

			if (!StringUtils.isEmpty(application.getCardList())) {
				card = application.getCardList().get(cardIndex);
			}
		}

		broadcastManager = LocalBroadcastManager.getInstance(this);
		// The receiver is created here, registered in setListener and unregistered in onDestroy.
		cardReceiver = new UIBroadcaseReceiver((intent -> { onCardsRefreshIntent(intent); }));
		memberApi = ZendavexApiService.getInstance(this);
	}

	Handler handler = new Handler();
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending scheduled refresh and cancels a running request, so nothing fires
		// against a destroyed activity.
		handler.removeCallbacks(refreshRunnable);
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		broadcastManager.unregisterReceiver(cardReceiver);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Draws the card with its own info as QR content before any server code arrives.
		updateUI();

		// A config value of 1 starts the server QR refresh and shows the footer, and 0 hides the
		// footer; any other value leaves the footer as the layout set it.
		if (1 == GEApplication.getInstance().getConfig().getGetQRcode()) {
			refreshTask = new CardRefreshTask();
			refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			lytBarcodeFooter.setVisibility(View.VISIBLE);
		} else if (0 == GEApplication.getInstance().getConfig().getGetQRcode()) {
			lytBarcodeFooter.setVisibility(View.GONE);
		}
	}

	/**
	 * Posted by CardRefreshTask after each successful fetch, so a new code is requested when the
	 * current one expires.
	 */
	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			refreshTask = new CardRefreshTask();
			refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	};
	@OnClick({R.id.btn_refresh, R.id.barcode})
	public void onRefreshClicked() {
		// Rapid repeated taps are dropped. Otherwise the pending scheduled refresh is removed and
		// any running request cancelled, so only one refresh cycle is active.
		if (DensityUtils.isFastDoubleClick()) {
			return;
		}
		handler.removeCallbacks(this.refreshRunnable);
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		refreshTask = new CardRefreshTask();
		refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Applies BrightnessUtils.setScreenBrightness on every start, not only on first load.
		BrightnessUtils.setScreenBrightness(this);
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_card_detail);
	}

	@Override
	protected void setHeader() {
		super.setHeader();

		// The header is made transparent, with no divider or title, leaving only the back-arrow
		// drawable over the card.
		View dividerView = findViewById(R.id.v_header_divider);
		if (dividerView != null) {
			dividerView.setVisibility(View.GONE);
		}
		if (this.mHeaderContainer != null) {
			this.mHeaderContainer.setBackgroundColor(this.mContext.getResources().getColor(R.color.transparent));
		}
		if (this.mHeaderRoot != null) {
			this.mHeaderRoot.setBackgroundColor(this.mContext.getResources().getColor(R.color.transparent));
		}
		if (this.mHeaderLeft != null) {
			this.mHeaderLeft.setVisibility(View.VISIBLE);
			this.mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_white));
		}
		if (this.mHeaderView != null) {
			this.mHeaderView.setVisibility(View.GONE);
		}

		// 内容布局延伸到状态栏下方
			View decorView = getWindow().getDecorView();
			// These flags let the layout extend under the status bar while keeping its insets
			// stable.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);

	}

	@Override
	protected void setListener() {
		super.setListener();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zendavex.mobile.person_cards_refresh");
		broadcastManager.registerReceiver(cardReceiver, intentFilter);

		// The two masks toggle against each other: tapping one hides it and shows the other, so
		// exactly one is visible after any tap.
		vTopMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				vTopMask.setVisibility(View.GONE);
				vBottomMask.setVisibility(View.VISIBLE);
			}
		});

		vBottomMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				vTopMask.setVisibility(View.VISIBLE);
				vBottomMask.setVisibility(View.GONE);
			}
		});

		queryVipRights.setOnClickListener(this::onQueryRightsClicked);
	}

	private class CardRefreshTask extends AsyncTask<Void, Integer, UserCardRefreshResponse> {
		@Override
		protected UserCardRefreshResponse doInBackground(Void... params) {
			UserCardRefreshResponse result = null;
			// With no card or an empty card number nothing is requested and the result is null,
			// which onPostExecute ignores, so no further refresh is scheduled.
			if (card != null && !StringUtils.isEmpty(card.getCardNo())) {
				try {
					String memberId = GEApplication.getInstance().getMemberIdSafe();
					result = memberApi.getUserQrCode(card.getCardNo(), memberId);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.log(this, "update CardTask: "+e.toString());
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(UserCardRefreshResponse result) {
			super.onPostExecute(result);
			if (result != null && result.getData() != null) {
				// Any code other than 1000 shows the server's message in a toast and schedules no
				// further refresh; only 1000 draws the new QR code.
				if (result.getCode() != 1000) {
					ToastUtils.showCenterToast("" + result.getMsg());
				} else {
					try {
						showBarcodes(result.getData().getQrCode());
						LogUtils.log(this, "code: "+result.getData().getQrCode());

						// The expire time is treated as seconds and converted to milliseconds, so
						// a value of 60 schedules the next fetch after 60,000 ms.
						handler.postDelayed(refreshRunnable,
								result.getData().getExpireTime() * 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
