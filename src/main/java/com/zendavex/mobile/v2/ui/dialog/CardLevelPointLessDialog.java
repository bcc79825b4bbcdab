/*
 * Shows a full-screen notice that a card upgrade did not go through, with the points figure, a tip
 * built from the old and new card types, a link to a web page, and close and confirm buttons.
 * setData or the individual setters store the values, and show then displays the window, resizes
 * it to the display, and calls setupViews to write them into the views and attach click handlers.
 * Because setupViews runs on every show, any value changed before the next show is picked up then.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.webview.WebViewActivity;

public class CardLevelPointLessDialog extends BaseDialog2 {
    private SpannableStringBuilder tipSpan;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.text_upgrade_fail_tip2)
    TextView textUpgradeFailTip2;
    @BindView(R.id.text_upgrade_fail_tip3)
    TextView textUpgradeFailTip3;
    @BindView(R.id.tv_zhangcheng)
    TextView tvZhangcheng;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private String upgradeSuccessType;
    private String upgradeFailType;
    private String point;
    Activity activity = null;
    private String cardType;

    /**
     * The activity is kept for the window manager used in setFullScreen, for string formatting,
     * and for opening the web page.
     */
    public CardLevelPointLessDialog(Activity context) {
        super(context, R.style.dialog);
        activity = context;
    }

    private void setupViews() {
        // point is shown exactly as passed, with no formatting.
        textUpgradeFailTip3.setText(point);
        tvZhangcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address comes from the application config each time it is tapped, not
                // when the dialog is built.
                WebViewActivity.JumpToWeb(activity,
                        GEApplication.getInstance().getConfig().getHxzc_url());
            }
        });
        // Each show replaces the right button's listener with one that just dismisses. A listener
        // passed to setRightBtnListener before show is therefore overwritten, so it has to be set
        // after show to take effect.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The old card type fills the first format argument and the target type fills the second.
        textUpgradeFailTip2.setText(activity.getString(R.string.dialog_card_upgrade_tip2, cardType, upgradeFailType));
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_card_level_point_less);
        setCancelable(true);
        // The back key closes the dialog, but a touch outside the window does not.
        setCanceledOnTouchOutside(false);

    }

    /**
     * The old type goes to cardType and the new type to upgradeFailType, so this is equivalent to
     * calling setCardType, setUpgradeFailType and setPoint.
     */
    public void setData(String oldCardType, String newCardType, String point){
        cardType = oldCardType;
        upgradeFailType = newCardType;
        this.point = point;
    }

    public void setFullScreen() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog);
        // 获取和activity关联的当前窗口的管理类，从而可以获得屏幕的长宽
        Display d = activity.getWindowManager().getDefaultDisplay();
        // Copies the window attributes, sets height and width to the display's pixel size, and
        // writes them back so the dialog covers the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = d.getHeight();
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setUpgradeFailType(String upgradeFailType) {
        this.upgradeFailType = upgradeFailType;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setUpgradeSuccessType(String upgradeSuccessType) {
        this.upgradeSuccessType = upgradeSuccessType;
    }

    public void setRightBtnListener(View.OnClickListener listener){
        // The listener is set on the view directly, so the views must be bound; see the note in
        // setupViews on the order of calls.
        btnRight.setOnClickListener(listener);
    }

    @Override
    public void show() {
        // The window is shown first, then resized, then filled, so the setters must run before
        // show for their values to appear.
        super.show();
        setFullScreen();
        setupViews();
    }

}
