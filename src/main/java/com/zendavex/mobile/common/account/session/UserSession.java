/*
 * Lazily creates one UserSessionManager on the application context and returns it from then on.
 * getManager is synchronized, so concurrent first calls cannot build two managers.
 */
package com.zendavex.mobile.common.account.session;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.common.account.session.manager.UserSessionManager;

/**
 * Holder of the signed-in user's session, kept in the app's preferences.
 */
public final class UserSession {

    public static final UserSession Companion = new UserSession();

    private UserSessionManager manager;

    private UserSession() {
    }

    public synchronized UserSessionManager getManager() {
        if (manager == null) {
            manager = new UserSessionManager(GEApplication.getInstance());
        }
        return manager;
    }
}
