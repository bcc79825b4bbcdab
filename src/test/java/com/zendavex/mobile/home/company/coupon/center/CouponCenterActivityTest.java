/*
 * Drives the coupon centre as a signed-in member against the local ShopServer. openCentre launches
 * the main screen, signs in, waits for the card list and builds the centre. couponRows,
 * firstTakeButton and button find the currently attached coupon rows and their buttons. The tests
 * cover four cases: a taken coupon then appears among the member's coupons, a parking coupon is
 * taken on its tab, taking one offline leaves no loading dialog, and recreating the coupon page
 * while its claim is checked keeps its title.
 */
package com.zendavex.mobile.home.company.coupon.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import server.ShopState;

/** The coupon centre: a signed-in member takes a coupon there and finds it among the card's coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponCenterActivityTest {

    @BeforeClass
    public static void startServer() {
        // One server serves the whole class; ShopState holds its data between calls.
        ShopServer.start();
    }

    @Test
    public void aCouponTakenInTheCentreIsAmongTheMembersCoupons() throws Exception {
        CouponCenterActivity centre = openCentre();
        RecyclerView coupons = couponRows(centre);
        View get = firstTakeButton(coupons);
        assertTrue(HomeTestSupport.reach(centre.findViewById(R.id.recy_category)));
        // The take button's tag carries the row's coupon entity; it is read before the click so
        // the title can be matched afterwards.
        CouponCenterEntity coupon = (CouponCenterEntity) get.getTag();
        get.performClick();

        // the claim is checked a few seconds later; the row then offers to use the coupon
        View[] use = new View[1];
        // The assignment inside the lambda keeps the found use button for the click below.
        assertTrue(HomeTestSupport.waitFor(() -> (use[0] = button(coupons, R.id.btn_use, coupon.getTitle())) != null));
        // ShopServer.cameInClear must report false for both the list and the receive paths.
        assertFalse(ShopServer.cameInClear("/api/v1/coupon/list"));
        assertFalse(ShopServer.cameInClear("/api/v1/coupon/receive"));
        use[0].performClick();

        // The use button starts the member's coupon list; that intent is used to build it.
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), list.getComponent().getClassName());
        CouponListActivity mine = Robolectric.buildActivity(CouponListActivity.class, list).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> showsText(activePage(mine), coupon.getTitle())));
    }

    @Test
    public void aParkingCouponIsTakenOnTheParkingTab() throws Exception {
        CouponCenterActivity centre = openCentre();
        RecyclerView coupons = couponRows(centre);
        firstTakeButton(coupons);
        assertTrue(HomeTestSupport.reach(centre.findViewById(R.id.recy_category)));
        ((RecyclerView) centre.findViewById(R.id.recy_category)).getChildAt(1).performClick();
        View[] get = new View[1];
        // The row is matched by its shown title, "停车券5元", and its take button must be visible and
        // enabled.
        assertTrue(HomeTestSupport.waitFor(() -> (get[0] = button(coupons, R.id.btn_get, "停车券5元")) != null));
        get[0].performClick();
        assertTrue(HomeTestSupport.waitFor(() -> button(coupons, R.id.btn_use, "停车券5元") != null));
        assertFalse(ShopServer.cameInClear("/api/v1/parkcoupon/list"));
        assertFalse(ShopServer.cameInClear("/api/v1/parkcoupon/receive"));
    }

    @Test
    public void aCouponTakenOfflineLeavesNoLoadingOverTheCentre() throws Exception {
        CouponCenterActivity centre = openCentre();
        View get = firstTakeButton(couponRows(centre));

        // the phone loses its network before the member takes the coupon
        ConnectivityManager cm = (ConnectivityManager) centre.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report offline before the click.
        shadowOf(cm).setActiveNetworkInfo(null);
        get.performClick();
        // Idling runs the click's posted work so the toast and any dialog exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(centre.getString(R.string.tips_network_invalid), ShadowToast.getTextOfLatestToast());
        DialogFragment loading = (DialogFragment) centre.getSupportFragmentManager().findFragmentByTag("CouponCenterLoadingDialogFragment");
        // The loading dialog passes when it is absent, has no dialog, or is not showing.
        assertFalse(loading != null && loading.getDialog() != null && loading.getDialog().isShowing());
    }

    @Test
    public void turningThePhoneWhileAClaimIsCheckedKeepsTheCouponPage() throws Exception {
        CouponCenterActivity centre = openCentre();
        RecyclerView coupons = couponRows(centre);
        View row = firstTakeButton(coupons);
        CouponCenterEntity coupon = (CouponCenterEntity) row.getTag();
        // Climbs from the button to the row view that is a direct child of the recycler; a click
        // on that row opens the coupon's page.
        while (row.getParent() != coupons) {
            row = (View) row.getParent();
        }
        // the row opens the coupon's page, where the member takes it
        row.performClick();
        ActivityController<CouponCenterDetailActivity> page = Robolectric.buildActivity(CouponCenterDetailActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup();
        // Counts the taken coupons before the claim, so the wait below can see the claim land on
        // the server.
        int taken = ShopState.data().couponsTaken.size();
        page.get().findViewById(R.id.text_click).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> ShopState.data().couponsTaken.size() > taken));
        long now = System.currentTimeMillis();
        // One second after the claim, so the recreate below falls inside the 3 s check.
        HomeTestSupport.waitFor(() -> System.currentTimeMillis() > now + 1000);

        // the phone is turned while the claim waits for its check (3 s); the check's answer comes after
        page.recreate();
        // Waits until 6 s after the claim, past the check's answer. The recreated page must still
        // show the coupon's title.
        HomeTestSupport.waitFor(() -> System.currentTimeMillis() > now + 6000);
        TextView title = page.get().findViewById(R.id.text_coupon_content);
        assertEquals(coupon.getTitle(), title.getText().toString());
    }

    private static CouponCenterActivity openCentre() throws Exception {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        PersonalTestSupport.signIn(main);
        // A non-empty card list shows the sign-in has finished.
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getCardList() != null
                && !GEApplication.getInstance().getCardList().isEmpty()));
        // the home page's "好券中心" opens the centre with a plain intent
        return Robolectric.buildActivity(CouponCenterActivity.class, new Intent(main, CouponCenterActivity.class)).setup().get();
    }

    private static RecyclerView couponRows(CouponCenterActivity centre) {
        // The pull-to-refresh wrapper holds the RecyclerView that contains the rows.
        return ((PullToRefreshRecyclerView) centre.findViewById(R.id.prv_recycler_view)).getRefreshableView();
    }

    /** The first shown "take" button of the coupon rows. */
    private static View firstTakeButton(RecyclerView coupons) {
        View[] get = new View[1];
        assertTrue(HomeTestSupport.waitFor(() -> (get[0] = button(coupons, R.id.btn_get, null)) != null));
        return get[0];
    }

    /** A shown, enabled button of the given id in a coupon row (of the coupon titled so, if a title is given). */
    private static View button(RecyclerView rows, int id, String title) {
        // Only attached children are searched, so rows scrolled out of view are not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            View b = row.findViewById(id);
            // A button counts only when it is visible and enabled; a null title accepts any row.
            if (b != null && b.getVisibility() == View.VISIBLE && b.isEnabled()
                    && (title == null || showsText(row, title))) {
                return b;
            }
        }
        return null;
    }

    private static View activePage(CouponListActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponActiveFragment) {
                // Returns the active-coupons page's view, or null if that fragment is not there
                // yet.
                return f.getView();
            }
        }
        return null;
    }

    private static boolean showsText(View v, String text) {
        // An invisible view hides its whole subtree, so the search stops there.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares against the TextView's CharSequence without needing a String
        // copy.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
