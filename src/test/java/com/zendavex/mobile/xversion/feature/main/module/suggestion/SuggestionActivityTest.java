/*
 * Robolectric tests of the suggestion page, SuggestionActivity, against a local ShopServer.
 * openPage picks the mall, signs in, launches the main screen, waits for the member's info, then
 * sets up the page and waits until the type item at position 2 holds four types. addPicture
 * scrolls to position 4, taps the picture button there and returns the dialog fragment found by
 * its tag. The tests cover four cases: a submitted form reaches the server while an empty one is
 * refused, the picture choice survives recreation, and the loading dialog is gone after an offline
 * camera result or an unreadable album pick.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionSubmitParamsBean;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.dialogfragment.SelectImageDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before every test of the class, since the page's types and submission go to
        // this server.
        ShopServer.start();
    }

    /** The suggestions the stand-in server holds, as JSON. */
    private static String storedSuggestions() throws Exception {
        // Proxy.NO_PROXY keeps any configured proxy out of this direct read, and
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = new URL("http://127.0.0.1/__shop/suggestions").openConnection(Proxy.NO_PROXY).getInputStream()) {
            // Decoded as UTF-8 so the Chinese text submitted below can be found with contains.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the page as a signed-in member does from the main screen's menu, once its types are in. */
    private static ActivityController<SuggestionActivity> openPage() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        // The page opens from the main screen's menu, where the member's info is loaded after sign-in.
        HomeTestSupport.launch();
        // waitFor polls until the main screen has stored the member's info, and the assertion
        // fails the test if it never arrives.
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getUserInfo() != null));
        // setup() drives the activity through create, start, resume and visible before its views
        // are read.
        ActivityController<SuggestionActivity> controller = Robolectric.buildActivity(SuggestionActivity.class).setup();
        SuggestionActivity page = controller.get();
        assertTrue(HomeTestSupport.reach(page.findViewById(R.id.abl_suggestion)));
        RecyclerView list = page.findViewById(R.id.rv_suggestion_main);
        // Position 2 of the adapter is the type item; the wait lasts until its type list holds
        // exactly four entries.
        assertTrue(HomeTestSupport.waitFor(() -> list.getAdapter() instanceof SuggestionInfoAdapter
                && ((SuggestionInfoAdapter.TypeItem) ((SuggestionInfoAdapter) list.getAdapter()).getItem(2)).getTypes() != null
                && ((SuggestionInfoAdapter.TypeItem) ((SuggestionInfoAdapter) list.getAdapter()).getItem(2)).getTypes().size() == 4));
        // The controller is returned rather than the activity, so a test can recreate the page.
        return controller;
    }

    /** Taps the picture row's add button: the camera-or-album choice opens. */
    private static SelectImageDialogFragment addPicture(SuggestionActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_suggestion_main);
        // Scrolling and then idling the main looper lays out row 4, so
        // findViewHolderForAdapterPosition below finds its holder.
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_suggestion_pic).performClick();
        // A second idle lets the dialog fragment be added before the lookup by tag, which gives
        // null while it is absent.
        shadowOf(Looper.getMainLooper()).idle();
        return (SelectImageDialogFragment) page.getSupportFragmentManager().findFragmentByTag("SelectImageDialogFragment");
    }

    @Test
    public void submittedSuggestionIsStoredAndAnEmptyOneRefused() throws Exception {
        SuggestionActivity page = openPage().get();
        assertFalse(ShopServer.cameInClear("/api/v2/complaintsuggest/types"));
        RecyclerView list = page.findViewById(R.id.rv_suggestion_main);

        // Nothing written yet: refused on the page.
        page.findViewById(R.id.tv_suggestion_submit).performClick();
        // The toast text is compared exactly, so a change to that string breaks this check.
        assertTrue("请填写意见".equals(ShadowToast.getTextOfLatestToast()));

        // What the form's fields hold once the member has filled them in.
        SuggestionSubmitParamsBean form = ((SuggestionInfoAdapter) list.getAdapter()).getSubmitParams();
        form.setContents("收银台排队太久，希望多开几个窗口");
        form.setGroup_type(1);
        form.setCompany_no("1001");
        form.setType_id(2);
        form.setUser_name("张晓明");
        form.setMobile(PersonalTestSupport.MOBILE);
        page.findViewById(R.id.tv_suggestion_submit).performClick();

        // The page finishing is the success signal; waitFor polls until it happens.
        assertTrue(HomeTestSupport.waitFor(page::isFinishing));
        // startsWith lets any text follow the success prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提交成功"));
        assertTrue(storedSuggestions().contains("收银台排队太久，希望多开几个窗口"));
        // Catches a suggestion stored with its contents set to null even though the text above was
        // found.
        assertFalse(storedSuggestions().contains("\"contents\":null"));
    }

    @Test
    public void thePictureChoiceStaysOpenWhenThePhoneIsTurned() throws Exception {
        ActivityController<SuggestionActivity> controller = openPage();
        // The choice is confirmed on screen before the recreation, so the check after it compares
        // like with like.
        assertTrue(addPicture(controller.get()).getDialog().isShowing());

        // recreate() destroys the activity and builds a new one, as a rotation does.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // controller.get() now returns the new activity, so the fragment is looked up in its
        // fragment manager, not the destroyed one's.
        SelectImageDialogFragment choice = (SelectImageDialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("SelectImageDialogFragment");
        assertTrue(choice.getDialog().isShowing());
    }

    @Test
    public void aPhotoTakenOfflineLeavesNoLoadingOverThePage() throws Exception {
        SuggestionActivity page = openPage().get();
        // Granted first, since the next line reads the next started activity as the camera's.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addPicture(page).getDialog().findViewById(R.id.tv_mobile_order_select_camera).performClick();
        // The same intent is handed back to receiveResult below, so the result is matched to the
        // request the page made.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;

        // the phone loses its network while the member takes the photo
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the page is told it is offline when the photo comes back.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The result carries no data intent, as this test's camera result is given.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.tips_network_invalid), ShadowToast.getTextOfLatestToast());
        // The latest dialog is the page's loading dialog, which must not be left showing after the
        // offline failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPickedPictureThatCannotBeReadLeavesNoLoadingOverThePage() throws Exception {
        SuggestionActivity page = openPage().get();
        // Both storage permissions are granted so the album choice starts the picker that the next
        // lines read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        addPicture(page).getDialog().findViewById(R.id.tv_mobile_order_select_album).performClick();
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;

        // the gallery hands back a picture that the phone cannot read
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Polled rather than checked once, since reading the picture may fail only after some
        // main-thread work.
        assertTrue(HomeTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
