/*
 * Holds the callback contract that a host's proxy class implements; every method takes the host,
 * and all but the sync-start one take a request code, so one proxy can serve several requests.
 */
package com.zenletor.api.e;

import android.content.Intent;

/**
 * 权限结果的回调约定。
 */
public final class PermissionCallbacks {

    private PermissionCallbacks() {
    }

    /**
     * 宿主的权限代理(类名为"宿主类名$$PermissionsProxy")实现的回调
     */
    public interface PermissionsProxy<T> {
        void denied(T host, int requestCode);

        void granted(T host, int requestCode);

        void startSyncRequestPermissionsMethod(T host);

        void rationale(T host, int requestCode);

        boolean customRationale(T host, int requestCode);

        void intent(T host, int requestCode, Intent intent);
    }
}
