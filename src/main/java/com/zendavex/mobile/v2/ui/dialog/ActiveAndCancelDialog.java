/*
 * Shows a full-screen card dialog in one of two modes fixed at construction: ACTIVE shows an
 * expiry tip, and CANCEL hides it and swaps in a cancel image at the bottom. Callers store the
 * user name, card type, card number and image URL through the setters before calling show. show
 * then displays the window, stretches it to the display size, and copies those fields into the
 * bound views. Handling of the bottom button and of taps on the outer background is supplied by
 * the caller through setBtnListener and setOutAreaListener.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;

public class ActiveAndCancelDialog extends BaseDialog2 {
    /**
     * Held as an Activity rather than a plain context because setFullScreen needs its window
     * manager; Glide and the string and colour lookups also go through it.
     */
    Activity activity = null;
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    @BindView(R.id.text_card_type)
    TextView textCardType;
    @BindView(R.id.text_card_no)
    TextView textCard;
    @BindView(R.id.text_expire_tip_content)
    TextView textExpireTipContent;
    @BindView(R.id.bottom_btn)
    View btnBottom;
    @BindView(R.id.cl_dialog_bg)
    ConstraintLayout clBg;
    @BindView(R.id.img_bottom_bg)
    ImageView imgBottomBg;
    @BindView(R.id.img_card_active_black_bg)
    ImageView imgCardActiveBlackBg;
    @BindView(R.id.card_bg)
    CardView cardBg;

    private String userName;
    private String cardType;
    private String cardNo;
    private String cardImgUrl;
    private String expireTip;

    /**
     * Fixed at construction; fillViews reads it on every show to choose between the two layouts.
     */
    DialogState dialogType;

    /**
     * Built by setExpireTipText and null until that runs; while null, fillViews leaves the tip
     * view's existing text in place.
     */
    private SpannableStringBuilder expireTipText;

    /**
     * The R.style.dialog theme passed to the base class is reused as the window animation style in
     * setFullScreen.
     */
    public ActiveAndCancelDialog(Activity context, DialogState dialogType) {
        super(context, R.style.dialog);
        activity = context;
        this.dialogType = dialogType;
    }

    /**
     * 填充卡片图片、会员姓名、卡类型、卡号及提示内容
     */
    private void fillViews() {
        // Glide loads the image asynchronously and tied to the activity, so the text fields below
        // are filled before the picture arrives.
        Glide
                .with(activity)
                .load(cardImgUrl)
                .into(imgCard);

        textUserName.setText(userName);
        textCardType.setText(cardType);
        textCard.setText(cardNo);

        // In CANCEL mode the tip is hidden but expireTipText is left alone, so nothing else needs
        // resetting.
        if (dialogType == DialogState.CANCEL){
            textExpireTipContent.setVisibility(View.GONE);
            imgBottomBg.setImageResource(R.drawable.dialog_card_cancel_bottom_bg);
        }
        else{
            textExpireTipContent.setVisibility(View.VISIBLE);
            if (expireTipText != null){
                textExpireTipContent.setText(expireTipText);
            }
        }

        // 拦截点击，避免触发外部区域的监听
        imgBottomBg.setOnClickListener(v -> {

        });

        // Like the listener above, these empty listeners make the black background and the card
        // clickable, so only taps on the uncovered parts of clBg reach the outer-area listener.
        imgCardActiveBlackBg.setOnClickListener(v -> {

        });

        cardBg.setOnClickListener(v -> {

        });
    }

    @Override
    protected void initViews() {
        // Fills every @BindView field from the dialog's window. Views stay null until this runs,
        // so setExpireTipText, setBtnListener and setOutAreaListener depend on it having run.
        ButterKnife.bind(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_active_and_cancel);
        // The back key closes the dialog, but a touch outside the window does not; outer taps go
        // through clBg instead.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    public void setExpireTipText(String expireTip) {
        String template;
        // expireTip is formatted into the resource text, and its first occurrence is then located
        // so only that part is coloured. For example, a tip of length 6 found at index 9 gives a
        // span from 9 to 15. The tip must appear in the formatted text, because otherwise indexOf
        // returns -1 and setSpan rejects the range.
        template = activity.getString(R.string.tips2_card_expired, expireTip);
        int indexOfContent = template.indexOf(expireTip);
        expireTipText = new SpannableStringBuilder(template);
        ForegroundColorSpan whiteSpan =
                new ForegroundColorSpan(activity.getResources().getColor(R.color.black));
        // wrap applies a fresh wrapper of the colour span. INCLUSIVE_INCLUSIVE means text later
        // inserted at either edge of the range is coloured too.
        expireTipText.setSpan(
                CharacterStyle.wrap(whiteSpan),
                indexOfContent,
                indexOfContent + expireTip.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        if (expireTipText != null){
            // Setting the view here as well means a call made after show updates the visible
            // dialog; fillViews applies the same text again on later shows.
            textExpireTipContent.setText(expireTipText);
        }
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * 全屏
     */
    public void setFullScreen() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog);
        // 获取和activity关联的当前窗口的管理类，从而可以获得屏幕的长宽
        Display d = activity.getWindowManager().getDefaultDisplay();
        // Copies the current window attributes, overwrites height and width with the display's
        // pixel size, and writes them back; the change only takes effect through setAttributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = d.getHeight();
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
    }

    public void setExpireTip(String expireTip) {
        this.expireTip = expireTip;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBtnListener(View.OnClickListener btnListener) {
        // The listener is set on the view directly rather than stored, so the views must already
        // be bound when this is called.
        btnBottom.setOnClickListener(btnListener);
    }

    public void setOutAreaListener(View.OnClickListener outAreaListener) {
        clBg.setOnClickListener(outAreaListener);
    }

    @Override
    public void show() {
        // Runs super.show first so the window is showing before it is resized and filled.
        // fillViews then reads whatever the setters stored, so setters called after show do not
        // reach the views, except setExpireTipText.
        super.show();
        setFullScreen();
        fillViews();
    }

    /**
     *启动还是关闭
     */
    public enum DialogState{
        /**
         * ACTIVE shows the expiry tip; CANCEL hides it and uses the cancel bottom image.
         */
        ACTIVE,
        CANCEL
    }
}
