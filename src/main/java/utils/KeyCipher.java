package utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the legacy line's key cipher (the class is missing from the tree): the client's RSA
 * private key, given Base64 (PKCS#8), encrypts the session key of the IAPI-V1 requests so that the
 * server opens it with the matching public key.
 */
public class KeyCipher {

    public static byte[] decodeKey(String key) {
        return Base64.getDecoder().decode(key);
    }

    public static byte[] encrypt(byte[] data, byte[] privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
