/*
 * Shows a result with an icon, a main message, an optional bottom message and one button whose
 * click listener the caller passes in. The show methods only store these values and then call
 * refreshViews. refreshViews writes whatever is stored into the views that are already bound.
 * initViews binds the views and calls refreshViews again, so values stored before binding are
 * applied when binding happens. Unlike the other dialogs here, it extends TypedAlertDialog and
 * binds in initViews instead of setLayout.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;

public class GiftCardResultDialog extends TypedAlertDialog {
    @BindView(R.id.iv_dialog_icon)
    ImageView ivDialogIcon;

    @BindView(R.id.tv_dialog_message)
    TextView tvDialogMessage;

    @BindView(R.id.tv_dialog_message_bottom)
    TextView tvDialogMessageBottom;

    @BindView(R.id.btn_dialog_negative)
    Button btnDialogNegative;

    String message;

    String messageBottom;

    View.OnClickListener listener = null;

    int iconResId = 0;

    public GiftCardResultDialog(Context context) {
        super(context);
    }

    // Applies the stored icon, texts and listener to whichever views are already bound.
    private void refreshViews() {
        // A zero icon, an empty text or a null listener leaves that view as it was. For example,
        // calling show with "" after an earlier "Done" keeps "Done" on screen.
        if (iconResId != 0 && null != ivDialogIcon) {
            ivDialogIcon.setImageResource(iconResId);
        }

        if (!StringUtils.isEmpty(message) && null != tvDialogMessage) {
            tvDialogMessage.setText(message);
        }

        if (!StringUtils.isEmpty(messageBottom) && null != tvDialogMessageBottom) {
            tvDialogMessageBottom.setText(messageBottom);
        }

        if (null != listener && null != btnDialogNegative) {
            btnDialogNegative.setOnClickListener(listener);
        }
    }

    @Override
    protected void initViews() {
        // Binding happens here, not in setLayout. Values stored by an earlier show call are
        // applied once the views exist.
        ButterKnife.bind(this);
        refreshViews();
    }

    @Override
    protected void setLayout() {
        // This only sets the content view, and the view lookups in initViews depend on it being
        // set first.
        setContentView(R.layout.view_popup_giftcard_result);
    }

    /**
     * This leaves messageBottom untouched, so bottom text from an earlier showWithBottomMessage
     * call stays.
     */
    public void show(int drawableResId, String message, View.OnClickListener listener) {
        this.iconResId = drawableResId;
        this.message = message;
        this.listener = listener;

        refreshViews();
    }

    public void showWithBottomMessage(int drawableResId, String message, String messageBottom, View.OnClickListener listener) {
        this.iconResId = drawableResId;
        this.message = message;
        this.messageBottom = messageBottom;
        this.listener = listener;

        refreshViews();
    }
}
