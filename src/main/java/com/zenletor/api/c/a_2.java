package com.zenletor.api.c;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.zenletor.api.e.f_2;
import com.zenletor.api.e.g_2;
import com.zenletor.api.e.i_2;

public class a_2 {

    /**
     * Denied is always reported first, to the callback looked up by the context's class name. The
     * intent comes from com.zenletor.api.d.SettingsIntents.appDetailsSettings when request.e() is 0, otherwise from
     * systemSettings.
     */
    public static void a(final g_2 request) {
        com.zenletor.api.e.c_2.a_2 failedCallback = request.n(request.getContext().getClass().getName());
        failedCallback.denied(request.getContext(), request.a());
        Intent intent;
        if (request.e() == 0) {
            intent = com.zenletor.api.d.SettingsIntents.appDetailsSettings(c(request));
        } else {
            intent = com.zenletor.api.d.SettingsIntents.systemSettings(c(request));
        }
        failedCallback.intent(request.getContext(), request.a(), intent);
    }

    public static void b(final g_2 request) {
        Activity activity = c(request);
        // Both the refuse action and the rationale are optional; a null one is skipped.
        final f_2.c_2 refuseAction = request.w();
        if (refuseAction != null) {
            refuseAction.c(request.a());
        }
        final f_2.b_2 rationale = request.v();
        if (rationale != null) {
            Intent intent;
            if (request.e() == 0) {
                intent = com.zenletor.api.d.SettingsIntents.appDetailsSettings(activity);
            } else {
                intent = com.zenletor.api.d.SettingsIntents.systemSettings(activity);
            }
            rationale.a(intent);
        }
    }

    /**
     * Resolves the host activity from a platform Fragment, an AndroidX Fragment, or the context
     * itself. A detached fragment yields null, and any other non-Activity context throws
     * ClassCastException.
     */
    private static Activity c(i_2 request) {
        if (request.getContext() instanceof Fragment) {
            return ((Fragment) request.getContext()).getActivity();
        }
        if (request.getContext() instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) request.getContext()).getActivity();
        }
        return (Activity) request.getContext();
    }

    public static void d(g_2 request) {
        // When this is true, the request goes to b_2.d, which reports granted; otherwise to b_2.a,
        // which reports denied.
        if (PermissionState.allGranted(c(request), request.m())) {
            b_2.d(request);
        } else {
            b_2.a(request);
        }
    }

    public static void e(g_2 request) {
        if (PermissionState.allGranted(c(request), request.m())) {
            b_2.e(request);
        } else {
            b_2.b(request);
        }
    }
}
