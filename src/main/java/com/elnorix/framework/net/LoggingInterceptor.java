/*
 * An OkHttp interceptor that counts requests and times each call before returning the response
 * unchanged. It also has helpers that tell text bodies from encoded or binary ones and that read a
 * body without consuming it.
 */
package com.elnorix.framework.net;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 日志拦截
 */
public final class LoggingInterceptor implements Interceptor
{
	public interface Logger
	{
		void log(String message);
	}

	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * Counts from 1 to 9999; on the next call it resets to 0 and is then incremented to 1.
	 */
	private int requestCount = 0;
	private final static int maxCount = 9999;
	private final Logger logger;

	public LoggingInterceptor(Logger logger)
	{
		this.logger = logger;
	}

	private boolean hasEncodedBody(Headers headers)
	{
		String contentEncoding = headers.get("Content-Encoding");
		// A missing header or "identity" counts as unencoded, and any other value, such as gzip,
		// counts as encoded.
		return contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding);
	}

	/**
	 * 判断缓冲区开头是否为可读文本
	 */
	public static boolean isPlainText(Buffer buffer)
	{
		try
		{
			Buffer prefix = new Buffer();
			// Checks at most 64 bytes and 16 code points. Tabs and newlines pass as whitespace, a
			// NUL byte means binary, and a character cut off at the copy limit throws
			// EOFException, which gives false.
			long byteCount = buffer.size() < 64 ? buffer.size() : 64;
			buffer.copyTo(prefix, 0, byteCount);
			for (int i = 0; i < 16; i++)
			{
				if (prefix.exhausted())
				{
					break;
				}
				int codePoint = prefix.readUtf8CodePoint();
				if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint))
				{
					return false;
				}
			}
			return true;
		} catch (EOFException e)
		{
			return false;
		}
	}

	@Nullable
	private String readBodyString(ResponseBody responseBody) throws IOException
	{
		String result = null;
		BufferedSource source = responseBody.source();
		source.request(Long.MAX_VALUE);
		Buffer buffer = source.buffer();
		// Reading the clone leaves the buffered bytes in place, so the body can still be consumed
		// afterwards.
		Buffer cloneBuffer = buffer.clone();
		result = cloneBuffer.readString(UTF8);
		return result;
	}

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		Request request = chain.request();
		long startNs = System.nanoTime();
		if (requestCount >= maxCount)
		{
			requestCount = 0;
		}
		requestCount++;

		Response response = chain.proceed(request);
		long tookNs = (System.nanoTime() - startNs);
		ResponseBody responseBody = response.body();
		return response;
	}
}
