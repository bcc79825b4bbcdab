/*
 * Splits a URL into base, query parameters and fragment so the parameters can be edited, then
 * joins them back. parse and of both create a ParamBuilder. Its constructor fills an ordered map,
 * callers change that map through getParams or params, and build writes the current map back out.
 */
package com.zendavex.mobile.comm.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 拆开url的查询参数以便修改，再拼回url。
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static ParamBuilder parse(String url) {
        return new ParamBuilder(url);
    }

    public static ParamBuilder of(String url) {
        return new ParamBuilder(url);
    }

    /**
     * 参数按出现顺序保存，值已按UTF-8解码；build时重新编码，"#"后的片段保留在最后
     */
    public static class ParamBuilder {
        private final String base;
        private final String fragment;
        private final Map<String, String> params = new LinkedHashMap<>();

        /**
         * A null url is treated as empty. The fragment is cut off first so that a '?' inside it is
         * not read as the query start. For example, "a?x=1#f?y" gives base "a", params {x=1} and
         * fragment "#f?y".
         */
        protected ParamBuilder(String url) {
            String rest = url == null ? "" : url;
            int hash = rest.indexOf('#');
            fragment = hash < 0 ? "" : rest.substring(hash);
            rest = hash < 0 ? rest : rest.substring(0, hash);
            int question = rest.indexOf('?');
            base = question < 0 ? rest : rest.substring(0, question);
            if (question >= 0) {
                for (String pair : rest.substring(question + 1).split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    // Keys stay raw and only values are decoded. A pair without '=' maps to an
                    // empty value, and empty pairs from "&&" are skipped. A repeated key keeps its
                    // first position but takes the last value.
                    params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        /**
         * Returns the live map, so edits made through it appear in the next build.
         */
        public Map<String, String> getParams() {
            return params;
        }

        public Map<String, String> params() {
            return params;
        }

        public String build() {
            StringBuilder sb = new StringBuilder(base);
            char separator = '?';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The first pair gets '?' and later pairs get '&'. Keys are written unencoded, and
                // a null value leaves nothing after '='.
                sb.append(separator).append(entry.getKey()).append('=')
                        .append(entry.getValue() == null ? "" : encode(entry.getValue()));
                separator = '&';
            }
            return sb.append(fragment).toString();
        }

        /**
         * Falls back to the raw text when decoding fails, for example on a malformed percent
         * escape.
         */
        private static String decode(String value) {
            try {
                return URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return value;
            }
        }

        private static String encode(String value) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return value;
            }
        }
    }
}
