/*
 * Static helpers that send HTTP requests and return the response body as one string with line
 * breaks removed. Most methods open a connection and set shared client headers; several also add a
 * millisecond timestamp and a signature derived from it. They then write an optional form, JSON or
 * multipart body and read either the success stream or, in some methods, the error stream. The
 * only state they share is the process-wide default TLS socket factory, which initSslContext
 * replaces before each https connection opened through HttpConnectionUtil. Connection failures
 * mostly surface as ParseException2, but getWithParams only logs them and uploadMultipart returns
 * null.
 */
package com.zendavex.mobile.image;

import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.FileUtils;
import com.zendavex.mobile.comm.tools.HttpConnectionUtil;
import com.zendavex.mobile.comm.tools.LogoutHelper;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.UrlParamUtil;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.upload.FormFile;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.http.NameValuePair;

/**
 * 网络请求工具类
 */
public final class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private HttpUtil() {
    }

    /**
     * Sends a GET with the parameters appended as a query string. Returns the body read as UTF-8,
     * or an empty string when the status is not 200. Exceptions are logged, not thrown, so a
     * failed request yields "" or whatever was read before the failure.
     */
    public static String getWithParams(String path, List<NameValuePair> postParameters) {
        HttpURLConnection connection = null;
        StringBuffer result = new StringBuffer();
        BufferedReader reader = null;
        String param;
        try {

            // A '?' is added only when the path lacks a trailing one and parameters exist. For
            // example, "/list" with parameters becomes "/list?" followed by the built query, while
            // "/list?" is kept as is. With null parameters, whatever buildQueryString returns is
            // appended with no separator.
            if (!path.endsWith("?") && postParameters != null) {
                param = path + "?";
            } else {
                param = path;
            }

            param = param + UrlParamUtil.buildQueryString(postParameters);

            if (param.startsWith("https")) {
                initSslContext();
                connection = HttpConnectionUtil.openHttpsConnection(param, hostnameVerifier);
            } else {
                connection = HttpConnectionUtil.openConnection(param);
            }
            connection.setRequestMethod("GET");

            connection.setRequestProperty("User-Agent", "Android");
            connection.setRequestProperty("happclient", "android");
            connection.setRequestProperty("happversion", String.valueOf(2026042101));

            // Connect limit of 10 seconds and read limit of 30 seconds, both in milliseconds.
            connection.setConnectTimeout(10 * 1000);

            connection.setConnectTimeout(10 * 1000);

            connection.setReadTimeout(30 * 1000);

            connection.setDoOutput(false);
            connection.setDoInput(true);

            // The buffer is reset here, and the catch blocks only log. Anything appended before an
            // exception is therefore still returned.
            result = new StringBuffer();


            // Only a 200 response is read; any other status leaves the buffer empty and the method
            // returns "".
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //获得服务端的 inputStream 然后读数据
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));

                String strRead = null;
                // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
                while ((strRead = reader.readLine()) != null) {
                    result.append(strRead);
                }
            }

        } catch (MalformedURLException e) {
            Log.e(TAG, e.toString());
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        } finally {
            // Closing the reader also closes the connection's input stream; disconnect then
            // releases the connection.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result.toString();
    }

    /**
     * Sends a GET through the Apache Commons HttpClient and returns the whole body, read as UTF-8,
     * regardless of status. With null or empty parameters it returns "" and sends nothing. Any
     * exception from encoding, execution or reading is wrapped in ParseException2.
     */
    public static String getViaApache(String path, List<NameValuePair> params) throws ParseException2 {

        HttpClient client = HttpConnectionUtil.createHttpClient();
        HttpMethod get = new GetMethod(path);
        if (params == null || params.size() == 0) {
            return "";
        }


        BufferedReader reader = null;
        StringBuffer result = null;


        try {
            StringBuffer query = new StringBuffer();
            // Each pair becomes name=value followed by '&', so [a=1, b=2] yields "a=1&b=2&" with a
            // trailing separator. Values are joined raw and only escaped by encodeQuery below.
            for (NameValuePair paramEntry : params) {
                query.append(paramEntry.getName());
                query.append("=");
                query.append(paramEntry.getValue());
                query.append("&");
            }

            // Params is non-empty at this point and every pair adds at least "=" and "&", so this
            // check always passes here.
            if (!StringUtils.isEmpty(query)) {
                //实现参数地址转码
                get.setQueryString(URIUtil.encodeQuery(query.toString(), "UTF-8"));
            }
            // executeMethod sends the request. The status code is not inspected, so an error body
            // is returned just like a successful one.
            client.executeMethod(get);
            result = new StringBuffer();

            reader = new BufferedReader(new InputStreamReader(get.getResponseBodyAsStream(), "UTF-8"));

            String strRead = null;
            while ((strRead = reader.readLine()) != null) {
                result.append(strRead);
            }
            return result.toString();
        } catch (Exception e) {
            throw new ParseException2("请求异常", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }


    /**
     * Reads a stream to its end as text using the platform default charset and drops line breaks.
     * A read error is printed, and the text read so far is returned.
     */
    private static String readStream(InputStream is) {
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuffer result = new StringBuffer();

        isr = new InputStreamReader(is);
        br = new BufferedReader(isr);


        try {
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing these readers closes the stream passed in, so callers cannot read it
                // again afterwards.
                isr.close();
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * Delete请求
     *
     * @param path   地址
     * @param params 参数
     */
    public static String deleteRequest(String path, String params) throws ParseException2 {
        String result = null;

        HttpURLConnection httpConnection = null;
        BufferedReader reader = null;


        try {

            // Milliseconds since the epoch as a decimal string. The same value goes into the
            // timestamp header and into the signature input, so the two match.
            String timestamp = new Date().getTime() + "";
            //要提交的数据
            byte[] data = params.getBytes("UTF-8");

            //新建一个URL对象
            URL url = new URL(path);
            //打开一个HttpURLConnection连接
            httpConnection = (HttpURLConnection) url.openConnection();

            httpConnection.setRequestMethod("POST");

            httpConnection.setRequestProperty("X-HTTP-Method-Override", "DELETE");

            httpConnection.setRequestProperty("Accept", "application/json");

            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length counts UTF-8 bytes, not characters: "n=é" is 3 characters but 4 bytes.
            httpConnection.setRequestProperty("Content-Length", Integer.toString(data.length));

            httpConnection.setRequestProperty("timestamp", timestamp);
            // The signature is SignUtil.sign over a fixed prefix followed by the timestamp, so
            // each request carries a signature tied to its own timestamp.
            httpConnection.setRequestProperty("sign", SignUtil.sign("YOUR_SIGN_SECRET" + timestamp));

            httpConnection.setRequestProperty("happclient", "android");
            // Client identification headers. Every method in this class sets them except
            // getViaApache.
            httpConnection.setRequestProperty("happversion", String.valueOf(2026042101));

            //设置连接超时为10秒
            httpConnection.setConnectTimeout(10 * 1000);
            httpConnection.setReadTimeout(30 * 1000);
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            // The body is written before getResponseCode, which completes the request and reads
            // the status.
            OutputStream outputStream = httpConnection.getOutputStream();
            //输入列表数据
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();

            StringBuffer buffer = new StringBuffer();

            //获取返回码
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //获得服务端的 inputStream 然后读数据
                reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF8"));

                String lines;
                while ((lines = reader.readLine()) != null) {

                    buffer.append(lines);
                }
                result = buffer.toString();

            } else {
                // Any non-200 status, including 401, returns the reason phrase instead of the
                // error body. No token-invalid broadcast is sent from this method.
                if (!StringUtils.isEmpty(httpConnection.getResponseMessage())) {
                    String message = httpConnection.getResponseMessage();
                    result = message;
                } else {
                    return null;
                }
            }

            return result;

        } catch (MalformedURLException e) {
            // MalformedURLException and UnsupportedEncodingException are subclasses of
            // IOException, so these narrower catches must come before the IOException one to be
            // reachable.
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }



    /**
     * GET with no token type or token, so getWithToken adds no authorization header.
     */
    public static String get(String path) throws ParseException2 {

        return getWithToken(path, null, null);
    }

    /**
     * Get请求
     *
     * @param path         地址
     * @param headerParams HTTP头部信息
     */
    public static String getWithHeaders(String path, Map<String, String> headerParams) throws
            ParseException2 {
        // Sends a signed GET using the connection's default method, since none is set, and returns
        // the body for any status. A 200 reads the input stream; every other status reads the
        // error stream. No timeouts are set here, so the connection defaults apply.
        String result = null;


        HttpURLConnection httpConnection = null;

        try {
            String timestamp = new Date().getTime() + "";
            //新建一个URL对象
            URL url = new URL(path);
            //打开一个HttpURLConnection连接
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("Accept", "application/json");

            httpConnection.setRequestProperty("timestamp", timestamp);
            httpConnection.setRequestProperty("sign", SignUtil.sign("YOUR_SIGN_SECRET" + timestamp));

            httpConnection.setRequestProperty("happclient", "android");
            httpConnection.setRequestProperty("happversion", String.valueOf(2026042101));

            // Caller headers are applied after the standard ones, and setRequestProperty replaces
            // an existing value. Passing "Accept" or "sign" therefore overrides the value set
            // above.
            if (headerParams != null && !headerParams.isEmpty()) {
                for (String key : headerParams.keySet()) {
                    httpConnection.setRequestProperty(key, headerParams.get(key));
                }
            }

            // getResponseCode sends the request; the status then decides which stream is read.
            int responseCode = httpConnection.getResponseCode();
            BufferedInputStream inputStream = null;

            if (responseCode == HttpURLConnection.HTTP_OK) {


                inputStream = new BufferedInputStream(httpConnection.getInputStream());

            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // The broadcast goes through LocalBroadcastManager with the application instance,
                // so only receivers registered in this process get it. The error body is still
                // returned to the caller.
                Intent intent = new Intent("com.zendavex.mobile.token_invailable");
                LocalBroadcastManager.getInstance(GEApplication.mInstance).sendBroadcast(intent);
                inputStream = new BufferedInputStream(httpConnection.getErrorStream());
            } else {
                inputStream = new BufferedInputStream(httpConnection.getErrorStream());

            }


            //读取响应内容
            result = readStream(inputStream);

            return result;
        } catch (MalformedURLException e) {
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Get请求
     *
     * @param path      地址
     * @param tokenType 口令名称
     * @param token     口令值
     */
    public static String getWithToken(String path, String tokenType, String token) throws
            ParseException2 {

        // Same flow as getWithHeaders, except that the only optional extra header is
        // authorization. Any status returns a body, and a 401 also broadcasts the token-invalid
        // intent.
        HttpURLConnection httpConnection = null;
        String result = null;
        try {
            String timestamp = new Date().getTime() + "";
            //新建一个URL对象
            URL url = new URL(path);
            //打开一个HttpURLConnection连接
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("Accept", "application/json");
            httpConnection.setRequestProperty("timestamp", timestamp);
            httpConnection.setRequestProperty("sign", SignUtil.sign("YOUR_SIGN_SECRET" + timestamp));

            httpConnection.setRequestProperty("happclient", "android");
            httpConnection.setRequestProperty("happversion", String.valueOf(2026042101));
            // The header is tokenType, a space, then token, e.g. "Bearer abc". It is left out when
            // either part is null or empty.
            if (!StringUtils.isEmpty(tokenType) && !StringUtils.isEmpty(token)) {
                httpConnection.setRequestProperty("authorization", tokenType + " " + token);
            }

            int responseCode = httpConnection.getResponseCode();
            BufferedInputStream inputStream = null;

            // Non-200 statuses still return a body: the error stream is read, so callers receive
            // the server's error payload as text.
            if (responseCode == HttpURLConnection.HTTP_OK) {


                inputStream = new BufferedInputStream(httpConnection.getInputStream());

            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Intent intent = new Intent("com.zendavex.mobile.token_invailable");
                LocalBroadcastManager.getInstance(GEApplication.mInstance).sendBroadcast(intent);
                inputStream = new BufferedInputStream(httpConnection.getErrorStream());
            } else {
                inputStream = new BufferedInputStream(httpConnection.getErrorStream());

            }

            //读取响应内容
            result = readStream(inputStream);
            return result;
        } catch (MalformedURLException e) {
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * PATCH with no token type or token, so no authorization header is sent.
     */
    public static String patch(String path, String params) throws ParseException2 {
        return patchWithToken(path, params, null, null);
    }

    /**
     * Same override scheme as deleteRequest but with PATCH, plus an optional authorization header.
     * On 200 it returns the UTF-8 body; otherwise it returns the reason phrase, or null when there
     * is none. A null params throws NullPointerException before the connection is opened.
     */
    public static String patchWithToken(String path, String params, String tokenType, String token) throws ParseException2 {
        String result = null;

        HttpURLConnection httpConnection = null;
        BufferedReader reader = null;


        try {

            String timestamp = new Date().getTime() + "";
            //要提交的数据
            byte[] data = params.getBytes("UTF-8");

            //新建一个URL对象
            URL url = new URL(path);
            //打开一个HttpURLConnection连接
            httpConnection = (HttpURLConnection) url.openConnection();

            httpConnection.setRequestMethod("POST");

            httpConnection.setRequestProperty("X-HTTP-Method-Override", "PATCH");

            httpConnection.setRequestProperty("Accept", "application/json");

            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpConnection.setRequestProperty("Content-Length", Integer.toString(data.length));

            httpConnection.setRequestProperty("timestamp", timestamp);
            httpConnection.setRequestProperty("sign", SignUtil.sign("YOUR_SIGN_SECRET" + timestamp));

            httpConnection.setRequestProperty("happclient", "android");
            httpConnection.setRequestProperty("happversion", String.valueOf(2026042101));

            //设置连接超时为10秒
            httpConnection.setConnectTimeout(10 * 1000);
            httpConnection.setReadTimeout(30 * 1000);
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            // Request headers have to be set before getOutputStream, which starts the request.
            // HttpURLConnection rejects header changes after that with an IllegalStateException.
            if (!StringUtils.isEmpty(tokenType) && !StringUtils.isEmpty(token)) {
                httpConnection.setRequestProperty("authorization", tokenType + " " + token);
            }

            OutputStream outputStream = httpConnection.getOutputStream();
            //输入列表数据
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();

            StringBuffer buffer = new StringBuffer();

            //获取返回码
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //获得服务端的 inputStream 然后读数据
                reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF8"));

                String lines;
                while ((lines = reader.readLine()) != null) {

                    buffer.append(lines);
                }
                result = buffer.toString();

            } else {
                // Non-200 answers return the reason phrase, not the error body; an empty phrase
                // gives null.
                if (!StringUtils.isEmpty(httpConnection.getResponseMessage())) {
                    String message = httpConnection.getResponseMessage();
                    result = message;
                } else {
                    return null;
                }
            }

            return result;

        } catch (MalformedURLException e) {
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * POST with no token type or token, routed through postWithToken and its single 449 retry.
     */
    public static String post(String path, String params) throws ParseException2 {

        return postWithToken(path, params, null, null);
    }


    /**
     * Starts the header-based POST, allowing one resend if the server answers 449.
     */
    public static String postWithHeaders(String path, String params, Map<String, String> headerParams) throws
            ParseException2 {
        return postWithHeaders(path, params, headerParams, 1);
    }

    /**
     * @param retries449 how many more times a 449 answer sends the same request again
     */
    private static String postWithHeaders(String path, String params, Map<String, String> headerParams,
            int retries449) throws ParseException2 {
        // Form POST with caller headers, returning the body of any status as text. With the public
        // entry's count of 1, a first 449 calls this method again with 0. A second 449 then falls
        // through to reading that answer's error stream.
        String result = null;


        HttpURLConnection httpConnection = null;


        try {
            String timestamp = new Date().getTime() + "";

            byte[] data = null;

            // A null or empty params sends no body: Content-Length and doOutput are skipped, and
            // the POST goes out with no content.
            if (!StringUtils.isEmpty(params)) {
                data = params.getBytes("UTF-8");
            }

            //新建一个URL对象
            URL url = new URL(path);
            //打开一个HttpURLConnection连接
            httpConnection = (HttpURLConnection) url.openConnection();

            httpConnection.setRequestMethod("POST");

            httpConnection.setRequestProperty("Accept", "application/json");

            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (data != null) {
                httpConnection.setRequestProperty("Content-Length", Integer.toString(data.length));
            }

            httpConnection.setRequestProperty("timestamp", timestamp);
            httpConnection.setRequestProperty("sign", SignUtil.sign("YOUR_SIGN_SECRET" + timestamp));

            httpConnection.setRequestProperty("happclient", "android");
            httpConnection.setRequestProperty("happversion", String.valueOf(2026042101));

            if (headerParams != null && !headerParams.isEmpty()) {
                for (String key : headerParams.keySet()) {
                    httpConnection.setRequestProperty(key, headerParams.get(key));
                }
            }


            httpConnection.setConnectTimeout(10 * 1000);
            httpConnection.setReadTimeout(30 * 1000);


            // Output is enabled only when there is a body, because getOutputStream on a connection
            // without doOutput throws.
            if (data != null) {
                httpConnection.setDoOutput(true);
                OutputStream outputStream = httpConnection.getOutputStream();

                //输入列表数据
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
            }

            int responseCode = httpConnection.getResponseCode();
            BufferedInputStream inputStream = null;

            if (responseCode == HttpURLConnection.HTTP_OK) {


                inputStream = new BufferedInputStream(httpConnection.getInputStream());

            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Intent intent = new Intent("com.zendavex.mobile.token_invailable");
                LocalBroadcastManager.getInstance(GEApplication.mInstance).sendBroadcast(intent);
                inputStream = new BufferedInputStream(httpConnection.getErrorStream());
            } else if (responseCode == 449 && retries449 > 0) {
                // 449 时重新发起同样的请求，次数用完后按其他错误码读取
                result = postWithHeaders(path, params, headerParams, retries449 - 1);
                // The nested call opens its own connection. This connection stays open until the
                // finally below runs, after the retry has returned.
                return result;

            } else {
                // Any other status, and a 449 with no retries left, returns the error body as
                // text.
                inputStream = new BufferedInputStream(httpConnection.getErrorStream());
            }
            //读取响应内容
            result = readStream(inputStream);
            return result;
        } catch (MalformedURLException e) {
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * 以 multipart/form-data 方式上传参数和文件，出错时返回 null
     *
     * @param path 地址
     */
    public static String uploadMultipart(String path, String tokenType, String token, List<NameValuePair> params, ArrayMap<String, String> fileMap) throws ParseException2 {
        // Builds a multipart/form-data body by hand: text parts from params, then one part per
        // existing file in fileMap, then the closing boundary. It returns the body of any status
        // as text. Every Throwable is caught and turned into null, so no exception reaches the
        // caller even though the method declares ParseException2.
        HttpURLConnection httpConnection = null;

        try {
            String timestamp = new Date().getTime() + "";

            //新建一个URL对象
            URL url = new URL(path);
            //打开一个HttpURLConnection连接
            httpConnection = (HttpURLConnection) url.openConnection();


            httpConnection.setRequestMethod("POST");

            httpConnection.setRequestProperty("Accept", "application/json");

            httpConnection.setRequestProperty("Cache-Control", "no-cache");

            httpConnection.setRequestProperty("timestamp", timestamp);
            httpConnection.setRequestProperty("sign", SignUtil.sign("YOUR_SIGN_SECRET" + timestamp));


            httpConnection.setRequestProperty("happclient", "android");
            httpConnection.setRequestProperty("happversion", String.valueOf(2026042101));

            //设置连接超时为10秒
            httpConnection.setConnectTimeout(10 * 1000);

            httpConnection.setReadTimeout(30 * 1000);
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);

            if (!StringUtils.isEmpty(tokenType) && !StringUtils.isEmpty(token)) {
                httpConnection.setRequestProperty("authorization", tokenType + " " + token);
            }

            // Each part opens with "--" plus this boundary, and the body ends with "--", the
            // boundary, then "--". The boundary text must not occur inside any part.
            String BOUNDARY = "******";

            httpConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            // Opening the output stream commits the request headers, so Content-Type and
            // authorization have to be set above this line.
            DataOutputStream dos = new DataOutputStream(httpConnection.getOutputStream());

            //遍历 formparams
            if (params != null) {
                for (NameValuePair param : params) {
                    // Text parts are encoded with String.getBytes() in the platform default
                    // charset and carry no per-part Content-Type.
                    dos.write(("--" + BOUNDARY + "\r\n").getBytes());
                    dos.write(("Content-Disposition: form-data; name=\"" + param.getName() + "\"\r\n").getBytes());
                    dos.write("\r\n".getBytes());
                    dos.write((param.getValue() + "\r\n").getBytes());
                }
            }
            if (fileMap != null) {
                // ArrayMap is index-based, so keys are walked by position. Paths whose file does
                // not exist are skipped without notice.
                for (int i = 0; i < fileMap.size(); i++) {
                    String key = fileMap.keyAt(i);
                    String value = fileMap.get(key);

                    File file = new File(value);
                    if (file.exists()) {
                        // The filename is the text after the last '/': "/data/x/pic.jpg" gives
                        // "pic.jpg". With no '/', lastIndexOf returns -1 and the whole path is
                        // used.
                        String fileName = value.substring(value.lastIndexOf("/") + 1);
                        // writeBytes keeps only the low eight bits of each char, so header text is
                        // sent as written only for ASCII keys and file names.
                        dos.writeBytes("--" + BOUNDARY + "\r\n");
                        dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n");
                        dos.writeBytes("Content-Type: " + FileUtils.getImageMimeType(file) + "\r\n");
                        dos.writeBytes("\r\n");
                        // Files are streamed in 8 KB chunks rather than loaded whole, and the
                        // finally closes the file even if a write fails.
                        FileInputStream fIn = new FileInputStream(file.getAbsolutePath());
                        try {
                            byte[] buffer = new byte[8192]; // 8k
                            int count = 0;
                            while ((count = fIn.read(buffer)) != -1) {
                                dos.write(buffer, 0, count);
                            }
                            dos.writeBytes("\r\n");
                        } finally {
                            fIn.close();
                        }
                    }
                }
            }
            // 请求结束标志
            dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");

            // Flushing and closing the request stream before asking for the status completes the
            // upload.
            dos.flush();
            dos.close();

            //获取返回码
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                // A 200 reads the input stream and any other status reads the error stream; both
                // decode with the platform charset.
                InputStream inputStream = new BufferedInputStream(httpConnection.getInputStream());
                return readStream(inputStream);

            } else {
                InputStream inputStream = new BufferedInputStream(httpConnection.getErrorStream());
                return readStream(inputStream);
            }

        } catch (Throwable e) {
            // 出错时不向上抛出，直接返回 null
            return null;
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Post请求
     *
     * @param path      地址
     * @param tokenType 口令名称
     * @param token     口令值
     */
    public static String postWithToken(String path, String params, String tokenType, String token) throws
            ParseException2 {
        // Starts the token POST, allowing one resend if the server answers 449.
        return postWithToken(path, params, tokenType, token, 1);
    }

    /**
     * @param retries449 how many more times a 449 answer sends the same request again
     */
    private static String postWithToken(String path, String params, String tokenType, String token,
            int retries449) throws ParseException2 {
        // Form POST with an optional authorization header, following the same 449 resend rule as
        // postWithHeaders. On 401, after the token-invalid broadcast, it also calls
        // LogoutHelper.logout with the application instance, then still returns the error body.
        String result = null;


        HttpURLConnection httpConnection = null;


        try {
            String timestamp = new Date().getTime() + "";

            byte[] data = null;

            if (!StringUtils.isEmpty(params)) {
                data = params.getBytes("UTF-8");
            }

            //新建一个URL对象
            URL url = new URL(path);
            //打开一个HttpURLConnection连接
            httpConnection = (HttpURLConnection) url.openConnection();

            httpConnection.setRequestMethod("POST");

            httpConnection.setRequestProperty("Accept", "application/json");

            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (data != null) {
                httpConnection.setRequestProperty("Content-Length", Integer.toString(data.length));
            }

            httpConnection.setRequestProperty("timestamp", timestamp);
            httpConnection.setRequestProperty("sign", SignUtil.sign("YOUR_SIGN_SECRET" + timestamp));

            httpConnection.setRequestProperty("happclient", "android");
            httpConnection.setRequestProperty("happversion", String.valueOf(2026042101));


            // The authorization header is added only when both tokenType and token are non-empty,
            // giving "tokenType token".
            if (!StringUtils.isEmpty(tokenType) && !StringUtils.isEmpty(token)) {
                httpConnection.setRequestProperty("authorization", tokenType + " " + token);
            }

            httpConnection.setConnectTimeout(10 * 1000);
            httpConnection.setReadTimeout(30 * 1000);


            if (data != null) {
                httpConnection.setDoOutput(true);
                OutputStream outputStream = httpConnection.getOutputStream();

                //输入列表数据
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
            }

            int responseCode = httpConnection.getResponseCode();
            BufferedInputStream inputStream;

            if (responseCode == HttpURLConnection.HTTP_OK) {


                inputStream = new BufferedInputStream(httpConnection.getInputStream());

            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Intent intent = new Intent("com.zendavex.mobile.token_invailable");
                LocalBroadcastManager.getInstance(GEApplication.mInstance).sendBroadcast(intent);
                // Logout runs synchronously on the calling thread, before the error body is read.
                LogoutHelper.logout(GEApplication.mInstance);
                inputStream = new BufferedInputStream(httpConnection.getErrorStream());
            } else if (responseCode == 449 && retries449 > 0) {
                // 449 时重新发起同样的请求，次数用完后按其他错误码读取
                result = postWithToken(path, params, tokenType, token, retries449 - 1);
                return result;

            } else {
                inputStream = new BufferedInputStream(httpConnection.getErrorStream());
            }
            //读取响应内容
            result = readStream(inputStream);
            return result;
        } catch (MalformedURLException e) {
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Post请求
     *
     * @param path           地址
     * @param postParameters post请求参数
     */
    public static String postForm(String path, List<NameValuePair> postParameters) throws
            ParseException2 {
        // POSTs form parameters through HttpConnectionUtil; https paths get the default TLS
        // factory first. On 200 it returns the UTF-8 body and on any other status "". Connection
        // and encoding failures become ParseException2.
        HttpURLConnection connection = null;


        BufferedReader reader = null;
        StringBuffer result = null;

        try {
            if (path.startsWith("https")) {
                initSslContext();
                connection = HttpConnectionUtil.openHttpsConnection(path,
                        hostnameVerifier);
            } else {
                connection = HttpConnectionUtil.openConnection(path);
            }
            connection.setRequestMethod("POST");

            connection.setRequestProperty("User-Agent", "Android");

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");


            connection.setRequestProperty("happclient", "android");
            connection.setRequestProperty("happversion", String.valueOf(2026042101));

            connection.setConnectTimeout(10 * 1000);

            connection.setConnectTimeout(10 * 1000);

            connection.setReadTimeout(30 * 1000);

            connection.setDoOutput(true);
            connection.setDoInput(true);

            // The body uses the same query-string format that getWithParams appends to its URL,
            // written as UTF-8.
            String postParam = UrlParamUtil.buildQueryString(postParameters);

            OutputStream os = connection.getOutputStream();

            // 将要提交的数据写入到输出流中
            os.write(postParam.getBytes("UTF8"));
            os.flush();
            os.close();

            // The buffer is created only after the body is sent. Every exception path throws
            // before the final return, so result is non-null when toString is called.
            result = new StringBuffer();


            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //获得服务端的 inputStream 然后读数据
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));


                String strRead = null;
                while ((strRead = reader.readLine()) != null) {
                    result.append(strRead);
                }


            }


        } catch (MalformedURLException e) {
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result.toString();
    }

    /**
     * 上传单个文件的request
     */
    public static String uploadFile(String path, List<NameValuePair> params, FormFile file) throws ParseException2 {
        // Wraps the single file in a one-element array; a null file becomes [null], which
        // uploadFiles skips.
        FormFile[] files = {file};
        return uploadFiles(path, params, files);
    }

    /**
     * 上传多个文件的request
     */
    public static String uploadFiles(String path, List<NameValuePair> params, FormFile[] files) throws
            ParseException2 {


        // Sends a multipart body built from text parameters and in-memory FormFile data. On 200 it
        // returns the UTF-8 body, otherwise "". An UncheckedIOException is unwrapped to its cause
        // and rethrown as ParseException2.
        HttpURLConnection connection = null;


        BufferedReader reader = null;
        StringBuffer result = null;

        try {
            if (path.startsWith("https")) {
                initSslContext();
                connection = HttpConnectionUtil.openHttpsConnection(path,
                        hostnameVerifier);
            } else {
                connection = HttpConnectionUtil.openConnection(path);
            }
            connection.setRequestMethod("POST");

            connection.setRequestProperty("User-Agent", "Android");
            connection.setRequestProperty("Charsert", "UTF-8");

            // setRequestProperty replaces a key's earlier value, so the multipart Content-Type set
            // further down is the one actually sent.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");


            connection.setRequestProperty("happclient", "android");
            connection.setRequestProperty("happversion", String.valueOf(2026042101));


            connection.setConnectTimeout(10 * 1000);

            connection.setConnectTimeout(10 * 1000);

            connection.setReadTimeout(30 * 1000);

            connection.setDoOutput(true);
            connection.setDoInput(true);


            // 数据分隔线为 "--------------"
            connection.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + "--------------");


            // 首先组拼文本类型的参数
            StringBuilder sb = new StringBuilder();
            // Each text part is a boundary line, a disposition, a plain-text type, an 8bit
            // transfer encoding, a blank line, the value and a CRLF. The whole block is encoded as
            // UTF-8 when written.
            if (params != null) {
                for (NameValuePair entity : params) {
                    sb.append("--");
                    sb.append("--------------");
                    sb.append("\r\n");

                    sb.append("Content-Disposition: form-data; name=\"" + entity.getName() + "\"" + "\r\n");
                    sb.append("Content-Type: text/plain;charset=" + "UTF-8" + "\r\n");
                    sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
                    sb.append("\r\n");
                    sb.append(entity.getValue());
                    sb.append("\r\n");
                }
            }

            // Logs the path followed by the entire text-part block at debug level.
            Log.d("url", path + "?" + sb.toString());

            DataOutputStream outStream = new DataOutputStream(connection.getOutputStream());
            outStream.write(sb.toString().getBytes("UTF-8"));
            // 发送文件
            if (files != null) {
                for (FormFile file : files) {
                    if (file != null) {
                        // getData supplies the file's full contents, so each file is held in
                        // memory while it is written.
                        byte[] b = file.getData();

                        String strContentDisposition = "Content-Disposition: form-data;name=\"" + file.getFormName() + "\";filename=\"" + file.getFileName() + "\"" + "\r\n";
                        String strContentType = "Content-Type: " + file.getContentType() + "; charset=" + "UTF-8" + "\r\n";

                        // This dash run has to equal "--" followed by the boundary for the server
                        // to recognise a new part here.
                        String partHeader = "----------------" + "\r\n" + strContentDisposition + strContentType + "Content-Transfer-Encoding: binary" + "\r\n" + "\r\n";
                        outStream.write(partHeader.getBytes("UTF-8"));
                        outStream.write(b, 0, b.length);
                        outStream.write("\r\n".getBytes());

                    }
                }
            }

            // 请求结束标志
            byte[] end_data = ("--" + "--------------" + "--" + "\r\n").getBytes();
            outStream.write(end_data);
            outStream.flush();
            outStream.close();

            result = new StringBuffer();

            // Only a 200 is read; other statuses leave the buffer empty, so "" is returned.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //获得服务端的 inputStream 然后读数据

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String strRead = null;
                while ((strRead = reader.readLine()) != null) {
                    result.append(strRead);
                }

            }


        } catch (MalformedURLException e) {
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } catch (UncheckedIOException e) {
            throw new ParseException2("请求返回参数异常", e.getCause());
        } finally {

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result.toString();

    }


    /**
     * 使用系统默认的主机名校验
     */
    private static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * 使用系统默认的证书校验初始化 HttpsURLConnection 的 SSLSocketFactory
     */
    private static void initSslContext() {
        // Builds a fresh TLS context and installs its factory as the process-wide default for
        // every HttpsURLConnection created afterwards. The connection-helper methods call it
        // before each https connection. On failure it only logs, and the previous default stays in
        // place.
        try {
            final SSLContext tlsContext = SSLContext.getInstance("TLS");

            // Null key and trust managers make SSLContext use the platform defaults, so the system
            // trust store decides which certificates are accepted.
            tlsContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(tlsContext.getSocketFactory());
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }
    }


    /**
     * Post请求，提交 JSON 并带上 WebView 中的 Cookie
     *
     * @param path 地址
     */
    public static String postJsonWithCookie(String path, String params) throws
            ParseException2 {


        // POSTs a JSON string with the WebView cookie jar's cookies for one fixed site attached.
        // It returns the 200 body URL-decoded, or "" for other statuses. Decoding turns "%20" and
        // "+" into spaces, and a malformed escape such as a lone "%" makes URLDecoder throw an
        // unchecked IllegalArgumentException.
        HttpURLConnection connection = null;


        BufferedReader reader = null;
        StringBuffer result = null;

        try {
            if (path.startsWith("https")) {
                initSslContext();
                connection = HttpConnectionUtil.openHttpsConnection(path,
                        hostnameVerifier);
            } else {
                connection = HttpConnectionUtil.openConnection(path);
            }
            connection.setRequestMethod("POST");

            // A null params throws NullPointerException here, after the connection exists; the
            // finally block still disconnects it.
            byte[] data = params.getBytes("UTF-8");

            connection.setRequestProperty("User-Agent", "Android");

            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Length", Integer.toString(data.length));

            connection.setRequestProperty("happclient", "android");
            connection.setRequestProperty("happversion", String.valueOf(2026042101));

            CookieManager cookieManager = CookieManager.getInstance();
            // getCookie returns the stored cookie header string for that site, or null when none
            // is stored.
            String cookies = cookieManager.getCookie("http://go.mall.example/");

            connection.setRequestProperty("Cookie", cookies);

            connection.setConnectTimeout(10 * 1000);

            connection.setReadTimeout(30 * 1000);

            connection.setDoOutput(true);
            connection.setDoInput(true);


            OutputStream os = connection.getOutputStream();

            // 将要提交的数据写入到输出流中
            os.write(data);
            os.flush();
            os.close();

            result = new StringBuffer();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //获得服务端的 inputStream 然后读数据
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));


                String strRead = null;
                while ((strRead = reader.readLine()) != null) {
                    result.append(strRead);
                }


            }


        } catch (MalformedURLException e) {
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Decoding runs after the connection has been released. UTF-8 is always supported by the
        // platform, so the raw-text fallback is not reached in practice.
        try {
            return URLDecoder.decode(result.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return result.toString();
        }
    }

    /**
     * Post请求，带上 WebView 中的 Cookie，没有 Cookie 时保存服务端返回的 Cookie
     *
     * @param path       地址
     * @param tokenType  口令名称
     * @param token      口令值
     */
    public static String postWithCookies(String path, String tokenType, String token) throws
            ParseException2 {


        // POSTs with the stored WebView cookies and an optional authorization header, and returns
        // the 200 body URL-decoded or "". If no cookie was stored before the request, each
        // Set-Cookie value of a 200 response is saved for the same site, so later calls send them.
        HttpURLConnection connection = null;


        BufferedReader reader = null;
        StringBuffer result = null;

        try {
            if (path.startsWith("https")) {
                initSslContext();
                connection = HttpConnectionUtil.openHttpsConnection(path,
                        hostnameVerifier);
            } else {
                connection = HttpConnectionUtil.openConnection(path);
            }
            connection.setRequestMethod("POST");

            connection.setRequestProperty("User-Agent", "Android");

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");


            connection.setRequestProperty("happclient", "android");
            connection.setRequestProperty("happversion", String.valueOf(2026042101));


            if (!StringUtils.isEmpty(tokenType) && !StringUtils.isEmpty(token)) {
                connection.setRequestProperty("authorization", tokenType + " " + token);
            }

            CookieManager cookieManager = CookieManager.getInstance();
            String currentDomain = cookieManager.getCookie("http://go.mall.example/");
            // The stored cookie string, possibly null, is sent as the Cookie header, and the same
            // value later decides whether response cookies are saved.
            connection.setRequestProperty("Cookie", currentDomain);

            connection.setConnectTimeout(10 * 1000);

            connection.setReadTimeout(30 * 1000);

            connection.setDoOutput(true);
            connection.setDoInput(true);


            OutputStream os = connection.getOutputStream();

            // The request body is the path string itself, encoded as UTF-8.
            os.write(path.getBytes("UTF8"));
            os.flush();
            os.close();

            result = new StringBuffer();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                final Map<String, List<String>> headerFields = connection.getHeaderFields();
                // Cookies are saved only when none existed before this request, so cookies that
                // are already stored are not updated from later responses.
                if (headerFields.containsKey("Set-Cookie") && StringUtils.isEmpty(currentDomain)) {
                    final List<String> cookieStrings = headerFields.get("Set-Cookie");

                    // Each Set-Cookie header value is passed to setCookie on its own, since one
                    // call takes one cookie string.
                    for (int i = 0; i < cookieStrings.size(); i++) {
                        cookieManager.setCookie("http://go.mall.example/", cookieStrings.get(i));
                    }
                }

                //获得服务端的 inputStream 然后读数据
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));


                String strRead = null;
                while ((strRead = reader.readLine()) != null) {
                    result.append(strRead);
                }


            }


        } catch (MalformedURLException e) {
            throw new ParseException2("URL不正确", e);
        } catch (UnsupportedEncodingException e) {
            throw new ParseException2("远程连接出错", e);
        } catch (IOException e) {
            throw new ParseException2("请求返回参数异常", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        try {
            // Same decoding as postJsonWithCookie: escapes and "+" are turned back into plain
            // characters before the text is returned.
            return URLDecoder.decode(result.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return result.toString();
        }
    }


}
