/*
 * Converts a fling velocity to the distance it travels, and a distance back to a velocity, with a
 * power curve scaled by the scroll friction and a density-based coefficient.
 */
package com.elnorix.framework.helper;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 滑動距離/速度 初始化
 */
public class SplineFlingHelper {

    private static float decelerationExponent = (float) (Math.log(0.78) / Math.log(0.9));
    private static float friction = ViewConfiguration.getScrollFriction();
    /**
     * Static and set by each constructor call, so the last instance's display density applies to
     * all instances, and the value is zero until one is built.
     */
    private static float physicalCoeff;

    /**
     * 構造方法
     */
    public SplineFlingHelper(Context context) {
        physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0F * 386.0878F * 0.84F;
    }

    /**
     * 計算速度
     */
    private double logVelocity(int velocity) {
        return Math.log(0.35F * Math.abs(velocity) / (friction * physicalCoeff));
    }

    private double logDistance(double distance) {
        return (decelerationExponent - 1.0) * Math.log(distance / (friction * physicalCoeff)) / decelerationExponent;
    }

    public double getFlingDistance(int velocity) {
        double logVelocity = logVelocity(velocity);
        double exponent = decelerationExponent;
        // The exponent is about 2.358/1.358 ≈ 1.736, so doubling the velocity multiplies the
        // distance by about 3.33.
        return Math.exp(logVelocity * (exponent / (exponent - 1.0))) * (friction * physicalCoeff);
    }

    public int getFlingVelocity(double distance) {
        return Math.abs((int) (Math.exp(logDistance(distance)) * friction * physicalCoeff / 0.35F));
    }
}
