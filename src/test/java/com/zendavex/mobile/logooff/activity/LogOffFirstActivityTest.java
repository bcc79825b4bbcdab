/*
 * Robolectric tests of closing an account. LogOffFirstActivity requires its agreement tick before
 * confirming, and the server's answer decides whether LogOffSuccessActivity or
 * LogOffCannotActivity starts next. Each case may first change ShopState on the local ShopServer,
 * signs a member in through AccountTestSupport.signIn, and then inspects the started intent and
 * the user records. tap idles the main looper before every click so the screen's double-tap guard
 * does not swallow it.
 */
package com.zendavex.mobile.logooff.activity;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.TabIndicator;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.service.ZendavexApiService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ShopServer;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class LogOffFirstActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** A tap as a user makes it, after the screen's one-second guard against double taps. */
    static void tap(LogOffFirstActivity screen, int id) {
        // Two seconds of idle looper time move the clock past the one-second guard, so this click
        // is not dropped as a repeat of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
    }

    /** Ticks the agreement, confirms, and gives the screen the log-off screen opens next. */
    static Intent agreeAndConfirm() throws InterruptedException {
        LogOffFirstActivity screen = Robolectric.buildActivity(LogOffFirstActivity.class).setup().get();
        tap(screen, R.id.iv_check);
        tap(screen, R.id.tv_confirm);

        // Confirming asks the server in the background. The started intent is therefore peeked
        // until one appears, and only then taken and returned.
        assertTrue(await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aMemberWithNothingOpenClosesTheAccount() throws Exception {
        String mobile = "13600136001";
        // The member is registered directly through the API client in mall 1001, so this test
        // works on a new account with no orders.
        ZendavexApiService.getInstance(RuntimeEnvironment.getApplication())
                .registerFirst("1001", mobile, "李四", "1988-08-08", "M", "1", "", null, null, null);
        assertNotNull(ShopState.userByMobile(mobile));
        signIn(mobile);

        Intent next = agreeAndConfirm();
        assertEquals(LogOffSuccessActivity.class.getName(), next.getComponent().getClassName());
        // After success the user is gone from server state. The success screen built from the same
        // intent shows its own title and button text.
        assertNull(ShopState.userByMobile(mobile));
        assertFalse(ShopServer.cameInClear("/api/v2/user/cancelvipaccount"));
        LogOffSuccessActivity done = Robolectric.buildActivity(LogOffSuccessActivity.class, next).setup().get();
        assertEquals("注销成功", done.toolbar.getTitleView().getText().toString());
        assertEquals("确定", done.tv_confirm.getText().toString());
    }

    @Test
    public void withoutTheAgreementTickedNothingIsAsked() throws Exception {
        String mobile = "13800138000";
        signIn(mobile);
        LogOffFirstActivity screen = Robolectric.buildActivity(LogOffFirstActivity.class).setup().get();
        assertEquals("注销账号", screen.toolbar.getTitleView().getText().toString());
        assertEquals("确认注销", screen.tv_confirm.getText().toString());
        assertEquals("我已阅读并同意《账号注销须知》", ((TextView) screen.findViewById(R.id.tv_detail)).getText().toString());
        tap(screen, R.id.tv_confirm);
        // Idling lets the toast be shown before the text of its toast_content view is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
        assertEquals("请先阅读并同意《账号注销须知》", toast.getText().toString());
        // Without the tick no screen is started and the member still exists.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNotNull(ShopState.userByMobile(mobile));
    }

    @Test
    public void aMemberWithAnOpenOrderIsShownItAndKept() throws Exception {
        String mobile = "13900139000";
        // An unpaid order for this member is added to server state before sign-in. The test
        // expects this to make the server refuse the closing.
        ShopState.Order open = new ShopState.Order();
        open.orderNo = "DD20261217001";
        open.memberId = ShopState.userByMobile(mobile).memberId;
        open.status = "unpaid";
        ShopState.data().orders.add(open);
        signIn(mobile);

        Intent next = agreeAndConfirm();
        assertEquals(LogOffCannotActivity.class.getName(), next.getComponent().getClassName());
        LogOffCannotActivity cannot = Robolectric.buildActivity(LogOffCannotActivity.class, next).setup().get();
        assertEquals("订单号：DD20261217001", ((TextView) cannot.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("您有未完成的订单", cannot.tv_uncomplete_order_tip.getText().toString());
        // The wallet is empty, so no money is shown as left; the card's 3 hours of parking are.
        assertEquals(View.GONE, cannot.findViewById(R.id.ll_unused_money).getVisibility());
        assertEquals("您的账户剩余停车券3h，注销后将无法使用", ((TextView) cannot.findViewById(R.id.tv_park_time)).getText().toString());
        assertNotNull(ShopState.userByMobile(mobile));
    }

    @Test
    public void confirmingTheClosedAccountTakesTheLauncherToItsHomeTab() throws Exception {
        // The launcher is moved to tab 1 first. Seeing index 0 after the confirm then shows that
        // the success screen's button acted on the launcher.
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(await(() -> tabs.getChildCount() == 5));
        tabs.getChildAt(1).performClick();
        LogOffSuccessActivity done = Robolectric.buildActivity(LogOffSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogOffSuccessActivity.class)).setup().get();
        // The idle passes the success screen's click guard before tapping confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        done.findViewById(R.id.tv_confirm).performClick();
        assertTrue(done.isFinishing());
        assertTrue(await(() -> ((TabIndicator) main.findViewById(R.id.footer)).currentIndex == 0));
    }
}
