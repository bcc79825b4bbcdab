package com.zendavex.mobile.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.login.GuideActivity;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does (launcher intent on MainHomeActivity_v2, then the GuideActivity it
 * opens over itself) and runs the main looper while server answers come in.
 */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zendavex.mobile", MainHomeActivity_v2.class.getName());
    }

    /** A mall chosen earlier, kept the way the location screens keep it (the server's store 1001). */
    public static void chooseMall() {
        MallEntity mall = new MallEntity();
        mall.setCompany_no("1001");
        mall.setCompany_name("中心广场店");
        GEApplication.getInstance().setMallInfo(mall);
        HomepageModuleStoreInfoBean store = new HomepageModuleStoreInfoBean();
        store.setCompany_no("1001");
        store.setCompany_name("中心广场店");
        DistanceCalculator.INSTANCE.saveSelectedStore("", "1", store);
    }

    public static ActivityController<MainHomeActivity_v2> launch() {
        chooseMall();
        return Robolectric.buildActivity(MainHomeActivity_v2.class, launcherIntent()).setup();
    }

    /** The GuideActivity intent the main screen started, or null. */
    public static Intent startedGuide(Activity main) {
        ShadowApplication app = shadowOf(main.getApplication());
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            if (next.getComponent() != null && GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Runs the main looper (timers included) until the condition holds or 20 s have passed. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Scrolls the page to the view, as a user does; true when it then shows with a height. */
    public static boolean reach(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
    }
}
