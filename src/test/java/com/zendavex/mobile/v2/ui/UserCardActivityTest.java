package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** The member card screen, opened from the menu, shows the signed-in member's card with its number. */
@RunWith(RobolectricTestRunner.class)
public class UserCardActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void theMembersCardIsShown() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        // The page opens from the main screen's menu, where the member's info is loaded after sign-in.
        HomeTestSupport.launch();
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getUserInfo() != null));

        UserCardActivity screen = Robolectric.buildActivity(UserCardActivity.class).setup().get();
        // 880010000101 is the card of member 100001 (13800138000) in the server's seed.
        assertTrue(HomeTestSupport.waitFor(() -> showsCardNo(screen.recyclerView, "880010000101")));
    }

    /** Whether one of the card pages under the view shows the card number. */
    private static boolean showsCardNo(View view, String cardNo) {
        if (view.getId() == R.id.tv_card_no && cardNo.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsCardNo(((ViewGroup) view).getChildAt(i), cardNo)) {
                    return true;
                }
            }
        }
        return false;
    }
}
