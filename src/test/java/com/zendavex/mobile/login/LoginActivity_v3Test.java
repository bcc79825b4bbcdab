/*
 * Robolectric tests of the two-page captcha login. The first pager page takes the mobile and the
 * agreement tick; the second takes the code the local ShopServer issued, which is read back with
 * lastCaptcha. The helpers chain in order: open builds the activity, requestCaptcha fills page
 * one, and signInByCaptcha types the code and waits for the page to finish. await keeps the main
 * looper running because server answers arrive on background threads. Tests share GEApplication's
 * token, so those that need a signed-out start clear it first.
 */
package com.zendavex.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zendavex.mobile.login.AccountTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.widgets.TabIndicator;
import com.zendavex.mobile.comm.widgets.captchaview.CaptchaView;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.home.homepage.GeHomeWebFragment;
import com.zendavex.mobile.login.register.RegistActivity_v4;
import com.zendavex.mobile.v2.ui.dialog.LightAlertDialog;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivity_v3Test {
    /**
     * The tests expect this mobile to be registered on the local server. They expect 13500135009
     * to be unknown to it.
     */
    static final String MOBILE = "13800138000";

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * setup() drives the activity through create, start and resume, so the pager fragments have
     * views by the time callers reach into them.
     */
    static LoginActivity_v3 open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_v3.class);
        return Robolectric.buildActivity(LoginActivity_v3.class, intent).setup().get();
    }

    /** Types the mobile on the first page, ticks the agreement and asks for the captcha. */
    static void requestCaptcha(LoginActivity_v3 login, String mobile) {
        // The pager adapter's fragment fields are read directly, which needs an activity already
        // set up by open or an ActivityController.
        LoginMobileFragment page = login.pagerAdapter.mobileFragment;
        ((EditText) page.getView().findViewById(R.id.et_mobile)).setText(mobile);
        ((CheckBox) page.getView().findViewById(R.id.checkbox)).setChecked(true);
        page.getView().findViewById(R.id.btn_captcha).performClick();
    }

    @Test
    public void wrongCaptchaShowsTheServersMessageAndTheRightOneLogsIn() throws Exception {
        LoginActivity_v3 login = open();
        ViewPager pager = login.findViewById(R.id.view_pager);
        requestCaptcha(login, MOBILE);
        // Page index 1 is the captcha page, which the pager only reaches after the server has
        // answered the captcha request.
        assertTrue(await(() -> pager.getCurrentItem() == 1));

        String sent = ShopServer.lastCaptcha(MOBILE);
        CaptchaView input = login.pagerAdapter.captchaFragment.getView().findViewById(R.id.cv_captcha);
        // Picks a code that is sure to differ from the one sent: if the server sent 000000 the
        // test types 111111, otherwise it types 000000. The first attempt therefore always fails.
        input.setVerifyCode(sent.equals("000000") ? "111111" : "000000");
        TextView tip = login.pagerAdapter.captchaFragment.getView().findViewById(R.id.tv_captcha_tip);
        assertTrue(await(() -> "登录失败：验证码错误或已过期".equals(tip.getText().toString())));
        // After the failure the page stays open, so the same sent code can still be entered.
        assertFalse(login.isFinishing());

        // The correct code goes into the same view. Success finishes the activity and leaves a
        // token for this mobile with a non-empty access token.
        input.setVerifyCode(sent);
        assertTrue(await(login::isFinishing));
        assertEquals(MOBILE, GEApplication.getInstance().getToken().getMobile());
        assertNotEquals("", GEApplication.getInstance().getToken().getAccess_token());
        assertFalse(ShopServer.cameInClear("/api/v1/login"));
    }

    @Test
    public void leavingBeforeTheCaptchaIsSentClosesThePageQuietly() throws Exception {
        ActivityController<LoginActivity_v3> screen = Robolectric.buildActivity(LoginActivity_v3.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity_v3.class)).setup();
        LoginMobileFragment page = screen.get().pagerAdapter.mobileFragment;
        requestCaptcha(screen.get(), MOBILE);
        // Back is pressed and the activity is torn down while the captcha request may still be
        // running. The test passes once the fragment's task reaches FINISHED without its late
        // result throwing.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertTrue(await(() -> page.captchaTask.getStatus() == AsyncTask.Status.FINISHED));
    }

    @Test
    public void anEmptyMobileIsRefusedOnTheFirstPage() {
        // Other tests may leave a session behind, so the token is cleared here. The last assertion
        // then shows the refused attempt did not set it again.
        GEApplication.getInstance().setToken(null);
        LoginActivity_v3 login = open();
        requestCaptcha(login, "");
        // An empty mobile is refused locally with a toast, so the pager stays on page 0 and no
        // server answer is awaited.
        assertEquals(login.getString(R.string.tips_empty_mobile), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) login.findViewById(R.id.view_pager)).getCurrentItem());
        assertNull(GEApplication.getInstance().getToken());
    }

    @Test
    public void anUnregisteredMobileIsOfferedRegistration() throws Exception {
        LoginActivity_v3 login = open();
        requestCaptcha(login, "13500135009");
        // For the unknown mobile, the app expects the server's answer to lead to a
        // LightAlertDialog. Its positive button starts registration.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof LightAlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();

        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistActivity_v4.class.getName(), started.getComponent().getClassName());
        // The mobile typed on the login page is passed on under the RegisterMobile extra, while
        // the login pager stays on its first page.
        assertEquals("13500135009", started.getStringExtra("RegisterMobile"));
        assertEquals(0, ((ViewPager) login.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** Signs the mobile in on a new login page with the captcha the server sent. */
    static void signInByCaptcha(String mobile) throws Exception {
        LoginActivity_v3 login = open();
        requestCaptcha(login, mobile);
        assertTrue(await(() -> ((ViewPager) login.findViewById(R.id.view_pager)).getCurrentItem() == 1));
        ((CaptchaView) login.pagerAdapter.captchaFragment.getView().findViewById(R.id.cv_captcha)).setVerifyCode(ShopServer.lastCaptcha(mobile));
        assertTrue(await(login::isFinishing));
    }

    /** The launcher's footer tabs, once its menus are there. */
    static ViewGroup tabs(MainHomeActivity_v2 main) throws Exception {
        // The footer's first child holds the tab cells. They are awaited until there are 5 because
        // they appear only once the launcher's menus load, and callers index into them.
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(await(() -> cells.getChildCount() == 5));
        return cells;
    }

    @Test
    public void signingInReloadsTheLaunchersThirdTabForTheMember() throws Exception {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        tabs(main).getChildAt(2).performClick();
        WebView[] page = new WebView[1];
        // Fragments are scanned on every poll because the tab's web fragment is attached later.
        // The last GeHomeWebFragment's web view is kept in a one-element array so the lambda can
        // write to it.
        assertTrue(await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                page[0] = f instanceof GeHomeWebFragment && f.getView() != null ? f.getView().findViewById(R.id.webview) : page[0];
            }
            return page[0] != null && shadowOf(page[0]).getLastLoadedUrl() != null;
        }));
        // Before sign-in the loaded URL has no memberId parameter. After signInByCaptcha, the same
        // web view must show a URL containing the encoded member id.
        assertFalse(shadowOf(page[0]).getLastLoadedUrl().contains("memberId="));

        signInByCaptcha(MOBILE);
        String memberId = GEApplication.getInstance().getMemberIdEncode();
        assertTrue(shadowOf(page[0]).getLastLoadedUrl().contains("memberId=" + memberId));
    }

    @Test
    public void aMemberWhoHasOrderedBeforeStaysOnTheLaunchersTabAfterSigningIn() throws Exception {
        // An order from before: the member is no new member.
        String cookie = "shop_session=" + CartServerCalls.login().getString("access_token");
        CartServerCalls.placeOrder(cookie, "20003");
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        tabs(main).getChildAt(1).performClick();
        TabIndicator footer = main.findViewById(R.id.footer);

        signInByCaptcha(MOBILE);
        // Three seconds of running the looper give any tab switch caused by sign-in time to happen
        // before the test checks that the footer is still on index 1.
        long settled = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(1, footer.currentIndex);
    }
}
