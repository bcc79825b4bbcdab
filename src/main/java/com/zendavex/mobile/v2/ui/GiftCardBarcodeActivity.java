/*
 * Shows a gift card's barcode on its own screen. init reads the content from the
 * "GiftCardBarcodeContent" extra and calls BrightnessUtils.setScreenBrightness. findControls binds
 * the image view through ButterKnife, and onLoad draws the barcode into it.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.BrightnessUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;

/**
 * 查看礼品卡条码
 */
public class GiftCardBarcodeActivity extends BaseActivity {
  static final String TAG = "*" + GiftCardBarcodeActivity.class.getSimpleName();

  private String barcodeContent;

  @BindView(R.id.barcode)
  ImageView barcode;

  private void updateUI() {
    showBarcode();
  }

  private void showBarcode() {
    // With missing or empty content nothing is drawn and the image view keeps its layout default.
    if (!StringUtils.isEmpty(barcodeContent)) {
      // The same dimension is used for width and height, so the generated bitmap is square.
      int barcode_size = mContext.getResources().getDimensionPixelSize(
          R.dimen.card_detail_barcode_size);

      // 显示条码
      try {
        barcode.setImageBitmap(BarcodeUtils.createBarcode(barcodeContent, barcode_size,
            barcode_size));
      } catch (WriterException e) {
        e.printStackTrace();
        LogUtils.e(this, "set card barcode error: " + e.toString());
      }
    }
  }


  @Override
  protected void findControls() {
    super.findControls();
    // ButterKnife.bind fills the @BindView field through GiftCardBarcodeActivity_ViewBinding; it
    // must run before showBarcode uses barcode.
    ButterKnife.bind(this);
  }

  @Override
  protected void init() {
    super.init();

    Intent intent = getIntent();
    if (intent != null) {
      barcodeContent = intent.getStringExtra("GiftCardBarcodeContent");
    }

    BrightnessUtils.setScreenBrightness(this);
  }

  @Override
  protected void onLoad() {
    super.onLoad();
    updateUI();
  }

  @Override
  protected void setContent() {
    super.setContent();
    setContentView(R.layout.activity_gift_card_barcode);
  }

  @Override
  protected void setHeader() {
    super.setHeader();

    // The header divider is hidden when the layout has one.
    View vDivider = findViewById(R.id.v_header_divider);
    if (vDivider != null) {
      vDivider.setVisibility(View.GONE);
    }

    if (mHeaderLeft != null) {
      mHeaderLeft.setVisibility(View.VISIBLE);
      mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(
              R.drawable.icon_arrow_back_black));
    }
    if (mHeaderView != null) {
      mHeaderView.setText(getString(R.string.gift_card_barcode_title_v2));
    }
  }
}
