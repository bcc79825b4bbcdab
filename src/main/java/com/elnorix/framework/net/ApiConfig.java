/*
 * Supplies one fixed base address for requests from a static getter.
 */
package com.elnorix.framework.net;

/**
 * 請求基地址
 */
public final class ApiConfig {

    /**
     * 返回请求基地址
     */
    public static String getBaseUrl() {
        return "https://api.github.com/";
    }
}
