/*
 * Lets a fragment report a request code, a result and a Bundle to its listener.
 */
package com.zendavex.mobile.callback;

import android.os.Bundle;

public interface FragmentCallback {
    void onFragmentCallback(int requestCode, int result, Bundle bundle);
}
