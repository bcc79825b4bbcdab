/*
 * Pairs integer request codes with arrays of Android Manifest permission names, grouped by
 * feature: camera, storage, location, phone state and SMS. The arrays hold only the platform's
 * permission string constants, and which code goes with which array is left to the callers.
 */
package com.zendavex.mobile.constants;

import android.Manifest;

/**
 * 系统权限相关常量
 */
public class PermissionConstants {

    /**
     * Each value is written in hex and equals the decimal number in its name, for example 0x22 is
     * 2*16+2 = 34. All eight values are distinct and below 0x100, so a result handler can tell
     * them apart by the code alone.
     */
    public static final int REQUEST_CODE_16 = 0x10;
    public static final int REQUEST_CODE_17 = 0x11;
    public static final int REQUEST_CODE_32 = 0x20;
    public static final int REQUEST_CODE_33 = 0x21;
    public static final int REQUEST_CODE_34 = 0x22;
    public static final int REQUEST_CODE_48 = 0x30;
    public static final int REQUEST_CODE_64 = 0x40;
    public static final int REQUEST_CODE_80 = 0x50;

    /**
     * Camera
     * android.permission.CAMERA
     */
    public static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Storage
     * android.permission.READ_EXTERNAL_STORAGE
     * android.permission.WRITE_EXTERNAL_STORAGE
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Location
     * android.permission.ACCESS_FINE_LOCATION
     * android.permission.ACCESS_COARSE_LOCATION
     * android.permission.ACCESS_WIFI_STATE
     * android.permission.ACCESS_NETWORK_STATE
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    /**
     * Phone State
     * android.permission.READ_PHONE_STATE
     */
    public static final String[] PHONE_STATE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Sms
     * android.permission.RECEIVE_SMS
     * android.permission.READ_SMS
     */
    public static final String[] SMS_PERMISSIONS = new String[]{
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS
    };

}
