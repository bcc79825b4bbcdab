// Stand-in for the webank wallet SDK's theme settings: colours and back icon of the wallet's title bar.
package com.webank.walletsdk;

public class ThemeConfig {

    private int titleBarBgColor;
    private int titleTextColor;
    private int backIconRes;

    public ThemeConfig setTitleBarBgColor(int color) {
        titleBarBgColor = color;
        return this;
    }

    public ThemeConfig setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public ThemeConfig setBackIconRes(int resId) {
        backIconRes = resId;
        return this;
    }
}
