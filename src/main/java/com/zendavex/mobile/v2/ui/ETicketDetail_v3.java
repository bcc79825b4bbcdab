/*
 * Displays one e-ticket from values passed as Intent extras: company, ticket name, amount or
 * verification number, date, usage range and a QR code. init reads the extras and decodes two wave
 * images. findControls binds the views and stretches those images to the card width by tiling
 * them. onLoad then fills the views through updateUI, and onStart sets the screen brightness
 * through BrightnessUtils. A non-blank verification number replaces the amount text and becomes
 * the QR content in place of the card number.
 */
package com.zendavex.mobile.v2.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.BrightnessUtils;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;

public class ETicketDetail_v3 extends BaseActivity {

    private TextView companyView = null;
    private TextView nameView = null;
    private TextView sumView = null;
    private TextView dateView = null;
    private TextView rangeView = null;
    private ImageView barcodeView = null;
    private ImageView topWaveView = null;
    private ImageView bottomWaveView = null;

    // eticket extras
    private String cardNo = "";
    /**
     * getStringExtra yields null for a missing key, so these empty defaults can be replaced by
     * null. updateUI checks each one with isBlank or isEmpty before relying on it.
     */
    private String ticketName = "";
    private String sum = "";
    private String companyName = "";
    private String date = "";
    private String range = "";
    private String verifyNo = "";

    /**
     * Decoded in init and read by findControls, which needs both to be non-null when it tiles
     * them.
     */
    Bitmap topWave;
    Bitmap bottomWave;


    @Override
    protected void init() {
        cardNo = getIntent().getStringExtra("EticketCardNo");
        ticketName = getIntent().getStringExtra("ETicketName");
        sum = getIntent().getStringExtra("EticketSum");
        companyName = getIntent().getStringExtra("EticketCompanyName");
        date = getIntent().getStringExtra("ETicketDate");
        range = getIntent().getStringExtra("ETicketRange");
        getIntent().getIntExtra("ETicketBg", 0);
        verifyNo = getIntent().getStringExtra("ETicketVerifyNo");

        bottomWave = BitmapFactory.decodeResource(getResources(), R.drawable.bg_eticket_bottom);
        topWave = BitmapFactory.decodeResource(getResources(),R.drawable.bg_eticket_top);

    }

    @Override
    protected void onLoad() {
        super.onLoad();
        updateUI();
    }

    @Override
    protected void doBackPressed() {
        super.doBackPressed();
    }

    private void updateUI() {
        if (companyView != null) {
            // 公司名称
            companyView.setText(companyName);
            companyView.setVisibility(View.VISIBLE);
            // The view is shown by default and hidden again when the company name is blank.
            if (StringUtils.isBlank(companyName)) {
                companyView.setVisibility(View.GONE);
            }
        }

        if (nameView != null) {
            // 门票名称
            nameView.setText(ticketName);
        }

        if (sumView != null) {
            // 优惠金额样式
            if (StringUtils.isBlank(verifyNo)) {
                String value = "";
                if (StringUtils.isEmpty(sum)) {
                    value = String.format(getString(R.string.eticket_sum), "0");
                } else {
                    value = String.format(getString(R.string.eticket_sum), sum);
                }
                SpannableString ss = new SpannableString(value);
                ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.eticket_item_text_m)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sumView.setText(ss);
            } else {
                sumView.setText(verifyNo);
            }
        }

        if (dateView != null) {
            // 使用日期
            String value = "";
            // A missing date still fills the template, with an empty string, so the label is
            // shown. A present date is rewritten from yyyyMMdd to yyyy-MM-dd.
            if (StringUtils.isEmpty(date)) {
                value = String.format(getString(R.string.eticket_detail_date), "");
            } else {
                value = String.format(getString(R.string.eticket_detail_date),
                        DateUtils.convertDateFormat(date, "yyyyMMdd", "yyyy-MM-dd"));
            }
            dateView.setText(value);
        }

        if (rangeView != null) {
            // 使用范围
            rangeView.setText(range);
        }

        try {
            if (barcodeView != null) {
                // Hidden first and shown only once a bitmap exists, so empty content or a failed
                // encode leaves no image.
                barcodeView.setVisibility(View.GONE);
                int widthHeight = getResources().getDimensionPixelSize(R.dimen.eticket_detail_barcode_size);
                Bitmap barBitmap = null;
                // The QR content is verifyNo when present, otherwise cardNo; with both empty, no
                // code is made.
                if (StringUtils.isBlank(verifyNo)) {
                    if (!StringUtils.isEmpty(cardNo)) {
                        barBitmap = BarcodeUtils.createQrCode(cardNo, widthHeight, widthHeight, null);
                    }
                } else {
                    barBitmap = BarcodeUtils.createQrCode(verifyNo, widthHeight, widthHeight, null);
                }
                if (barBitmap != null) {
                    barcodeView.setBackgroundDrawable(new BitmapDrawable(barBitmap));
                    barcodeView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any encoding error is only logged, and the barcode view stays hidden.
            LogUtils.error(this, "eticket detail create 2d code failed: " + e.toString());
        }
    }

    @Override
    protected void findControls() {
        super.findControls();

        companyView = findViewById(R.id.tv_company);
        nameView = findViewById(R.id.tv_name);
        sumView = findViewById(R.id.tv_sum);
        dateView = findViewById(R.id.tv_date);
        rangeView = findViewById(R.id.tv_range);
        barcodeView = findViewById(R.id.iv_barcode);
        topWaveView = findViewById(R.id.iv_top_wave);
        bottomWaveView = findViewById(R.id.iv_bottom_wave);

        // The strip width is the screen width minus the item_height_s offset.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth - getResources().getDimensionPixelOffset(R.dimen.item_height_s);
        topWaveView.setImageBitmap(tileBitmap(width, topWave));
        bottomWaveView.setImageBitmap(tileBitmap(width, bottomWave));
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        if (mHeaderView != null) {
            mHeaderView.setText(R.string.eticket_detail_title);
        }
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderLeft.setBackground(getResources().getDrawable(R.drawable.icon_arrow_back_white));
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_eticket_detail_v3);
    }

    @Override
    protected void setListener() {
        // Tapping the header back arrow goes through onBackPressed, the same path as the system
        // back key.
        mHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    @Override
    protected void onStart() {
        BrightnessUtils.setScreenBrightness(this);
        super.onStart();
        LogUtils.info(this, "onStart");
    }

    private Bitmap tileBitmap(int width, Bitmap bitmap) {
        // Ceiling division gives enough whole tiles to cover width. For example, width 1000 with a
        // 300-pixel tile gives (1000 + 299) / 300 = 4 tiles and a 1200-pixel output, so the output
        // can be wider than width. The bitmap's width must be positive.
        int tileNum = (width + bitmap.getWidth() - 1) / bitmap.getWidth();

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth() * tileNum, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        for (int i = 0; i < tileNum; i++) {
            // Each copy is drawn at its own multiple of the tile width along the top edge.
            float left = bitmap.getWidth() * i;
            canvas.drawBitmap(bitmap, left, 0, null);
        }
        return output;
    }

}
