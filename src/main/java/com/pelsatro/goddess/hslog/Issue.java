/*
 * Sends an issue report as an encrypted POST. The constructor compresses the JSON body, encrypts
 * it with the stored x-random_key and keeps the bytes in encryptedBody. buildAuthRequest then
 * signs those same bytes, and createIssue posts them through RequestLog.executeWithBytes with the
 * "create" response type. The body is therefore fixed before any header is built, which the
 * constructor guarantees. A failed encryption sets encryptFailed, and createIssue then returns
 * null without any network call.
 */
package com.pelsatro.goddess.hslog;

import com.pelsatro.goddess.publics.TVApplication;
import com.huishi.auxc.assist.helperSharedPreferences;

import utils.Compressor;
import utils.Logger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.xml.sax.SAXException;

import okhttp3.Headers;

public class Issue {
    private byte[] encryptedBody = new byte[0];
    /**
     * Set only in encryptBody's catch block, and checked by createIssue before sending.
     */
    private boolean encryptFailed;

    public Issue(JSONObject body) {
        encryptedBody = encryptBody(body);
    }

    /**
     * A null body, or any exception while compressing or encrypting, leaves the empty array in
     * place. A null body is then signed and sent with no payload; a failed encryption is not sent.
     */
    private byte[] encryptBody(JSONObject body) {
        if (body == null) {
            return encryptedBody;
        }
        Logger.log("提交的内容：" + body.toString());
        // This is the same preference value that RequestLog uses to decrypt "byte" replies and
        // that Token encrypts into its session key.
        String randomKey = helperSharedPreferences.getString("x-random_key",TVApplication.getContext());
        try {
            // The JSON text is compressed first and the compressed bytes are then encrypted.
            encryptedBody = utils.BodyCipher.encrypt(Compressor.compress(body.toString()), randomKey.getBytes());
        } catch (Exception e) {
            encryptFailed = true;
            e.printStackTrace();
        }
        return encryptedBody;
    }

    private Headers buildAuthRequest(ApiCredentials credentials) {
        String authSign;
        // The signature is computed over encryptedBody, the exact array executeWithBytes sends, so
        // the body must not change between here and the send.
        if (credentials.getToken() != null) {
            authSign = RequestSigner.signWithToken("POST", "/api/issue/create", credentials.getToken(),
                    credentials.getTimestamp(), encryptedBody);
        } else {
            authSign = RequestSigner.signWithAppId("POST", "/api/issue/create", credentials.getAppId(),
                    credentials.getTimestamp(), encryptedBody);
        }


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
        // Unlike the config request, this payload was compressed, so a Content-Encoding header is
        // added.
        builder.add("Content-Encoding","deflate");
        return builder.build();
    }

    public String createIssue(ApiCredentials credentials) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        // Skips the request entirely when encryption failed, so an empty body is never signed and
        // sent in that case.
        if (encryptFailed) {
            return null;
        }
        RequestLog.Result result = new RequestLog<String>() {
        }.post(credentials.getUrl(), "create")
                .setRequest(buildAuthRequest(credentials))
                .executeWithBytes(encryptedBody);
        // With "create", a successful reply yields the fixed string yes. A 404, used-up retries or
        // an error status other than 404 all surface here as null.
        return result == null ? null : (String) result.getValue();
    }

}
