/*
 * Signs a parameter map with an app key and secret, and can build a query string carrying the key,
 * the signature and the parameters. The signature concatenates appKey, each sorted key followed by
 * its value, and then secret, and takes the uppercase hex SHA-1 digest of that string.
 */
package com.zendavex.mobile.comm.tools;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 签名工具
 */
public class SignUtils {
    public static String buildSignedQuery(String appKey, String secret, Map<String, String> params) {
        String sign = makeSignature(appKey, secret, params);
        StringBuilder sb = new StringBuilder();
        sb.append("appkey=");
        sb.append(appKey);
        sb.append("&sign=");
        sb.append(sign);

        // Parameters are appended in the map's own iteration order with values as given, while the
        // signature uses sorted keys.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append('&');
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
        }

        return sb.toString();
    }

    public static String sign(String appKey, String secret, Map<String, String> params) {
        return makeSignature(appKey, secret, params);
    }

    public static String makeSignature(String appKey, String secret, Map<String, String> params) {
        String[] p = params.keySet().toArray(new String[0]);
        // Sorting the keys makes the signature independent of map order; for example, {b=2, a=1}
        // signs appKey + "a1b2" + secret.
        Arrays.sort(p);
        StringBuilder joinedStr = new StringBuilder();
        joinedStr.append(appKey);

        for (String key : p) {
            joinedStr.append(key);
            joinedStr.append(params.get(key));
        }

        /* 注意：最后要拼上appSecret */
        joinedStr.append(secret);

        // The 20-byte SHA-1 digest becomes 40 uppercase hex characters.
        return new String(Hex.encodeHex(DigestUtils.sha(joinedStr.toString()))).toUpperCase();
    }

}
