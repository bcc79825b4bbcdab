/*
 * Groups the two optional listeners a request may return: one is told of a refusal and of a later
 * recheck by request code, and the other is handed the settings Intent.
 */
package com.zenletor.api.e;

import android.content.Intent;

/**
 * 权限请求的可选监听。
 */
public final class RequestListeners {

    private RequestListeners() {
    }

    /**
     * 拒绝时的处理：onRefused在请求被拒时调用，onRecheckGranted在之后再次检查时调用
     */
    public interface RefuseListener {
        void onRefused(int requestCode);

        void onRecheckGranted(int requestCode);
    }

    /**
     * 自定义的说明：收到去设置页的Intent
     */
    public interface CustomRationale {
        void onSettingsIntent(Intent intent);
    }
}
