/*
 * Checks that UserSessionManager keeps the mobile, token type and access token where a new
 * instance on the same context reads them back, and that isLoggedIn turns false once the access
 * token is set to an empty string.
 */
package com.zendavex.mobile.common.account.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zendavex.mobile.common.account.session.manager.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionManagerTest {

    @Test
    public void savedSessionIsThereForANewManager() {
        Context context = RuntimeEnvironment.getApplication();
        UserSessionManager saving = new UserSessionManager(context);
        saving.setMobile("13800000001");
        saving.setTokenType("Bearer");
        saving.setAccessToken("token-1");

        UserSessionManager restored = new UserSessionManager(context);
        assertEquals("13800000001", restored.getMobile());
        assertEquals("Bearer", restored.getTokenType());
        assertEquals("token-1", restored.getAccessToken());
        assertTrue(restored.isLoggedIn());

        // The token is cleared through one instance and checked through a fresh one, so the empty
        // value must reach what a new instance reads.
        restored.setAccessToken("");
        assertFalse(new UserSessionManager(context).isLoggedIn());
    }
}
