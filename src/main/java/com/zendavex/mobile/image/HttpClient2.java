/*
 * Blocking HTTP helpers over connections from HttpConnectionUtil: downloadBytes fetches a body as
 * bytes, post sends signed parameters as one string body, and postWithFiles sends them as
 * multipart sections followed by file parts. Both POST paths sign through
 * UrlParamUtil.buildSignedParams, log the URL with its query to Analytics, and read a 200 body
 * through readStream. They turn 404, other statuses, malformed URLs and I/O errors into
 * ParseException2. downloadBytes instead prints errors and returns null, and each method
 * disconnects in a finally block.
 */
package com.zendavex.mobile.image;

import android.util.Log;

import com.zendavex.mobile.comm.tools.Analytics;
import com.zendavex.mobile.comm.tools.HttpConnectionUtil;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.UrlParamUtil;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.upload.MultipartPart;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

public class HttpClient2 {
	/**
	 * Decodes the stream as UTF-8 through a 512 KB buffered reader and closes both stream and
	 * reader when done; returns null if reading fails.
	 */
	public static String readStream(InputStream is) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),
					1024 * 512);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Every line, the last included, ends in \n, so "a\r\nb" comes back as "a\nb\n".
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			Log.e("DataProvier convertStreamToString", e.getLocalizedMessage(),
					e);
			return null;
		} finally {
			try {
				is.close();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null for a null or empty URL, a malformed URL, or any IOException, which includes an
	 * error status because getInputStream throws then.
	 */
	public static byte[] downloadBytes(String urlString) {
		if (urlString == null || urlString.equals(""))
			return null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection urlConnection = HttpConnectionUtil.openConnection(url);
			urlConnection.setDoInput(true);
			urlConnection.connect();
			InputStream is = null;
			try {
				is = urlConnection.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] bytes = new byte[1024];
				int count = 0;
				// read may fill fewer than 1024 bytes, so only count bytes are copied each round;
				// -1 marks the end of the stream.
				while ((count = is.read(bytes, 0, 1024)) != -1) {
					baos.write(bytes, 0, count);
				}
				byte[] result = baos.toByteArray();
				return result;
			} finally {
				// The nested finally disconnects even when closing the stream throws.
				try {
					if (is != null)
						is.close();
				} finally {
					urlConnection.disconnect();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes the signed query string as the whole request body and returns the response text;
	 * every failure surfaces as ParseException2.
	 */
	public static String post(String actionUrl, List<? extends NameValuePair> params)
			throws ParseException2 {

		LogUtils.e("HTTP", "build params begin");
		// The random boundary only goes into the Content-Type header; the body written below
		// carries no boundary lines.
		String BOUNDARY = UUID.randomUUID().toString();
		String CONTENT_TYPE = "application/x-www-form-urlencoded";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(actionUrl);
			conn = HttpConnectionUtil.openConnection(url);
			// Waits up to 30 s to connect and 10 s per read.
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false); // Post 请求不能使用缓存
			// 设置请求头参数
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE
					+ ";boundary=" + BOUNDARY);

			// Copying into an ArrayList turns the wildcard list into the List<NameValuePair> that
			// buildSignedParams accepts, as postWithFiles passes it directly.
			String param = UrlParamUtil.buildSignedParams(new ArrayList<NameValuePair>(params));
			Analytics.log("url", actionUrl + "?" + param);

			LogUtils.e("HTTP", "build params end");

			LogUtils.e("HTTP", "request send");
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.write(param.getBytes());
			dos.flush();

			int res = conn.getResponseCode();
			LogUtils.e("HTTP", "response get");
			Analytics.log(HttpClient2.class, "response: " + res);
			if (res == 200) {
				String resp = readStream(conn.getInputStream());
				dos.close();
				// A null from readStream means reading the body failed; throwing IOException
				// routes it to the catch below as a connection error.
				if (resp == null)
					throw new IOException("response body incomplete");
				return resp;
			} else if (res == 404) {
				dos.close();
				throw new ParseException2("访问地址不存在");
			} else {
				dos.close();
				throw new ParseException2("服务器故障");
			}

		} catch (MalformedURLException e) {
			LogUtils.e("HTTP", "response MalformedURLException");
			throw new ParseException2("URL不正确", e);
		} catch (IOException e) {
			LogUtils.e("HTTP", "response IOException");
			throw new ParseException2("远程连接出错", e);
		} finally {
			if (conn != null)
				conn.disconnect();

		}
	}

	/**
	 * Wraps the single part in an array; a null part is skipped there, so only the parameters are
	 * sent.
	 */
	public static String postWithFile(String actionUrl,
			List<NameValuePair> params, MultipartPart filePart)
			throws ParseException2 {
		return postWithFiles(actionUrl, params, new MultipartPart[] {
				filePart });
	}

	/**
	 * Each signed param and each non-null part is written as its own section opened by a boundary
	 * line, followed by one closing boundary.
	 */
	public static String postWithFiles(String actionUrl,
			List<NameValuePair> params, MultipartPart[] fileParts)
			throws ParseException2 {
		// One UUID boundary per request, declared in Content-Type and opening every section.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(actionUrl);
			conn = HttpConnectionUtil.openConnection(url);
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false); // Post 请求不能使用缓存
			// 设置请求头参数
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE
					+ ";boundary=" + BOUNDARY);

			String param = UrlParamUtil.buildSignedParams(params);
			Analytics.log("url", url + "?" + param);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// Each signed param goes as its own text section, before the file parts.
			for (String pair : param.isEmpty() ? new String[0] : param.split("&")) {
				String[] nv = pair.split("=", 2);
				dos.write((PREFIX + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\""
						+ nv[0] + "\"" + LINE_END + LINE_END + (nv.length > 1 ? nv[1] : "")
						+ LINE_END).getBytes());
			}

			// A null array or null entries add no file sections.
			if (fileParts != null) {
				String NEWLINE = "\r\n";
				for (MultipartPart filePart : fileParts) {
					if (filePart == null)
						continue;
					StringBuilder sb = new StringBuilder();
					sb.append("Content-Disposition: form-data; name=\"");
					sb.append(filePart.getParameterName());
					sb.append("\"; filename=\"");
					sb.append(filePart.getFileName());
					sb.append("\"");
					sb.append(NEWLINE);
					StringBuilder sb0 = new StringBuilder();
					sb0.append(PREFIX);
					sb0.append(BOUNDARY);
					sb0.append(NEWLINE);
					sb0.append(sb);
					// Each file section carries the parameter and file name, an octet-stream type,
					// a blank line, the raw bytes and a trailing CRLF.
					sb0.append("Content-Type: application/octet-stream; charset=")
							.append("UTF-8").append(NEWLINE);
					sb0.append(NEWLINE);
					byte[] head = sb0.toString().getBytes();
					dos.write(head);
					dos.write(filePart.getData());
					dos.write(NEWLINE.getBytes());
				}
			}

			// The closing delimiter is "--" + BOUNDARY + "--" plus a CRLF, ending the multipart
			// body.
			StringBuilder sb4 = new StringBuilder();
			sb4.append(PREFIX);
			sb4.append(BOUNDARY);
			sb4.append(PREFIX);
			sb4.append(LINE_END);
			byte[] end_data = sb4.toString().getBytes();
			dos.write(end_data);
			dos.flush();

			// Same status handling as post: 200 returns the body, while 404 and every other code
			// throw.
			int res = conn.getResponseCode();
			if (res == 200) {
				String resp = readStream(conn.getInputStream());
				dos.close();
				if (resp == null)
					throw new IOException("response body incomplete");
				return resp;
			} else if (res == 404) {
				dos.close();
				throw new ParseException2("访问地址不存在");
			} else {
				dos.close();
				throw new ParseException2("服务器故障");
			}

		} catch (MalformedURLException e) {
			throw new ParseException2("URL不正确", e);
		} catch (IOException e) {
			throw new ParseException2("远程连接出错", e);
		} finally {
			if (conn != null)
				conn.disconnect();

		}
	}
}
