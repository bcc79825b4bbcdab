/*
 * Tests restaurant queuing and parking time for signed-in members against ShopServer.
 * openNoodleShop signs a member in and opens shop 502 once its table list has loaded.
 * takeANumberForTwo then types a party size and waits until the queue page has been started.
 * Outcomes are checked on screen and by reading a member's queues back through ZendavexApiService,
 * parsed with Gson. Other tests open mall 1001's restaurant list and find a row by its shown name
 * with rowNamed, or load a card's parking records. ShopServer starts once for the class, so state
 * one test leaves on the server is seen by the tests after it.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import com.zendavex.mobile.comm.core.GEApplication;

import com.zendavex.mobile.service.response.entity.GlobalConfig;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.DelicacyMyQueueResponse;
import com.zendavex.mobile.service.response.entity.DelicacyMyQueueDetail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;

/** Restaurant queues and parking time, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DelicacyAndParkingTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aMemberTakesAQueueNumberForTwo() throws Exception {
        // The helper returns once a start is queued; that first start must be the queue page.
        DelicacyDetailActivity shop = takeANumberForTwo("13900139000");
        assertEquals(DelicacyMyQueueActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        // The toast text is passed as the message, so a failure shows what the screen said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("取号成功"));

        // Reads the member's queues from the server by mobile. One entry with two people shows
        // that the typed party size reached the request.
        String mine = ZendavexApiService.getInstance(shop).getQueueUser("13900139000");
        List<DelicacyMyQueueDetail> queues = new Gson().fromJson(mine, DelicacyMyQueueResponse.class).getResult().getQueues();
        assertEquals(1, queues.size());
        assertEquals("示例面馆", queues.get(0).getSname());
        assertEquals(2, queues.get(0).getPeople());
    }

    @Test
    public void aNumberTakenIsCountedAmongTheTablesWaitingAndOnlyItsHolderCancelsIt() throws Exception {
        // A number for two at the hot pot's small tables, as its page takes it.
        ZendavexApiService api = ZendavexApiService.getInstance(RuntimeEnvironment.getApplication());
        api.requestQueue("501", "2", "13800138000", "1");
        // Read back right away; the first entry's serial id is the one the other member tries to
        // cancel below.
        List<DelicacyMyQueueDetail> held = new Gson().fromJson(api.getQueueUser("13800138000"), DelicacyMyQueueResponse.class).getResult().getQueues();
        // The mall's restaurant list counts it among the hot pot's tables waiting (3 + 1 + 0 before).
        DelicacyActivity list = Robolectric.buildActivity(DelicacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DelicacyActivity.class).putExtra("DelicacyMall", "1001")).setup().get();
        ListView shops = ((PullToRefreshListView) list.findViewById(R.id.plv_delicacy)).getRefreshableView();
        // Only laid-out children are scanned, since a ListView holds views just for its visible
        // rows. The expected count is the 3 + 1 + 0 = 4 tables waiting before, plus this number:
        // 5.
        assertTrue(await(() -> {
            for (int i = 0; i < shops.getChildCount(); i++) {
                TextView queue = shops.getChildAt(i).findViewById(R.id.tv_queue);
                if (queue != null && "前面还有5桌".contentEquals(queue.getText())) {
                    return true;
                }
            }
            return false;
        }));

        // Another member's cancel of the same serial leaves it waiting.
        signIn("13900139000");
        // The cancel goes out while the other member is signed in. The holder still having one
        // queue afterwards is the check that it had no effect.
        api.cancelQueue(held.get(0).getSerialid());
        assertEquals(1, new Gson().fromJson(api.getQueueUser("13800138000"), DelicacyMyQueueResponse.class).getResult().getQueues().size());

        // Signed in again as the holder, the member cancels with the queue page's own button
        // instead of the API.
        signIn("13800138000");
        DelicacyMyQueueActivity mine = Robolectric.buildActivity(DelicacyMyQueueActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.plv_delicacy)).getRefreshableView();
        // The one-element array lets the lambda keep what it finds, since a lambda cannot assign a
        // local. The loop keeps the first button found instead of overwriting it with null from
        // later rows.
        View[] cancel = new View[1];
        assertTrue(await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                cancel[0] = cancel[0] != null ? cancel[0] : rows.getChildAt(i).findViewById(R.id.btn_delicacy_cancel_queue);
            }
            return cancel[0] != null;
        }));
        cancel[0].performClick();
        assertTrue(await(() -> "已取消排队".equals(ShadowToast.getTextOfLatestToast())));
        // After the toast, the server is asked directly, and no queue may remain for the holder.
        assertTrue(new Gson().fromJson(api.getQueueUser("13800138000"), DelicacyMyQueueResponse.class).getResult().getQueues().isEmpty());
    }

    @Test
    public void aNumberCancelledOnTheQueuePageIsNoLongerListedThere() throws Exception {
        DelicacyDetailActivity shop = takeANumberForTwo("13800138000");

        // The queue page the shop opens lists the number; the member cancels it, their only one.
        DelicacyMyQueueActivity mine = Robolectric.buildActivity(DelicacyMyQueueActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.plv_delicacy)).getRefreshableView();
        assertTrue(await(() -> cancelButton(rows) != null));
        cancelButton(rows).performClick();
        assertTrue(await(() -> "已取消排队".equals(ShadowToast.getTextOfLatestToast())));
        // Waiting for the button to vanish shows the page listed its queues again without this
        // number. That holds only because it was the member's one number.
        assertTrue(await(() -> cancelButton(rows) == null));
    }

    @Test
    public void aPartyTooLargeForTheShopsTablesIsAskedToTypeAgainOrGiveUp() throws Exception {
        // The noodle shop's tables seat at most two, so a party of five cannot be queued.
        DelicacyDetailActivity shop = openNoodleShop("13800138000");
        ((EditText) shop.findViewById(R.id.et_delicacy_number)).setText("5");
        shop.findViewById(R.id.btn_delicacy_queue).performClick();
        // The dialog is read straight after the click, with no wait, so the screen must show it
        // before any server call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("重新输入", ((TextView) dialog.findViewById(R.id.btn_dialog_positive)).getText().toString());
        assertEquals("放弃", ((TextView) dialog.findViewById(R.id.btn_dialog_negative)).getText().toString());
    }

    /** Signs the member in and opens the noodle shop's page, whose only tables seat one or two. */
    private static DelicacyDetailActivity openNoodleShop(String mobile) throws Exception {
        signIn(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelicacyDetailActivity.class);
        // DelicacyId selects the shop whose tables the page loads.
        intent.putExtra("DelicacyId", "502");
        intent.putExtra("DelicacyTitle", "示例面馆");
        DelicacyDetailActivity shop = Robolectric.buildActivity(DelicacyDetailActivity.class, intent).setup().get();
        // The shop's one table type is listed between the header and footer rows once it arrives.
        ListView rows = ((PullToRefreshListView) shop.findViewById(R.id.plv_delicacy)).getRefreshableView();
        // Three adapter items are the header, the one table type and the footer, so a count of 3
        // means the table list has arrived.
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3));
        return shop;
    }

    /** Signs the member in and takes a number for two on the noodle shop's page, which then opens the queue page. */
    private static DelicacyDetailActivity takeANumberForTwo(String mobile) throws Exception {
        DelicacyDetailActivity shop = openNoodleShop(mobile);
        ((EditText) shop.findViewById(R.id.et_delicacy_number)).setText("2");
        shop.findViewById(R.id.btn_delicacy_queue).performClick();
        // peek leaves the started intent queued, so callers can still take it with
        // getNextStartedActivity.
        assertTrue(await(() -> shadowOf(shop).peekNextStartedActivity() != null));
        return shop;
    }

    /**
     * Returns the first laid-out row's cancel button, or null when no row has one; the null case
     * is what the waits poll for.
     */
    private static View cancelButton(ListView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View cancel = rows.getChildAt(i).findViewById(R.id.btn_delicacy_cancel_queue);
            if (cancel != null) {
                return cancel;
            }
        }
        return null;
    }

    @Test
    public void aRestaurantsGroupBuyOpensItsFoodPage() throws Exception {
        // as MenuUtil opens it from a menu link "...?mallId=1001"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelicacyActivity.class);
        intent.putExtra("DelicacyMall", "1001");
        DelicacyActivity list = Robolectric.buildActivity(DelicacyActivity.class, intent).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.plv_delicacy)).getRefreshableView();
        View[] hotpot = new View[1];
        // The assignment inside the lambda keeps the row the wait found, so the click below uses
        // that same view.
        assertTrue(await(() -> (hotpot[0] = rowNamed(rows, "示例火锅")) != null));

        // The group-buy area inside the row, not the row itself, starts the food page. The page's
        // web view must then have loaded the restaurant's link, compared in full.
        hotpot[0].findViewById(R.id.lyt_group_buy).performClick();
        assertTrue(await(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), page.getComponent().getClassName());
        FoodDetailActivity food = Robolectric.buildActivity(FoodDetailActivity.class, page).setup().get();
        WebView web = food.findViewById(R.id.wv_activity_info);
        assertEquals("https://go.shop.example/food/501", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aRestaurantTappedInTheListShowsItsScore() throws Exception {
        DelicacyActivity list = Robolectric.buildActivity(DelicacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DelicacyActivity.class).putExtra("DelicacyMall", "1001")).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.plv_delicacy)).getRefreshableView();
        View[] noodles = new View[1];
        assertTrue(await(() -> (noodles[0] = rowNamed(rows, "示例面馆")) != null));
        // getPositionForView gives the row's position in the list's adapter, header rows included,
        // which is what performItemClick expects.
        rows.performItemClick(noodles[0], rows.getPositionForView(noodles[0]), 0);
        DelicacyDetailActivity shop = Robolectric.buildActivity(DelicacyDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView rate = shop.findViewById(R.id.tv_delicacy_rate);
        // Waits until the detail fills the score before comparing its exact text.
        assertTrue(await(() -> rate.getText().length() > 0));
        assertEquals("评分：4.2", rate.getText().toString());
    }

    @Test
    public void aMemberSeesTheParkingTimeOnTheirCard() throws Exception {
        signIn("13800138000");
        // The config is set before the screen is built, so it is already there when the screen
        // starts.
        GEApplication.getInstance().setConfig(new GlobalConfig()); // loaded by the splash at start
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingActivity.class);
        intent.putExtra("CardNo", "880010000101");
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class, intent).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) parking.findViewById(R.id.prv_recycler_view)).getRefreshableView();
        // The CardNo extra selects the card whose parking records load; this card is expected to
        // have two.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }

    /**
     * Matches laid-out rows by the text of their name view and returns null until the row is
     * shown, so it can be polled inside await.
     */
    private static View rowNamed(ListView rows, String wanted) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && wanted.equals(name.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
