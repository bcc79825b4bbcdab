/*
 * Gathers the settings for one dialog into a single mutable object: window flags, size ratios,
 * colors, texts, per-section styling for title, message and three buttons, click listeners, and
 * nested header, content and shadow objects. The nested Builder creates one DialogParams in its
 * constructor, and each chained setter writes straight into that instance's fields. build() hands
 * back that same instance, not a copy. The outer class also has plain getters and setters, so a
 * built object can still be read or changed afterwards. No value is checked or converted anywhere,
 * and the androidx annotations on parameters are only lint hints.
 */
package com.zalteren.roundcornerdialoghelper.config;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.StyleRes;

import com.zalteren.roundcornerdialoghelper.listener.OnLeftButtonClickListener;
import com.zalteren.roundcornerdialoghelper.listener.OnMiddleButtonClickListener;
import com.zalteren.roundcornerdialoghelper.listener.OnRightButtonClickListener;
import com.zalteren.roundcornerdialoghelper.shadow.ShadowConfig;
import com.zalteren.roundcornerdialoghelper.view.content.ContentParams;
import com.zalteren.roundcornerdialoghelper.view.header.HeaderParams;

/**
 * Fields never set keep Java defaults: 0 for ints, 0f for floats, and null for strings, the
 * drawable, listeners and nested parameter objects. The three booleans and windowColor are the
 * exception, because the constructor sets them. Title, message and each of the three buttons have
 * a parallel block of background color, gravity, height, text size, text color, text style and a
 * ShapeParams. A change to one block usually needs matching changes in the other blocks, in the
 * outer accessors and in the Builder.
 */
public class DialogParams {

    /**
     * Read by isOutsideTouchable and written by setOutsideTouchable; the field name differs from
     * the accessor names, so search by accessor when tracing its use.
     */
    private boolean outsideFlag;
    /**
     * cancelable and dialogCancelable are stored separately and both start true. Nothing in this
     * class links them, so setting one leaves the other unchanged.
     */
    private boolean cancelable;
    private boolean dialogCancelable;
    /**
     * A gravity value kept as a plain int; it reads 0 when unset, which equals Gravity.NO_GRAVITY.
     */
    private int dialogGravity;
    /**
     * A style resource id; 0 when unset, which matches Resources.ID_NULL, meaning no resource was
     * given.
     */
    private int dialogStyle;

    /**
     * The constructor sets this to Color.WHITE, and it is the only non-boolean field given a
     * starting value there.
     */
    private int windowColor;
    /**
     * An int alpha kept apart from the float alpha field below; no range is enforced, and it reads
     * 0 until set.
     */
    private int backgroundAlpha;
    /**
     * Stays null unless set. The reference passed in is stored as is, so the caller and this
     * object hold the same Drawable.
     */
    private Drawable background;
    private float elevation;

    /**
     * The five texts are plain Strings that stay null until set; nothing here turns null into an
     * empty string or trims input.
     */
    private String titleText;
    private String messageText;
    private String leftButtonText;
    private String middleButtonText;
    private String rightButtonText;

    /**
     * Title block: seven values plus a ShapeParams. The ints read 0 until set, and a text color of
     * 0 is a fully transparent ColorInt, not black.
     */
    private int titleBackgroundColor;
    private int titleGravity;
    private int titleHeight;
    private int titleTextSize;
    private int titleTextColor;
    private int titleTextStyle;
    /**
     * getTitleParams returns null until a ShapeParams is stored, so any reader has to handle the
     * missing case.
     */
    private ShapeParams titleParams;

    /**
     * Message block, laid out the same way as the title block, with the same zero and null
     * defaults.
     */
    private int messageBackgroundColor;
    private int messageGravity;
    private int messageHeight;
    private int messageTextSize;
    private int messageTextColor;
    private int messageTextStyle;
    private ShapeParams messageParams;

    /**
     * Left button block. The middle and right blocks below mirror it field for field, and their
     * Builder setters follow the same order.
     */
    private int leftButtonBackgroundColor;
    private int leftButtonGravity;
    private int leftButtonHeight;
    private int leftButtonTextSize;
    private int leftButtonTextColor;
    private int leftButtonTextStyle;
    private ShapeParams leftButtonParams;

    private int middleButtonBackgroundColor;
    private int middleButtonGravity;
    private int middleButtonHeight;
    private int middleButtonTextSize;
    private int middleButtonTextColor;
    private int middleButtonTextStyle;
    private ShapeParams middleButtonParams;

    private int rightButtonBackgroundColor;
    private int rightButtonGravity;
    private int rightButtonHeight;
    private int rightButtonTextSize;
    private int rightButtonTextColor;
    private int rightButtonTextStyle;
    private ShapeParams rightButtonParams;

    /**
     * Listeners are held by reference and stay null until set. The Builder sets them with
     * setLeftButtonListener and similar names, while the outer class uses
     * setOnRCDHClick...Listener names; both reach these same fields.
     */
    private OnRightButtonClickListener rightButtonListener;
    private OnMiddleButtonClickListener middleButtonListener;
    private OnLeftButtonClickListener leftButtonListener;

    /**
     * Nullable ShadowConfig reference, stored as given with no copy.
     */
    private ShadowConfig shadowConfig;
    /**
     * dimAmount and alpha both read 0f when never set and are stored without clamping.
     */
    private float dimAmount;
    private float alpha;
    /**
     * The width and height ratios are stored unchecked and read 0f until set.
     */
    private float dialogWidthRatio;
    private float dialogHeightRatio;

    /**
     * Nested header and content parameter objects, null until set and kept by reference.
     */
    private HeaderParams headerParams;
    private ContentParams contentParams;


    /**
     * Sets the three booleans to true and windowColor to white; everything else keeps its Java
     * default. The Builder constructor calls this, so new DialogParams() and new Builder().build()
     * start out with identical values.
     */
    public DialogParams() {
        outsideFlag = true;
        cancelable = true;
        windowColor = Color.WHITE;
        dialogCancelable = true;
    }

    /**
     * Returns outsideFlag, which is true unless changed by the outer setter or the Builder.
     */
    public boolean isOutsideTouchable() {
        return outsideFlag;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isDialogCancelable() {
        return dialogCancelable;
    }

    /**
     * Returns Color.WHITE, which is 0xFFFFFFFF, until some other color is stored.
     */
    public int getWindowColor() {
        return windowColor;
    }

    /**
     * May return null, because no default drawable is ever assigned.
     */
    public Drawable getBackground() {
        return background;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextStyle() {
        return titleTextStyle;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned ShapeParams'
     * setters also alter this dialog's title settings.
     */
    public ShapeParams getTitleParams() {
        return titleParams;
    }

    public ShapeParams getMessageParams() {
        return messageParams;
    }

    public int getMessageBackgroundColor() {
        return messageBackgroundColor;
    }

    public int getMessageGravity() {
        return messageGravity;
    }

    public int getMessageHeight() {
        return messageHeight;
    }

    public int getMessageTextSize() {
        return messageTextSize;
    }

    public int getMessageTextColor() {
        return messageTextColor;
    }

    public int getMessageTextStyle() {
        return messageTextStyle;
    }

    /**
     * Reads 0f unless set, not any platform default dim level.
     */
    public float getDimAmount() {
        return dimAmount;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Returns 0 when no style was given.
     */
    public int getDialogStyle() {
        return dialogStyle;
    }

    /**
     * Outer setters let a built object be changed later. Because build() returns the Builder's own
     * instance, a change made here is also seen through that Builder's getters.
     */
    public void setOutsideTouchable(boolean outsideFlag) {
        this.outsideFlag = outsideFlag;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDialogCancelable(boolean dialogCancelable) {
        this.dialogCancelable = dialogCancelable;
    }

    public void setWindowColor(@ColorInt int windowColor) {
        this.windowColor = windowColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTitleTextSize(@Dimension int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTitleTextColor(@ColorInt int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    /**
     * Stores a style resource id; the default 0 means none was given.
     */
    public void setTitleTextStyle(@StyleRes int titleTextStyle) {
        this.titleTextStyle = titleTextStyle;
    }

    public void setTitleBackgroundColor(@ColorInt int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    /**
     * Any int is kept. Gravity flags may be combined with |, for example Gravity.CENTER_VERTICAL |
     * Gravity.START.
     */
    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    public void setTitleHeight(@Dimension int titleHeight) {
        this.titleHeight = titleHeight;
    }

    /**
     * Stores the reference; passing null clears the title shape settings.
     */
    public void setTitleParams(ShapeParams titleParams) {
        this.titleParams = titleParams;
    }

    public void setMessageParams(ShapeParams messageParams) {
        this.messageParams = messageParams;
    }

    public void setMessageBackgroundColor(@ColorInt int messageBackgroundColor) {
        this.messageBackgroundColor = messageBackgroundColor;
    }

    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    public void setMessageHeight(@Dimension int messageHeight) {
        this.messageHeight = messageHeight;
    }

    public void setMessageTextSize(@Dimension int messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    public void setMessageTextColor(@ColorInt int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setMessageTextStyle(@StyleRes int messageTextStyle) {
        this.messageTextStyle = messageTextStyle;
    }

    /**
     * Any float is accepted; for example, 1.5f or -1f would be stored unchanged.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setDialogStyle(@StyleRes int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    /**
     * Returns null until a left listener is set through either naming style.
     */
    public OnLeftButtonClickListener getLeftButtonListener() {
        return leftButtonListener;
    }

    /**
     * Writes the same field as the Builder's setLeftButtonListener; passing null clears it.
     */
    public void setOnRCDHClickLeftButtonListener(OnLeftButtonClickListener onLeftButtonClickListener) {
        this.leftButtonListener = onLeftButtonClickListener;
    }

    public OnMiddleButtonClickListener getMiddleButtonListener() {
        return middleButtonListener;
    }

    public void setOnRCDHClickMiddleButtonListener(OnMiddleButtonClickListener onMiddleButtonClickListener) {
        this.middleButtonListener = onMiddleButtonClickListener;
    }

    public OnRightButtonClickListener getRightButtonListener() {
        return rightButtonListener;
    }

    public void setOnRCDHClickRightButtonListener(OnRightButtonClickListener onRightButtonClickListener) {
        this.rightButtonListener = onRightButtonClickListener;
    }

    /**
     * Returns 0 until set, which equals Gravity.NO_GRAVITY.
     */
    public int getDialogGravity() {
        return dialogGravity;
    }

    /**
     * The parameter is named gravity, but the value lands in dialogGravity.
     */
    public void setDialogGravity(int gravity) {
        this.dialogGravity = gravity;
    }

    public ShapeParams getLeftButtonParams() {
        return leftButtonParams;
    }

    /**
     * Keeps the ShapeParams reference itself, so later edits to that object through its own
     * setters show up here too.
     */
    public void setLeftButtonParams(ShapeParams shapeParams) {
        this.leftButtonParams = shapeParams;
    }

    public int getLeftButtonBackgroundColor() {
        return leftButtonBackgroundColor;
    }

    public void setLeftButtonBackgroundColor(@ColorInt int leftButtonBackgroundColor) {
        this.leftButtonBackgroundColor = leftButtonBackgroundColor;
    }

    public int getLeftButtonGravity() {
        return leftButtonGravity;
    }

    public void setLeftButtonGravity(int leftButtonGravity) {
        this.leftButtonGravity = leftButtonGravity;
    }

    public int getLeftButtonHeight() {
        return leftButtonHeight;
    }

    public void setLeftButtonHeight(@Dimension int leftButtonHeight) {
        this.leftButtonHeight = leftButtonHeight;
    }

    public int getLeftButtonTextSize() {
        return leftButtonTextSize;
    }

    public void setLeftButtonTextSize(@Dimension int leftButtonTextSize) {
        this.leftButtonTextSize = leftButtonTextSize;
    }

    public int getLeftButtonTextColor() {
        return leftButtonTextColor;
    }

    public void setLeftButtonTextColor(@ColorInt int leftButtonTextColor) {
        this.leftButtonTextColor = leftButtonTextColor;
    }

    public int getLeftButtonTextStyle() {
        return leftButtonTextStyle;
    }

    public void setLeftButtonTextStyle(@StyleRes int leftButtonTextStyle) {
        this.leftButtonTextStyle = leftButtonTextStyle;
    }

    public ShapeParams getMiddleButtonParams() {
        return middleButtonParams;
    }

    public void setMiddleButtonParams(ShapeParams shapeParams) {
        this.middleButtonParams = shapeParams;
    }

    public int getMiddleButtonBackgroundColor() {
        return middleButtonBackgroundColor;
    }

    public void setMiddleButtonBackgroundColor(@ColorInt int middleButtonBackgroundColor) {
        this.middleButtonBackgroundColor = middleButtonBackgroundColor;
    }

    public int getMiddleButtonGravity() {
        return middleButtonGravity;
    }

    public void setMiddleButtonGravity(int middleButtonGravity) {
        this.middleButtonGravity = middleButtonGravity;
    }

    public int getMiddleButtonHeight() {
        return middleButtonHeight;
    }

    public void setMiddleButtonHeight(@Dimension int middleButtonHeight) {
        this.middleButtonHeight = middleButtonHeight;
    }

    public int getMiddleButtonTextSize() {
        return middleButtonTextSize;
    }

    public void setMiddleButtonTextSize(@Dimension int middleButtonTextSize) {
        this.middleButtonTextSize = middleButtonTextSize;
    }

    public int getMiddleButtonTextColor() {
        return middleButtonTextColor;
    }

    public void setMiddleButtonTextColor(@ColorInt int middleButtonTextColor) {
        this.middleButtonTextColor = middleButtonTextColor;
    }

    public int getMiddleButtonTextStyle() {
        return middleButtonTextStyle;
    }

    public void setMiddleButtonTextStyle(@StyleRes int middleButtonTextStyle) {
        this.middleButtonTextStyle = middleButtonTextStyle;
    }

    public ShapeParams getRightButtonParams() {
        return rightButtonParams;
    }

    public void setRightButtonParams(ShapeParams shapeParams) {
        this.rightButtonParams = shapeParams;
    }

    public int getRightButtonBackgroundColor() {
        return rightButtonBackgroundColor;
    }

    public void setRightButtonBackgroundColor(@ColorInt int rightButtonBackgroundColor) {
        this.rightButtonBackgroundColor = rightButtonBackgroundColor;
    }

    public int getRightButtonGravity() {
        return rightButtonGravity;
    }

    public void setRightButtonGravity(int rightButtonGravity) {
        this.rightButtonGravity = rightButtonGravity;
    }

    public int getRightButtonHeight() {
        return rightButtonHeight;
    }

    public void setRightButtonHeight(@Dimension int rightButtonHeight) {
        this.rightButtonHeight = rightButtonHeight;
    }

    public int getRightButtonTextSize() {
        return rightButtonTextSize;
    }

    public void setRightButtonTextSize(@Dimension int rightButtonTextSize) {
        this.rightButtonTextSize = rightButtonTextSize;
    }

    public int getRightButtonTextColor() {
        return rightButtonTextColor;
    }

    public void setRightButtonTextColor(@ColorInt int rightButtonTextColor) {
        this.rightButtonTextColor = rightButtonTextColor;
    }

    public int getRightButtonTextStyle() {
        return rightButtonTextStyle;
    }

    public void setRightButtonTextStyle(@StyleRes int rightButtonTextStyle) {
        this.rightButtonTextStyle = rightButtonTextStyle;
    }

    /**
     * May return null; no text has a default.
     */
    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public String getMiddleButtonText() {
        return middleButtonText;
    }

    public void setMiddleButtonText(String middleButtonText) {
        this.middleButtonText = middleButtonText;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    /**
     * The parameter is named negativeButtonText, but the value goes into leftButtonText.
     */
    public void setLeftButtonText(String negativeButtonText) {
        this.leftButtonText = negativeButtonText;
    }

    /**
     * Reads 0f until set; no fallback ratio is supplied here.
     */
    public float getDialogWidthRatio() {
        return dialogWidthRatio;
    }

    /**
     * Stored unchecked, so 0f, negative values or values above 1f are all kept.
     */
    public void setDialogWidthRatio(float dialogWidthRatio) {
        this.dialogWidthRatio = dialogWidthRatio;
    }

    public float getDialogHeightRatio() {
        return dialogHeightRatio;
    }

    public void setDialogHeightRatio(float dialogHeightRatio) {
        this.dialogHeightRatio = dialogHeightRatio;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /**
     * No range check; for example, 300 is kept as 300.
     */
    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public float getElevation() {
        return elevation;
    }

    /**
     * Kept as given; reads 0f when unset.
     */
    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    /**
     * Returns null until a ShadowConfig is stored.
     */
    public ShadowConfig getShadowConfig() {
        return shadowConfig;
    }

    public void setShadowConfig(ShadowConfig shadowConfig) {
        this.shadowConfig = shadowConfig;
    }

    /**
     * Returns the stored HeaderParams reference, or null.
     */
    public HeaderParams getHeaderParams() {
        return headerParams;
    }

    public void setHeaderParams(HeaderParams headerParams) {
        this.headerParams = headerParams;
    }

    public ContentParams getContentParams() {
        return contentParams;
    }

    /**
     * Stores the reference; a later set replaces it, and null clears it.
     */
    public void setContentParams(ContentParams contentParams) {
        this.contentParams = contentParams;
    }

    /**
     * Chained setters write into the single DialogParams created in the constructor, and each
     * returns this so calls can be strung together. build() returns that same instance: calling
     * build() twice yields one object, and any Builder setter used after build() changes the
     * object already handed out. Use a new Builder for each separate configuration.
     */
    public static class Builder {

        /**
         * The instance being filled in. It is never replaced, so every build() call on this
         * Builder returns it.
         */
        private DialogParams params;

        /**
         * Starts from the outer constructor's values: the three booleans true and the window color
         * white.
         */
        public Builder() {
            params = new DialogParams();
        }

        public Builder setOutsideTouchable(boolean outsideFlag) {
            // Writes the private field directly, which a nested class may do. The outer setter is
            // not called, so any logic added to an outer setter would not run for Builder calls.
            params.outsideFlag = outsideFlag;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setDialogCancelable(boolean dialogCancelable) {
            params.dialogCancelable = dialogCancelable;
            return this;
        }

        public Builder setWindowColor(@ColorInt int windowColor) {
            params.windowColor = windowColor;
            return this;
        }

        /**
         * Stores the Drawable reference; passing null leaves no background drawable.
         */
        public Builder setBackground(Drawable background) {
            params.background = background;
            return this;
        }

        public Builder setTitleTextSize(@Dimension int titleTextSize) {
            params.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setTitleTextColor(@ColorInt int titleTextColor) {
            params.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setTitleTextStyle(@StyleRes int titleTextStyle) {
            params.titleTextStyle = titleTextStyle;
            return this;
        }

        public Builder setTitleBackgroundColor(@ColorInt int titleBackgroundColor) {
            params.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        public Builder setTitleGravity(int titleGravity) {
            params.titleGravity = titleGravity;
            return this;
        }

        public Builder setTitleHeight(@Dimension int titleHeight) {
            params.titleHeight = titleHeight;
            return this;
        }

        /**
         * Stores the reference, so the same ShapeParams may be shared by several sections or
         * dialogs, and edits to it affect each of them.
         */
        public Builder setTitleParams(ShapeParams titleParams) {
            params.titleParams = titleParams;
            return this;
        }

        public Builder setMessageParams(ShapeParams messageParams) {
            params.messageParams = messageParams;
            return this;
        }

        public Builder setMessageBackgroundColor(@ColorInt int messageBackgroundColor) {
            params.messageBackgroundColor = messageBackgroundColor;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            params.messageGravity = messageGravity;
            return this;
        }

        public Builder setMessageHeight(@Dimension int messageHeight) {
            params.messageHeight = messageHeight;
            return this;
        }

        public Builder setMessageTextSize(@Dimension int messageTextSize) {
            params.messageTextSize = messageTextSize;
            return this;
        }

        public Builder setMessageTextColor(@ColorInt int messageTextColor) {
            params.messageTextColor = messageTextColor;
            return this;
        }

        public Builder setMessageTextStyle(@StyleRes int messageTextStyle) {
            params.messageTextStyle = messageTextStyle;
            return this;
        }

        /**
         * Writes the float alpha, not the int backgroundAlpha set by setBackgroundAlpha.
         */
        public Builder setAlpha(float alpha) {
            params.alpha = alpha;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            params.dimAmount = dimAmount;
            return this;
        }

        public Builder setDialogStyle(@StyleRes int dialogStyle) {
            params.dialogStyle = dialogStyle;
            return this;
        }

        /**
         * Named setLeftButtonListener here but setOnRCDHClickLeftButtonListener on the outer
         * class; both write leftButtonListener. The middle and right listener setters follow the
         * same pattern.
         */
        public Builder setLeftButtonListener(OnLeftButtonClickListener onLeftButtonClickListener) {
            params.leftButtonListener = onLeftButtonClickListener;
            return this;
        }

        public Builder setMiddleButtonListener(OnMiddleButtonClickListener onMiddleButtonClickListener) {
            params.middleButtonListener = onMiddleButtonClickListener;
            return this;
        }

        public Builder setRightButtonListener(OnRightButtonClickListener onRightButtonClickListener) {
            params.rightButtonListener = onRightButtonClickListener;
            return this;
        }

        /**
         * The parameter is named gravity and is stored in dialogGravity.
         */
        public Builder setDialogGravity(int gravity) {
            params.dialogGravity = gravity;
            return this;
        }

        /**
         * Stores the left button ShapeParams reference; null clears it.
         */
        public Builder setLeftButtonParams(ShapeParams shapeParams) {
            params.leftButtonParams = shapeParams;
            return this;
        }

        public Builder setLeftButtonBackgroundColor(@ColorInt int leftButtonBackgroundColor) {
            params.leftButtonBackgroundColor = leftButtonBackgroundColor;
            return this;
        }

        public Builder setLeftButtonGravity(int leftButtonGravity) {
            params.leftButtonGravity = leftButtonGravity;
            return this;
        }

        public Builder setLeftButtonHeight(@Dimension int leftButtonHeight) {
            params.leftButtonHeight = leftButtonHeight;
            return this;
        }

        public Builder setLeftButtonTextSize(@Dimension int leftButtonTextSize) {
            params.leftButtonTextSize = leftButtonTextSize;
            return this;
        }

        public Builder setLeftButtonTextColor(@ColorInt int leftButtonTextColor) {
            params.leftButtonTextColor = leftButtonTextColor;
            return this;
        }

        public Builder setLeftButtonTextStyle(@StyleRes int leftButtonTextStyle) {
            params.leftButtonTextStyle = leftButtonTextStyle;
            return this;
        }

        public Builder setMiddleButtonParams(ShapeParams shapeParams) {
            params.middleButtonParams = shapeParams;
            return this;
        }

        public Builder setMiddleButtonBackgroundColor(@ColorInt int middleButtonBackgroundColor) {
            params.middleButtonBackgroundColor = middleButtonBackgroundColor;
            return this;
        }

        public Builder setMiddleButtonGravity(int middleButtonGravity) {
            params.middleButtonGravity = middleButtonGravity;
            return this;
        }

        public Builder setMiddleButtonHeight(@Dimension int middleButtonHeight) {
            params.middleButtonHeight = middleButtonHeight;
            return this;
        }

        public Builder setMiddleButtonTextSize(@Dimension int middleButtonTextSize) {
            params.middleButtonTextSize = middleButtonTextSize;
            return this;
        }

        public Builder setMiddleButtonTextColor(@ColorInt int middleButtonTextColor) {
            params.middleButtonTextColor = middleButtonTextColor;
            return this;
        }

        public Builder setMiddleButtonTextStyle(@StyleRes int middleButtonTextStyle) {
            params.middleButtonTextStyle = middleButtonTextStyle;
            return this;
        }

        public Builder setRightButtonParams(ShapeParams shapeParams) {
            params.rightButtonParams = shapeParams;
            return this;
        }

        public Builder setRightButtonBackgroundColor(@ColorInt int rightButtonBackgroundColor) {
            params.rightButtonBackgroundColor = rightButtonBackgroundColor;
            return this;
        }

        public Builder setRightButtonGravity(int rightButtonGravity) {
            params.rightButtonGravity = rightButtonGravity;
            return this;
        }

        public Builder setRightButtonHeight(@Dimension int rightButtonHeight) {
            params.rightButtonHeight = rightButtonHeight;
            return this;
        }

        public Builder setRightButtonTextSize(@Dimension int rightButtonTextSize) {
            params.rightButtonTextSize = rightButtonTextSize;
            return this;
        }

        public Builder setRightButtonTextColor(@ColorInt int rightButtonTextColor) {
            params.rightButtonTextColor = rightButtonTextColor;
            return this;
        }

        public Builder setRightButtonTextStyle(@StyleRes int rightButtonTextStyle) {
            params.rightButtonTextStyle = rightButtonTextStyle;
            return this;
        }

        /**
         * Keeps the String as given, including null.
         */
        public Builder setTitleText(String titleText) {
            params.titleText = titleText;
            return this;
        }

        public Builder setMessageText(String messageText) {
            params.messageText = messageText;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            params.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setMiddleButtonText(String middleButtonText) {
            params.middleButtonText = middleButtonText;
            return this;
        }

        /**
         * The parameter is named negativeButtonText but is stored in leftButtonText, matching the
         * outer setter.
         */
        public Builder setLeftButtonText(String negativeButtonText) {
            params.leftButtonText = negativeButtonText;
            return this;
        }

        /**
         * No check that the ratio is positive; 0f here matches the unset value.
         */
        public Builder setDialogWidthRatio(float dialogWidthRatio) {
            params.dialogWidthRatio = dialogWidthRatio;
            return this;
        }

        public Builder setDialogHeightRatio(float dialogHeightRatio) {
            params.dialogHeightRatio = dialogHeightRatio;
            return this;
        }

        /**
         * Any int is kept; the int alpha has no clamp, so -1 is stored as -1.
         */
        public Builder setBackgroundAlpha(int backgroundAlpha) {
            params.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public Builder setElevation(float elevation) {
            params.elevation = elevation;
            return this;
        }

        /**
         * Stores the ShadowConfig reference; a later call replaces it.
         */
        public Builder setShadowConfig(ShadowConfig shadowConfig) {
            params.shadowConfig = shadowConfig;
            return this;
        }

        public Builder setHeaderParams(HeaderParams headerParams) {
            params.headerParams = headerParams;
            return this;
        }

        /**
         * The last chained setter. It returns this like the others, so it can be followed by
         * build().
         */
        public Builder setContentParams(ContentParams contentParams) {
            params.contentParams = contentParams;
            return this;
        }

        /**
         * Returns the live instance without validation or copying; for example, b.build() ==
         * b.build() is true.
         */
        public DialogParams build() {
            return params;
        }

        /**
         * The Builder getters read from the same instance, so values changed on the built object
         * through outer setters are visible here as well.
         */
        public boolean isOutsideTouchable() {
            return params.outsideFlag;
        }

        public boolean isCancelable() {
            return params.cancelable;
        }

        public boolean isDialogCancelable() {
            return params.dialogCancelable;
        }

        /**
         * Returns Color.WHITE unless changed.
         */
        public int getWindowColor() {
            return params.windowColor;
        }

        public Drawable getBackground() {
            return params.background;
        }

        public int getTitleTextSize() {
            return params.titleTextSize;
        }

        public int getTitleTextColor() {
            return params.titleTextColor;
        }

        public int getTitleTextStyle() {
            return params.titleTextStyle;
        }

        public int getTitleBackgroundColor() {
            return params.titleBackgroundColor;
        }

        public int getTitleGravity() {
            return params.titleGravity;
        }

        public int getTitleHeight() {
            return params.titleHeight;
        }

        public ShapeParams getTitleParams() {
            return params.titleParams;
        }

        public ShapeParams getMessageParams() {
            return params.messageParams;
        }

        public int getMessageBackgroundColor() {
            return params.messageBackgroundColor;
        }

        public int getMessageGravity() {
            return params.messageGravity;
        }

        public int getMessageHeight() {
            return params.messageHeight;
        }

        public int getMessageTextSize() {
            return params.messageTextSize;
        }

        public int getMessageTextColor() {
            return params.messageTextColor;
        }

        public int getMessageTextStyle() {
            return params.messageTextStyle;
        }

        public float getAlpha() {
            return params.alpha;
        }

        public float getDimAmount() {
            return params.dimAmount;
        }

        public int getDialogStyle() {
            return params.dialogStyle;
        }

        /**
         * Returns whatever either listener-setter naming style last stored, or null.
         */
        public OnLeftButtonClickListener getLeftButtonListener() {
            return params.leftButtonListener;
        }

        public OnMiddleButtonClickListener getMiddleButtonListener() {
            return params.middleButtonListener;
        }

        public OnRightButtonClickListener getRightButtonListener() {
            return params.rightButtonListener;
        }

        public int getDialogGravity() {
            return params.dialogGravity;
        }

        /**
         * Returns the stored reference, or null if never set.
         */
        public ShapeParams getLeftButtonParams() {
            return params.leftButtonParams;
        }

        public int getLeftButtonBackgroundColor() {
            return params.leftButtonBackgroundColor;
        }

        public int getLeftButtonGravity() {
            return params.leftButtonGravity;
        }

        public int getLeftButtonHeight() {
            return params.leftButtonHeight;
        }

        public int getLeftButtonTextSize() {
            return params.leftButtonTextSize;
        }

        public int getLeftButtonTextColor() {
            return params.leftButtonTextColor;
        }

        public int getLeftButtonTextStyle() {
            return params.leftButtonTextStyle;
        }

        public ShapeParams getMiddleButtonParams() {
            return params.middleButtonParams;
        }

        public int getMiddleButtonBackgroundColor() {
            return params.middleButtonBackgroundColor;
        }

        public int getMiddleButtonGravity() {
            return params.middleButtonGravity;
        }

        public int getMiddleButtonHeight() {
            return params.middleButtonHeight;
        }

        public int getMiddleButtonTextSize() {
            return params.middleButtonTextSize;
        }

        public int getMiddleButtonTextColor() {
            return params.middleButtonTextColor;
        }

        public int getMiddleButtonTextStyle() {
            return params.middleButtonTextStyle;
        }

        public ShapeParams getRightButtonParams() {
            return params.rightButtonParams;
        }

        public int getRightButtonBackgroundColor() {
            return params.rightButtonBackgroundColor;
        }

        public int getRightButtonGravity() {
            return params.rightButtonGravity;
        }

        public int getRightButtonHeight() {
            return params.rightButtonHeight;
        }

        public int getRightButtonTextSize() {
            return params.rightButtonTextSize;
        }

        public int getRightButtonTextColor() {
            return params.rightButtonTextColor;
        }

        public int getRightButtonTextStyle() {
            return params.rightButtonTextStyle;
        }

        /**
         * May be null; no default text is ever assigned.
         */
        public String getTitleText() {
            return params.titleText;
        }

        public String getMessageText() {
            return params.messageText;
        }

        public String getRightButtonText() {
            return params.rightButtonText;
        }

        public String getMiddleButtonText() {
            return params.middleButtonText;
        }

        public String getLeftButtonText() {
            return params.leftButtonText;
        }

        /**
         * Reads 0f until setDialogWidthRatio is called on this Builder or the built object.
         */
        public float getDialogWidthRatio() {
            return params.dialogWidthRatio;
        }

        public float getDialogHeightRatio() {
            return params.dialogHeightRatio;
        }

        public int getBackgroundAlpha() {
            return params.backgroundAlpha;
        }

        public float getElevation() {
            return params.elevation;
        }

        public ShadowConfig getShadowConfig() {
            return params.shadowConfig;
        }

        public HeaderParams getHeaderParams() {
            return params.headerParams;
        }

        /**
         * Returns null until content parameters are set through this Builder or the built object's
         * setter.
         */
        public ContentParams getContentParams() {
            return params.contentParams;
        }

    }
}
