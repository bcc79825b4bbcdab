/*
 * A phone-call dialog built on TypedAlertDialog with its own layout, where each of its two buttons
 * appears only if a caller set it. The overridden setters only store the text and listener and
 * raise a flag; initViews then applies them to the footer, the divider and the buttons. Nothing
 * here pushes later changes to the views, so the setters must run before initViews for their
 * values to appear.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;

import com.zendavex.mobile.R;

public class PhoneCallDialog extends TypedAlertDialog {
    /**
     * Stays empty until the matching setter runs; a button that was never set keeps empty text and
     * is hidden.
     */
    private String negativeText2 = "";
    private String positiveText2 = "";
    private boolean hasNegativeButton = false;
    private boolean hasPositiveButton = false;

    public PhoneCallDialog(Context context) {
        super(context);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_phone_call_dlg);
    }

    @Override
    public void setNegativeButton(String text, View.OnClickListener clickListener) {
        hasNegativeButton = true;
        negativeText2 = text;
        negativeListener = clickListener;
    }

    @Override
    public void setPositiveButton(String text, View.OnClickListener clickListener) {
        hasPositiveButton = true;
        positiveText2 = text;
        positiveListener = clickListener;
    }

    @Override
    protected void initViews(){
        // super.initViews replays both buttons through the setters above with its own unset texts,
        // which would mark both as set and blank them; the flags and texts the caller set are kept.
        boolean negative = hasNegativeButton, positive = hasPositiveButton;
        String negativeLabel = negativeText2, positiveLabel = positiveText2;
        super.initViews();
        hasNegativeButton = negative;
        hasPositiveButton = positive;
        negativeText2 = negativeLabel;
        positiveText2 = positiveLabel;
        // The footer is made visible only when at least one button was set. It is never hidden
        // here, so with no buttons it keeps whatever visibility the layout gave it.
        if (hasNegativeButton || hasPositiveButton) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        
        // The divider appears only when both buttons are present; with just one button it is
        // removed from the layout entirely.
        if (hasNegativeButton && hasPositiveButton) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
        
        // Each button is shown only when it was set.
        if (positiveButton != null) {
            positiveButton.setVisibility(hasPositiveButton ? View.VISIBLE : View.GONE);
            positiveButton.setText(positiveText2);
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeButton != null) {
            negativeButton.setVisibility(hasNegativeButton ? View.VISIBLE : View.GONE);
            negativeButton.setText(negativeText2);
            negativeButton.setOnClickListener(negativeListener);
        }
    }
}
