/*
 * Exercises the main home screen against the local ShopServer. It covers the tab switching, the
 * home sections and the search-box fade, the upgrade tip, the back key, and leaving early. It also
 * covers the mall tab's contents and coupon claim, the stored partner token, a gateway error page,
 * a first start with no mall, and a card list without card types. Most tests start through
 * HomeTestSupport.launch, which stores a chosen mall first. tapTab and showing locate footer cells
 * and visible fragments. Some tests replace server routes with ShopServer.route to send odd
 * answers.
 */
package com.zendavex.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.company.CompanyFragment;
import com.zendavex.mobile.home.homepage.GeHomeContainerFragment;
import com.zendavex.mobile.home.homepage.GeHomeFragment;
import com.zendavex.mobile.home.personal.PersonalFragment;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;
import com.elnorix.framework.util.PreferencesHelper;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    private static void tapTab(MainHomeActivity_v2 main, int index) {
        // The footer's first child holds the tab cells. These are built after setup, so the count
        // of 5 is awaited before tapping. Index 1 is the mall tab and 4 the mine tab in these
        // tests.
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(HomeTestSupport.waitFor(() -> cells.getChildCount() == 5));
        cells.getChildAt(index).performClick();
    }

    private static boolean showing(MainHomeActivity_v2 main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Switched-away fragments stay in the manager, hidden, so a fragment counts as showing
            // only when it is added and not hidden.
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeTabFirstThenTappingTheMallTabSwitches() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        assertTrue(HomeTestSupport.waitFor(() -> showing(main, GeHomeContainerFragment.class)));

        tapTab(main, 1);
        assertTrue(HomeTestSupport.waitFor(() -> showing(main, CompanyFragment.class)));
        assertTrue(!showing(main, GeHomeContainerFragment.class));
    }

    @Test
    public void homeTabListsTheServersSections() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        // The home page is a child fragment with a view of its own, and both appear later, so the
        // lookup is repeated inside the wait.
        assertTrue(HomeTestSupport.waitFor(() -> homePage(main) != null && homePage(main).getView() != null));
        View page = homePage(main).getView();
        RecyclerView sections = page.findViewById(R.id.rcvHome);
        assertTrue(HomeTestSupport.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0));
        // Once sections have arrived, the loading container must be gone.
        assertTrue(page.findViewById(R.id.ll_homepage_shopping_loading_container).getVisibility() == View.GONE);

        // Scrolling fades the search box in: 100 of the header's 500 px, 60%
        page.findViewById(R.id.id_homefloorlayout_contentview).scrollBy(0, 100);
        // The search box lives in the parent container fragment's view, not in the home page's own
        // view.
        View search = homePage(main).getParentFragment().getView().findViewById(R.id.rl_search_layout);
        assertEquals(0.6f, search.getAlpha(), 0.01f);
    }

    private static GeHomeFragment homePage(MainHomeActivity_v2 main) {
        // Returns the first GeHomeFragment child of the first added container, or null while
        // either one is not there yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeHomeContainerFragment && f.isAdded()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof GeHomeFragment) {
                        return (GeHomeFragment) child;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void versionCheckShowsTheUpgradeTipThatLaterCloses() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        View tip = main.findViewById(R.id.ll_upgrade_dialog);
        assertTrue(HomeTestSupport.waitFor(() -> tip.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) tip.findViewById(R.id.tv_content)).getText().toString().contains("优化首页加载"));
        // The negative button hides the tip at once; the check after it does not wait.
        main.findViewById(R.id.btn_dialog_negative).performClick();
        assertTrue(tip.getVisibility() == View.GONE);
    }

    @Test
    public void backKeyAsksOnceThenLeaves() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        // The first press only asks. The second, made straight after, must finish the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingWhileTheHomePageLoadsEndsQuietly() {
        ActivityController<MainHomeActivity_v2> controller = HomeTestSupport.launch();
        // The screen is destroyed right after setup, before the home answer arrives.
        controller.pause().stop().destroy();
        // the home request, cancelled at destroy, answers after the page's views are gone
        long end = System.currentTimeMillis() + 3000;
        // The condition turns true only after 3 s, so the looper keeps running and delivers the
        // late answer. The test passes if nothing throws meanwhile.
        assertTrue(HomeTestSupport.waitFor(() -> System.currentTimeMillis() > end));
    }

    @Test
    public void mallTabShowsTheChosenMallItsCouponsNewsAndBrands() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        tapTab(main, 1);
        // The views exist only once the mall fragment is inflated, so they are looked up again on
        // each round.
        assertTrue(HomeTestSupport.waitFor(() -> {
            TextView name = main.findViewById(R.id.tv_company_mall_name);
            ViewGroup coupons = main.findViewById(R.id.ll_company_coupons);
            return name != null && "中心广场店".contentEquals(name.getText()) && coupons.getChildCount() > 0;
        }));
        // the news line tells a brand activity; the brand section has a tab per brand category
        assertTrue(((TextView) main.findViewById(R.id.tv_company_bobao)).getText().toString().contains("品牌活动"));
        RecyclerView sections = null;
        // Keeps the recycler of the last CompanyFragment found; it stays null if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            sections = f instanceof CompanyFragment ? f.getView().findViewById(R.id.recy) : sections;
        }
        RecyclerView page = sections;
        // Position 5 is the brand section. It is scrolled to so its holder is bound, then awaited
        // until its tab strip has three category tabs.
        page.scrollToPosition(5);
        assertTrue(HomeTestSupport.waitFor(() -> page.findViewHolderForAdapterPosition(5) != null
                && ((ViewGroup) page.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ll_company_tabs)).getChildCount() == 3));
        ViewGroup tabs = page.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ll_company_tabs);
        assertEquals("美妆", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("家居", ((TextView) tabs.getChildAt(2)).getText().toString());
    }

    @Test
    public void aSignedInMembersCouponClaimOnTheMallTabIsTaken() throws Exception {
        // Signing in before launch means the home screen starts with a member's session.
        CartServerCalls.signIn();
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        tapTab(main, 1);
        assertTrue(HomeTestSupport.waitFor(() -> main.findViewById(R.id.ll_company_coupons) != null
                && ((ViewGroup) main.findViewById(R.id.ll_company_coupons)).getChildCount() > 0));
        ((ViewGroup) main.findViewById(R.id.ll_company_coupons)).getChildAt(0).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aSignedInMembersHomeKeepsThePartnerTokenOfTheVipRightLinks() throws Exception {
        String cookie = CartServerCalls.signIn();
        HomeTestSupport.launch();
        // The token is fetched from the server directly with the same cookie. The home screen must
        // store that same value under "sanxiToken".
        String token = new JSONObject(CartServerCalls.call("GET", "/ajax_session/interface/sanxi/token", null, cookie))
                .getJSONObject("result").getString("accessToken");
        assertTrue(HomeTestSupport.waitFor(() -> token.equals(PreferencesHelper.getInstance().getString("sanxiToken", ""))));
    }

    @Test
    public void aGiftCardStatusErrorPageLeavesTheSignedInHomeRunning() throws Exception {
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler jvm = Thread.getDefaultUncaughtExceptionHandler();
        // A process-wide handler records any uncaught exception from any thread during the run.
        // The JVM's handler is restored before the assertion.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        // a gateway's error page instead of the shop's answer
        ShopServer.route("/api/v1/giftcard/password/status", req -> {
            req.status(502);
            return "<html>502 Bad Gateway</html>";
        });
        CartServerCalls.signIn();
        HomeTestSupport.launch();
        long end = System.currentTimeMillis() + 3000;
        // Three seconds of looper time let the signed-in home handle that answer.
        HomeTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        Thread.setDefaultUncaughtExceptionHandler(jvm);
        assertNull(crash[0]);
    }

    @Test
    public void theMineTabOpensOnAFirstStartBeforeAnyMallIsChosen() {
        // nothing kept yet: the preferences helper outlives the earlier tests' Applications
        PreferencesHelper.getInstance().clear();
        // Built without HomeTestSupport.launch, so no mall is stored first.
        MainHomeActivity_v2 main = Robolectric.buildActivity(MainHomeActivity_v2.class, HomeTestSupport.launcherIntent()).setup().get();
        tapTab(main, 4);
        assertTrue(HomeTestSupport.waitFor(() -> showing(main, PersonalFragment.class)));
    }

    @Test
    public void aCardListWithoutCardTypesStillShowsTheMembersCard() throws Exception {
        // the server leaves out the card type dictionary
        ShopServer.route("/api/v1/user/cards", req -> "{\"return_code\":\"SUCCESS\",\"data\":{\"card_lists\":"
                + "[{\"cardNo\":\"88000101\",\"cardTypeNo\":\"0001\",\"currIntegral\":\"0\"}]}}");
        try {
            CartServerCalls.signIn();
            MainHomeActivity_v2 main = HomeTestSupport.launch().get();
            tapTab(main, 4);
            // "(0101)" is the last four characters of the card number "88000101" sent above.
            assertTrue(HomeTestSupport.waitFor(() -> main.findViewById(R.id.tv_personal_header_card) != null
                    && ((TextView) main.findViewById(R.id.tv_personal_header_card)).getText().toString().endsWith("(0101)")));
        } finally {
            // the server's own card answers again for the tests after this one
            Method register = Class.forName("server.CardsHandler").getDeclaredMethod("register");
            register.setAccessible(true);
            register.invoke(null);
        }
    }
}
