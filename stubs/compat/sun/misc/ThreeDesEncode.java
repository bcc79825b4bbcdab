// Stand-in for the vendor's sun.misc.ThreeDesEncode helper (a JDK-internal package name that a source tree cannot use), 3DES string encryption.
package compat.sun.misc;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ThreeDesEncode {

    private static final byte[] KEY = "YOUR_THREE_DES_KEY_24BYT".getBytes(StandardCharsets.UTF_8);

    private ThreeDesEncode() {
    }

    /**
     * DESede/ECB/PKCS5Padding encryption of the UTF-8 text, Base64 without line breaks; null gives "".
     */
    public static String EncryptionStringData(String data) {
        if (data == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("3DES encryption failed", e);
        }
    }
}
