/*
 * parse wraps a URL in a UrlQuery, which adds nothing to UrlParams, which adds nothing to
 * UrlBuilder.ParamBuilder, so all parsing and rebuilding happens there.
 */
package com.zendavex.mobile.comm.tools;

/**
 * url参数的解析与拼接，交给{@link UrlBuilder}。
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    public static UrlQuery parse(String url) {
        return new UrlQuery(url);
    }

    public static class UrlParams extends UrlBuilder.ParamBuilder {
        UrlParams(String url) {
            super(url);
        }
    }

    public static class UrlQuery extends UrlParams {
        UrlQuery(String url) {
            super(url);
        }
    }
}
