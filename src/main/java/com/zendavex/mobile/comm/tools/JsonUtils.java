/*
 * Parses the query parameters of a URL by returning the result of UrlBuilder.parse(url) unchanged.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 解析链接中的查询参数，交给{@link UrlBuilder}。
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static UrlBuilder.ParamBuilder parse(String url) {
        return UrlBuilder.parse(url);
    }
}
