/*
 * Static entry points for permission requests: the for methods and requestSync build
 * SimplePermissionRequest objects, and the result methods look up a pending request by host and
 * request code and hand it to ResultDispatcher.
 */
package com.zenletor.api;

import android.app.Activity;

import com.zenletor.api.e.SimplePermissionRequest;
import com.zenletor.api.e.PermissionRequest;

import java.lang.ref.WeakReference;

/**
 * 权限请求入口：forActivity/forFragment创建请求，onActivityPermissionsResult/onFragmentPermissionsResult在onRequestPermissionsResult中把结果交回对应请求的宿主代理。
 */
public final class PermissionHelper {

    /**
     * Static methods only, so no instance is made.
     */
    private PermissionHelper() {
    }

    public static SimplePermissionRequest forActivity(Activity activity) {
        return new SimplePermissionRequest(activity);
    }

    public static SimplePermissionRequest forFragment(androidx.fragment.app.Fragment fragment) {
        return new SimplePermissionRequest(fragment);
    }

    /**
     * The outcome comes from ResultDispatcher.dispatch, which checks the permissions' current
     * state with PermissionState.allGranted.
     */
    public static void onActivityPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        dispatch(activity, requestCode);
    }

    public static void onFragmentPermissionsResult(androidx.fragment.app.Fragment fragment, int requestCode, int[] grantResults) {
        dispatch(fragment, requestCode);
    }

    /**
     * 同步申请单个权限；permission为null或"null"时不申请
     */
    public static void requestSync(Object host, String permission, int requestCode) {
        if (permission == null || "null".equals(permission)) {
            return;
        }
        new SimplePermissionRequest(host).permissions(permission).requestCode(requestCode).request();
    }

    /**
     * Same as requestSync; the host type is not checked here.
     */
    public static void requestSyncForFragment(Object host, String permission, int requestCode) {
        requestSync(host, permission, requestCode);
    }

    /**
     * 找到该宿主以该请求码登记的请求，按当前授权状态回调granted或denied
     */
    private static void dispatch(Object host, int requestCode) {
        // remove takes the entry out, so a second result for the same host and code finds nothing;
        // a cleared weak reference also dispatches nothing.
        WeakReference<PermissionRequest> ref = SimplePermissionRequest.pendingRequests().remove(new SimplePermissionRequest.RequestKey(host, requestCode));
        PermissionRequest request = ref == null ? null : ref.get();
        if (request != null) {
            com.zenletor.api.c.ResultDispatcher.dispatch(request);
        }
    }
}
