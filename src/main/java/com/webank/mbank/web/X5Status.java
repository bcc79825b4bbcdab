package com.webank.mbank.web;

/**
 * Whether the X5 core was opened, as found by the first browser of the process; "未设置" until then.
 */
public class X5Status {

    private static String status = "未设置";

    public static String get() {
        return status;
    }

    public static void set(String value) {
        status = value;
    }
}
