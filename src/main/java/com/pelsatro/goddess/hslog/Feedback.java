/*
 * Fetches the app configuration by sending a signed GET through an anonymous RequestLog with the
 * "byte" response type, so a successful reply comes back as text decrypted with the stored
 * x-random_key. buildAuthRequest must run first, because its headers are passed to setRequest
 * before execute. A null result is turned into an IOException, while a 404 or used-up retries give
 * a null string.
 */
package com.pelsatro.goddess.hslog;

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

import utils.Logger;

public class Feedback {

    private Headers buildAuthRequest(ApiCredentials credentials) {
        String authSign;
        // The signature covers the method, the fixed path /api/app/config, the credential, the
        // timestamp and an empty body. It uses the token when one is held, else the app id.
        if (credentials.getToken() != null) {
            authSign = RequestSigner.signWithToken("GET", "/api/app/config", credentials.getToken(),
                    credentials.getTimestamp(),new byte[0]);
        } else {
            authSign = RequestSigner.signWithAppId("GET", "/api/app/config", credentials.getAppId(),
                    credentials.getTimestamp(), new byte[0]);
        }
        // The header reads IAPI-V1 token="…",timestamp="…",signature="…". StringBuffer.append
        // writes the text null when there is no token.
        StringBuffer buffer = new StringBuffer();
        buffer.append("IAPI-V1 token=");
        buffer.append("\"");
        buffer.append(credentials.getToken());
        buffer.append("\",");

        buffer.append("timestamp=");
        buffer.append("\"");
        buffer.append(credentials.getTimestamp());
        buffer.append("\",");

        buffer.append("signature=");
        buffer.append("\"");
        buffer.append(authSign);
        buffer.append("\"");

        Logger.debug(" Authorization : [hidden]");

        Headers.Builder builder = new Headers.Builder();
        builder.add("Authorization", buffer.toString());
        builder.add("Content-Type","application/encrypt-stream");
        return builder.build();
    }

    public String fetchConfig(ApiCredentials credentials) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        RequestLog.Result result = new RequestLog<String>() {
        }.get(credentials.getUrl(), "byte")
                .setRequest(buildAuthRequest(credentials))
                .execute();
        // execute returns null only for an error status other than 404, so only that case throws
        // here.
        if (result == null) {
            throw new IOException("Config request failed");
        }
        return (String) result.getValue();
    }


}
