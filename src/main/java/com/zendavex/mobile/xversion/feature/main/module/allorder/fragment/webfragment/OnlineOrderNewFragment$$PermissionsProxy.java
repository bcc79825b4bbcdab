/*
 * Forwards permission outcomes to OnlineOrderNewFragment. The granted and denied callbacks pass
 * request codes 0 and 1 to the fragment's onPermissionGranted and onPermissionDenied, the
 * rationale and intent callbacks do nothing, and customRationale returns false for every code.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.webfragment;

import android.content.Intent;

import com.zenletor.api.PermissionHelper;
import com.zenletor.api.e.PermissionCallbacks;

/**
 * Description: 在线订单权限回调
 */
public class OnlineOrderNewFragment$$PermissionsProxy implements PermissionCallbacks.PermissionsProxy<OnlineOrderNewFragment> {

    /**
     * The host fragment is handed straight to PermissionHelper.requestSyncForFragment with the literal
     * string "null" and 0; those arguments are passed exactly as written.
     */
    @Override
    public void startSyncRequestPermissionsMethod(OnlineOrderNewFragment host) {
        PermissionHelper.requestSyncForFragment(host, "null", 0);
    }

    @Override
    public void rationale(OnlineOrderNewFragment host, int requestCode) {

    }

    @Override
    public boolean customRationale(OnlineOrderNewFragment host, int requestCode) {
        return false;
    }

    @Override
    public void intent(OnlineOrderNewFragment host, int requestCode, Intent intent) {

    }

    @Override
    public void denied(OnlineOrderNewFragment fragment, int requestCode) {
        // Only codes 0 and 1 reach the fragment; any other request code falls through the switch
        // and the denial is dropped without a call.
        switch (requestCode){
            case 0:
                fragment.onPermissionDenied(0);
                break;
            case 1:
                fragment.onPermissionDenied(1);
                break;
        }
    }

    @Override
    public void granted(OnlineOrderNewFragment fragment, int requestCode) {
        // The routing matches denied: a grant for code 1 calls onPermissionGranted(1), while an
        // unmatched code such as 2 leads to no call.
        switch (requestCode){
            case 0:
                fragment.onPermissionGranted(0);
                break;
            case 1:
                fragment.onPermissionGranted(1);
                break;
        }
    }
}
