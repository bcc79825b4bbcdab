/*
 * Signs in a seeded member, opens the coupon list screen and taps the title bar's right-hand
 * control to reach the expired-coupons page. It then waits until that page's list holds exactly
 * one row and checks that row's coupon name. The static rows helper searches the activity's
 * fragments for a page of the given class that already has a view, so the test can poll until the
 * page has been created and its list filled. The shared test server is started once before any
 * test in the class.
 */
package com.zendavex.mobile.home.company.coupon.center;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** The member's coupons: one past its last day is listed under 已失效. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Returns null instead of failing while no matching fragment with a view exists, so callers
     * can poll it inside waitFor.
     */
    private static RecyclerView rows(CouponListActivity screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void aCouponPastItsLastDayIsUnderTheExpiredTab() throws Exception {
        // the seed member 13900139000 took 满50减5, which ended on 2025-06-30
        signIn("13900139000");
        CouponListActivity screen = Robolectric.buildActivity(CouponListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class)).setup().get();
        // This click is what brings the expired page's fragment into the fragment manager, which
        // rows then finds.
        screen.findViewById(R.id.tv_title_right).performClick();
        // rows is called twice because the first call may still return null; the exact count of
        // one also shows that no other coupon is listed on this page.
        assertTrue(waitFor(() -> rows(screen, CouponExpiredFragment.class) != null
                && rows(screen, CouponExpiredFragment.class).getChildCount() == 1));
        TextView name = rows(screen, CouponExpiredFragment.class).getChildAt(0).findViewById(R.id.tv_eticket_name);
        assertEquals("满50减5", name.getText().toString());
    }
}
