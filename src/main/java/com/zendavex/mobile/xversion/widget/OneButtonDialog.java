/*
 * Shows a single-button message popup centered over an activity's content view and dims the
 * activity window while it is up. The constructor inflates the layout, configures the PopupWindow
 * and wires the button. The setters then change the title, message and button text on the inflated
 * views. show() hides the keyboard, dims the window to 0.4 alpha and displays the popup. Any
 * dismissal, whether by the button or by an outside touch, runs the dismiss listener, which
 * restores alpha to 1.
 */
package com.zendavex.mobile.xversion.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.elnorix.framework.util.KeyboardUtil;

/**
 * Description:一个按钮的Dialog
 */
public class OneButtonDialog {

    private TextView tv_title, tv_msg, btn_ok;
    private View dialogView;
    private Activity activity;
    private android.content.DialogInterface.OnClickListener okListener;
    private PopupWindow popupWindow;
    private View contentView;
    private View rl_dialog;

    public OneButtonDialog(Activity activity) {
        this.activity = activity;

        // The content view is the anchor for showAtLocation and is also the view passed to the
        // keyboard helper in show().
        contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // The layout is inflated with a null parent, so the root's layout params are not applied
        // and the popup's WRAP_CONTENT size decides the dialog size instead.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_hotel_one_button, null);
        rl_dialog = dialogView.findViewById(R.id.rl_dialog);

        popupWindow = new PopupWindow(dialogView, //内容视图
                ViewGroup.LayoutParams.WRAP_CONTENT,//宽
                ViewGroup.LayoutParams.WRAP_CONTENT);//高
        //填充进入退出动画
        popupWindow.setAnimationStyle(R.style.dialogWindowAnim);
        //允许获取焦点
        popupWindow.setFocusable(true);
        //允许在弹窗外点击取消
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //当窗口消失的时候将window设置回来
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });

        initViews();
        initOptional();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 50);
        valueAnimator.setDuration(500);
        valueAnimator.setTarget(rl_dialog);
        valueAnimator.start();
    }


    /**
     * Changes the alpha of the whole activity window, not of the popup; show() sets it to 0.4 and
     * dismissal sets it back to 1.
     */
    private void setWindowAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    private void initOptional() {

    }


    /**
     * 初始化视图
     */
    private void initViews() {
        tv_title = dialogView.findViewById(R.id.tv_title);
        tv_msg = dialogView.findViewById(R.id.tv_msg);
        btn_ok = dialogView.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    // The listener receives a null DialogInterface and the value 1 as the button,
                    // so it must not use the dialog argument; the popup closes only after the
                    // listener returns.
                    okListener.onClick(null, 1);
                }
                popupWindow.dismiss();
            }
        });
    }

    public void setMessage(int message) {
        tv_msg.setText(message);
    }

    public void setMessage(String message) {
        tv_msg.setText(message);
    }

    public void setOkText(int okText) {
        btn_ok.setText(okText);
    }

    public void setOkText(String okText) {
        btn_ok.setText(okText);
    }

    public void setTitle(int title) {
        tv_title.setText(title);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void show() {
        KeyboardUtil.hideKeyboard(contentView);
        // The window is dimmed only while the popup shows: dismissal resets alpha to 1, so the
        // same instance can be shown more than once.
        setWindowAlpha(activity, 0.4f);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }


    public void setOkListener(android.content.DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }


}
