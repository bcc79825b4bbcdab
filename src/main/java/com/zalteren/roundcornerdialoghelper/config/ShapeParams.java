/*
 * Holds the shape and text settings for one dialog section: a gravity value, four separate corner
 * radii, four margins, a left padding, a stroke width, a font family name, and text style, color
 * and size. Values are filled either through plain setters or through the nested Builder, which
 * writes straight into a single ShapeParams it creates; build() returns that same instance. No
 * value is validated or converted. The class declares no constructor, so every int starts at 0 and
 * fontFamily at null.
 */
package com.zalteren.roundcornerdialoghelper.config;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.StyleRes;

/**
 * Mutable and shared by reference: a DialogParams that stores this object sees later changes made
 * through these setters.
 */
public class ShapeParams {

    private int gravity;
    /**
     * Each corner is stored separately. For example, radii 16, 16, 0, 0 set only the top-left and
     * top-right values and leave both bottom values at their default 0.
     */
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    /**
     * Only a left padding is stored here, and it reads 0 until set.
     */
    private int paddingLeft;
    /**
     * An int stroke width, 0 until set; no unit conversion happens here.
     */
    private int strokeWidth;
    /**
     * The font family is a String name, null until set; nothing here looks it up or checks it.
     */
    private String fontFamily;
    private int textStyle;
    private int textColor;
    /**
     * textSize is an int, so a fractional size such as 14.5 cannot be held.
     */
    private int textSize;

    /**
     * Returns 0 when unset, which equals Gravity.NO_GRAVITY.
     */
    public int getGravity() {
        return gravity;
    }

    public int getTopLeftRadius() {
        return topLeftRadius;
    }

    public int getTopRightRadius() {
        return topRightRadius;
    }

    public int getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public int getBottomRightRadius() {
        return bottomRightRadius;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Negative values are not rejected; -4 would be stored as -4.
     */
    public void setTopLeftRadius(@Dimension int topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setTopRightRadius(@Dimension int topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public void setBottomLeftRadius(@Dimension int bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setBottomRightRadius(@Dimension int bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public void setMarginLeft(@Dimension int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(@Dimension int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginTop(@Dimension int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginBottom(@Dimension int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setPaddingLeft(@Dimension int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    /**
     * Stores the name as given, including null or an empty string.
     */
    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setTextStyle(@StyleRes int textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * Any int is kept; the default 0 is a fully transparent ColorInt.
     */
    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(@Dimension int textSize) {
        this.textSize = textSize;
    }

    public void setStrokeWidth(@Dimension int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }


    /**
     * Same pattern as DialogParams.Builder: one instance is made up front, setters return this,
     * and build() returns that instance. Calling build() twice gives the same object, and later
     * Builder calls still change it.
     */
    public static class Builder {

        /**
         * Never reassigned, so it is shared by every build() result of this Builder.
         */
        private ShapeParams params;

        public Builder() {
            params = new ShapeParams();
        }

        public Builder setGravity(int gravity) {
            // Writes the field directly, bypassing the outer setter.
            params.gravity = gravity;
            return this;
        }

        public Builder setTopLeftRadius(@Dimension int topLeftRadius) {
            params.topLeftRadius = topLeftRadius;
            return this;
        }

        public Builder setTopRightRadius(@Dimension int topRightRadius) {
            params.topRightRadius = topRightRadius;
            return this;
        }

        public Builder setBottomLeftRadius(@Dimension int bottomLeftRadius) {
            params.bottomLeftRadius = bottomLeftRadius;
            return this;
        }

        public Builder setBottomRightRadius(@Dimension int bottomRightRadius) {
            params.bottomRightRadius = bottomRightRadius;
            return this;
        }

        public Builder setMarginLeft(@Dimension int marginLeft) {
            params.marginLeft = marginLeft;
            return this;
        }

        public Builder setMarginRight(@Dimension int marginRight) {
            params.marginRight = marginRight;
            return this;
        }

        public Builder setMarginTop(@Dimension int marginTop) {
            params.marginTop = marginTop;
            return this;
        }

        public Builder setMarginBottom(@Dimension int marginBottom) {
            params.marginBottom = marginBottom;
            return this;
        }

        public Builder setPaddingLeft(@Dimension int paddingLeft) {
            params.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setFontFamily(String fontFamily) {
            params.fontFamily = fontFamily;
            return this;
        }

        public Builder setTextStyle(@StyleRes int textStyle) {
            params.textStyle = textStyle;
            return this;
        }

        public Builder setTextColor(@ColorInt int textColor) {
            params.textColor = textColor;
            return this;
        }

        public Builder setTextSize(@Dimension int textSize) {
            params.textSize = textSize;
            return this;
        }

        public Builder setStrokeWidth(@Dimension int strokeWidth) {
            params.strokeWidth = strokeWidth;
            return this;
        }

        /**
         * Returns the live instance with no copy and no checks.
         */
        public ShapeParams build() {
            return params;
        }

        /**
         * The getters read back from the instance being built, so they reflect changes made
         * through either the Builder or the built object.
         */
        public int getGravity() {
            return params.gravity;
        }

        public int getTopLeftRadius() {
            return params.topLeftRadius;
        }

        public int getTopRightRadius() {
            return params.topRightRadius;
        }

        public int getBottomLeftRadius() {
            return params.bottomLeftRadius;
        }

        public int getBottomRightRadius() {
            return params.bottomRightRadius;
        }

        public int getMarginLeft() {
            return params.marginLeft;
        }

        public int getMarginRight() {
            return params.marginRight;
        }

        public int getMarginTop() {
            return params.marginTop;
        }

        public int getMarginBottom() {
            return params.marginBottom;
        }

        public int getPaddingLeft() {
            return params.paddingLeft;
        }


        public String getFontFamily() {
            return params.fontFamily;
        }

        public int getTextStyle() {
            return params.textStyle;
        }

        public int getTextColor() {
            return params.textColor;
        }

        public int getTextSize() {
            return params.textSize;
        }

        /**
         * Returns 0 until a stroke width is set.
         */
        public int getStrokeWidth() {
            return params.strokeWidth;
        }

    }

}
