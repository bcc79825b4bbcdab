/*
 * Six-digit code entry built from a row of six bordered TextViews with a transparent EditText
 * stacked on top. The EditText holds the real text. Its TextWatcher copies each character into the
 * matching box after every change and calls the finish listener when the text reaches six
 * characters. setVerifyCode, clearCode and clear all set the EditText text, so they go through the
 * same watcher. A long press calls the paste listener if one is set.
 */
package com.zendavex.mobile.comm.widgets.captchaview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6位数字验证码输入框：每位一个方格显示，输满6位回调{@link OnCodeFinishListener}；长按回调粘贴。
 */
public class CaptchaView extends FrameLayout {

    public interface OnCodeFinishListener {
        void onCodeFinish(String code);
    }

    public interface OnPasteListener {
        void onPaste();
    }

    private static final int CODE_LENGTH = 6;

    /**
     * Single source of the code: the boxes and getVerifyCode both read its text.
     */
    private final EditText input;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private OnCodeFinishListener onCodeFinishListener;
    private OnPasteListener onPasteListener;

    public CaptchaView(Context context) {
        this(context, null);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) density, Color.GRAY);
            box.setBackground(border);
            // Boxes share the width equally (width 0, weight 1) and are 44dp high with 4dp side
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setCursorVisible(false);
        input.setBackground(null);
        // No cursor, no background and transparent text leave only the boxes visible. Because the
        // input is added after the row and fills the view, it still sits on top and takes the
        // taps.
        input.setTextColor(Color.TRANSPARENT);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                // Fires on every change that leaves exactly six characters, including
                // setVerifyCode with six or more. Deleting a digit and retyping it fires again.
                if (s.length() == CODE_LENGTH && onCodeFinishListener != null) {
                    onCodeFinishListener.onCodeFinish(s.toString());
                }
            }
        });
        input.setOnLongClickListener(v -> {
            // Consumes the long press only when a paste listener exists; otherwise false lets the
            // EditText's default long-press handling run.
            if (onPasteListener != null) {
                onPasteListener.onPaste();
                return true;
            }
            return false;
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Boxes past the end are blanked, so "123" fills three boxes and clears the last
            // three.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public String getVerifyCode() {
        return input.getText().toString();
    }

    /**
     * 填入验证码(只取前6位)，输满时同样回调完成
     */
    public void setVerifyCode(String code) {
        String value = code == null ? "" : code;
        // null clears the input, and longer codes keep their first six characters, so "12345678"
        // becomes "123456". The cursor then moves to the end so further typing appends.
        input.setText(value.length() > CODE_LENGTH ? value.substring(0, CODE_LENGTH) : value);
        input.setSelection(input.length());
    }

    public void clearCode() {
        // The watcher blanks every box, and the finish listener is not called because the length
        // is 0.
        input.setText("");
    }

    public void clear() {
        clearCode();
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.onCodeFinishListener = listener;
    }

    public void setOnPasteCallback(OnPasteListener listener) {
        this.onPasteListener = listener;
    }
}
