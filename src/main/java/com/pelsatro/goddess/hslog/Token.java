/*
 * Obtains an access token. The constructor reads the stored x-random_key and encrypts it with a
 * key decoded from KeyProvider into sessionKey. requestToken then POSTs those bytes with an
 * Authorization header signed over them, and returns the reply's x-token header through
 * executeWithBytes's "byte" branch. If key setup throws, the exception is only printed and
 * sessionKey stays null.
 */
package com.pelsatro.goddess.hslog;

import com.pelsatro.goddess.publics.TVApplication;
import com.huishi.auxc.assist.helperSharedPreferences;

import utils.KeyCipher;
import utils.Logger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import okhttp3.Headers;

import security.KeyProvider;

public class Token {
    /**
     * Both the request body and the bytes the signature covers, so the two always match.
     */
    private byte[] sessionKey = null;

    public Token() {
        String randomKey = helperSharedPreferences.getString("x-random_key", TVApplication.getContext());
        initKey(randomKey);
    }

    private void initKey(String randomKey) {
        try {
            // The key from KeyProvider.getKey(true) is decoded into raw bytes before it is used to
            // encrypt the random key.
            byte[] privateKey = KeyCipher.decodeKey(KeyProvider.getKey(true));
            sessionKey = KeyCipher.encrypt(randomKey.getBytes(), privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Headers buildTokenRequest(ApiCredentials credentials) {
        // Always signs with the app id over the fixed path /api/app/token and sessionKey, whatever
        // token the credentials carry.
        String tokenSign = RequestSigner.signWithAppId("POST", "/api/app/token", credentials.getAppId(), credentials.getTimestamp(), sessionKey);

        // Unlike the config and issue headers, this one names appid and adds certFinger: IAPI-V1
        // appid="…",certFinger="…",timestamp="…",signature="…".
        StringBuffer buffer = new StringBuffer();
        buffer.append("IAPI-V1 appid=");
        buffer.append("\"");
        buffer.append(credentials.getAppId());
        buffer.append("\",");

        buffer.append("certFinger=");
        buffer.append("\"");
        buffer.append(RequestSigner.getCertFinger());
        buffer.append("\",");

        buffer.append("timestamp=");
        buffer.append("\"");
        buffer.append(credentials.getTimestamp());
        buffer.append("\",");

        buffer.append("signature=");
        buffer.append("\"");
        buffer.append(tokenSign);
        buffer.append("\"");

        Logger.debug(" Authorization : [hidden]");

        // No Content-Type is added here; OkHttp takes application/encrypt-stream from the body
        // that executeWithBytes builds.
        Headers.Builder builder = new Headers.Builder();
        builder.add("Authorization", buffer.toString());
        return builder.build();
    }

    public String requestToken(String domain, ApiCredentials credentials) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        // The domain argument is the full URL sent to, while the signed path stays /api/app/token.
        RequestLog.Result result = new RequestLog<String>() {
        }.post(domain, "byte")
                .setRequest(buildTokenRequest(credentials))
                .executeWithBytes(sessionKey);
        // The result is null for an error status other than 404. A 404, used-up retries or a
        // missing x-token header give null as well.
        return result == null ? null : (String) result.getValue();
    }

}
