/*
 * Shows a full-screen result dialog for one of four card outcomes (activation success, gift-card
 * exchange failure, upgrade success, upgrade failure), chosen once at construction. show() first
 * displays the dialog, then stretches its window to the display size, and only then has applyType
 * fill in the icon, texts and buttons for the type. The text setters must therefore be called
 * before show(), because applyType reads oldCardType, upgradeFailType, point and
 * upgradeSuccessType at that moment. The button listener setters act directly on the bound
 * buttons, so they need the views bound by initViews first.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.webview.WebViewActivity;

public class CardLevelResultDialog extends BaseDialog2 {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.text_main)
    TextView textMain;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.text_upgrade_fail_tip1)
    TextView textUpgradeFailTip1;
    @BindView(R.id.text_upgrade_fail_tip2)
    TextView textUpgradeFailTip2;
    @BindView(R.id.text_upgrade_fail_tip3)
    TextView textUpgradeFailTip3;
    @BindView(R.id.tv_zhangcheng)
    TextView tvZhangcheng;

    /**
     * Kept as the Activity passed to the constructor and used for string and color lookups, for
     * the window manager in fillScreen and for the web page jump.
     */
    Activity activity = null;
    /**
     * Fixed at construction; applyType switches on it, so a null type makes that switch throw a
     * NullPointerException.
     */
    ResultType dialogType;
    private String oldCardType;
    private String upgradeFailType;
    private String point;
    private String upgradeSuccessType;
    private SpannableStringBuilder spannedText;


    public enum ResultType {
        //激活成功
        ACTIVE_SUCCESS,
        //礼品卡兑换失败
        EXCHANGE_FAIL,
        //升级成功
        UPGRADE_SUCCESS,
        //升级失败
        UPGRADE_FAIL
    }

    public CardLevelResultDialog(Activity context, ResultType resultType) {
        super(context, R.style.dialog);
        this.activity = context;
        this.dialogType = resultType;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_card_level_result);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets the window's pixel width and height to the default display's size so the dialog covers
     * the whole screen; show() calls it after super.show(), when the window is already showing.
     */
    public void fillScreen() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = d.getHeight();
        p.width = d.getWidth();
        window.setAttributes(p);
    }


    /**
     * Each case sets the icon, the main text, which buttons are visible and their labels, all for
     * the type fixed at construction.
     */
    private void applyType() {
        switch (dialogType) {
            case ACTIVE_SUCCESS: {
                textMain.setText(activity.getString(R.string.dialog_card_level_result_active_success));
                img.setImageResource(R.drawable.icon_gift_card_resp_ok);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText(activity.getString(R.string.dialog_card_level_result_btn1));
                btnRight.setVisibility(View.GONE);

            }
            break;
            // This is the only case that shows both buttons, so only here does a listener from
            // setRightBtnListener reach a visible button.
            case EXCHANGE_FAIL: {
                textMain.setText(activity.getString(R.string.dialog_card_level_result_exchange_fail));
                img.setImageResource(R.drawable.icon_gift_card_error);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                btnLeft.setText(activity.getString(R.string.dialog_card_level_result_btn3));
                btnRight.setText(activity.getString(R.string.dialog_card_level_result_btn2));

            }
            break;
            case UPGRADE_SUCCESS: {
                textMain.setText(activity.getString(R.string.dialog_card_level_result_upgrade_success, upgradeSuccessType));
                img.setImageResource(R.drawable.icon_gift_card_resp_ok);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.GONE);
                btnLeft.setText(activity.getString(R.string.dialog_card_level_result_btn1));
            }
            break;
            case UPGRADE_FAIL: {

                // The cast requires btnLeft's parent to be a ConstraintLayout; the 13dp bottom
                // margin is converted to pixels for the current screen density.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) btnLeft.getLayoutParams();
                lp.bottomMargin = DensityUtils.dp2px(activity, 13f);
                btnLeft.setLayoutParams(lp);

                // The failure case swaps the single main text for the three tip lines plus the
                // tappable tvZhangcheng text, which opens the URL from getHxzc_url of the app
                // config in WebViewActivity.
                textMain.setVisibility(View.GONE);
                textUpgradeFailTip1.setVisibility(View.VISIBLE);
                textUpgradeFailTip2.setVisibility(View.VISIBLE);
                textUpgradeFailTip3.setVisibility(View.VISIBLE);
                tvZhangcheng.setVisibility(View.VISIBLE);
                tvZhangcheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.JumpToWeb(activity, GEApplication.getInstance().getConfig().getHxzc_url());
                    }
                });

                textUpgradeFailTip2.setText(activity.getString(R.string.dialog_card_upgrade_tip2, oldCardType, upgradeFailType));

                // With a null or empty point, tip3 keeps whatever text the layout gives it.
                if (!TextUtils.isEmpty(point)) {

                    String tip3 = activity.getString(R.string.dialog_card_upgrade_tip3, point);
                    SpannableStringBuilder spannedText = new SpannableStringBuilder(tip3);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.filter_name_selected));
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 18f));
                    // Only the first occurrence of point in the formatted text is styled. For
                    // example, if the text were "You have 120 points" and point were "120", start
                    // is 9, and characters 9 to 11 get the color and the 18sp size. If the same
                    // digits appeared earlier in the text, that earlier run would be styled
                    // instead.
                    int start = tip3.indexOf(point);
                    spannedText.setSpan(CharacterStyle.wrap(colorSpan), start, start + point.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannedText.setSpan(sizeSpan, start, start + point.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    textUpgradeFailTip3.setText(spannedText);

                }

                img.setImageResource(R.drawable.icon_gift_card_error);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.GONE);
                btnLeft.setText(activity.getString(R.string.dialog_card_level_result_btn1));

            }
            break;
        }
    }


    /**
     * Combined with upgradeFailType into tip2 by applyType in the upgrade-failure case.
     */
    public void setOldCardType(String oldCardType) {
        this.oldCardType = oldCardType;
    }

    public void setUpgradeFailType(String upgradeFailType) {
        this.upgradeFailType = upgradeFailType;
    }

    /**
     * Shown in tip3 and highlighted there; only the UPGRADE_FAIL case reads it.
     */
    public void setPoint(String point) {
        this.point = point;
    }

    public void setUpgradeSuccessType(String upgradeSuccessType) {
        this.upgradeSuccessType = upgradeSuccessType;
    }

    public void setLeftBtnListener(View.OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setRightBtnListener(View.OnClickListener listener) {

        btnRight.setOnClickListener(listener);

    }

    /**
     * Order matters here: fillScreen needs the window shown by super.show(), and applyType runs
     * last so it sees the values set through the setters.
     */
    @Override
    public void show() {
        super.show();
        fillScreen();
        applyType();

    }
}
