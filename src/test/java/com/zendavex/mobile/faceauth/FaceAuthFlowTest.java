/*
 * Walks the face check screens with Robolectric. The first test grants four permissions up front,
 * builds the index screen with the flow's keys and checks its labels. It then opens and closes the
 * disclaimer page, starts the video step and checks that from and rand are passed on. The second
 * test builds the video step directly, answers its permission request as granted and checks the
 * face tip's text.
 */
package com.zendavex.mobile.faceauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnorix.framework.widget.CustomToolBar;
import com.zendavex.mobile.R;
import com.zendavex.mobile.faceauth.activity.FaceAuthIndexActivity;
import com.zendavex.mobile.faceauth.activity.FaceAuthMianzeActivity;
import com.zendavex.mobile.faceauth.activity.FaceAuthVideoActivity;
import com.zendavex.mobile.home.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthFlowTest {

    @Test
    public void walksFromTheIndexThroughTheDisclaimerToTheVideoStep() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the index is built, so starting the flow goes straight to the video step
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // renzhengType, from and rand are the keys the index receives; only from and rand are
        // checked on the video intent below.
        Intent start = new Intent(app, FaceAuthIndexActivity.class)
                .putExtra("renzhengType", 1).putExtra("from", "vip").putExtra("rand", "8848");
        FaceAuthIndexActivity index = Robolectric.buildActivity(FaceAuthIndexActivity.class, start).setup().get();
        assertEquals("人脸识别", ((CustomToolBar) index.findViewById(R.id.toolbar)).getTitleView().getText().toString());
        assertEquals("开始认证", ((TextView) index.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("《免责声明》", ((TextView) index.findViewById(R.id.tv_shengming)).getText().toString());

        // the disclaimer link: its page says its piece and closes
        index.findViewById(R.id.tv_shengming).performClick();
        // Robolectric records the started intent instead of opening the page, so the page is built
        // from that intent by hand.
        Intent disclaimer = shadowOf(index).getNextStartedActivity();
        assertEquals(FaceAuthMianzeActivity.class.getName(), disclaimer.getComponent().getClassName());
        FaceAuthMianzeActivity page = Robolectric.buildActivity(FaceAuthMianzeActivity.class, disclaimer).setup().get();
        TextView content = page.findViewById(R.id.tv_disclaimer_content);
        assertTrue(content.isShown() && content.length() > 0);
        // Runs what the page posted while being set up, before its close control is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_close).performClick();
        assertTrue(page.isFinishing());
        // Runs what the close posted before the index is used again.
        shadowOf(Looper.getMainLooper()).idle();

        // start: permissions held, so the video step opens with the flow's keys
        index.findViewById(R.id.tv_confirm).performClick();
        Intent video = shadowOf(index).getNextStartedActivity();
        assertEquals(FaceAuthVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vip", video.getStringExtra("from"));
        assertEquals("8848", video.getStringExtra("rand"));
    }

    @Test
    public void grantingTheVideoStepsPromptStartsTheFaceTip() {
        Application app = RuntimeEnvironment.getApplication();
        // as the index opens it
        Intent start = new Intent(app, FaceAuthVideoActivity.class)
                .putExtra("renzhengType", 1).putExtra("from", "vip").putExtra("rand", "8848");
        FaceAuthVideoActivity video = Robolectric.buildActivity(FaceAuthVideoActivity.class, start).setup().get();
        // the user grants what the screen asked for (all PERMISSION_GRANTED, which is 0)
        ShadowActivity.PermissionsRequest asked = shadowOf(video).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, one entry per name asked, so the screen sees each
        // permission granted; the grant just above keeps later permission checks in agreement with
        // that answer.
        video.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        // The tip must pass HomeTestSupport.reach before its text is read.
        assertTrue(HomeTestSupport.reach(video.findViewById(R.id.tv_tip)));
        assertEquals("请将脸置于识别区", ((TextView) video.findViewById(R.id.tv_tip)).getText().toString());
    }
}
