/*
 * RSA helpers that work on Base64 text keys decoded through Base642. They verify and create
 * SHA1withRSA signatures over UTF-8 text, encrypt a string with a public key using PKCS#1 v1.5
 * padding, and produce a six-digit random code. The public crypto methods catch every exception,
 * print it, and return false or null. No state is shared beyond the constants.
 */
package com.zendavex.mobile.comm.tools;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;

public class RsaUtils {

    private static final String ALGORITHM_RSA = "RSA";
    public final static String SIGN_ALGORITHM = "SHA1WithRSA";
    /**
     * Decodes the key as an X.509 public key and checks the Base64 signature over the UTF-8 bytes.
     * Any failure returns false, so a wrong signature cannot be told apart from a malformed key.
     */
    public static boolean verifySign(String orgin, String sign, String publickey)
    {
        try
        {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] publicKeyData = Base642.decode(publickey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyData);
            PublicKey key = keyFactory.generatePublic(keySpec);
            
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);

            signature.initVerify(key);
            signature.update(orgin.getBytes("utf-8"));
            return signature.verify(Base642.decode(sign));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns Base64 ciphertext, or null on any failure. PKCS#1 padding caps the input at the key
     * length in bytes minus 11. For example, a 2048-bit key allows 245 UTF-8 bytes; longer text
     * throws inside doFinal and yields null.
     */
    public static String encryptWithPublicKey(String originStr, String key) {
        try {
            PublicKey publicKey = loadPublicKey("RSA", key);
            // step 2. get RSA cihper object
            Cipher cipher = Cipher.getInstance(ALGORITHM_RSA+"/ECB/PKCS1Padding");
            // step 3. init this cipher with public key.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // step 4. encrypt the bytes.
            byte[] realSignature = cipher.doFinal(originStr.getBytes("UTF-8"));
            // step 5. done. convert bytes to String to use it.
            return new String(Base642.encode(realSignature));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Load RSA public key from string
     *
     * @param algorithm key algorithm, e.g. RSA
     * @param pubKey based 64 encoded key
     * @return PublicKey
     * @throws Exception
     */
    private static PublicKey loadPublicKey(String algorithm, String pubKey)
            throws NoSuchAlgorithmException, Exception {

        PublicKey publicKey;

        // Expects the Base64 of an X.509 SubjectPublicKeyInfo encoding. Decoding and key errors
        // propagate to the caller.
        byte[] buffer = Base642.decode(pubKey);
        KeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }
    
    public static String randomCode() {
        Random random=new SecureRandom();
        // nextInt(900000) yields 0 to 899999; adding 100000 gives 100000 to 999999, so the result
        // always has six digits with no leading zero.
        return String.valueOf(random.nextInt(900000) + 100000);
    }
    
    public static String signWithPrivateKey(String originStr, String privateKey) {
        try {
            
            // The key must be Base64 of a PKCS#8 encoding. Any other form fails in
            // generatePrivate, and the method returns null.
            PKCS8EncodedKeySpec epks = new PKCS8EncodedKeySpec(Base642.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey rsaPrivateKey = keyFactory.generatePrivate(epks);
            
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);

            signature.initSign(rsaPrivateKey);
            signature.update(originStr.getBytes("utf-8"));
            return Base642.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
        
}
