/*
 * Forwards permission outcomes to a WebViewActivity. Granted and denied results for request codes
 * 0 and 1 call the activity's onPermissionsGranted or onPermissionsDenied with that same code,
 * other codes are dropped, and the rationale and intent hooks do nothing.
 */
package com.zendavex.mobile.webview;

import android.content.Intent;

import com.zenletor.api.PermissionHelper;
import com.zenletor.api.e.PermissionCallbacks;

public class WebViewActivity$$PermissionsProxy implements PermissionCallbacks.PermissionsProxy<WebViewActivity> {

    @Override
    public void denied(WebViewActivity object, int requestCode) {
        // Any request code other than 0 or 1 falls through the switch without reaching the
        // activity.
        switch (requestCode) {
            case 0: object.onPermissionsDenied(0);
                break;
            case 1: object.onPermissionsDenied(1);
                break;
        }
    }

    @Override
    public void granted(WebViewActivity object, int requestCode) {
        switch (requestCode) {
            case 0: object.onPermissionsGranted(0);
                break;
            case 1: object.onPermissionsGranted(1);
                break;
        }
    }

    @Override
    public void startSyncRequestPermissionsMethod(WebViewActivity object) {
        // The second argument is the four-character string "null", not a null reference, and the
        // request code is 0.
        PermissionHelper.requestSync(object, "null", 0);
    }

    @Override
    public void rationale(WebViewActivity object, int requestCode) {
        return ;
    }

    @Override
    public boolean customRationale(WebViewActivity object, int requestCode) {
        return false;
    }

    @Override
    public void intent(WebViewActivity object, int requestCode, Intent intent) {
        return ;
    }
}
