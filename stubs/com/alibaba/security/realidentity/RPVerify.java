// Stand-in for Alibaba real-person verification's RPVerify: no verification service here, so every start ends as not verified (user cancelled).
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {

    private static final String CODE_USER_CANCEL = "-1";

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_NOT, CODE_USER_CANCEL, "用户取消认证");
    }

    public static void startByNative(Context context, String verifyToken, RPEventListener listener) {
        start(context, verifyToken, listener);
    }
}
