package com.zendavex.mobile;

import com.bumptech.glide.request.target.ViewTarget;
import com.zendavex.mobile.comm.core.GEApplication;

import java.lang.reflect.Field;

/**
 * The app's Application for tests (robolectric.properties). Robolectric creates one Application per
 * test in the same class loader, while Glide lets ViewTarget.setTagId run only before its first
 * request in a process; so the flag is cleared before GEApplication.onCreate sets the tag again.
 */
public class TestGEApplication extends GEApplication {

    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
