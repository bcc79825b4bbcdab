/*
 * Shows a full-width pop-up with a tick box, refuse and accept buttons, and a web page loaded from
 * the app config's agreement URL. The constructor inflates the layout, looks up the views and
 * wires the clicks, then hands the view to the window. Refuse only closes it. Accept works only
 * once the box is ticked: it closes the pop-up, stores a per-mobile flag in preferences and calls
 * the listener given to setListener, so that listener has to be set before the user can accept.
 */
package com.zendavex.mobile.login.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.comm.core.GEApplication;
import com.elnorix.framework.util.PreferencesHelper;
import com.elnorix.framework.util.ToastUtils;

public class MembershipAgreementPopup extends BasePopupWindow {
    private Context context;
    private View contentView;
    private String mobile;

    private TextView refuseView;
    private TextView acceptView;
    private CheckBox checkBox;

    private WebView webView;

    /**
     * Invoked on a successful accept; the click handler calls it directly, so setListener has to
     * be called before the pop-up is used.
     */
    private AgreementListener agreementListener;

    public interface AgreementListener {
        void onAgree();
    }

    public MembershipAgreementPopup(Activity activity,String mobile) {
        super(activity);
        // Inflated with a null parent, so the layout's root params are not applied; the width and
        // height set on the window below decide the size.
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_hyzc, null);
        this.context = activity;
        this.mobile = mobile;
        initViews();
        bindListeners();
        this.setContentView(contentView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private void bindListeners() {
        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked, a toast prompt is shown and the pop-up stays open with
                // nothing stored.
                if (!checkBox.isChecked()) {
                    ToastUtils.show("请阅读会员章程并勾选");
                    return;
                }
                // Dismisses first, so the flag is written and the listener runs after the window
                // has closed.
                dismiss();
                // remember that this mobile number has accepted the membership agreement
                PreferencesHelper.getInstance().put("isReadHYZC" + mobile, Boolean.TRUE);
                agreementListener.onAgree();
            }
        });
    }

    private void initViews() {
        refuseView = (TextView) contentView.findViewById(R.id.tv_refuse);
        acceptView = (TextView) contentView.findViewById(R.id.tv_accept);
        checkBox = (CheckBox) contentView.findViewById(R.id.checkbox);
        webView = (WebView) contentView.findViewById(R.id.webview);
        webView.loadUrl(GEApplication.getInstance().getConfig().getHxzc_url());
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.cart_checkbox);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to a 40
        // by 40 pixel box before it goes on the left side.
        drawable.setBounds(0, 0, 40, 40);
        checkBox.setCompoundDrawables(drawable,null,null,null);
    }

    public void setListener(AgreementListener listener) {
        agreementListener = listener;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }
}
