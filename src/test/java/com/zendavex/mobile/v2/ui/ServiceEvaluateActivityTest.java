/*
 * Checks the service evaluation page against the local shop server. The first test opens the page
 * for a TransactionEntity it builds, shows that a commit without ratings sends nothing and keeps
 * the page open, then rates and commits. It then reads the kept comment back through
 * ZendavexApiService and opens the result page with the same intent to check which emoji are
 * selected. The second test places a real order, opens its evaluation from the unevaluated list's
 * row button, and checks that the list reloads empty.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ShopServer;

/**
 * Both tests sign in and change the shared server's data, so they rely on the server that
 * startServer starts once.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceEvaluateActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aRatedTransactionsEvaluationIsKeptAndAnUnratedOneIsNotSent() throws Exception {
        // The mall is chosen before signing in, and the token is kept so the server can be queried
        // directly later.
        HomeTestSupport.chooseMall();
        LoginToken token = PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        TransactionEntity order = new TransactionEntity();
        order.setExchangeNo("EX20261217001");
        order.setCompanyNo("1001");
        order.setCompanyName("中心广场店");
        // As the transaction list's evaluate button opens the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceEvaluateActivity.class).putExtra("TransactionInfo", order);
        ServiceEvaluateActivity page = Robolectric.buildActivity(ServiceEvaluateActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_comment)).setText("店员服务热情，结账很快，环境也干净");

        // Not rated yet: nothing is sent and the page stays.
        View commit = page.findViewById(R.id.btn_commit);
        // HomeTestSupport.reach must succeed for the commit button, and its visible rectangle must
        // be as tall as the button, so it is not cut off when tapped.
        Rect shown = new Rect();
        assertTrue(HomeTestSupport.reach(commit) && commit.getGlobalVisibleRect(shown) && shown.height() == commit.getHeight());
        commit.performClick();
        // Two seconds of main-thread time lets any delayed work after the tap run before the page
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.isFinishing());

        ((LinearLayout) page.findViewById(R.id.lyt_emoji_top)).getChildAt(4).performClick();
        ((LinearLayout) page.findViewById(R.id.lyt_emoji_bottom)).getChildAt(3).performClick();
        // Index 4 in the top row and index 3 in the bottom row are the fifth and fourth emoji; the
        // result page later checks the same positions.
        page.findViewById(R.id.btn_commit).performClick();
        assertTrue(HomeTestSupport.waitFor(page::isFinishing));

        // Reads the kept evaluation back through the API with the member's token, using the mall
        // and exchange number set above; the text also serves as the assertion's message.
        String kept = ZendavexApiService.getInstance(RuntimeEnvironment.getApplication())
                .getServiceEvaluateDetail(token.getToken_type(), token.getAccess_token(), "1001", "EX20261217001");
        assertTrue(kept, kept.contains("店员服务热情，结账很快，环境也干净"));

        // The kept evaluation, opened as the transaction list's evaluated row opens it, shows its stars.
        ServiceEvaluateResultActivity result = Robolectric.buildActivity(ServiceEvaluateResultActivity.class, intent).setup().get();
        LinearLayout total = result.findViewById(R.id.lyt_emoji_top);
        LinearLayout service = result.findViewById(R.id.lyt_emoji_bottom);
        // The top row must have five emoji with the fifth selected. The bottom row's fourth is
        // selected and its fifth is not, so the rating appears as given rather than with every
        // emoji on.
        assertTrue(HomeTestSupport.waitFor(() -> total.getChildCount() == 5 && total.getChildAt(4).isSelected()));
        assertTrue(service.getChildAt(3).isSelected() && !service.getChildAt(4).isSelected());
    }

    @Test
    public void anOrderEvaluatedFromTheEvaluationListLeavesIt() throws Exception {
        // Signs in and places an order for goods 20003, so the member has exactly one order to
        // evaluate.
        String cookie = CartServerCalls.signIn();
        CartServerCalls.placeOrder(cookie, "20003");

        // 消费评价: the member's orders not yet evaluated.
        TransactionActivity_v2 list = Robolectric.buildActivity(TransactionActivity_v2.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionActivity_v2.class).putExtra("ConsumePageType", 1)).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> list.adapter.getData().size() == 1));
        // Measuring with zero (unspecified) specs and laying out at 1080 by 1920 makes the
        // RecyclerView create its row views; without this, getChildAt(0) would be null.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 1920);
        list.recyclerView.getChildAt(0).findViewById(R.id.view_tv_comment_hot).performClick();
        // The tap must start the evaluation page, and its intent is reused to build that page, so
        // the extras are the ones the list passes.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceEvaluateActivity.class.getName(), opened.getComponent().getClassName());

        ServiceEvaluateActivity page = Robolectric.buildActivity(ServiceEvaluateActivity.class, opened).setup().get();
        ((EditText) page.findViewById(R.id.et_comment)).setText("保温杯质量很好，送货也很及时");
        ((LinearLayout) page.findViewById(R.id.lyt_emoji_top)).getChildAt(4).performClick();
        ((LinearLayout) page.findViewById(R.id.lyt_emoji_bottom)).getChildAt(4).performClick();
        page.findViewById(R.id.btn_commit).performClick();
        assertTrue(HomeTestSupport.waitFor(page::isFinishing));
        // The list reloads and no longer offers the evaluated order.
        assertTrue(HomeTestSupport.waitFor(() -> list.adapter.getData().isEmpty() && ((AsyncTask<?, ?, ?>) (Object) list.listTask).getStatus() == AsyncTask.Status.FINISHED));
    }
}
