/*
 * Walks from app launch to the all-rights page of the fourth grade on the benefits page, and on to
 * one right's web page, against the local ShopServer. The test first runs the guide, opens the
 * fifth footer tab and signs in, waiting until the application holds both a current card and its
 * config. The benefits page and the all-rights page are then built from the intents the previous
 * screen started, so each step checks the screen the app itself chose to open.
 */
package com.zendavex.mobile.vipright.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.login.GuideActivity;
import com.zendavex.mobile.webview.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/** A grade's "all rights" entry on the benefits page lists that grade's rights from the server, and a right opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AllVIPRightActivityTest {

    /**
     * The shop server is started once for the class, before any activity makes its first request.
     */
    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Forces a measure and layout pass at 1080 by 1920 pixels so the list binds holders for the
     * positions that fit; findViewHolderForAdapterPosition returns null for an unbound position,
     * so a position outside that area fails here with a NullPointerException.
     */
    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theBlackCardsAllRightsListItsRightsAndOneOpensItsPage() throws Exception {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        // The guide screen is built from the intent the home screen started, so its setup runs
        // before the footer tabs are used.
        Robolectric.buildActivity(GuideActivity.class, HomeTestSupport.startedGuide(main)).setup();
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(HomeTestSupport.waitFor(() -> cells.getChildCount() == 5));
        cells.getChildAt(4).performClick();
        PersonalTestSupport.signIn(main);
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getCurrentCard() != null
                && GEApplication.getInstance().getConfig() != null));

        MenberBenefitsHomeActivity benefits = Robolectric.buildActivity(MenberBenefitsHomeActivity.class,
                new Intent(main, MenberBenefitsHomeActivity.class)).setup().get();
        RecyclerView grades = benefits.findViewById(R.id.rcv_card_list);
        assertTrue(HomeTestSupport.waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getItemCount() == 4));
        // Scrolling to the fourth grade first lets the forced layout bind that row; its own
        // function list is then laid out in turn to reach its second entry.
        grades.scrollToPosition(3);
        RecyclerView funcs = laidOut(grades, 3).findViewById(R.id.rcv_func_list);
        View allRights = laidOut(funcs, 1);
        assertEquals("全部权益", ((TextView) allRights.findViewById(R.id.tv_func_name)).getText().toString());
        allRights.performClick();
        Intent opened = shadowOf(benefits).getNextStartedActivity();
        assertEquals(AllVIPRightActivity.class.getName(), opened.getComponent().getClassName());

        AllVIPRightActivity all = Robolectric.buildActivity(AllVIPRightActivity.class, opened).setup().get();
        assertEquals("黑金卡尊享权益", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView groups = all.findViewById(R.id.rcv_all_right);
        assertTrue(HomeTestSupport.waitFor(() -> groups.getAdapter().getItemCount() == 1));
        RecyclerView rights = laidOut(groups, 0).findViewById(R.id.rcv_all_vip_right);
        assertEquals(1, rights.getAdapter().getItemCount()); // 专属客服; the entry that opened the page is no right
        View service = laidOut(rights, 0);
        assertEquals("专属客服", ((TextView) service.findViewById(R.id.tv_func_name)).getText().toString());
        service.performClick();
        Intent page = shadowOf(all).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL itself is the assertion message, so a failure shows the address that was
        // actually built.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://go.mall.example/activity/service&user_card_type="));
    }
}
