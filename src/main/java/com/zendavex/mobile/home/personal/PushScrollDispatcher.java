/*
 * Broadcasts scroll progress across the process as a color to every registered listener. The
 * singleton keeps a lazily created listener list that callers join and leave. notifyScroll
 * computes a blend from transparent white to opaque white for each listener.
 */
package com.zendavex.mobile.home.personal;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PushScrollDispatcher {
    /**
     * Created on the first add; null means nothing has registered yet.
     */
    private List<PushScrollListener> scrollListeners;

    private static PushScrollDispatcher INSTANCE = new PushScrollDispatcher();

    private PushScrollDispatcher() {

    }

    public static PushScrollDispatcher getInstance() {
        return INSTANCE;
    }

    public interface PushScrollListener {
        void onColorChanged(int color);
    }

    public void addOnPushScrollListener(@NonNull PushScrollListener scrollListener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(scrollListener);
    }

    /**
     * progress is expected in 0..1 and is not clamped, so values outside that range give an alpha
     * outside 0..255. Listeners must not add or remove themselves from inside onColorChanged,
     * since the ArrayList is iterated directly.
     */
    public void notifyScroll(float progress) {
        if (scrollListeners == null) {
            return;
        }
        for (PushScrollListener listener : scrollListeners) {
            listener.onColorChanged(blendColor(progress));
        }
    }

    @ColorInt
    private int blendColor(float fraction) {

        // Start and end differ only in alpha, and 1.0 stays 1.0 through both gamma steps, so RGB
        // always comes out 255 and only alpha moves.
        float startA = (0x00 / 255f);
        float startR = (0xff / 255f);
        float startG = (0xff / 255f);
        float startB = (0xff / 255f);
        float endA = (0xff / 255f);
        float endR = (0xff / 255f);
        float endG = (0xff / 255f);
        float endB = (0xff / 255f);

        // convert from sRGB to linear space
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // For example, fraction 0.5 gives alpha round(127.5) = 128, so 0x80FFFFFF; 0 gives
        // 0x00FFFFFF and 1 gives 0xFFFFFFFF.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    public void removeOnPushScrollListener(@NonNull PushScrollListener scrollListener) {
        if (scrollListeners == null) {
            return;
        }
        scrollListeners.remove(scrollListener);
    }


}
