/*
 * Clears the saved login and the member data held by GEApplication; logout then announces the
 * change with a local broadcast.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.service.ZendavexApiService;

/**
 * 退出登录：清除本地保存的登录信息和内存中的会员数据。
 */
public final class LogoutHelper {

    private LogoutHelper() {
    }

    /**
     * 删除本地保存的登录凭证，并清空应用中的会员数据
     */
    public static void clearLoginInfo(Context context) {
        // The login info is cleared through the API service first, and the in-memory application
        // fields are reset after it.
        ZendavexApiService.getInstance(context).saveLoginInfo(null);
        // The token and the four data setters below are each given null.
        GEApplication application = GEApplication.getInstance();
        application.setToken(null);
        application.setUserInfo(null);
        application.setCardList(null);
        application.setGiftCardPwdFlag(null);
        application.setConcernMalls(null);
    }

    /**
     * 清除登录信息后广播登录状态变为未登录(MemberStatus为0)
     */
    public static void logout(Context context) {
        // Clearing runs before the broadcast, so receivers that read GEApplication when the event
        // arrives see the logged-out state.
        clearLoginInfo(context);
        // Receivers must register for this exact action string and read the MemberStatus extra,
        // which is 0 here.
        Intent intent = new Intent("com.zendavex.mobile.login_status_changed");
        intent.putExtra("MemberStatus", 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
