/*
 * Decides, after a refusal, whether the requested permissions can now only be turned on from a
 * settings page, and whether the request carries its own rationale.
 */
package com.zenletor.api.c.d;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.zenletor.api.e.PermissionRequest;

/**
 * 被拒之后的判断。
 */
public final class RefusalChecks {

    private RefusalChecks() {
    }

    /**
     * 系统不再弹出申请框(用户选了不再询问)，只能去设置页开启
     */
    public static boolean isNeverAskAgain(PermissionRequest request) {
        Object host = request.getContext();
        // Only an Activity or an androidx Fragment host yields an Activity; any other host, a
        // platform Fragment included, makes the check answer false.
        Activity activity = host instanceof androidx.fragment.app.Fragment
                ? ((androidx.fragment.app.Fragment) host).getActivity()
                : host instanceof Activity ? (Activity) host : null;
        if (activity == null) {
            return false;
        }
        // The answer is true only when no permission has a rationale to show; an empty permission
        // array also gives true.
        for (String permission : request.getPermissions()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求带有自定义说明
     */
    public static boolean hasCustomRationale(PermissionRequest request) {
        return request.getCustomRationale() != null;
    }
}
