/*
 * Entry point that parses a URL into a ParsedUrl, a UrlBuilder.ParamBuilder whose toUrl just calls
 * build to reassemble the URL from the current parameters.
 */
package com.zendavex.mobile.comm.tools;

/**
 * url参数解析，交给{@link UrlBuilder}。
 */
public final class UrlParser {

    private UrlParser() {
    }

    public static ParsedUrl parse(String url) {
        return new ParsedUrl(url);
    }

    public static class ParsedUrl extends UrlBuilder.ParamBuilder {
        ParsedUrl(String url) {
            super(url);
        }

        /**
         * 按当前参数重新拼出的url
         */
        public String toUrl() {
            return build();
        }
    }
}
