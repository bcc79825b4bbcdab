package com.zendavex.mobile.constants;

/**
 * Kinds that the data services send to the server as text (toString gives the name).
 */
public class ServiceConstants {

    public enum ActivityType {
        COMMON, BRAND_DISCOUNT
    }

    public enum ShareSourceType {
        MALL
    }
}
