/*
 * Converts between bytes and standard Base64 text that uses '+', '/' and '=' padding. Two static
 * tables, filled once at class load, map six-bit values to characters and ASCII characters back to
 * values. In the reverse table, -1 marks characters outside the alphabet. encode processes three
 * bytes per group and pads the final group. decode removes whitespace, decodes every group except
 * the last in a loop, then handles the last group separately so it can accept one or two '='
 * characters. decode returns null for malformed input instead of throwing.
 */
package com.zendavex.mobile.alipay;

/**
 * Class <code>Base64Codec</code> is a handy class to encode/decode Base64.
 *
 */
public final class Base64Codec {

	/*
	 * Base64 encoding table -- index to character mapping from RFC2045
	 */
	private static final char[] ENCODE_TABLE = new char[64];
	static {
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/*
	 * Base64 decoding table -- character to byte mapping from RFC2045
	 */
	private static final byte[] DECODE_TABLE = new byte[128];
	static {
		// Each entry starts at -1, so any character not assigned below, '=' included, fails
		// isValidBase64Char.
		for (int i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}

	private static final int BITS_PER_GROUP = 24;
	private static final int BYTE_BITS = 8;
	private static final int CHARS_PER_GROUP = 4;
	private static final char PAD_CHAR = '=';
	/* 常量定义，避免硬编码 */
	private static final int CODE_COUNT = 64;
	/**
	 * ANDing a byte with this mask is non-zero exactly when the byte is negative, that is, when
	 * bit 7 is set.
	 */
	private static final int SIGN_BIT_MASK = 0xFFFFFF80;
	private static final int SIXTEEN_BITS = 16;
	private static final int ASCII_COUNT = 128;
	/**
	 * CHUNKED is false, so no newline is ever written, and outputDataSize leaves no room for one.
	 */
	private static final boolean CHUNKED = false;

	/**
	 * 编码数据 encode binary data to Base64 string without break lines.
	 * 
	 * @param bytes
	 *            bytes of the binary data
	 * @return Base64 String
	 */
	public static String encode(final byte[] bytes) {
		if (bytes == null) {
			return null;
		}

		final int totalBits = bytes.length * BYTE_BITS;
		if (totalBits == 0) {
			return "";
		}
		final int remainingBits = totalBits % BITS_PER_GROUP;
		final int fullGroups = totalBits / BITS_PER_GROUP;
		// Example: 5 bytes is 40 bits, which gives 1 full group with 16 bits left over, so the
		// output has (1 + 1) * 4 = 8 characters.
		final int outputDataSize = remainingBits != 0 ? (fullGroups + 1) * CHARS_PER_GROUP : fullGroups * CHARS_PER_GROUP;
		final char[] outputData = new char[outputDataSize];

		int offset = 0;
		int dataIndex = 0;
		int firstInLine = 0;

		for (int i = 0; i < fullGroups; i++) {
			byte first = bytes[offset++];
			byte second = bytes[offset++];
			byte third = bytes[offset++];
			byte chunk = (byte) (second & 0x0F);
			byte segment = (byte) (first & 0x03);
			// On a negative byte, >> shifts in sign bits, and the XOR clears the top two bits they
			// set. Example: (byte)0xFF >> 2 is -1, -1 ^ 0xC0 is 0xFFFFFF3F, and the byte cast
			// gives 63. The masks 0xF0 and 0xFC do the same for shifts of 4 and 6.
			byte scolor = (byte) ((first & SIGN_BIT_MASK) == 0 ? first >> 2 : (first >> 2) ^ 0xC0);
			byte tcolor = (byte) ((second & SIGN_BIT_MASK) == 0 ? second >> 4 : (second >> 4) ^ 0xF0);
			byte ccolor = (byte) ((third & SIGN_BIT_MASK) == 0 ? third >> 6 : (third >> 6) ^ 0xFC);

			outputData[dataIndex++] = ENCODE_TABLE[scolor];
			// The second character joins the low two bits of the first byte with the high four
			// bits of the second byte.
			outputData[dataIndex++] = ENCODE_TABLE[tcolor | segment << 4];
			outputData[dataIndex++] = ENCODE_TABLE[ccolor | chunk << 2];
			outputData[dataIndex++] = ENCODE_TABLE[third & 0x3F];
			if (CHUNKED && firstInLine++ >= 9) {
				outputData[dataIndex++] = '\n';
				firstInLine = 0;
			}
		}

		// One leftover byte gives two characters, its high six bits and its low two bits shifted
		// up, followed by two '='.
		if (remainingBits == BYTE_BITS) {
			byte b1 = bytes[offset++];
			byte b2 = (byte) (b1 & 0x03);
			byte b3 = (byte) ((b1 & SIGN_BIT_MASK) == 0 ? (b1 >> 2) : ((b1 >> 2) ^ 0xC0));
			outputData[dataIndex++] = ENCODE_TABLE[b3];
			outputData[dataIndex++] = ENCODE_TABLE[b2 << 4];
			outputData[dataIndex++] = PAD_CHAR;
			outputData[dataIndex++] = PAD_CHAR;
		} else if (remainingBits == SIXTEEN_BITS) {
			byte b1 = bytes[offset++];
			byte b2 = bytes[offset++];
			byte b3 = (byte) (b2 & 0x0F);
			byte b4 = (byte) (b1 & 0x03);
			byte b5 = (byte) ((b1 & SIGN_BIT_MASK) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xC0);
			byte b6 = (byte) ((b2 & SIGN_BIT_MASK) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xF0);
			outputData[dataIndex++] = ENCODE_TABLE[b5];
			outputData[dataIndex++] = ENCODE_TABLE[b6 | b4 << 4];
			outputData[dataIndex++] = ENCODE_TABLE[b3 << 2];
			outputData[dataIndex++] = PAD_CHAR;
		}
		return new String(outputData);
	}

	/**
	 * 解码数据 decode Base64 string to bytes
	 * 
	 * @param base64
	 *            Base64 encoded string
	 * @return bytes of the original binary data
	 */

	public static byte[] decode(final String base64) {
		if (base64 == null) {
			return null;
		}

		final char[] base64CharArray = base64.toCharArray();
		final int strippedLength = stripWhitespace(base64CharArray);
		// After whitespace is removed, the length must be a multiple of 4, so unpadded input such
		// as "QQ" returns null.
		if (strippedLength % CHARS_PER_GROUP != 0) {
			return null;
		}

		final int groupCount = strippedLength / CHARS_PER_GROUP;
		// Empty or all-whitespace input decodes to an empty array.
		if (groupCount == 0) {
			return new byte[0];
		}

		final byte[] resultBuf = new byte[groupCount * 3];
		int encodedIndex = 0;
		int decodedIndex = 0;
		byte byte1, byte2, byte3, byte4; /* sextets */

		// The loop stops before the last group because only that group may hold padding. A '=' in
		// an earlier group fails validation and returns null.
		for (int i = 0; i < groupCount - 1; i++) {
			final char char1 = base64CharArray[encodedIndex++];
			final char char2 = base64CharArray[encodedIndex++];
			final char char3 = base64CharArray[encodedIndex++];
			final char char4 = base64CharArray[encodedIndex++];

			if (!isValidBase64Char(char1) || !isValidBase64Char(char2) || !isValidBase64Char(char3) || !isValidBase64Char(char4)) {
				return null;
			}
			else {
				byte1 = DECODE_TABLE[char1];
				byte2 = DECODE_TABLE[char2];
				byte3 = DECODE_TABLE[char3];
				byte4 = DECODE_TABLE[char4];
				// Sextets are 0..63, so byte2 >> 4 shifts in no sign bits. The byte cast drops the
				// extra high bits that byte1 << 2 produces.
				resultBuf[decodedIndex++] = (byte) ((byte1 << 2) | (byte2 >> 4));
				resultBuf[decodedIndex++] = (byte) (((byte2 & 0x0F) << 4) | ((byte3 >> 2) & 0x0F));
				resultBuf[decodedIndex++] = (byte) (byte4 | (byte3 << 6));
			}
		}

		final char char1 = base64CharArray[encodedIndex++];
		final char char2 = base64CharArray[encodedIndex++];
		if (!isValidBase64Char(char1) || !isValidBase64Char(char2)) {
			return null;
		}

		byte1 = DECODE_TABLE[char1];
		byte2 = DECODE_TABLE[char2];
		final char char3 = base64CharArray[encodedIndex++];
		final char char4 = base64CharArray[encodedIndex++];

		if (!isValidBase64Char(char3) || !isValidBase64Char(char4)) /* 最后两个字符检测 */
		{
			// "AA==" stands for one byte, and the unused low four bits of the second sextet must
			// be zero. Example: "QQ==" gives sextets 16 and 16, and (16 << 2) | (16 >> 4) = 65.
			if (isPadChar(char3) && isPadChar(char4)) { /* the data should looks like "AA==" */
				if ((byte2 & 0x0F) != 0) {
					return null;
				}
				// The array is sized for a short last group. decodedIndex already points just past
				// the copied bytes.
				final byte[] lastResultBuf = new byte[(groupCount - 1) * 3 + 1];
				System.arraycopy(resultBuf, 0, lastResultBuf, 0, (groupCount - 1) * 3);
				lastResultBuf[decodedIndex++] = (byte) ((byte1 << 2) | (byte2 >> 4));
				return lastResultBuf;
			}
			else if (!isPadChar(char3) && isPadChar(char4)) { /* the data should looks like "AAA=" */
				byte3 = DECODE_TABLE[char3];
				if ((byte3 & 0x03) != 0) {
					return null;
				}
				final byte[] lastResultBuf = new byte[(groupCount - 1) * 3 + 2];
				System.arraycopy(resultBuf, 0, lastResultBuf, 0, (groupCount - 1) * 3);
				lastResultBuf[decodedIndex++] = (byte) ((byte1 << 2) | (byte2 >> 4));
				lastResultBuf[decodedIndex++] = (byte) (((byte2 & 0x0F) << 4) | ((byte3 >> 2) & 0x0F));
				return lastResultBuf;
			}
			else {
				return null;
			}
		}
		else {
			byte3 = DECODE_TABLE[char3];
			byte4 = DECODE_TABLE[char4];
			resultBuf[decodedIndex++] = (byte) ((byte1 << 2) | (byte2 >> 4));
			resultBuf[decodedIndex++] = (byte) (((byte2 & 0x0F) << 4) | ((byte3 >> 2) & 0x0F));
			resultBuf[decodedIndex++] = (byte) (byte4 | (byte3 << 6));
		}

		return resultBuf;
	}

	private static boolean isPadChar(final char octect) {
		return octect == PAD_CHAR;
	}

	private static boolean isValidBase64Char(final char octect) {
		// The range is checked first so that a non-ASCII character never indexes past the
		// 128-entry table.
		return octect < ASCII_COUNT && DECODE_TABLE[octect] != -1;
	}

	private static boolean isWhitespace(final char octect) {
		switch (octect) {
		case ' ':
		case '\r':
		case '\n':
		case '\t':
			return true;
		default:
			return false;
		}
	}

	/**
	 * Moves the non-whitespace characters to the front of the array in place and returns their
	 * count. Entries past that count are stale, so decode reads only up to strippedLength.
	 */
	private static int stripWhitespace(final char[] resultBuf) {
		if (resultBuf == null) {
			return 0;
		}

		final int size = resultBuf.length;
		int newSize = 0;
		for (int i = 0; i < size; i++) {
			if (!isWhitespace(resultBuf[i])) {
				resultBuf[newSize++] = resultBuf[i];
			}
		}
		return newSize;
	}
}
