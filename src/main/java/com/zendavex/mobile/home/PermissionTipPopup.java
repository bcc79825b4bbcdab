/*
 * Shows a full-screen, focusable popup with a title and a tip message from the pop_permission_tips
 * layout, and dims the host activity's window while the popup is up. The constructor inflates the
 * layout and finds both text views before installing it as content, so showTip works even before
 * the popup is first shown. showAtLocation and dismiss set the window alpha to 0.3 and back to 1.0
 * through getActivity() from the base class.
 */
package com.zendavex.mobile.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;

/**
 * 权限提示弹窗
 */
public class PermissionTipPopup extends BasePopupWindow {
    private Context context;
    private View contentView;

    private TextView titleView;
    private TextView tipView;

    private PermissionTipPopup.OnConfirmListener listener;

    public PermissionTipPopup(Activity context) {
        super(context);
        // Inflated without a parent, so the root's layout size is not applied; the width and
        // height set below decide the popup's size.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_permission_tips, null);
        this.context = context;
        findViews();
        initExtras();
        setContentView(contentView);
        // Matching the parent in both directions makes the popup cover the window, and
        // focusability lets it take key input such as back.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
    }

    /**
     * The callers keep one popup and show it again for each tip, so the background is dimmed on
     * every show, and dismiss restores it.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // getAttributes returns the window's parameter object; it has to be passed back through
        // setAttributes for the new alpha to take effect.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.3f;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1.0f;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    private void findViews() {
        // showTip uses these without a null check, so the layout must contain both ids.
        titleView = contentView.findViewById(R.id.tv_tip_title);
        tipView = contentView.findViewById(R.id.tv_tip);
    }

    private void initExtras() {

    }

    public void showTip(String tipTitle, String tip) {
        // Only replaces the text; showing the popup is a separate showAtLocation call.
        titleView.setText(tipTitle);
        tipView.setText(tip);
    }

    public interface OnConfirmListener {
        void onConfirm(String tipTitle, String tip, String positiveButtonText, String negativeButtonText);
    }

    public void setListener(PermissionTipPopup.OnConfirmListener onConfirmListener) {
        listener = onConfirmListener;
    }
}
