package com.zendavex.mobile.common.account.config;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.common.account.session.UserSession;
import com.zendavex.mobile.service.response.entity.UserInfo;

/**
 * What the screens ask about the signed-in user, read from the saved session.
 */
public final class AppConfigManager {

    public static final AppConfigManager INSTANCE = new AppConfigManager();
    public static final AppConfigManager Companion = INSTANCE;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return UserSession.Companion.getManager().isLoggedIn();
    }

    public String getMobile() {
        return UserSession.Companion.getManager().getMobile();
    }

    public UserInfo getUserInfo() {
        return GEApplication.getInstance().getUserInfo();
    }

    /**
     * The followed stores come from the user's account, so they load only when signed in.
     */
    public boolean shouldLoadStores() {
        return isLoggedIn();
    }
}
