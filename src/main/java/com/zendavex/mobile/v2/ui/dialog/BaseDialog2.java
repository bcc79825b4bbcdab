/*
 * Supplies the shared header bar. initViews finds the title and the left and right header views
 * and gives the title and back icon default values, bindListeners routes the back button to
 * onClick, and onClick hides the dialog for that button. A subclass that overrides initViews
 * without calling super leaves these fields null, and bindListeners then skips the back button.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;

/**
 * Base for the full-screen dialogs with a header bar. onCreate builds every subclass the same way,
 * and subclasses supply the layout through setLayout.
 */
public abstract class BaseDialog2 extends Dialog implements View.OnClickListener {

	protected GEApplication application = null;

	// views
	protected TextView titleView = null;
	protected Button headerLeftButton = null;
	protected TextView headerRightView = null;
	protected Button backButton = null;


	public BaseDialog2(Context context, int theme) {
		super(context, theme);
	}

	protected void initViews() {
		titleView = (TextView) findViewById(R.id.tv_header_title);
		headerLeftButton = (Button) findViewById(R.id.btn_header_left);
		headerRightView = (TextView) findViewById(R.id.btn_header_right);

		titleView.setText(getContext().getString(R.string.login_label_reg_attention));
		headerLeftButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_header_back_light));
		// backButton is the same view as headerLeftButton; bindListeners wires it only after
		// initViews has run.
		backButton = (Button) findViewById(R.id.btn_header_left);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	protected void bindListeners() {
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
	}

	protected abstract void setLayout();
	protected void onPrepare() {
	}
	protected void onAfterInit() {
	}
	protected void setCancelListener(LoadingDialog.CancelListener listener, boolean hasListener) {
	}

	protected void onDismissed() {
	}


	public void showWithBundle(Bundle bundle) {
		super.show();
	}

	protected void configureCancelable(boolean cancelable) {
		setCancelListener(null, cancelable);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_header_left:
				// hide keeps the dialog and its views alive, so a later show reuses them, unlike
				// dismiss.
				this.hide();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: the layout must be set before initViews looks up views, and listeners can
		// only be bound to views that initViews found.
		setLayout();
		initViews();
		bindListeners();
		onAfterInit();
	}
}
