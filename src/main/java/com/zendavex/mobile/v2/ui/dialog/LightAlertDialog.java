/*
 * Builds an alert dialog on the light alert layout, with an optional title, a message and up to
 * two buttons. Each setter stores its text or listener in a field and updates the view only if
 * initViews has already looked it up. initViews finds the views and pushes all stored values into
 * them, so callers may configure the dialog before or after the views exist. The button setters
 * show the divider only when both buttons are visible, and they skip the divider step when the
 * layout has no divider.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;

public class LightAlertDialog extends BaseDialog2 {

    protected Context context = null;

    // 基本的UI组件

    protected LinearLayout titleLayout = null;
    protected LinearLayout footerLayout = null;
    protected View dividerView = null;

    /**
     * title content
     */
    private TextView titleView = null;
    /**
     * message content
     */
    private TextView messageView = null;

    /**
     * button for negative action
     */
    protected Button negativeButton = null;
    /**
     * button for positive action
     */
    protected Button positiveButton = null;

    /**
     * Pending values that initViews applies; an empty title or button text hides that part of the
     * dialog.
     */
    protected String title = null;
    protected String message = null;
    protected String positiveText = null;
    protected String negativeText = null;


    /**
     * Kept so initViews can attach them again; a setter overwrites these only with a non-null
     * listener.
     */
    protected View.OnClickListener positiveListener = null;
    protected View.OnClickListener negativeListener = null;


    public LightAlertDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }


    @Override
    protected void initViews() {
        // Any of these lookups gives null when the layout lacks that id, and the steps below check
        // before using a view.
        this.titleLayout = (LinearLayout) this.findViewById(R.id.lyt_dialog_title);
        this.footerLayout = (LinearLayout) this.findViewById(R.id.lyt_dialog_footer);
        this.titleView = (TextView) this.findViewById(R.id.tv_dlg_title);
        this.messageView = (TextView) this.findViewById(R.id.tv_dialog_message);
        this.negativeButton = (Button) this.findViewById(R.id.btn_dialog_negative);
        this.positiveButton = (Button) this.findViewById(R.id.btn_dialog_positive);

        this.dividerView = this.findViewById(R.id.btn_dialog_divider_h);

        if (this.titleLayout != null) {
            // With no title text, or no title view in the layout, the whole title bar becomes GONE
            // instead of showing empty.
            if (StringUtils.isEmpty(this.title) || this.titleView == null) {
                LogUtils.debug(this, "title string empty or title view null");
                this.titleLayout.setVisibility(View.GONE);
            }
            else {
                this.titleLayout.setVisibility(View.VISIBLE);
                this.titleView.setText(this.title);
            }
        }
        // An empty message leaves the message view as the layout defines it.
        if (!StringUtils.isEmpty(this.message)) {
            if (this.messageView != null) {
                this.messageView.setText(this.message);
            }
        }

        if (this.negativeButton != null) {
            // Calling the setters here applies the stored text, visibility, listener and divider
            // state together.
            this.setNegativeButton(this.negativeText, this.negativeListener);
        }

        if (this.positiveButton != null) {
            this.setPositiveButton(this.positiveText, this.positiveListener);
        }
    }

    /**
     * 子类应该重写本方法设置Layout.<br>
     * <br>
     * <b>注意</b>:如果使用自己的Layout请记得声明Layout中用于显示标题的View.
     */
    @Override
    protected void setLayout() {
        this.setContentView(R.layout.view_alert_with_light);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    /**
     * 设置显示的标题.<br>
     * <br>
     */
    public void setTitleText(String title) {
        // Stored first so a title set before initViews is shown when the view appears.
        this.title = title;
        if (this.titleView == null) {
            return;
        }
        this.titleView.setText(title);
    }

    /**
     * 设置显示的message.<br>
     * <br>
     */
    public void setMessageText(String msg) {
        // A message set early is kept and applied later by initViews.
        this.message = msg;
        if (this.messageView == null) {
            return;
        }
        this.messageView.setText(msg);
    }


    /**
     * 设置显示的取消按钮（negative操作对应的按钮）的文字.<br>
     * <br>
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        // A null listener keeps the stored one, but the button below still receives the listener
        // exactly as passed.
        if (listener != null) {
            this.negativeListener = listener;
        }
        if (this.negativeButton == null) {
            LogUtils.warn(this, "positive button is null");
            return;
        }
        // Empty or null text hides the button instead of showing it blank.
        if (!StringUtils.isEmpty(text)) {
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setText(text);
            this.negativeButton.setOnClickListener(listener);
        } else {
            this.negativeButton.setVisibility(View.GONE);
        }

        // A layout without the divider view still gets its buttons set; only the divider step is
        // skipped.
        if (this.dividerView == null) {
            return;
        }

        // For example, both texts set makes the divider VISIBLE, and an empty negative text makes
        // it GONE.
        if (this.negativeButton.getVisibility() == View.VISIBLE
                && this.positiveButton != null
                && this.positiveButton.getVisibility() == View.VISIBLE) {
            this.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置显示的确定按钮（positive操作对应的按钮）的文字.<br>
     * <br>
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        // Same rule: only a non-null listener replaces the stored one.
        if (listener != null) {
            this.positiveListener = listener;
        }
        if (this.positiveButton == null) {
            LogUtils.warn(this, "positive button is null");
            return;
        }
        // Empty or null text sets the positive button to GONE.
        if (!StringUtils.isEmpty(text)) {
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setText(text);
            this.positiveButton.setOnClickListener(listener);
        } else {
            this.positiveButton.setVisibility(View.GONE);
        }

        if (this.dividerView == null) {
            return;
        }

        // Checked again from this side, so the last button setter called decides whether the
        // divider shows.
        if (this.positiveButton.getVisibility() == View.VISIBLE
                && this.negativeButton != null
                && this.negativeButton.getVisibility() == View.VISIBLE) {
            this.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.dividerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
