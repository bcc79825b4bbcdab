/*
 * Robolectric tests of registration started from a mobile. RegistActivity_v4 first asks
 * ChooseMallActivity for a mall, and openWithMall answers that request with a MallEntity before
 * the RegisterFragment is used. The tests fill the form through the fragment's fields and
 * listeners and press its send button. They then check the user records in ShopState, a toast, a
 * done dialog, or the membership-agreement popup. Answers come back on background threads, so
 * checks go through await, which runs the main looper until the condition holds or 20 s pass.
 */
package com.zendavex.mobile.login.register;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.elnorix.framework.util.PreferencesHelper;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.login.popup.MembershipAgreementPopup;
import com.zendavex.mobile.service.response.entity.GlobalConfig;

import com.zendavex.mobile.login.register.choosemall.ChooseMallActivity;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.dialog.RegisterDoneDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

import server.ShopServer;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class RegistActivity_v4Test {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** Opens registration as the login page does, answers the mall choice it asks for, and gives the register page. */
    static RegisterFragment openWithMall(RegistActivity_v4 activity, String companyNo, String mallName) throws Exception {
        // getNextStartedActivityForResult takes the pending request off the queue, so each call
        // answers one mall request. With none pending it yields null and the next line throws.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseMallActivity.class.getName(), asked.getComponent().getClassName());
        MallEntity mall = new MallEntity();
        mall.setCompany_no(companyNo);
        mall.setCompany_name(mallName);
        // The result is fed back as the chooser would return it, with the mall under the
        // ChooseMallEntity extra. Only after that is the register page looked up among the
        // attached fragments.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("ChooseMallEntity", mall));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisterFragment) {
                return (RegisterFragment) f;
            }
        }
        // Reaching this line means no attached fragment was a RegisterFragment after the mall was
        // answered.
        throw new AssertionError("no register page");
    }

    static RegistActivity_v4 open(String mobile) {
        // The extras carry the mobile, RegisterStep 0 and RegisterIsWeiXin false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity_v4.class)
                .putExtra("RegisterMobile", mobile).putExtra("RegisterStep", 0).putExtra("RegisterIsWeiXin", false);
        return Robolectric.buildActivity(RegistActivity_v4.class, intent).setup().get();
    }

    @Test
    public void aNewMobileRegistersInTheChosenMall() throws Exception {
        String mobile = "13700137001";
        RegistActivity_v4 activity = open(mobile);
        RegisterFragment page = openWithMall(activity, "1002", "示例二店");
        // the mall's card (asked for when the mall is chosen) is shown before the form is sent
        assertTrue(await(() -> page.textCardTitle.getText().length() > 0));
        page.etName.setText("王小二");
        // GregorianCalendar counts months from 0, so month 2 is March, and the server is expected
        // to store the birthday as 1995-03-08.
        page.birthdayPickListener.onTimeSelect(new GregorianCalendar(1995, 2, 8).getTime(), null);
        page.manBg.performClick();
        page.btnCaptcha.performClick();

        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof RegisterDoneDialog));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        ShopState.User user = ShopState.userByMobile(mobile);
        assertNotNull(user);
        assertEquals("王小二", user.name);
        assertEquals("1995-03-08", user.birthday);
        // The chosen mall's company number, 1002, must be among the new user's concerns.
        assertTrue(user.concerns.contains("1002"));
    }

    @Test
    public void leavingWhileTheFormIsSentClosesThePageQuietly() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity_v4.class)
                .putExtra("RegisterMobile", "13700137003").putExtra("RegisterStep", 0).putExtra("RegisterIsWeiXin", false);
        ActivityController<RegistActivity_v4> screen = Robolectric.buildActivity(RegistActivity_v4.class, intent).setup();
        RegisterFragment page = openWithMall(screen.get(), "1001", "中心广场店");
        page.etName.setText("王小三");
        page.birthdayPickListener.onTimeSelect(new GregorianCalendar(1996, 6, 9).getTime(), null);
        page.btnCaptcha.performClick();
        // The page is torn down right after sending. The three-second wait lets the server's
        // answer arrive with no page left, and the test fails only if handling that late answer
        // throws.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // the server's answer comes after the page is gone
        long settled = System.currentTimeMillis() + 3000;
        assertTrue(await(() -> System.currentTimeMillis() > settled));
    }

    @Test
    public void aMallChosenAfterTheScreenIsRecreatedReachesTheRestoredRegisterPage() throws Exception {
        ActivityController<RegistActivity_v4> screen = Robolectric.buildActivity(RegistActivity_v4.class, new Intent(RuntimeEnvironment.getApplication(), RegistActivity_v4.class)
                .putExtra("RegisterMobile", "13700137004").putExtra("RegisterStep", 0).putExtra("RegisterIsWeiXin", false)).setup();
        openWithMall(screen.get(), "1001", "中心广场店");
        // turning the phone recreates the screen, which asks for the mall again
        screen.recreate();
        RegisterFragment page = openWithMall(screen.get(), "1002", "示例二店");
        // The title shows the second mall, which proves the answer reached the fragment attached
        // after recreation.
        assertEquals("示例二店", page.title.getText().toString());
    }

    @Test
    public void aRegisteredMobileIsRefusedWithTheServersMessage() throws Exception {
        RegistActivity_v4 activity = open("13800138000");
        RegisterFragment page = openWithMall(activity, "1001", "中心广场店");
        page.etName.setText("张晓明");
        page.birthdayPickListener.onTimeSelect(new GregorianCalendar(1990, 4, 12).getTime(), null);
        page.btnCaptcha.performClick();

        // The already-registered mobile is refused, and the server's message is shown as a toast.
        // The count of 1 shows that no second user was added for that mobile.
        assertTrue(await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, ShopState.data().users.stream().filter(u -> "13800138000".equals(u.mobile)).count());
    }

    @Test
    public void theMembershipCharterMustBeTickedAndIsThenKeptForTheMobile() throws Exception {
        // A GlobalConfig with setHxzc_url filled is installed before the screen opens. After that,
        // the scan button is expected to show the MembershipAgreementPopup.
        GlobalConfig config = new GlobalConfig();
        config.setHxzc_url("https://go.mall.example/ac/hyzc.html");
        GEApplication.getInstance().setConfig(config);
        String mobile = "13700137002";
        RegistActivity_v4 activity = open(mobile);
        RegisterFragment page = openWithMall(activity, "1001", "中心广场店");
        page.btnScan.performClick();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof MembershipAgreementPopup && popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_accept).performClick();
        // Accepting without ticking the box leaves the popup open and stores no flag.
        assertTrue(popup.isShowing());
        assertFalse(PreferencesHelper.getInstance().getBoolean("isReadHYZC" + mobile, Boolean.FALSE));

        ((CheckBox) popup.getContentView().findViewById(R.id.checkbox)).setChecked(true);
        popup.getContentView().findViewById(R.id.tv_accept).performClick();
        assertFalse(popup.isShowing());
        // Once the box is ticked, accepting closes the popup and sets a flag keyed by the mobile,
        // here isReadHYZC13700137002.
        assertTrue(PreferencesHelper.getInstance().getBoolean("isReadHYZC" + mobile, Boolean.FALSE));
    }
}
