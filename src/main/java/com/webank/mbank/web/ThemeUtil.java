package com.webank.mbank.web;

import android.content.Context;
import android.graphics.Color;

/**
 * The browser's title bar themes, chosen by the name the launcher passes: "white" (white bar, dark
 * title), "black" (dark bar, white title, no progress bar); any other name gives the default blue.
 */
public class ThemeUtil {

    public static class Theme {
        public final String name;
        public final int titleBarColor;
        public final int titleTextColor;
        public final boolean progressVisible;

        Theme(String name, int titleBarColor, int titleTextColor, boolean progressVisible) {
            this.name = name;
            this.titleBarColor = titleBarColor;
            this.titleTextColor = titleTextColor;
            this.progressVisible = progressVisible;
        }
    }

    public static Theme fromName(Context context, String name) {
        if ("white".equalsIgnoreCase(name)) {
            return new Theme("white", Color.WHITE, Color.parseColor("#333333"), true);
        }
        if ("black".equalsIgnoreCase(name)) {
            return new Theme("black", Color.parseColor("#222222"), Color.WHITE, false);
        }
        return fromDefault(context);
    }

    public static Theme fromDefault(Context context) {
        return new Theme("default", Color.parseColor("#3F7DE8"), Color.WHITE, true);
    }
}
