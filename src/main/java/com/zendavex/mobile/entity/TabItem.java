/*
 * Describes one tab (text content, icon resource and size, image string, scale, name, text color
 * and an extra object) by keeping all of its state in a Builder. TabItem never copies values:
 * every getter and setter goes through the Builder it wraps. build() hands that same Builder to
 * the new TabItem, so later changes made through either the Builder or the item show up on both.
 * The no-argument constructor starts from a fresh Builder whose fields hold Java defaults.
 */
package com.zendavex.mobile.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class TabItem {

    /**
     * The single store of this item's state. It is shared with the Builder passed in, not copied
     * from it.
     */
    private Builder mBuilder;

    public TabItem() {
        this(new Builder());
    }

    public TabItem(@NonNull Builder builder) {
        mBuilder = builder;
    }

    public CharSequence getContent() {
        return mBuilder.content;
    }

    public Object getExtra() {
        return mBuilder.extra;
    }

    public int getIconHeight() {
        return mBuilder.iconHeight;
    }

    public int getIconResId() {
        return mBuilder.iconResId;
    }

    public int getIconWidth() {
        return mBuilder.iconWidth;
    }

    public String getImg() {
        return mBuilder.img;
    }

    public String getName() {
        return mBuilder.name;
    }

    public float getScale() {
        return mBuilder.scale;
    }

    /**
     * TabItem has a getter for the text color but no setter, so the color can only be set through
     * Builder.setTextColor, either before or after build.
     */
    public String getTextColor() {
        return mBuilder.getTextColor();
    }

    public void setContent(CharSequence content) {
        mBuilder.content = content;
    }

    public void setExtra(Object extra) {
        mBuilder.extra = extra;
    }

    public void setIconHeight(int iconHeight) {
        mBuilder.iconHeight = iconHeight;
    }

    public void setIconResId(@DrawableRes int iconResId) {
        mBuilder.iconResId = iconResId;
    }

    public void setIconWidth(int iconWidth) {
        mBuilder.iconWidth = iconWidth;
    }

    public void setImg(String img) {
        mBuilder.img = img;
    }

    public void setName(String name) {
        mBuilder.name = name;
    }

    public void setScale(float scale) {
        mBuilder.scale = scale;
    }

    /**
     * Each setter returns this, so calls can be chained and closed with build(). Until they are
     * set, the fields start at null, 0 and 0.0f.
     */
    public static class Builder {

        private CharSequence content;
        private Object extra;
        private int iconHeight;
        /**
         * Lint checks this as a drawable resource id. It is 0 until set.
         */
        @DrawableRes
        private int iconResId;
        private int iconWidth;
        private String img;
        private String name;
        private float scale;
        private String textColor;


        public CharSequence getContent() {
            return content;
        }

        public Object getExtra() {
            return extra;
        }

        public int getIconHeight() {
            return iconHeight;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public float getScale() {
            return scale;
        }

        public String getTextColor() {
            return textColor;
        }


        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public Builder setIconHeight(int iconHeight) {
            this.iconHeight = iconHeight;
            return this;
        }

        public Builder setIconResId(@DrawableRes int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
            return this;
        }

        public Builder setImg(String img) {
            this.img = img;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Each call returns a new TabItem backed by this same Builder. Several items built from
         * one Builder therefore share and change the same fields.
         */
        public TabItem build() {
            return new TabItem(this);
        }
    }
}
