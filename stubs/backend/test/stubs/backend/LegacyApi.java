// Stand-in for the server of the legacy "HS" line (IAPI-V1: /api/app/token, /api/app/config,
// /api/issue/create), part of the backend stand-in BackendStub. Written from the app's own calls
// (com/pelsatro/goddess/hslog/*): the token request carries the client's session key sealed with the
// client's RSA private key; this server holds the matching public key (the pair is made at start, and
// a test hands the private key to the app as its setting). Requests are signed with HMAC-SHA256 under
// the session key; config answers and issue bodies are AES-GCM sealed under it (12-byte nonce first),
// issue bodies deflated before sealing. The config comes from data.json "legacy".
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class LegacyApi {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final long MAX_SKEW_SECONDS = 300;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject config;
    private final KeyPair clientKeys;
    /** Session token -> session key. */
    private final Map<String, String> sessions = new HashMap<>();
    final List<JsonObject> issues = new ArrayList<>();

    LegacyApi(JsonObject config) {
        this.config = config;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            clientKeys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client's private key (Base64 PKCS#8), the setting a test gives the app. */
    String clientKey() {
        return Base64.getEncoder().encodeToString(clientKeys.getPrivate().getEncoded());
    }

    static boolean owns(String path) {
        return path.startsWith("/api/app/") || path.startsWith("/api/issue/");
    }

    synchronized void handle(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> auth = authorization(ex.getRequestHeaders().getFirst("Authorization"));
        try {
            if (method.equals("POST") && path.equals("/api/app/token")) {
                String appId = auth.get("appid");
                if (appId == null || appId.isEmpty() || body.length == 0) {
                    send(ex, 401, new byte[0]);
                    return;
                }
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, clientKeys.getPublic());
                String sessionKey = new String(rsa.doFinal(body), StandardCharsets.UTF_8);
                if (!signed(auth, method, path, appId, sessionKey, body)) {
                    send(ex, 401, new byte[0]);
                    return;
                }
                String token = HexFormat.of().formatHex(bytes(16));
                sessions.put(token, sessionKey);
                ex.getResponseHeaders().set("x-token", token);
                send(ex, 200, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String token = auth.get("token");
            String sessionKey = token == null ? null : sessions.get(token);
            if (sessionKey == null || !signed(auth, method, path, token, sessionKey, body)) {
                send(ex, 401, new byte[0]);
                return;
            }
            if (method.equals("GET") && path.equals("/api/app/config")) {
                send(ex, 200, seal(config.toString().getBytes(StandardCharsets.UTF_8), sessionKey));
                return;
            }
            if (method.equals("POST") && path.equals("/api/issue/create")) {
                JsonObject issue = JsonParser.parseString(inflate(open(body, sessionKey))).getAsJsonObject();
                issues.add(issue);
                send(ex, 200, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, new byte[0]);
        } catch (GeneralSecurityException | DataFormatException | RuntimeException e) {
            send(ex, 400, new byte[0]);
        }
    }

    private static Map<String, String> authorization(String header) {
        Map<String, String> fields = new HashMap<>();
        if (header != null && header.startsWith("IAPI-V1 ")) {
            Matcher m = FIELD.matcher(header);
            while (m.find()) {
                fields.put(m.group(1), m.group(2));
            }
        }
        return fields;
    }

    private static boolean signed(Map<String, String> auth, String method, String path, String id,
                                  String sessionKey, byte[] body) throws GeneralSecurityException {
        String timestamp = auth.get("timestamp");
        String signature = auth.get("signature");
        if (timestamp == null || signature == null) return false;
        long skew;
        try {
            skew = Math.abs(System.currentTimeMillis() / 1000L - Long.parseLong(timestamp));
        } catch (NumberFormatException e) {
            return false;
        }
        if (skew > MAX_SKEW_SECONDS) return false;
        String text = method + "\n" + path + "\n" + id + "\n" + timestamp + "\n"
            + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(body));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(sessionKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return MessageDigest.isEqual(expected, Base64.getDecoder().decode(signature));
    }

    private static SecretKeySpec aesKey(String sessionKey) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(sessionKey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    private static byte[] seal(byte[] plain, String sessionKey) throws GeneralSecurityException {
        byte[] nonce = bytes(12);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(sessionKey), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = Arrays.copyOf(nonce, 12 + sealed.length);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return out;
    }

    private static byte[] open(byte[] sealed, String sessionKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(sessionKey), new GCMParameterSpec(128, sealed, 0, 12));
        return cipher.doFinal(sealed, 12, sealed.length - 12);
    }

    private static String inflate(byte[] deflated) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(deflated);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toString(StandardCharsets.UTF_8);
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/encrypt-stream");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
