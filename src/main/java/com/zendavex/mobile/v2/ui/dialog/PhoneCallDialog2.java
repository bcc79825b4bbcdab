/*
 * Shows a phone-call prompt whose buttons are set up only in initViews. The overridden setters
 * just record the text and listener and mark the button as requested. They never touch views, so
 * calls made after the dialog is created do not change it.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zendavex.mobile.R;

public class PhoneCallDialog2 extends TypedAlertDialog {
	private boolean hasLeftButton = false;
	private boolean hasRightButton = false;

	public PhoneCallDialog2(Context context) {
		super(context);
	}
	
	@Override
	protected void initViews() {
		// super.initViews replays both buttons through the setters below, which would mark both
		// as requested; the flags the caller set are kept across it.
		boolean left = hasLeftButton, right = hasRightButton;
		super.initViews();
		hasLeftButton = left;
		hasRightButton = right;
		// The footer is shown when at least one button was requested, and the divider only when
		// both were. With only a positive button, the footer shows while the divider and the
		// negative button are gone.
		if (hasLeftButton || hasRightButton) { footerLayout.setVisibility(View.VISIBLE); }
		if (hasLeftButton && hasRightButton) {
			dividerView.setVisibility(View.VISIBLE);
		}
		else {
			dividerView.setVisibility(View.GONE);
		}
		
		// Each button is shown only when it was requested.
		if(null != positiveButton) {
			positiveButton.setVisibility(hasRightButton ? View.VISIBLE : View.GONE);
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(positiveListener);
		}
		
		if (null != negativeButton) {
			negativeButton.setVisibility(hasLeftButton ? View.VISIBLE : View.GONE);
			negativeButton.setText(negativeText);
			negativeButton.setOnClickListener(negativeListener);
		}
	}
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.view_phone_call_dlg);
	}
	
	@Override
	public void setNegativeButton(String text, View.OnClickListener listener) {
		// A null listener is stored as given and replaces any earlier one.
		hasLeftButton = true;
		negativeText = text;
		negativeListener = listener;
	}

	@Override
	public void setPositiveButton(String text, View.OnClickListener listener) {
		hasRightButton = true;
		positiveText = text;
		positiveListener = listener;
	}
}
