/*
 * Shows a message dialog with an optional title and up to two buttons, and a button appears only
 * when it has text. Each setter stores its value, so calls made before the dialog is created take
 * effect when initViews replays them. Calls made afterwards update the views directly.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;

public class MessageDialog extends BaseDialog2 {

	protected Context context = null;

	protected LinearLayout titleLayout = null;
	protected LinearLayout footerLayout = null;

	private TextView dialogTitleView = null;
	private TextView messageView = null;
	protected Button negativeButton = null;
	protected Button positiveButton = null;

	protected String title = null;
	protected String message = null;
	protected String positiveText = null;
	protected String negativeText = null;

	protected View.OnClickListener positiveListener = null;
	protected View.OnClickListener negativeListener = null;

	public MessageDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void initViews() {
		titleLayout = (LinearLayout) findViewById(R.id.lyt_dialog_title);
		footerLayout = (LinearLayout) findViewById(R.id.lyt_dialog_footer);
		dialogTitleView = (TextView) findViewById(R.id.tv_dlg_title);
		messageView = (TextView) findViewById(R.id.tv_dialog_message);
		negativeButton = (Button) findViewById(R.id.btn_dialog_negative);
		positiveButton = (Button) findViewById(R.id.btn_dialog_positive);

		// An empty title hides the whole title bar; an empty message leaves the message view with
		// its layout text.
		if (null != titleLayout) {
			if(!StringUtils.isEmpty(title) && dialogTitleView != null) {
				titleLayout.setVisibility(View.VISIBLE);
				dialogTitleView.setText(title);
			}
			else {
				LogUtils.debug(this, "title string empty or title view null");
				titleLayout.setVisibility(View.GONE);
			}
		}

		if (!StringUtils.isEmpty(message) && messageView != null) {
			messageView.setText(message);
		}

		// Replaying the stored text and listener through the setters gives buttons the same rules
		// whether they were set before or after creation. For example, setPositiveButton("OK", l)
		// called before show is stored, and here the positive button becomes visible with text
		// "OK" and listener l.
		if (null != negativeButton) {
			setNegativeButton(this.negativeText, this.negativeListener);
		}

		if (null != positiveButton) {
			setPositiveButton(this.positiveText, this.positiveListener);
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.view_gift_card_send_dlg);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
	}

	public void setTitleText(String title) {
		this.title = title;
		if (null == dialogTitleView) {
			return;
		}
		dialogTitleView.setText(title);
	}

	public void setMessageText(String msg) {
		this.message = msg;
		if (null == messageView) {
			return;
		}

		messageView.setText(msg);
	}

	/**
	 * Text is always stored, even when null, but a null listener keeps the earlier one in the
	 * field while the view's listener is still replaced with null. Empty text hides the button
	 * with GONE, so it takes no space.
	 */
	public void setNegativeButton(String text, View.OnClickListener listener) {
		this.negativeText = text;
		if (null != listener) {
			this.negativeListener = listener;
		}

		if (null == negativeButton) {
			LogUtils.warn(this, "positive button is null");
			return;
		}

		if (StringUtils.isEmpty(text)) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(text);
			negativeButton.setOnClickListener(listener);
		}
	}

	/**
	 * Same rules as setNegativeButton, for the positive button.
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		this.positiveText = text;
		if (null != listener) {
			this.positiveListener = listener;
		}

		if (null == positiveButton) {
			LogUtils.warn(this, "positive button is null");
			return;
		}

		if (StringUtils.isEmpty(text)) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setText(text);
			positiveButton.setOnClickListener(listener);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
