package com.zenletor.api.c;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.zenletor.api.e.PermissionHost;
import com.zenletor.api.e.PermissionRequest;
import com.zenletor.api.e.RequestListeners;

public class a_2 {

    /**
     * Denied is always reported first, to the callback looked up by the context's class name. The
     * intent comes from com.zenletor.api.d.SettingsIntents.appDetailsSettings when
     * request.getSettingsPageType() is 0, otherwise from systemSettings.
     */
    public static void a(final PermissionRequest request) {
        com.zenletor.api.e.PermissionCallbacks.PermissionsProxy failedCallback = request.getProxy(request.getContext().getClass().getName());
        failedCallback.denied(request.getContext(), request.getRequestCode());
        Intent intent;
        if (request.getSettingsPageType() == 0) {
            intent = com.zenletor.api.d.SettingsIntents.appDetailsSettings(c(request));
        } else {
            intent = com.zenletor.api.d.SettingsIntents.systemSettings(c(request));
        }
        failedCallback.intent(request.getContext(), request.getRequestCode(), intent);
    }

    public static void b(final PermissionRequest request) {
        Activity activity = c(request);
        // Both the refuse action and the rationale are optional; a null one is skipped.
        final RequestListeners.RefuseListener refuseAction = request.getRefuseListener();
        if (refuseAction != null) {
            refuseAction.onRefused(request.getRequestCode());
        }
        final RequestListeners.CustomRationale rationale = request.getCustomRationale();
        if (rationale != null) {
            Intent intent;
            if (request.getSettingsPageType() == 0) {
                intent = com.zenletor.api.d.SettingsIntents.appDetailsSettings(activity);
            } else {
                intent = com.zenletor.api.d.SettingsIntents.systemSettings(activity);
            }
            rationale.onSettingsIntent(intent);
        }
    }

    /**
     * Resolves the host activity from a platform Fragment, an AndroidX Fragment, or the context
     * itself. A detached fragment yields null, and any other non-Activity context throws
     * ClassCastException.
     */
    private static Activity c(PermissionHost request) {
        if (request.getContext() instanceof Fragment) {
            return ((Fragment) request.getContext()).getActivity();
        }
        if (request.getContext() instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) request.getContext()).getActivity();
        }
        return (Activity) request.getContext();
    }

    public static void d(PermissionRequest request) {
        // When this is true, the request goes to b_2.d, which reports granted; otherwise to b_2.a,
        // which reports denied.
        if (PermissionState.allGranted(c(request), request.getPermissions())) {
            b_2.d(request);
        } else {
            b_2.a(request);
        }
    }

    public static void e(PermissionRequest request) {
        if (PermissionState.allGranted(c(request), request.getPermissions())) {
            b_2.e(request);
        } else {
            b_2.b(request);
        }
    }
}
