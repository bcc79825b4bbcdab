/*
 * Saves two login tokens through ZendavexApiService.saveLoginInfo and reads one back with
 * getLoginInfo. The test expects the later save to be the one read, with every field intact.
 */
package com.zendavex.mobile.service;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.zendavex.mobile.service.response.entity.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZendavexApiServiceStorageTest {

    /**
     * The refresh token is derived from the access token, so that second gives refresh-second. A
     * mismatched field therefore shows which save it came from.
     */
    private static LoginToken token(String accessToken, String mobile) {
        LoginToken token = new LoginToken();
        token.setToken_type("Bearer");
        token.setAccess_token(accessToken);
        token.setRefresh_token("refresh-" + accessToken);
        token.setMobile(mobile);
        token.setMemberId("M001");
        return token;
    }

    @Test
    public void loginInfoIsWrittenToTheDatabaseAndReadBack() {
        ZendavexApiService service = ZendavexApiService.getInstance(RuntimeEnvironment.getApplication());
        service.saveLoginInfo(token("first", "13800000001"));
        service.saveLoginInfo(token("second", "13800000002"));

        LoginToken read = service.getLoginInfo();
        assertEquals("second", read.getAccess_token());
        assertEquals("Bearer", read.getToken_type());
        assertEquals("refresh-second", read.getRefresh_token());
        assertEquals("13800000002", read.getMobile());
        assertEquals("M001", read.getMemberId());
    }
}
