/*
 * Shifts a WGS-84 latitude/longitude pair into GCJ-02 by adding offsets computed from two
 * polynomial-plus-sine series, evaluated relative to 105°E, 35°N. It then scales those offsets
 * from metres to degrees using the ellipsoid radii of curvature at the input latitude. Points
 * outside a rough bounding rectangle are copied through unchanged, and results go into a
 * caller-supplied array.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 坐标系转换工具类
 */
public class CoordinateConverter {
    static final double PI = 3.1415926535897932384626;
    static final double SEMI_MAJOR_AXIS = 6378245.0;
    static final double ECCENTRICITY_SQUARED = 0.006693421622965943;

    /**
     * WGS-84 坐标转 GCJ-02 坐标，结果写入 location（[0] 纬度，[1] 经度）；
     * 境外坐标原样返回
     */
    public static void transformWgs84ToGcj02(double bLat, double bLng, double[] location) {

        // location needs at least two elements; the outside case still fills both slots, so
        // callers can always read [0] and [1].
        if (isOutOfChina(bLat, bLng)) {
            location[0] = bLat;
            location[1] = bLng;
            return;
        }
        // The series take offsets from the reference point, e.g. an input of latitude 39.9,
        // longitude 116.4 gives x = 11.4, y = 4.9.
        double dLat = 0, dLng = 0, x = bLng - 105, y = bLat - 35;
        dLat = transformLat(x, y);
        dLng = transformLon(x, y);
        double radBLat = bLat / 180 * PI;
        double magic = Math.sin(radBLat);
        // sqrtMagic is sqrt(1 - e² sin²φ). Its cube divides a(1 - e²) to give the meridian radius
        // of curvature, and a / sqrtMagic times cos φ gives the radius along the parallel. Each of
        // the next two lines turns a metre offset into degrees as offset * 180 / (radius * π).
        double sqrtMagic = Math.sqrt(1 - ECCENTRICITY_SQUARED * magic * magic);
        double dLatTemp = (dLat * 180) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (sqrtMagic * sqrtMagic * sqrtMagic) * PI);
        double dLngTemp = (dLng * 180) / ((SEMI_MAJOR_AXIS / sqrtMagic) * Math.cos(radBLat) * PI);
        location[0] = bLat + dLatTemp;
        location[1] = bLng + dLngTemp;
    }


    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0
                * y + 0.2 * y * y + 0.1 * x * y + 0.2
                * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math
                .sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math
                .sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math
                .sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1
                * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math
                .sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math
                .sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math
                .sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 判断经纬度是否在中国境外
     *
     * @return true 不在境内
     * false 在境内
     */
    private static boolean isOutOfChina(double lat, double lon) {
        // Only a rectangle is tested, so longitude 140 returns true while any point inside the box
        // is shifted.
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }
}
