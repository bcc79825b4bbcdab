/*
 * Launches the main screen from the launcher intent with the server up, follows it to the splash
 * and then back to the home tab. For each screen it prints the visible texts and writes a PNG
 * under target/. The splash goes through pause, stop and destroy before the home screen is given
 * focus. The only asserts are that the splash was started and that the home tab shows at least one
 * text.
 */
package com.zendavex.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.login.GuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

/**
 * The start command (README): launches the app from its launcher as Android does, with the stand-in
 * server up, prints the texts each screen shows and writes a PNG of it to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void startsOnTheSplashThenShowsTheHomeTab() throws IOException {
        ActivityController<MainHomeActivity_v2> main =
                Robolectric.buildActivity(MainHomeActivity_v2.class, HomeTestSupport.launcherIntent()).setup();
        // HomeTestSupport picks the splash's intent out of those the main screen started; a null
        // here fails the next line.
        Intent guideIntent = HomeTestSupport.startedGuide(main.get());
        assertNotNull("the launcher opens the splash", guideIntent);
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup();
        // The condition never holds, so the call serves only as a wait and its result is ignored.
        HomeTestSupport.waitFor(() -> false);
        show("splash", guide.get());
        // Takes the splash through its remaining life-cycle steps before the home screen is shown.
        guide.pause().stop().destroy();

        // Window focus is handed to the main screen by hand, as it would get it back after the
        // splash.
        main.get().onWindowFocusChanged(true);
        HomeTestSupport.waitFor(() -> false);
        assertFalse("the home tab shows texts", show("home", main.get()).isEmpty());
    }

    /**
     * Collects the texts, prints them with the screen and class name, then draws the decor view
     * into a bitmap and writes it as target/start-<name>.png; the texts are returned for the
     * caller's check.
     */
    private static List<String> show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
        // A view not yet laid out has zero size, and createBitmap refuses a zero side, so each
        // side is at least 1 pixel.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + png.getAbsolutePath());
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped with its whole subtree, so visible views under it are
        // never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are kept, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
