package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivity_v2Test {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void changedSexIsSavedAndReadBack() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        EditProfileActivity_v2 edit = Robolectric.buildActivity(EditProfileActivity_v2.class).setup().get();
        TextView name = edit.findViewById(R.id.tv_user_name);
        TextView sex = edit.findViewById(R.id.tv_user_sex);
        assertTrue(HomeTestSupport.waitFor(() -> "张晓明".contentEquals(name.getText()) && "男".contentEquals(sex.getText())));

        // Choose 女 on the sex picker and confirm: the profile is sent at once.
        sex.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        assertTrue("女".contentEquals(sex.getText()));
        assertTrue(HomeTestSupport.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));

        // The profile read back from the server on a new visit has the new sex.
        EditProfileActivity_v2 again = Robolectric.buildActivity(EditProfileActivity_v2.class).setup().get();
        TextView sexAgain = again.findViewById(R.id.tv_user_sex);
        assertTrue(HomeTestSupport.waitFor(() -> "女".contentEquals(sexAgain.getText())));
    }
}
