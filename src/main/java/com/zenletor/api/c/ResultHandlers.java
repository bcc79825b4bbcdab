package com.zenletor.api.c;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.zenletor.api.e.PermissionHost;
import com.zenletor.api.e.PermissionRequest;
import com.zenletor.api.e.RequestListeners;

import java.lang.ref.WeakReference;

public class ResultHandlers {

    public static void denied(final PermissionRequest request) {
        com.zenletor.api.e.PermissionCallbacks.PermissionsProxy failedCallback =
                request.getProxy(request.getContext().getClass().getName());
        // Denied is always reported; the follow-up intent is sent only when
        // com.zenletor.api.c.d.RefusalChecks.isNeverAskAgain(request) is true.
        failedCallback.denied(request.getContext(), request.getRequestCode());

        if (com.zenletor.api.c.d.RefusalChecks.isNeverAskAgain(request)) {
            Activity activity = hostActivity(request);
            Intent intent;
            if (request.getSettingsPageType() == 0) {
                intent = com.zenletor.api.d.SettingsIntents.appDetailsSettings(activity);
            } else {
                intent = com.zenletor.api.d.SettingsIntents.systemSettings(activity);
            }
            failedCallback.intent(request.getContext(), request.getRequestCode(), intent);
        }
    }

    public static void refused(final PermissionRequest request) {
        final RequestListeners.RefuseListener refuseAction = request.getRefuseListener();
        if (refuseAction != null) {
            refuseAction.onRefused(request.getRequestCode());
        }

        // This runs after the refuse action and before the rationale, whatever the two checks
        // below return.
        resumeFirstRequest(request);

        if (com.zenletor.api.c.d.RefusalChecks.hasCustomRationale(request)) {
            if (com.zenletor.api.c.d.RefusalChecks.isNeverAskAgain(request)) {
                Activity activity = hostActivity(request);
                Intent intent;
                if (request.getSettingsPageType() == 0) {
                    intent = com.zenletor.api.d.SettingsIntents.appDetailsSettings(hostActivity(request));
                } else {
                    intent = com.zenletor.api.d.SettingsIntents.systemSettings(activity);
                }
                // The rationale gets an intent only when both checks pass.
                request.getCustomRationale().onSettingsIntent(intent);
            }
        }
    }

    /**
     * Same resolution as in ResultDispatcher. A detached fragment yields null, and any other non-Activity
     * context throws ClassCastException.
     */
    private static Activity hostActivity(PermissionHost request) {
        if (request.getContext() instanceof Fragment) {
            return ((Fragment) request.getContext()).getActivity();
        }
        if (request.getContext() instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) request.getContext()).getActivity();
        }
        return (Activity) request.getContext();
    }

    public static void granted(final PermissionRequest request) {
        // Uses the same callback lookup, by the context's class name, as denied().
        com.zenletor.api.e.PermissionCallbacks.PermissionsProxy grantedCallback =
                request.getProxy(request.getContext().getClass().getName());
        grantedCallback.granted(request.getContext(), request.getRequestCode());
    }

    public static void recheckGranted(final PermissionRequest request) {
        // The refuse action is optional, but resumeFirstRequest runs either way.
        if (request.getRefuseListener() != null) {
            request.getRefuseListener().onRecheckGranted(request.getRequestCode());
        }
        resumeFirstRequest(request);
    }

    /**
     * Looks up the request registered under the first request code and calls its requestIfNeeded() when
     * that code differs from this request's code.
     */
    private static void resumeFirstRequest(final PermissionRequest request) {
        int[] requestCodes = request.getRequestCodes();
        // getRequestCodes() must return a non-empty array; an empty one throws ArrayIndexOutOfBoundsException.
        int firstRequestCode = requestCodes[0];
        if (request.getRequestCode() != firstRequestCode) {
            com.zenletor.api.e.SimplePermissionRequest.RequestKey key =
                    new com.zenletor.api.e.SimplePermissionRequest.RequestKey(request.getContext(), firstRequestCode);
            // The registry keeps each request until its result removes it; a missing entry means
            // requestIfNeeded() is not called.
            WeakReference<PermissionRequest> ref = com.zenletor.api.e.SimplePermissionRequest.pendingRequests().get(key);
            if (ref != null) {
                com.zenletor.api.e.SimplePermissionRequest firstRequest = (com.zenletor.api.e.SimplePermissionRequest) ref.get();
                if (firstRequest != null) {
                    firstRequest.requestIfNeeded();
                }
            }
        }
    }

}
