/*
 * Receives the bitmap of a photo once capture succeeds.
 */
package com.zendavex.mobile.video;

import android.graphics.Bitmap;

public interface TakePicCallback {
    void takePicSuccess(Bitmap bitmap);
}
