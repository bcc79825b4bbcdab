/*
 * Turns a ParseException2 from HttpClient2.post into a NetworkException that carries its message
 * and cause, so callers see NetworkException for that failure. request is only another name for
 * post.
 */
package com.zendavex.mobile.comm.network.http;

import com.zendavex.mobile.exception.NetworkException;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpClient2;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 表单POST请求，交给{@link HttpClient2#post(String, List)}；请求失败时抛出{@link NetworkException}。
 */
public final class HttpClientUtil {

    private HttpClientUtil() {
    }

    public static String post(String url, List<NameValuePair> params) throws NetworkException {
        try {
            return HttpClient2.post(url, params);
        } catch (ParseException2 e) {
            throw new NetworkException(e.getMessage(), e);
        }
    }

    public static String request(String url, List<NameValuePair> params) throws NetworkException {
        return post(url, params);
    }
}
