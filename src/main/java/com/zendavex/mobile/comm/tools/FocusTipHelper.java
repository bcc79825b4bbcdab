/*
 * Shows an EditText's error text in a dark label laid over the activity's content frame just below
 * the input, and can focus the input and raise the soft keyboard. The label is built once in the
 * constructor and attached to android.R.id.content on the first showTip. Later calls only move it,
 * refill its text and reveal it. Hiding, whether by hideTip, dismiss or a tap, only sets the label
 * to GONE.
 */
package com.zendavex.mobile.comm.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 输入框的错误提示：把输入框上setError设置的文字显示在输入框下方的提示条中，并让输入框获得焦点。
 */
public class FocusTipHelper {

    private final Activity activity;
    private final EditText input;
    private final TextView tipView;

    public FocusTipHelper(Activity activity, Context context, EditText input) {
        this.activity = activity;
        this.input = input;
        tipView = new TextView(context);
        // The padding is 8dp at the sides and 4dp at top and bottom, converted with the display
        // density, e.g. 16px and 8px at density 2.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        tipView.setBackgroundColor(0xEE333333);
        tipView.setTextColor(Color.WHITE);
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(v -> hideTip());
    }

    public View getTipView() {
        return tipView;
    }

    /**
     * 在输入框下方显示它的错误文字
     */
    public void showTip() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The label is attached only once, because adding a view that already has a parent throws.
        if (tipView.getParent() == null) {
            content.addView(tipView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int[] inputPos = new int[2];
        int[] contentPos = new int[2];
        input.getLocationInWindow(inputPos);
        content.getLocationInWindow(contentPos);
        // Both positions are window coordinates, so their difference is the offset within content;
        // adding the input's height puts the tip at its bottom edge, e.g. input y 300, content y
        // 80 and height 48 give 268.
        tipView.setTranslationX(inputPos[0] - contentPos[0]);
        tipView.setTranslationY(inputPos[1] - contentPos[1] + input.getHeight());
        // The text is read when the tip is shown, so setError must be called before showTip.
        tipView.setText(input.getError());
        tipView.setVisibility(View.VISIBLE);
        input.requestFocus();
    }

    public void hideTip() {
        tipView.setVisibility(View.GONE);
    }

    public void show() {
        showTip();
    }

    public void dismiss() {
        hideTip();
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public void showKeyboard() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
