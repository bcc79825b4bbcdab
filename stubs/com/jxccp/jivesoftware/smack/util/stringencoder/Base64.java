// Stand-in for the jxccp SDK's bundled Smack Base64: decodes Base64 text to a UTF-8 string.
package com.jxccp.jivesoftware.smack.util.stringencoder;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static String decodeToString(String string) {
        return new String(java.util.Base64.getMimeDecoder().decode(string), StandardCharsets.UTF_8);
    }
}
