/*
 * Builds one TextView whose background is a GradientDrawable, configured through chained setters
 * that each return the builder. The constructor starts from a 1dp light blue stroke and 10sp text.
 * String setters given null or empty text, and cornerRadius given 0, leave the current value in
 * place. build() attaches the drawable and returns the same TextView each time, so one builder
 * yields one view.
 */
package com.zendavex.mobile.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class ShapeTextBuilder {

    private Context context;
    private GradientDrawable background;
    private TextView textView;

    public ShapeTextBuilder(Context _context) {

        context = _context;
        background = new GradientDrawable();
        textView = new TextView(context);

        applyDefaultStroke();
        applyDefaultTextSize();
    }

    private int dp2px(float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 1dp at density 2.75 gives 3.25, truncated to 3.
        return (int) (dipValue * density + 0.5f);
    }

    private boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    private void applyDefaultStroke() {
        background.setStroke(dp2px(1), context.getResources().getColor(android.R.color.holo_blue_light));
    }

    private void applyDefaultTextSize() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    private int parseColor(String color) {
        // Expects hex without '#'; an invalid string makes Color.parseColor throw, and only
        // textColor catches that.
        return Color.parseColor("#" + color);
    }

    /**
     * 创建TextView
     */
    public TextView build() {
        textView.setBackground(background);
        return textView;
    }

    /**
     * 背景色
     */
    public ShapeTextBuilder backgroundColor(String color) {

        if (!isEmpty(color)) {
            background.setColor(parseColor(color));
        }
        return this;
    }

    /**
     * 圆角值px
     */
    public ShapeTextBuilder cornerRadius(int radius) {

        if (radius != 0) {
            // The radius is taken as pixels, unlike cornerRadiusDp.
            background.setCornerRadius(radius);
        }
        return this;
    }

    /**
     * TextView文本
     */
    public ShapeTextBuilder text(String info) {

        if (!isEmpty(info)) {
            textView.setText(info);
        }
        return this;
    }

    /**
     * @param color 描边色
     */
    public ShapeTextBuilder strokeColor(String color) {

        if (!isEmpty(color)) {
            background.setStroke(dp2px(1), parseColor(color));
        }
        return this;
    }

    /**
     * @param radius 圆角值dp
     */
    public ShapeTextBuilder cornerRadiusDp(int radius) {

        // Converted from dp, so 3 at density 2 gives 6 px; 0 is applied too, unlike cornerRadius.
        background.setCornerRadius(dp2px(radius));
        return this;
    }

    /**
     * TextView文字色
     */
    public ShapeTextBuilder textColor(String color) {

        if (!isEmpty(color)) {
            // A colour that fails to parse is ignored, and the text keeps its previous colour.
            try {
                textView.setTextColor(parseColor(color));
            } catch (Exception ignore) {
            }
        }

        return this;
    }

    /**
     * 字号SP
     */
    public ShapeTextBuilder textSize(int size) {

        // Overrides the 10sp default set in the constructor.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

}
