/*
 * Computes MD5 digests and writes them as lowercase hexadecimal: 32 characters for the 16-byte
 * hash. md5 takes raw bytes and wraps a missing algorithm in a RuntimeException. md5Hex encodes a
 * String and returns null on any exception, including a null input.
 */
package com.elnorix.framework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(byte[] input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(input);
            byte[] bytes = messageDigest.digest();
            return bytesToHex(bytes, "");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 密文是哈希字符串.
     */
    public static String md5Hex(String input) {
        char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // under another default.
            byte[] btInput = input.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();

            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte widens with sign extension, but >>> 4 and & 0xf keep only its high four
                // bits: 0xAB (-85) gives 'a', and the low nibble then gives 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    private static String bytesToHex(byte[] bytes, String split) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF turns -1 into 255, so %02x prints "ff"; 5 prints as "05".
            sb.append(String.format("%02x", b & 0xFF)).append(split);
        }
        return sb.toString();
    }
}
