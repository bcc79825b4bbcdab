/*
 * Eager singleton: the one instance is built when the class loads, and getInstance always returns
 * it.
 */
package com.elnorix.framework.util;

/**
 * 设备相关信息的单例入口。
 */
public final class DeviceHelper {

    private static final DeviceHelper INSTANCE = new DeviceHelper();

    private DeviceHelper() {
    }

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }
}
