// Stand-in for ShareSDK's UIHandler: runs a Handler.Callback with a message on the main thread.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return MAIN.post(() -> callback.handleMessage(msg));
    }
}
