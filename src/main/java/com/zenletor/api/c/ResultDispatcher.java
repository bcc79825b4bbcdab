/*
 * Routes the outcome of a permission request to the request's callbacks. dispatch and
 * dispatchRecheck ask PermissionState.allGranted about the request's permissions for the host
 * activity, then hand the request to ResultHandlers. denied and refused here report directly,
 * choosing the settings intent from the request's page type. Each path first resolves the host
 * activity from the request's context.
 */
package com.zenletor.api.c;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.zenletor.api.e.PermissionHost;
import com.zenletor.api.e.PermissionRequest;
import com.zenletor.api.e.RequestListeners;

public class ResultDispatcher {

    /**
     * Denied is always reported first, to the callback looked up by the context's class name. The
     * intent comes from com.zenletor.api.d.SettingsIntents.appDetailsSettings when
     * request.getSettingsPageType() is 0, otherwise from systemSettings.
     */
    public static void denied(final PermissionRequest request) {
        // The proxy is looked up by the context's class name; if getProxy returns null, the next
        // line throws NullPointerException.
        com.zenletor.api.e.PermissionCallbacks.PermissionsProxy failedCallback = request.getProxy(request.getContext().getClass().getName());
        failedCallback.denied(request.getContext(), request.getRequestCode());
        Intent intent;
        if (request.getSettingsPageType() == 0) {
            intent = com.zenletor.api.d.SettingsIntents.appDetailsSettings(hostActivity(request));
        } else {
            intent = com.zenletor.api.d.SettingsIntents.systemSettings(hostActivity(request));
        }
        failedCallback.intent(request.getContext(), request.getRequestCode(), intent);
    }

    public static void refused(final PermissionRequest request) {
        Activity activity = hostActivity(request);
        final RequestListeners.RefuseListener refuseAction = request.getRefuseListener();
        if (refuseAction != null) {
            // The refuse listener is notified first. If a rationale is present, it then gets the
            // settings intent; unlike ResultHandlers.refused, no never-ask-again check gates that
            // step here.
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

    private static Activity hostActivity(PermissionHost request) {
        // Both fragment types are checked before the cast, so a platform or AndroidX Fragment can
        // act as the context, and its getActivity() result is returned unchanged.
        if (request.getContext() instanceof Fragment) {
            return ((Fragment) request.getContext()).getActivity();
        }
        if (request.getContext() instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) request.getContext()).getActivity();
        }
        return (Activity) request.getContext();
    }

    public static void dispatch(PermissionRequest request) {
        // When this is true, the request goes to ResultHandlers.granted, which reports granted; otherwise
        // to ResultHandlers.denied, which reports denied.
        if (PermissionState.allGranted(hostActivity(request), request.getPermissions())) {
            ResultHandlers.granted(request);
        } else {
            ResultHandlers.denied(request);
        }
    }

    public static void dispatchRecheck(PermissionRequest request) {
        // When all permissions are granted on a recheck, recheckGranted calls the refuse
        // listener's onRecheckGranted and resumes the first pending request; otherwise
        // ResultHandlers.refused handles the request.
        if (PermissionState.allGranted(hostActivity(request), request.getPermissions())) {
            ResultHandlers.recheckGranted(request);
        } else {
            ResultHandlers.refused(request);
        }
    }
}
