/*
 * Wraps HttpClient2.post so that its ParseException2 reaches callers as HttpException, with the
 * same message and the original as cause; the response string is returned unchanged.
 */
package com.zendavex.mobile.network.http.client;

import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.network.error.HttpException;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Form posts whose failure comes back as HttpException.
 */
public class HttpPoster {

    public static String post(String url, List<? extends NameValuePair> params) throws HttpException {
        try {
            return HttpClient2.post(url, params);
        } catch (ParseException2 e) {
            throw new HttpException(e.getMessage(), e);
        }
    }
}
