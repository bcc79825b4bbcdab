/*
 * Lets the user choose between two upgrade cards, left (golden) and right (platinum), each shown
 * with an image and its point cost. setCardData stores the images and costs and marks a card
 * unavailable when its cost is -1 or above the user's integral. show() then stretches the window
 * to the display, wires the clicks, loads the images and hides unavailable cards. Two flags hold
 * the current choice, the card clicks change them, and the confirm button reports the chosen
 * card's CardType code to a SelectionListener. setCardData must come before show(), and
 * setOnConfirmListener needs the views bound by initViews.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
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
import com.zendavex.mobile.callback.CardType;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.elnorix.framework.image.ImageLoader;

public class CardUpgradeDialog extends BaseDialog2 {

    @BindView(R.id.cl_bg)
    ConstraintLayout clCardBg;
    @BindView(R.id.left_card_bg)
    ConstraintLayout leftCardBg;
    @BindView(R.id.view_select_left)
    View leftViewSelect;
    @BindView(R.id.img_card_left)
    ImageView leftImgCard;
    @BindView(R.id.tetx_card_type_left)
    TextView leftTextCardType;
    @BindView(R.id.text_upgrade_content_left)
    TextView leftTextUpgradeContent;
    @BindView(R.id.right_card_bg)
    ConstraintLayout rightCardBg;
    @BindView(R.id.view_select_right)
    View rightViewSelect;
    @BindView(R.id.img_card_right)
    ImageView rightImgCard;
    @BindView(R.id.tetx_card_type_right)
    TextView rightTextCardType;
    @BindView(R.id.text_upgrade_content_right)
    TextView rightTextUpgradeContent;
    @BindView(R.id.tv_desc)
    TextView textDes;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.btn_right)
    Button rightBtn;




    /**
     * The left card starts selected; selectLeft and selectRight always set these two flags to
     * opposite values, together with the matching selection indicator.
     */
    boolean leftSelected = true;

    boolean rightSelected = false;




    private Activity activity;

    private String leftImageUrl;
    private String rightImageUrl;
    private int goldPoint;
    private int whiteGoldPoint;
    /**
     * These start true and only setCardData ever sets them to false, so a later call with cheaper
     * costs cannot make a card available again.
     */
    private boolean leftAvailable=true;
    private boolean rightAvailable=true;

    public CardUpgradeDialog(Activity context) {
        super(context, R.style.dialog);
        activity = context;

    }

    private void selectLeft() {
        leftViewSelect.setVisibility(View.VISIBLE);
        rightViewSelect.setVisibility(View.GONE);

        leftSelected = true;
        rightSelected = false;


    }

    private void selectRight() {
        leftViewSelect.setVisibility(View.GONE);
        rightViewSelect.setVisibility(View.VISIBLE);

        leftSelected = false;
        rightSelected = true;

    }


    /**
     * The right flag is checked first. With a null listener a confirm tap does nothing, and the
     * dialog is not dismissed here.
     */
    private void confirmSelection(SelectionListener listener, View view) {

        if (listener != null) {
            if (rightSelected) {
                listener.onSelected(CardType.PLATINUM.getCode());
            } else if (leftSelected) {
                listener.onSelected(CardType.GOLDEN.getCode());
            }
        }


    }

    private void onLeftCardClick(View view) {
        selectLeft();
    }

    private void onRightCardClick(View view) {
        selectRight();
    }

    private void onCloseClick(View view) {
        dismiss();
    }


    private void fillScreen() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = d.getHeight();
        p.width = d.getWidth();
        window.setAttributes(p);
    }

    private void setLeftCardVisible(boolean isShow) {
        leftCardBg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setRightCardVisible(boolean isShow) {
        rightCardBg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    private void setupCards() {
        leftCardBg.setOnClickListener(view -> onLeftCardClick(view));
        rightCardBg.setOnClickListener(view -> onRightCardClick(view));
        ivClose.setOnClickListener(view -> onCloseClick(view));

        ImageLoader.loadUrlDefault(activity, leftImageUrl, leftImgCard);
        ImageLoader.loadUrlDefault(activity, rightImageUrl, rightImgCard);
        // When neither card is available, both are hidden while leftSelected stays true.
        leftCardBg.setVisibility(leftAvailable ? View.VISIBLE : View.GONE);
        rightCardBg.setVisibility(rightAvailable?View.VISIBLE:View.GONE);
        // Moves the default selection to the right card when only the right card can be chosen.
        if (!leftAvailable && rightAvailable) {
            selectRight();
        }
        // Costs are shown as plain decimal numbers; for example, 300 becomes "300".
        leftTextUpgradeContent.setText(""+goldPoint);
        rightTextUpgradeContent.setText(""+whiteGoldPoint);
        // Lets the description scroll inside its own bounds when its text is longer than the view.
        textDes.setMovementMethod(ScrollingMovementMethod.getInstance());


    }


    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_card_upgrade);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        fillScreen();
        setupCards();
    }

    public void setCardData(String leftImageUrl, String rightImageUrl, int goldPoint, int whiteGoldPoint, UserCard userCard) {
        this.leftImageUrl = leftImageUrl;
        this.rightImageUrl = rightImageUrl;
        this.goldPoint = goldPoint;
        this.whiteGoldPoint = whiteGoldPoint;

        // Example: with an integral of "500", a goldPoint of 300 keeps the left card, and 500 also
        // keeps it because the test is strictly greater; a whiteGoldPoint of 800 or -1 hides the
        // right card. Integer.parseInt throws NumberFormatException if the integral is null or not
        // a decimal integer.
        if (goldPoint==-1||goldPoint>Integer.parseInt(userCard.getIntegral())){
            leftAvailable=false;
        }

        if (whiteGoldPoint==-1||whiteGoldPoint>Integer.parseInt(userCard.getIntegral())){
            rightAvailable = false;
        }
    }

    /**
     * Replaces any earlier click listener; the captured listener is called each time the confirm
     * button is tapped.
     */
    public void setOnConfirmListener(SelectionListener listener) {
        rightBtn.setOnClickListener(view -> confirmSelection(listener, view));
    }

    public enum PointType {
        //积分
        POINT,
        //黄金积分
        GOLDEN
    }

    public interface SelectionListener {
        void onSelected(String value);
    }


}
