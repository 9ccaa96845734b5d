/*
 * Builds the signature of each IAPI-V1 request and the app certificate fingerprint. signWithAppId
 * and signWithToken differ only in which identity fills the third line of the signed text, and
 * both go through sign. sign keys its HMAC with the x-random_key value from
 * helperSharedPreferences, so FeedbackIntentService stores that key before any request is signed.
 * Every failure yields an empty string instead of an exception.
 */
package com.pelsatro.goddess.hslog;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.huishi.auxc.assist.helperSharedPreferences;
import com.pelsatro.goddess.publics.TVApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in (the class is missing from the tree): signs IAPI-V1 requests. The signature is
 * Base64(HMAC-SHA256(x-random_key, method \n path \n appid-or-token \n timestamp \n hex(SHA-256(body)))),
 * so it covers the exact bytes that are sent.
 */
public class RequestSigner {

    public static String signWithAppId(String method, String path, String appId, String timestamp, byte[] body) {
        return sign(method, path, appId, timestamp, body);
    }

    public static String signWithToken(String method, String path, String token, String timestamp, byte[] body) {
        return sign(method, path, token, timestamp, body);
    }

    /** SHA-256 of the app's signing certificate, hex; "" when the package has none. */
    public static String getCertFinger() {
        try {
            PackageInfo info = TVApplication.getContext().getPackageManager().getPackageInfo(
                    TVApplication.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed; a 32-byte digest gives 64 hex characters.
            return hex(MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    private static String sign(String method, String path, String id, String timestamp, byte[] body) {
        try {
            String key = helperSharedPreferences.getString("x-random_key", TVApplication.getContext());
            // A null body is hashed as an empty array, so a bodiless request signs the same as an
            // empty one; the server must join the fields in this exact order.
            String text = method + "\n" + path + "\n" + id + "\n" + timestamp + "\n"
                    + hex(MessageDigest.getInstance("SHA-256").digest(body == null ? new byte[0] : body));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // A 32-byte MAC becomes 44 padded Base64 characters.
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Negative bytes print unsigned: -1 gives "ff", 10 gives "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
