/*
 * Applies a ToolbarConfigure to a Toolbar in one pass: a navigation icon with its click handler, a
 * menu with its item listener, and extra top padding for a toolbar drawn under the status bar.
 * Each part is applied only when its config value is set, meaning a non-zero resource id or
 * immerse true. A null configure returns at once and leaves the toolbar untouched.
 * ToolbarConfigure is filled through its Builder and cannot change after build().
 */
package com.zalteren.agile.util;

import android.app.Activity;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * 按配置初始化Toolbar：返回图标及点击、菜单、沉浸式状态栏。
 */
public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    /**
     * 设置了返回图标而没有点击监听时，点击返回结束activity。
     */
    public static void initToolbar(@NonNull final Activity activity, @NonNull Toolbar toolbar,
                                   @Nullable ToolbarConfigure configure) {
        if (configure == null) {
            return;
        }
        // The navigation click listener is only installed together with an icon; a listener given
        // without an icon id is ignored.
        if (configure.navigationIconResId != 0) {
            toolbar.setNavigationIcon(configure.navigationIconResId);
            toolbar.setNavigationOnClickListener(configure.onNavigationIconClickListener != null
                    ? configure.onNavigationIconClickListener : v -> activity.finish());
        }
        if (configure.menuResId != 0) {
            // inflateMenu adds items to the existing menu, so clearing first keeps items from
            // stacking up when the same toolbar is set up again.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(configure.menuResId);
            // A null listener here leaves the menu items without click handling.
            toolbar.setOnMenuItemClickListener(configure.onMenuItemClickListener);
        }
        if (configure.immerse) {
            // The status bar height is added to the current top padding: with a padding of 8 and a
            // status bar of 63px the padding becomes 71, and each further call with immerse true
            // adds the height again.
            toolbar.setPadding(toolbar.getPaddingLeft(),
                    toolbar.getPaddingTop() + ScreenUtils.getStatusBarHeight(activity),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    /**
     * Settings read by initToolbar; a zero resource id or immerse false makes it skip that part.
     */
    public static final class ToolbarConfigure {
        private final boolean immerse;
        private final int menuResId;
        private final int navigationIconResId;
        private final Toolbar.OnMenuItemClickListener onMenuItemClickListener;
        private final View.OnClickListener onNavigationIconClickListener;

        private ToolbarConfigure(Builder builder) {
            immerse = builder.immerse;
            menuResId = builder.menuResId;
            navigationIconResId = builder.navigationIconResId;
            onMenuItemClickListener = builder.onMenuItemClickListener;
            onNavigationIconClickListener = builder.onNavigationIconClickListener;
        }

        public static final class Builder {
            private boolean immerse;
            private int menuResId;
            private int navigationIconResId;
            private Toolbar.OnMenuItemClickListener onMenuItemClickListener;
            private View.OnClickListener onNavigationIconClickListener;

            public Builder setImmerse(boolean immerse) {
                this.immerse = immerse;
                return this;
            }

            public Builder setMenuResId(@MenuRes int menuResId) {
                this.menuResId = menuResId;
                return this;
            }

            public Builder setOnMenuItemClickListener(@Nullable Toolbar.OnMenuItemClickListener listener) {
                this.onMenuItemClickListener = listener;
                return this;
            }

            public Builder setNavigationIconResId(@DrawableRes int navigationIconResId) {
                this.navigationIconResId = navigationIconResId;
                return this;
            }

            public Builder setOnNavigationIconClickListener(@Nullable View.OnClickListener listener) {
                this.onNavigationIconClickListener = listener;
                return this;
            }

            public ToolbarConfigure build() {
                return new ToolbarConfigure(this);
            }
        }
    }
}
