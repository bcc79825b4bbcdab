/*
 * Drives the step-by-step registration activity against the local shop server and checks both the
 * screens and what the server stores. The first test fills the profile page, answers the mall
 * chooser with a made-up result, reaches the tags page and then reads the stored member back from
 * ShopState. The second destroys the activity while the profile request is still running, waits
 * for AsyncTask's pool to empty and then runs the main looper, so a late answer that touched the
 * gone screen would throw inside the test.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.login.register.RegisterTagFragment;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.fragment.RegisterMallFragment;
import com.zendavex.mobile.v2.ui.fragment.RegisterSexFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

import server.ShopServer;
import server.ShopState;

/** The step-by-step registration of a member whose registration is unfinished: profile, then malls, then tags. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivity_v3Test {

    /**
     * Runs once before the class's tests, which all talk to the same server and its ShopState.
     */
    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Returns the view of the first fragment held by the activity's fragment manager that is an
     * instance of the type, subclasses included. Only fragments already added are searched, so
     * later pages are looked up only after the pager has moved to them. A missing page fails with
     * its class name instead of a null pointer.
     */
    private static View page(RegistActivity_v3 activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theProfileAndTheMallsAreKeptAndTheTagsStepFollows() throws Exception {
        // the seed member 13900139000 has no name yet; the login screens open registration at its first step
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity_v3.class)
                .putExtra("RegisterMobile", "13900139000").putExtra("RegisterStep", 1);
        RegistActivity_v3 activity = Robolectric.buildActivity(RegistActivity_v3.class, intent).setup().get();
        GEViewPager pager = activity.findViewById(R.id.view_pager);

        View sex = page(activity, RegisterSexFragment.class);
        ((EditText) sex.findViewById(R.id.et_name)).setText("李小花");
        sex.findViewById(R.id.tv_sex_female).performClick();
        sex.findViewById(R.id.tv_next).performClick();
        // The pager moves only once the profile answer arrives, so the index is polled rather than
        // checked at once.
        assertTrue(await(() -> pager.getCurrentItem() == 1));

        View malls = page(activity, RegisterMallFragment.class);
        malls.findViewById(R.id.tv_select_mall).performClick();
        // The mall page starts its chooser for a result; taking that intent lets receiveResult
        // deliver the answer under the same request.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        MallEntity mall = new MallEntity();
        mall.setCompany_no("1002");
        mall.setCompany_name("东城店");
        // The list is copied into an ArrayList so the Serializable overload of putExtra is chosen.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("RegisterMallCallback", new ArrayList<>(Collections.singletonList(mall))));
        malls.findViewById(R.id.tv_next).performClick();
        assertTrue(await(() -> pager.getCurrentItem() == 2));
        RecyclerView tags = page(activity, RegisterTagFragment.class).findViewById(R.id.recycler_view);
        // Waits until the tags the server supplies are bound, six of them here.
        assertTrue(await(() -> tags.getAdapter().getItemCount() == 6));
        // Asserts that ShopServer.cameInClear is false for the interests path.
        assertFalse(ShopServer.cameInClear("/api/v1/user/register/interests"));

        ShopState.User member = ShopState.userByMobile("13900139000");
        assertEquals("李小花", member.name);
        // Tapping the female option is stored as "2", and concerns holds only the chosen mall's
        // company number.
        assertEquals("2", member.sex);
        assertEquals(Collections.singletonList("1002"), member.concerns);
    }

    @Test
    public void leavingWhileTheProfileIsSentDoesNotCrash() throws Exception {
        // 13800138000 is registered already: the answer would tell so, but the screen is gone by then
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity_v3.class)
                .putExtra("RegisterMobile", "13800138000").putExtra("RegisterStep", 1);
        ActivityController<RegistActivity_v3> controller = Robolectric.buildActivity(RegistActivity_v3.class, intent).setup();
        View sex = page(controller.get(), RegisterSexFragment.class);
        ((EditText) sex.findViewById(R.id.et_name)).setText("张晓明");
        sex.findViewById(R.id.tv_sex_male).performClick();
        sex.findViewById(R.id.tv_next).performClick();
        // The activity is torn down right after the tap, before the server's answer can come back.
        controller.pause().stop().destroy();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Once the pool has no running task and an empty queue, the profile request's background
        // work is over; the cast holds because AsyncTask's pool is a ThreadPoolExecutor.
        assertTrue(await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()));
        // Runs whatever that work posted to the main thread, which now reaches a destroyed
        // activity; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
