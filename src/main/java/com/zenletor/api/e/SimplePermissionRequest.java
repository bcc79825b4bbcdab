/*
 * Builds a single permission request for an Activity or Fragment host, records it in a static
 * registry keyed by host identity and request code, then either reports a grant at once or asks
 * the system. The chained setters must run before request(), since it reads both the permissions
 * and the code. An androidx Fragment asks through itself, while an Activity or platform Fragment
 * asks through its Activity. The proxy is found by reflection with a do-nothing fallback, and both
 * optional listeners are null here.
 */
package com.zenletor.api.e;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;


import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 权限请求：记录宿主、权限和请求码，登记后向系统申请；已全部授予时直接回调granted。
 */
public class SimplePermissionRequest implements PermissionRequest {

    /**
     * 登记表的键：宿主与请求码
     */
    public static final class RequestKey {
        private final Object host;
        private final int requestCode;

        public RequestKey(Object host, int requestCode) {
            this.host = host;
            this.requestCode = requestCode;
        }

        /**
         * Hosts are compared with ==, matching the identity hash below, so two distinct hosts
         * never share a key; the same Activity with codes 1 and 2 gives two entries.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof RequestKey && ((RequestKey) o).host == host && ((RequestKey) o).requestCode == requestCode;
        }

        @Override
        public int hashCode() {
            // Identity hash times 31 plus the code: a host hashing to 10 with code 3 gives 313.
            return System.identityHashCode(host) * 31 + requestCode;
        }
    }

    /**
     * The registry is static, so entries outlive any one request, and putting the same host and
     * code again replaces the earlier entry.
     */
    private static final Map<RequestKey, WeakReference<PermissionRequest>> REQUESTS = new HashMap<>();

    private final Object host;
    private String[] permissions = new String[0];
    private int requestCode;

    public SimplePermissionRequest(Object host) {
        this.host = host;
    }

    /**
     * 已发出的请求，按宿主和请求码登记(登记项持有请求，直至被移除)
     */
    public static Map<RequestKey, WeakReference<PermissionRequest>> pendingRequests() {
        return REQUESTS;
    }

    public SimplePermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public SimplePermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 登记并发出请求
     */
    public void request() {
        // The anonymous WeakReference subclass stores the request in a field of its own, which
        // keeps it strongly reachable, so get() on an entry still in the map returns the request.
        REQUESTS.put(new RequestKey(host, requestCode), new WeakReference<PermissionRequest>(this) {
            private final PermissionRequest pending = SimplePermissionRequest.this;
        });
        requestIfNeeded();
    }

    /**
     * 全部已授予时回调granted，否则向系统申请
     */
    public void requestIfNeeded() {
        Activity activity = hostActivity();
        // A host of another type, or a Fragment not attached to an Activity, gets neither a
        // callback nor a system request.
        if (activity == null) {
            return;
        }
        // When every permission is already granted, no system dialog appears and the granted
        // handler runs at once.
        if (com.zenletor.api.c.PermissionState.allGranted(activity, permissions)) {
            com.zenletor.api.c.ResultHandlers.granted(this);
        } else if (host instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) host).requestPermissions(permissions, requestCode);
        } else {
            // A platform Fragment host also lands here, so its result is delivered to its Activity
            // rather than to the Fragment.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private Activity hostActivity() {
        if (host instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) host).getActivity();
        }
        if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        return host instanceof Activity ? (Activity) host : null;
    }

    @Override
    public Object getContext() {
        return host;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public int getSettingsPageType() {
        // Always 0, which selects the app's own details page.
        return 0;
    }

    @Override
    public int[] getRequestCodes() {
        // A one-element array: a simple request is the start of its own chain.
        return new int[]{requestCode};
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    /**
     * 反射创建"宿主类名$$PermissionsProxy"；没有该类时返回不做任何事的代理
     */
    @SuppressWarnings("rawtypes")
    @Override
    public PermissionCallbacks.PermissionsProxy getProxy(String hostClassName) {
        try {
            // For a host class com.app.MainActivity this loads
            // com.app.MainActivity$$PermissionsProxy through its no-argument constructor; a
            // missing class, a failing constructor or a class of another type all fall to the
            // catch.
            return (PermissionCallbacks.PermissionsProxy) Class.forName(hostClassName + "$$PermissionsProxy").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            // Every callback of the fallback does nothing, and customRationale answers false.
            return new PermissionCallbacks.PermissionsProxy<Object>() {
                @Override
                public void denied(Object host, int requestCode) {
                }

                @Override
                public void granted(Object host, int requestCode) {
                }

                @Override
                public void startSyncRequestPermissionsMethod(Object host) {
                }

                @Override
                public void rationale(Object host, int requestCode) {
                }

                @Override
                public boolean customRationale(Object host, int requestCode) {
                    return false;
                }

                @Override
                public void intent(Object host, int requestCode, Intent intent) {
                }
            };
        }
    }

    @Override
    public RequestListeners.CustomRationale getCustomRationale() {
        // Because this is null, RefusalChecks.hasCustomRationale answers false for this request.
        return null;
    }

    @Override
    public RequestListeners.RefuseListener getRefuseListener() {
        return null;
    }
}
