/*
 * Opens a menu entry or a web link by passing the arguments unchanged to MenuUtil.openMenuLink and
 * MenuUtil.openWebLink.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;

import com.zendavex.mobile.service.response.entity.MenuEntity;

/**
 * 打开菜单和链接，交给{@link MenuUtil}。
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static void openMenu(Context context, MenuEntity menu) {
        MenuUtil.openMenuLink(context, menu);
    }

    /**
     * canShare is a String and is passed along exactly as given.
     */
    public static void openLink(Context context, String viewType, String url, String title, String canShare) {
        MenuUtil.openWebLink(context, viewType, url, title, canShare);
    }
}
