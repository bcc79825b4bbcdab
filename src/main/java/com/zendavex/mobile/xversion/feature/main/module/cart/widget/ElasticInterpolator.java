/*
 * An interpolator that starts at 0, overshoots, and settles in decaying oscillations around 1; the
 * constructor's value sets the oscillation period.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.widget;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    private float period;

    public ElasticInterpolator(float percent) {
        this.period = percent;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 this is sin(-π/2) = -1, so it returns 0; at input 1 the factor 2^-10 leaves
        // about 1.
        return (float) (Math.pow(2,  -10 * input) * Math.sin((input - (period /4)) * Math.PI * 2 / period)  + 1);
    }
}
