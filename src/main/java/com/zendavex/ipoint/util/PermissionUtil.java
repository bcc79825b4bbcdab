/*
 * Instance helper that asks only for permissions not yet granted and reports through a callback.
 * When nothing is missing it calls onGranted at once and stores nothing. Otherwise it keeps the
 * request code and callback, and the screen must forward its onRequestPermissionsResult here. Only
 * one pending request is held, so a new request replaces the stored code and callback.
 */
package com.zendavex.ipoint.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells the callback whether all were granted. The screen passes
 * its onRequestPermissionsResult on to {@link #onRequestPermissionsResult}.
 */
public class PermissionUtil {

    public interface OnPermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * These fields hold the one pending request; the callback is cleared once answered, so a
     * repeated result is ignored.
     */
    private int requestCode;
    private OnPermissionCallback callback;

    public void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionCallback callback) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        this.requestCode = requestCode;
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, missing, requestCode);
    }

    public void requestPermissions(Fragment fragment, int requestCode, String[] permissions, OnPermissionCallback callback) {
        // requireActivity throws if the fragment is not attached.
        String[] missing = missing(fragment.requireActivity(), permissions);
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        this.requestCode = requestCode;
        this.callback = callback;
        // Fragment.requestPermissions delivers the answer to the fragment's own
        // onRequestPermissionsResult, which must forward it here.
        fragment.requestPermissions(missing, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (callback == null || requestCode != this.requestCode) {
            return;
        }
        // The callback is cleared before it is called, so a callback that starts a new request
        // does not have that request wiped afterwards.
        OnPermissionCallback cb = callback;
        callback = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                cb.onDenied();
                return;
            }
        }
        // An empty grantResults, which Android gives when the request is interrupted, counts as
        // denied. For example, [GRANTED, DENIED] leads to onDenied and [GRANTED, GRANTED] to
        // onGranted.
        if (grantResults.length == 0) {
            cb.onDenied();
        } else {
            cb.onGranted();
        }
    }

    private static String[] missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing.toArray(new String[0]);
    }
}
