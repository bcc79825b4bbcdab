package com.zalteren.agile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.SuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * An MVP screen attaches its presenter when created and detaches it when destroyed: the answer of
 * a request still under way then reaches nobody. The suggestion screen asks for its types on
 * creation; with no server the request fails, which a live screen shows as a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDataPresenterActivityTest {

    @Test
    public void aDestroyedScreenHearsNothingOfItsRequestWhileALiveOneShowsTheFailure() {
        // The screen is opened by a signed-in member, whose info the app holds.
        UserInfo member = new UserInfo();
        member.setName("张晓明");
        GEApplication.getInstance().setUserInfo(member);

        // Destroyed before the main looper runs, which is where the answer is delivered.
        ActivityController<SuggestionActivity> gone = Robolectric.buildActivity(SuggestionActivity.class).create().start();
        gone.stop().destroy();
        long until = System.currentTimeMillis() + 3000;
        HomeTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0 || System.currentTimeMillis() > until);
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 0, ShadowToast.shownToastCount());

        Robolectric.buildActivity(SuggestionActivity.class).setup();
        assertTrue(HomeTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
