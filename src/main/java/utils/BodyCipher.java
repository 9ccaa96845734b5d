/*
 * Seals and opens request and answer bodies with AES-GCM. Both directions derive the same 128-bit
 * key from the session key. encrypt puts a fresh random nonce in front of its output, and decrypt
 * reads the nonce back from the front of its input, so the two methods must be used as a pair.
 */
package utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the legacy line's body cipher (the class is missing from the tree): bodies of the
 * IAPI-V1 requests and answers ("application/encrypt-stream") are AES-GCM sealed under the session
 * key (the stored x-random_key); the 12-byte nonce leads the sealed bytes.
 */
public class BodyCipher {
    private static final int NONCE = 12;

    /**
     * The key is the first 16 bytes of the SHA-256 digest of the session key, which gives an
     * AES-128 key from a session key of any length.
     */
    private static SecretKeySpec key(byte[] sessionKey) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(sessionKey);
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public static byte[] encrypt(byte[] plain, byte[] sessionKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] nonce = new byte[NONCE];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // doFinal appends a 128-bit tag, so a 100-byte body seals to 116 bytes, and the output
        // with the nonce is 128 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, key(sessionKey), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = Arrays.copyOf(nonce, NONCE + sealed.length);
        System.arraycopy(sealed, 0, out, NONCE, sealed.length);
        return out;
    }

    public static String decrypt(byte[] sealed, byte[] sessionKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are the nonce and the rest is ciphertext plus tag; with a wrong key
        // or altered bytes, doFinal throws instead of returning text.
        cipher.init(Cipher.DECRYPT_MODE, key(sessionKey), new GCMParameterSpec(128, sealed, 0, NONCE));
        return new String(cipher.doFinal(sealed, NONCE, sealed.length - NONCE), StandardCharsets.UTF_8);
    }
}
