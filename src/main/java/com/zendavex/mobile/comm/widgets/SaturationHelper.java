package com.zendavex.mobile.comm.widgets;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Shares one ColorMatrix across all calls; each view gets its own Paint. A saturation of 0 gives greyscale and 1
 * leaves colours unchanged.
 */
public class SaturationHelper {
    private final ColorMatrix matrix = new ColorMatrix();

    private static SaturationHelper instance;

    private SaturationHelper() {

    }

    public static SaturationHelper getInstance() {
        // Locking on the class ensures only one instance is created.
        synchronized (SaturationHelper.class) {
            if (instance == null) {
                instance = new SaturationHelper();
            }
        }
        return instance;
    }

    public void setSaturation(View v, float saturation) {
        Paint paint = new Paint();
        matrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The hardware layer applies the paint's colour filter when the view is composited.
        v.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
