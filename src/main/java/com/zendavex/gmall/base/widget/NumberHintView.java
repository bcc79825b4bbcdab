/*
 * Shows the current page as a '<current>/<total>' label for a rollviewpager HintView. initView
 * rebuilds the single TextView from the chosen alignment, background and color, and setCurrent
 * then only rewrites its text, so initView must run before setCurrent.
 */
package com.zendavex.gmall.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.zendavex.mobile.R;
import com.jude.rollviewpager.HintView;

public class NumberHintView extends LinearLayout implements HintView {

    private int total;
    private TextView tvNumber;
    private int textBg;
    private int textColor;

    public NumberHintView(Context context) {
        super(context);
    }

    public NumberHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(int size, int style) {
        // Kept for setCurrent, which prints it as the denominator.
        total = size;
        // Clears the previous label so repeated initView calls leave exactly one child.
        removeAllViews();
        setOrientation(HORIZONTAL);

        // 0: 左, 1: 居中, 2: 右
        switch (style) {
            // Styles other than 0, 1 or 2 leave the layout's gravity as it was.
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;

            case 1:
                setGravity(Gravity.CENTER);
                break;

            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
        }
        tvNumber = new TextView(getContext());
        // 0 means no custom value was set; setTextBg and setTextColor only take effect on the next
        // initView.
        if (textBg == 0) {
            tvNumber.setBackgroundResource(R.drawable.bg_round_white_solid);
        } else {
            tvNumber.setBackgroundResource(textBg);
        }
        if (textColor == 0) {
            tvNumber.setTextColor(getResources().getColor(R.color.global_orange));
        } else {
            tvNumber.setTextColor(getResources().getColor(textColor));
        }
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvNumber.setGravity(Gravity.CENTER);
        // These sizes are raw pixels, not dp.
        LayoutParams params = new LayoutParams(140, 60);
        addView(tvNumber,params);
    }

    @Override
    public void setCurrent(int cur) {
        // cur is zero-based: cur 0 with total 5 shows 1/5.
        tvNumber.setText((cur + 1) + "/" + total);
    }

    public void setTextBg(@DrawableRes int textBg) {
        this.textBg = textBg;
    }

    public void setTextColor(@ColorRes int textColor) {
        this.textColor = textColor;
    }
}
