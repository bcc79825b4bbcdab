/*
 * Exercises the launcher's fifth tab, signed out and signed in. The tests cover the login prompt
 * and module list when signed out, and the member's name and crown when signed in. They also check
 * the header card following the card swiped to and going back to the first one when the tab is
 * shown again, and the two card images opening the card detail and benefits screens. openMineTab
 * clicks the fifth footer cell and waits for a PersonalFragment that is added, not hidden and has
 * a view. signedInMineTab signs in only after the tab is showing, so the page has to react to the
 * sign-in broadcast. Started activities are read from the application shadow, whose queue is
 * drained first so that earlier launches are not taken for the one under test.
 */
package com.zendavex.mobile.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogoutHelper;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.v2.ui.UserCardDetailActivity;
import com.zendavex.mobile.vipright.activity.MenberBenefitsHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Hidden or detached PersonalFragment instances are skipped, so this returns the tab only
     * while it is the one shown; null means it is not shown yet.
     */
    private static PersonalFragment mineTab(MainHomeActivity_v2 main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return (PersonalFragment) f;
            }
        }
        return null;
    }

    /** Opens the fifth tab of the launcher, as a tap on the bottom bar does. */
    private static View openMineTab(MainHomeActivity_v2 main) {
        // The footer's first child holds one cell per tab; index 4 is the fifth tab.
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        // Waits for all five cells, because the bar may be filled only after the activity has been
        // set up.
        assertTrue(HomeTestSupport.waitFor(() -> cells.getChildCount() == 5));
        cells.getChildAt(4).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> mineTab(main) != null));
        return mineTab(main).getView();
    }

    /** The mine tab once the member has signed in while it shows. */
    private static View signedInMineTab(MainHomeActivity_v2 main) throws Exception {
        View page = openMineTab(main);
        // Signing in after the tab has appeared means the page must update from the login-status
        // broadcast, not from what it read when it was created.
        PersonalTestSupport.signIn(main);
        return page;
    }

    @Test
    public void signedOutShowsTheLoginPromptAndTheServersModules() {
        // The app's store outlives each test's Application in this JVM: sign out as settings does.
        LogoutHelper.clearLoginInfo(RuntimeEnvironment.getApplication());
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        View page = openMineTab(main);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_login_name).getVisibility());
        assertEquals("登录/注册", ((TextView) page.findViewById(R.id.btn_login_name)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_personal_header_name).getVisibility());
        RecyclerView modules = page.findViewById(R.id.rv_personal_module);
        // The eight module rows, and the personal data (its order icons) filled in from the server.
        assertTrue(HomeTestSupport.waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() == 8));
        // Adapter position 2 must hold the consumption (orders) module; the cast fails if the
        // modules come back in a different order.
        PersonalModuleAdapter adapter = (PersonalModuleAdapter) modules.getAdapter();
        // Waiting for four consumption entries makes sure the server's personal data has been
        // applied before the orders row is checked.
        assertTrue(HomeTestSupport.waitFor(() -> ((PersonalModuleAdapter.ConsumptionModule) adapter.getItem(2)).getConsumptions() != null
                && ((PersonalModuleAdapter.ConsumptionModule) adapter.getItem(2)).getConsumptions().size() == 4));
        // The page scrolls: brought on screen, the orders module shows its link to all orders.
        assertTrue(HomeTestSupport.waitFor(() -> modules.findViewHolderForAdapterPosition(2) != null));
        View orders = modules.findViewHolderForAdapterPosition(2).itemView;
        // reach brings the row on screen; isShown below then fails if the link or any parent is
        // still hidden.
        assertTrue(HomeTestSupport.reach(orders));
        TextView allOrders = orders.findViewById(R.id.tv_consumption_more);
        assertTrue(allOrders.isShown());
        assertEquals("全部订单", allOrders.getText().toString());
    }

    @Test
    public void signedInShowsTheMembersName() throws Exception {
        View page = signedInMineTab(HomeTestSupport.launch().get());
        TextView name = page.findViewById(R.id.tv_personal_header_name);
        // The visibility check waits for the header to switch over from its signed-out state as
        // well as for the name text.
        assertTrue(HomeTestSupport.waitFor(() -> "张晓明".contentEquals(name.getText()) && name.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.findViewById(R.id.btn_login_name).getVisibility());
        // the crown over the avatar is the picture the member's cards answer names
        ImageView crown = page.findViewById(R.id.civ_personal_header_avatar_huangguan);
        // A non-null drawable only shows that some picture has been set on the crown.
        assertTrue(HomeTestSupport.waitFor(() -> crown.getDrawable() != null));
    }

    @Test
    public void afterTheTabIsShownAgainTheClubCardOpensTheCardTheHeaderNames() throws Exception {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        View page = signedInMineTab(main);
        TextView cardName = page.findViewById(R.id.tv_personal_header_card);
        RecyclerView modules = page.findViewById(R.id.rv_personal_module);
        // The header card text ends with the card number in parentheses, and (0101) is the card
        // shown first. The header row at position 0 must be bound before its nested card list can
        // be found.
        assertTrue(HomeTestSupport.waitFor(() -> cardName.getText().toString().endsWith("(0101)")
                && modules.findViewHolderForAdapterPosition(0) != null));
        RecyclerView cards = modules.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_personal_header_item_card);
        assertTrue(HomeTestSupport.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2));
        // the member swipes to the second card, then leaves the tab and comes back to it
        cards.smoothScrollToPosition(1);
        assertTrue(HomeTestSupport.waitFor(() -> cardName.getText().toString().endsWith("(0102)")));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        // Showing the first tab and then the fifth again makes the header fall back to the first
        // card, which the next assertion waits for.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(4).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> cardName.getText().toString().endsWith("(0101)")));

        ShadowApplication app = shadowOf(main.getApplication());
        // getNextStartedActivity removes each intent it returns, so looping until null empties the
        // queue.
        while (app.getNextStartedActivity() != null) {
            // drop what the launcher opened before
        }
        page.findViewById(R.id.img_club_card).performClick();
        Intent opened = app.getNextStartedActivity();
        assertEquals(UserCardDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Index 0 is the first card, matching the header after the reset; -1 would mean the extra
        // was missing.
        assertEquals(0, opened.getIntExtra("SelectedECard", -1));
    }

    @Test
    public void tappingTheMembersCardOpensTheBenefitsWithTheGrades() throws Exception {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        View page = signedInMineTab(main);
        View card = page.findViewById(R.id.img_vip_card);
        // The member card is clicked only once it is visible, after the signed-in data has reached
        // the page.
        assertTrue(HomeTestSupport.waitFor(() -> card.getVisibility() == View.VISIBLE));
        ShadowApplication app = shadowOf(main.getApplication());
        while (app.getNextStartedActivity() != null) {
            // drop what the launcher opened before
        }
        card.performClick();
        Intent opened = app.getNextStartedActivity();
        assertEquals(MenberBenefitsHomeActivity.class.getName(), opened.getComponent().getClassName());

        // The benefits activity is built from the recorded intent, and its grade list is expected
        // to fill with four entries from the server.
        MenberBenefitsHomeActivity benefits = Robolectric.buildActivity(MenberBenefitsHomeActivity.class, opened).setup().get();
        RecyclerView grades = benefits.findViewById(R.id.rcv_card_list);
        assertTrue(HomeTestSupport.waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getItemCount() == 4));
    }
}
