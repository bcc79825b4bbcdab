// Stand-in for Tencent MTA's StatService: page statistics that are counted locally and never uploaded.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

public class StatService {

    private static int resumedPages;

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void onResume(Context context) {
        resumedPages++;
    }

    public static void onPause(Context context) {
        resumedPages--;
    }
}
