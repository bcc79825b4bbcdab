/*
 * Tests the points history screen against the local ShopServer for two seeded members. signedIn
 * launches the app, opens the fifth footer tab, signs a mobile in and sends the login broadcast,
 * then waits until the application holds a card and its config. openHistory builds the benefits
 * page, taps the points on one grade's row and builds PointHistoryActivity from the intent that
 * tap started. row joins a laid-out history row's three texts, and the tests match that string
 * against patterns holding today's date in yyyy-MM-dd form.
 */
package com.zendavex.mobile.vipright.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.login.AccountTestSupport;
import com.zendavex.mobile.login.GuideActivity;
import com.zendavex.mobile.v2.ui.GiftExchangeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.ShopServer;

/** The points history a member opens from the card on the benefits page: points spent on gifts, and points paid orders earned. */
@RunWith(RobolectricTestRunner.class)
public class PointHistoryActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Measure and layout are forced at 1080 by 1920 pixels so the list binds holders; the position
     * asked for must then have a bound holder, or itemView is read from null.
     */
    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Launches the app, opens the "mine" tab and signs the mobile in as the login screen does, until the member's card is current. */
    private static MainHomeActivity_v2 signedIn(String mobile) throws Exception {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        Robolectric.buildActivity(GuideActivity.class, HomeTestSupport.startedGuide(main)).setup();
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(HomeTestSupport.waitFor(() -> cells.getChildCount() == 5));
        cells.getChildAt(4).performClick();
        AccountTestSupport.signIn(mobile);
        // The login-status broadcast with MemberStatus 1 is sent by hand after signing in, and the
        // wait below holds until both a current card and the config are present.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.zendavex.mobile.login_status_changed").putExtra("MemberStatus", 1));
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getCurrentCard() != null
                && GEApplication.getInstance().getConfig() != null));
        return main;
    }

    /** Taps the points on the member's own grade (row) of the benefits page, which opens the card's history. */
    private static PointHistoryActivity openHistory(MainHomeActivity_v2 main, int grade) {
        MenberBenefitsHomeActivity benefits = Robolectric.buildActivity(MenberBenefitsHomeActivity.class,
                new Intent(main, MenberBenefitsHomeActivity.class)).setup().get();
        RecyclerView grades = benefits.findViewById(R.id.rcv_card_list);
        assertTrue(HomeTestSupport.waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getItemCount() == 4));
        grades.scrollToPosition(grade);
        // The grade index is also the row's position on the benefits list, so scrolling to it
        // first lets the forced layout bind that row; its points text must be visible before the
        // tap.
        TextView points = laidOut(grades, grade).findViewById(R.id.tv_card_point);
        assertEquals(View.VISIBLE, points.getVisibility());
        points.performClick();
        Intent opened = shadowOf(benefits).getNextStartedActivity();
        assertEquals(PointHistoryActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PointHistoryActivity.class, opened).setup().get();
    }

    /** A history row as shown: title, time and points. */
    private static String row(RecyclerView list, int position) {
        View row = laidOut(list, position);
        // The texts are joined with single spaces; the tests' patterns expect the date view to
        // hold the day followed by one more space-free token, matched as \S+.
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_date)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_point)).getText();
    }

    @Test
    public void theExpenseTabListsAGiftTakenForTheCardsPoints() throws Exception {
        MainHomeActivity_v2 main = signedIn("13800138000");
        // As GiftDetailActivity opens a flash sale: goods 20001 (59.9, so 60 points) for the gold card 880010000101.
        CMember member = GEApplication.getInstance().getMember();
        // The member's number and token come from the application; the goods number 20001, action
        // A1 and order type 33 are fixed extras.
        Intent sale = new Intent(main, GiftExchangeActivity.class).putExtra("MemberID", member.getNo()).putExtra("Token", member.getToken())
                .putExtra("CommNo", "20001").putExtra("ActionNo", "A1").putExtra("OrderType", "33");
        GiftExchangeActivity exchange = Robolectric.buildActivity(GiftExchangeActivity.class, sale).setup().get();
        TextView card = exchange.findViewById(R.id.card_select);
        // Apply is tapped only once the card selector's tag holds the gold card's number, that is,
        // after the exchange screen has picked that card.
        assertTrue(HomeTestSupport.waitFor(() -> "880010000101".equals(card.getTag())));
        exchange.findViewById(R.id.btn_apply).performClick();
        // An alert dialog appearing is taken as the exchange having been answered; its text is not
        // checked.
        assertTrue(HomeTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

        PointHistoryActivity history = openHistory(main, 1); // 金卡
        RecyclerView list = history.findViewById(R.id.rcv_point_history);
        // The income tab's answer comes in (its loading spinner goes) before the expense tab is asked.
        assertTrue(HomeTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // The expense tab is tapped only after the income request has finished, and its list must
        // then hold exactly the one exchange of 60 points.
        history.findViewById(R.id.tv_zhichu).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The row text is also the assertion message, so a mismatch shows what was displayed.
        assertTrue(row(list, 0), row(list, 0).matches("礼品兑换-积分支出 " + today + " \\S+ -60"));
    }

    @Test
    public void theIncomeTabListsThisMonthsPaidOrderWithLastYearsPoints() throws Exception {
        // The seed member 13900139000 paid 119.00 at 中心广场店 this month and 129.00 a year ago.
        PointHistoryActivity history = openHistory(signedIn("13900139000"), 0); // 积点卡
        RecyclerView list = history.findViewById(R.id.rcv_point_history);
        assertTrue(HomeTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(row(list, 0), row(list, 0).matches("消费-购物积分 " + today + " \\S+ \\+119"));
        // The last-year total sits outside the list and shows the 129.00 order from a year ago as
        // 129, with no decimals.
        assertEquals("129", ((TextView) history.findViewById(R.id.tv_last_year_point)).getText().toString());
    }

    @Test
    public void aMonthWithoutRecordsStillShowsTheCardsPoints() throws Exception {
        // 13800138000's gold card 880010000101 holds 1280 points and earned nothing this month.
        PointHistoryActivity history = openHistory(signedIn("13800138000"), 1); // 金卡
        // With no rows this month the no-data view shows, while the year total still reads 1280
        // from the card and the last-year total reads 0.
        assertTrue(HomeTestSupport.waitFor(() -> history.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE));
        assertEquals("1280", ((TextView) history.findViewById(R.id.tv_year_point)).getText().toString());
        assertEquals("0", ((TextView) history.findViewById(R.id.tv_last_year_point)).getText().toString());
    }
}
