/*
 * Builds one badge-style TextView with a GradientDrawable background. The constructor creates both
 * and applies a 1dp light-blue stroke, 14sp text and small dp padding. The chained setters then
 * change the drawable or the text, and build attaches the drawable as the background and returns
 * the view. The builder owns a single TextView, so every build call returns that same instance
 * with the current settings.
 */
package com.zendavex.mobile.goodsdetail.widegt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class BadgeBuilder {
    private Context context;
    private GradientDrawable drawable;
    private TextView textView;

    public BadgeBuilder(Context context) {
        this.context = context;
        drawable = new GradientDrawable();
        textView = new TextView(this.context);
        this.applyStroke();
        this.applyTextStyle();
    }

    /**
     * Converts dp to whole pixels, rounding half up: 1dp at density 2.75 gives 2.75 + 0.5 = 3.25,
     * which truncates to 3.
     */
    private int toPx(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private boolean isBlank(String str) {
        return TextUtils.isEmpty(str);
    }

    private void applyStroke() {
        drawable.setStroke(this.toPx(1), this.context.getResources().getColor(android.R.color.holo_blue_light));
    }

    private void applyTextStyle() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setPadding(this.toPx(4), this.toPx(1), this.toPx(4), this.toPx(1));
    }


    /**
     * Callers pass hex digits without the '#', such as "FF5000", or "80FF5000" with alpha;
     * malformed input makes Color.parseColor throw IllegalArgumentException.
     */
    private int parseColor(String color) {
        return Color.parseColor("#" + color);
    }

    public TextView build() {
        textView.setBackground(drawable);
        return textView;
    }

    /**
     * A null or empty color leaves the fill unchanged; a malformed one lets the parseColor
     * exception reach the caller, unlike setTextColor.
     */
    public BadgeBuilder setColor(String color) {
        if (!this.isBlank(color)) {
            drawable.setColor(this.parseColor(color));
        }
        return this;
    }

    @SuppressWarnings("SameParameterValue")
    public BadgeBuilder setRadius(int radius) {
        // The value is applied as pixels, not dp, and 0 leaves the current corner radius as it is;
        // setRadiusDp converts from dp and applies any value, including 0.
        if (radius != 0) {
            drawable.setCornerRadius(radius);
        }
        return this;
    }

    public BadgeBuilder setText(String text) {
        // Null or empty text keeps whatever text the view already shows.
        if (!this.isBlank(text)) {
            textView.setText(text);
        }
        return this;
    }

    public BadgeBuilder setStrokeColor(String strokeColor) {
        if (!this.isBlank(strokeColor)) {
            // Replaces the default stroke from applyStroke but keeps its 1dp width.
            drawable.setStroke(this.toPx(1), this.parseColor(strokeColor));
        }
        return this;
    }

    public BadgeBuilder setRadiusDp(int dp) {
        drawable.setCornerRadius(this.toPx(dp));
        return this;
    }

    public BadgeBuilder setTextColor(String color) {
        if (!this.isBlank(color)) {
            try {
                // A malformed color is caught and ignored, so the text keeps its previous color.
                textView.setTextColor(this.parseColor(color));
            } catch (Exception ignored) { }
        }
        return this;
    }

    public BadgeBuilder setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        return this;
    }
}
