package com.zendavex.mobile;

import com.bumptech.glide.request.target.ViewTarget;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.prefs.SharedPrefsHelper;

import java.lang.reflect.Field;

/**
 * The app's Application for tests (robolectric.properties). Robolectric creates one Application per
 * test in the same class loader, while Glide lets ViewTarget.setTagId run only before its first
 * request in a process; so the flag is cleared before GEApplication.onCreate sets the tag again.
 * Likewise the shared preferences helper (whose holders would keep the last test's context) is made
 * anew on this Application, and the last-click time is put back to "no earlier click".
 * Retrofit picks its platform by the VM name once per class loader: it is loaded here as on a device,
 * so that call-backs come on the main thread. The crash reporter's handler, which ends the process,
 * is put back to the JVM's, so that a crash fails the test instead of ending the test JVM.
 */
public class TestGEApplication extends GEApplication {

    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            Field prefs = SharedPrefsHelper.class.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
            SharedPrefsHelper.getInstance(this, "Mall");
            Field lastClick = DensityUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestGEApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }
}
