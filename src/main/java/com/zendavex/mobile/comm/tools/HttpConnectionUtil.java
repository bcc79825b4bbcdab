/*
 * Opens HttpURLConnection objects and Commons HttpClient instances with 15-second connect and read
 * timeouts. The string, HTTPS and stream helpers all go through openConnection(URL), so each
 * connection they return has those timeouts.
 */
package com.zendavex.mobile.comm.tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.httpclient.HttpClient;

/**
 * 打开HTTP(S)连接，统一连接和读取超时。
 */
public final class HttpConnectionUtil {

    private static final int TIMEOUT_MILLIS = 15000;

    private HttpConnectionUtil() {
    }

    /**
     * openConnection does not connect yet; the timeouts take effect when the caller connects or
     * reads.
     */
    public static HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection;
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        return openConnection(new URL(url));
    }

    public static HttpsURLConnection openHttpsConnection(String url, HostnameVerifier hostnameVerifier) throws IOException {
        // The cast throws ClassCastException for a non-https URL, and a null verifier keeps the
        // connection's default.
        HttpsURLConnection connection = (HttpsURLConnection) openConnection(url);
        if (hostnameVerifier != null) {
            connection.setHostnameVerifier(hostnameVerifier);
        }
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        // getInputStream sends the request, and the caller owns the returned stream and must close
        // it.
        return openConnection(url).getInputStream();
    }

    public static InputStream openStream(String url) throws IOException {
        return openStream(new URL(url));
    }

    public static HttpClient createHttpClient() {
        HttpClient client = new HttpClient();
        // Both the connection timeout and the socket read timeout are set on this client's
        // connection manager.
        client.getHttpConnectionManager().getParams().setConnectionTimeout(TIMEOUT_MILLIS);
        client.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT_MILLIS);
        return client;
    }
}
