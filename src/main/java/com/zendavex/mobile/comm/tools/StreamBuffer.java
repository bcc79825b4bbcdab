/*
 * Holds a mutable StringBuilder and can fill it by reading an InputStream as UTF-8 text.
 * readStream returns a new instance whose builder other code reads or appends to through
 * getBuffer.
 */
package com.zendavex.mobile.comm.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** 
 * 读取流缓存对象.
 */
public class StreamBuffer {
	private StringBuilder buffer;

	/**
	 * 将流装换为字符串
	 * @param is 输入流
	 * @return StreamBuffer 流的字符串描述
	 */
	public static StreamBuffer readStream(InputStream is) throws IOException {
		StreamBuffer sbuffer = new StreamBuffer();
		// A null stream gives an empty buffer.
		if (is != null) {
			char[] tmp = new char[1024];
			Reader reader = null;
			try {
			    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				int i;
				// Each read takes up to 1024 chars, and only the i chars actually read are
				// appended.
				while ((i = reader.read(tmp)) != -1) {
					sbuffer.getBuffer().append(tmp, 0, i);
				}
			} finally {
				// The input stream is closed even when reading throws.
				is.close();
			}
		}

		return sbuffer;
	}

	public StreamBuffer() {
		this.buffer = new StringBuilder();
	}

	public StringBuilder getBuffer() {
		return this.buffer;
	}
	
	/**
	 * 重置字符串，保留buffer
	 * @return
	 */
	public StringBuilder resetBuffer() {
		// Clears the content but keeps the same builder, so references obtained from getBuffer see
		// the empty text.
		this.buffer.setLength(0);
		return this.buffer;
	}

	public StreamBuffer(String buffer) {
		this.buffer = new StringBuilder(buffer);
	}

}
