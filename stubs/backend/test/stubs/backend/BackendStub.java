// Stand-in for the backend (/api/box/v1/...), which can't be had: a small local HTTP server written
// from the app's own calls (app/box/BoxApiClient.kt and its callers). It works on the data in
// stubs/backend/data.json plus in-memory state (BackendData) and answers in the envelope that
// app/box/ResponseParser reads: {"code":2000,"msg":"ok","data":...}; failures carry an HTTP error
// status and {"code":4xxx,"msg":"...","data":{...}}. It also serves a tiny HLS playlist and segment
// for every stream/play URL it hands out, on its own base URL.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.function.Predicate;

public final class BackendStub {
    private static final String API = "/api/box/v1/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final long PROGRAMME_IDS = 10_000_000L;
    private static final int SEGMENT_SECONDS = 6;
    private static final byte[] PIXEL_PNG = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final BackendData data;
    private final String baseUrl;
    private final Map<Long, Integer> ktvPlays = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    /** The session of the request being handled (requests are handled one at a time). */
    private BackendData.Session viewer;
    /** The legacy line's IAPI-V1 server (LegacyApi). */
    private final LegacyApi legacy;

    private BackendStub(BackendData data, int port) throws IOException {
        this.data = data;
        legacy = new LegacyApi(data.root.getAsJsonObject("legacy"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Loads stubs/backend/data.json and listens on 127.0.0.1 on a free port. */
    public static BackendStub start() {
        return start(0);
    }

    private static BackendStub start(int port) {
        try {
            return new BackendStub(new BackendData(Paths.get("stubs/backend/data.json")), port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only: the order is paid and the account gets the product's days. */
    public void markOrderPaid(String orderNo) {
        synchronized (data) {
            BackendData.Order order = data.orders.get(orderNo);
            if (order == null) throw new IllegalArgumentException("no order " + orderNo);
            if ("pending".equals(order.status)) {
                order.status = "paid";
                order.newExpiresAt = BackendData.extend(data.accounts.get(order.accountId), order.days);
            }
        }
    }

    /** For tests only: one more VOD bundle with one category (GET /vod/categories lists it). */
    public void addVodBundle(long bundleId, String name, int sortOrder, long categoryId, String categoryName) {
        synchronized (data) {
            JsonArray categories = new JsonArray();
            categories.add(obj("id", categoryId, "name", categoryName, "sort_order", 1));
            data.root.getAsJsonArray("vod_bundles").add(obj("bundle_id", bundleId, "bundle_name", name, "sort_order", sortOrder, "categories", categories));
        }
    }

    /** For tests only: episodes 1..count of a season added to a series (ids vodId * 1000 + season * 100 + n). */
    public void addEpisodes(long vodId, int season, int count) {
        synchronized (data) {
            JsonObject v = vod(vodId);
            if (!v.has("episodes")) v.add("episodes", new JsonArray());
            for (int n = 1; n <= count; n++) {
                v.getAsJsonArray("episodes").add(obj("id", vodId * 1000 + season * 100 + n, "season", season, "episode", n, "title", "Episode " + n, "duration", 1800));
            }
        }
    }

    /** For tests only: count more karaoke songs of artist 701, "Song 1" … (ids 20001 up), in language zh. */
    public void addKtvSongs(int count) {
        synchronized (data) {
            for (int n = 1; n <= count; n++) {
                JsonArray artists = new JsonArray();
                artists.add(701);
                data.songs.put(20000L + n, obj("id", 20000L + n, "title", "Song " + n, "artist_ids", artists, "language", "zh", "category_id", 1,
                    "word_count", 2, "initial", "S", "duration", 200, "vocal_channel", "left"));
            }
        }
    }

    /** For tests only: the channel leaves the lineup; GET /channels still lists it. */
    public void dropFromLineup(long channelId) {
        synchronized (data) {
            for (JsonElement p : data.root.getAsJsonArray("lineup")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("categories")) {
                    c.getAsJsonObject().getAsJsonArray("channels").remove(new JsonPrimitive(channelId));
                }
            }
        }
    }

    /** For tests only: the geoip table answers this country for callers from this address. */
    public void setGeoCountry(String address, String country, String name) {
        synchronized (data) {
            JsonObject entry = new JsonObject();
            entry.addProperty("country", country);
            entry.addProperty("name", name);
            data.root.getAsJsonObject("geoip").add(address, entry);
        }
    }

    /** For tests only: the operator publishes a notice (B5) that every caller sees. */
    public void publishNotice(long id, String title, String body) {
        synchronized (data) {
            JsonObject notice = new JsonObject();
            notice.addProperty("id", id);
            notice.addProperty("title", title);
            notice.addProperty("body", body);
            notice.addProperty("audience", "public");
            data.root.getAsJsonArray("notices").add(notice);
        }
    }

    /**
     * For tests only: publishes a release (G1). Callers below latest are offered it; callers below
     * minVersionCode must upgrade. The package is hosted at url with this SHA-256 (null keeps the
     * stand-in's own /files address and no hash).
     */
    public void publishRelease(String version, int latest, int minVersionCode, String url, String sha256) {
        synchronized (data) {
            JsonObject u = data.root.getAsJsonObject("upgrade");
            u.addProperty("latest_apk_version", version);
            u.addProperty("latest_apk_version_code", latest);
            u.addProperty("min_version_code", minVersionCode);
            u.addProperty("apk_download_url", url);
            u.addProperty("apk_sha256", sha256);
        }
    }

    /** For tests only: the operator sets a remote-config parameter (JSON text) and publishes a new config version. */
    public void setConfigParam(String key, String json) {
        synchronized (data) {
            JsonObject config = data.root.getAsJsonObject("config");
            config.getAsJsonObject("params").add(key, JsonParser.parseString(json));
            config.addProperty("config_version", s(config, "config_version") + "+" + key);
        }
    }

    /** For tests only: the legacy client's RSA private key (Base64 PKCS#8), the app's key setting. */
    public String legacyClientKey() {
        return legacy.clientKey();
    }

    /** For tests only: the issues the legacy line has posted to /api/issue/create. */
    public List<JsonObject> legacyIssues() {
        synchronized (legacy) {
            return new ArrayList<>(legacy.issues);
        }
    }

    /** For tests only: the reports received (kind "upgrade", "feedback", ...), each with its request body. */
    public List<JsonObject> reports() {
        synchronized (data) {
            return new ArrayList<>(reports);
        }
    }

    /** The last code "mailed" to an address (e-mail binding, trial and recovery codes), or null. */
    public String lastEmailCode(String email) {
        synchronized (data) {
            return data.mailCodes.get(email.trim().toLowerCase(Locale.ROOT));
        }
    }

    /** Starts the stand-in (optional argument: port), prints its base URL and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    private static final class ApiError extends RuntimeException {
        final int code;
        final JsonObject extra;

        ApiError(int code, String message, JsonObject extra) {
            super(message);
            this.code = code;
            this.extra = extra;
        }
    }

    private static ApiError err(int code, String message) {
        return new ApiError(code, message, null);
    }

    private static int statusFor(int code) {
        switch (code) {
            case 4001: case 4010: case 4011: case 4015: case 4017: case 4018:
                return 401;
            case 4012: case 4013: case 4016: case 4019: case 4030: case 4075: case 4093: case 4094:
                return 403;
            case 4040: case 4042:
                return 404;
            case 4092: case 4099: case 4113:
                return 429;
            default:
                return code >= 5000 ? 500 : 400;
        }
    }

    private final class Req {
        final String method;
        final String[] seg;
        final Map<String, String> query = new HashMap<>();
        final HttpExchange ex;
        JsonObject body = new JsonObject();

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            seg = path.isEmpty() ? new String[0] : path.split("/");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    body = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw err(4000, "body is not a JSON object");
                }
            }
        }

        boolean is(String m, String pattern) {
            String[] parts = pattern.split("/");
            if (!method.equals(m) || parts.length != seg.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("*") && !parts[i].equals(seg[i])) return false;
            }
            return true;
        }

        long id(int index) {
            try {
                return Long.parseLong(seg[index]);
            } catch (NumberFormatException e) {
                throw err(4040, "not found");
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String q(String key) {
            String v = query.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        long ql(String key, long def) {
            return num(q(key), key, def);
        }

        String b(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty() ? null : e.getAsString().trim();
        }

        String need(String key) {
            String v = b(key);
            if (v == null) throw err(4000, key + " is required");
            return v;
        }

        long bl(String key, long def) {
            return num(b(key), key, def);
        }
    }

    private static long num(String v, String key, long def) {
        try {
            return v == null ? def : Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw err(4000, "bad " + key);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/hls/") || path.startsWith("/img/")) {
                media(ex, path);
                return;
            }
            if (path.startsWith("/pages/")) {
                // The web pages that the remote config names (help, sale): the data file's HTML.
                JsonElement page = data.root.getAsJsonObject("pages").get(path.substring(7));
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page.getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (LegacyApi.owns(path)) {
                legacy.handle(ex, path);
                return;
            }
            if (!path.startsWith(API)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject out = new JsonObject();
            int status = 200;
            try {
                Req r = new Req(ex, path.substring(API.length()).replaceAll("/+$", ""));
                Object result;
                synchronized (data) {
                    viewer = null;
                    result = route(r);
                }
                out.addProperty("code", 2000);
                out.addProperty("msg", "ok");
                out.add("data", json(result));
            } catch (ApiError e) {
                status = statusFor(e.code);
                out.addProperty("code", e.code);
                out.addProperty("msg", e.getMessage());
                out.add("data", e.extra == null ? JsonNull.INSTANCE : e.extra);
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                "{\"code\":5000,\"msg\":\"internal error\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Turns maps, lists, arrays and plain values into JSON. */
    private static JsonElement json(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    /** An episode's seek preview: four 1x1 frames (one sheet each, /img/sprite/...) spread over its duration. */
    private static JsonObject sprite(long epId, JsonElement duration) {
        int seconds = duration == null || duration.isJsonNull() ? 0 : duration.getAsInt();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            urls.add("/img/sprite/" + epId + "/" + i + ".png");
        }
        return obj("urls", urls, "interval", Math.max(1, seconds / 4), "tile_width", 1, "tile_height", 1, "cols", 1, "rows", 1, "frames", 4);
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    private static String iso(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000L));
    }

    private static String s(JsonObject o, String key) {
        return BackendData.str(o, key);
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static long now() {
        return BackendData.now();
    }

    // ---------------------------------------------------------------- router

    private Object route(Req r) {
        String head = r.seg.length > 0 ? r.seg[0] : "";
        String proto = r.header("X-Box-Proto");
        String minProto = s(data.root.getAsJsonObject("bootstrap"), "min_proto_version");
        if (proto != null && proto.compareTo(minProto) < 0) throw err(4063, "protocol " + proto + " is too old");
        if (head.equals("auth")) return authRoutes(r);
        if (head.equals("me") || head.equals("prefs")) return meRoutes(r);
        if (head.equals("pay")) return payRoutes(r);
        if (head.equals("lineup") || head.equals("channels")) return liveRoutes(r);
        if (head.equals("vod")) return vodRoutes(r);
        if (head.equals("favorites")) return favorites(r);
        if (head.equals("ktv")) return ktvRoutes(r);
        if (r.is("POST", "security/human-verification/challenge")) return hvChallenge(r);
        if (r.is("POST", "security/human-verification/submit")) return hvSubmit(r);
        if (r.is("POST", "recharge/redeem")) return redeem(r);
        if (r.is("GET", "bootstrap")) return upgradeInfo(null, 0);
        if (r.is("GET", "config")) return config(r);
        if (r.is("GET", "geoip/country")) return geo(r);
        if (r.is("GET", "upgrade/check")) return upgradeInfo(r.q("package_name"), r.ql("version_code", 0));
        if (r.is("POST", "upgrade/report")) return report(r, "upgrade", "event");
        if (r.is("GET", "notice")) return notices(r.header("Authorization") != null ? optionalSession(r) : null);
        if (r.is("GET", "public/messages")) return publicMessages(r);
        if (r.is("GET", "playback/resume")) return resume(session(r, true));
        if (r.is("POST", "playback/progress")) return progress(r);
        if (r.is("POST", "playback/feedback")) return report(r, "feedback", "reason");
        if (r.is("POST", "diagnostics")) return report(r, "diagnostics", "log_excerpt");
        throw err(4040, "no such endpoint: " + r.method + " " + String.join("/", r.seg));
    }

    // ---------------------------------------------------------------- sessions and accounts

    private BackendData.Session optionalSession(Req r) {
        try {
            return session(r, false);
        } catch (ApiError e) {
            return null;
        }
    }

    /** Checks the bearer token; active=true also refuses an expired account (4013). */
    private BackendData.Session session(Req r, boolean active) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) throw err(4010, "sign-in required");
        BackendData.Session s = data.sessions.get(auth.substring(7).trim());
        if (s == null) throw err(4017, "token invalid");
        if (!s.account.devices.contains(s.device)) throw err(4011, "device removed from the account");
        String instanceKey = r.header("X-Instance-Key");
        if (instanceKey != null && !instanceKey.equals(s.instanceKey)) throw err(4018, "device session invalid");
        if (s.account.disabled) throw err(4012, "account disabled");
        if (active && s.account.expiresAt <= now()) throw err(4013, "subscription expired");
        viewer = s;
        return s;
    }

    private JsonObject tenantByKey(Req r) {
        JsonObject tenant = data.tenantsByKey.get(r.need("app_api_key"));
        if (tenant == null) throw err(4030, "unknown app_api_key");
        return tenant;
    }

    /** The bound device for the request's device_id, binding it when the limit allows (4016). */
    private BackendData.Device deviceFor(BackendData.Account a, Req r, boolean share) {
        String deviceId = r.need("device_id");
        BackendData.Device d = BackendData.deviceOf(a, deviceId);
        if (d == null) {
            if (a.devices.size() >= a.deviceLimit) throw err(4016, "device limit reached");
            d = data.bindDevice(a, deviceId, r.b("mac_address") != null ? r.b("mac_address") : deviceId, share);
        }
        return d;
    }

    private Object authRoutes(Req r) {
        if (r.is("POST", "auth/login")) {
            String tenant = r.header("X-Tenant-Slug");
            String username = r.need("username");
            BackendData.Account a = data.find(tenant, x -> x.username.equalsIgnoreCase(username));
            if (a == null || !a.password.equals(r.need("password"))) throw err(4001, "wrong username or password");
            if (a.disabled) throw err(4012, "account disabled");
            BackendData.Session s = data.issue(a, deviceFor(a, r, false));
            return obj("token", s.token, "expires_at", a.expiresAt, "end_user_id", a.id, "device_id", s.device.id,
                "instance_key", s.instanceKey, "username", a.username, "recovery_code", a.recoveryCode);
        }
        if (r.is("POST", "auth/heartbeat")) {
            BackendData.Session s = session(r, true);
            s.device.lastLoginAt = now();
            String newToken = null;
            // Tokens older than 12 hours are rotated; the old one stops working.
            if (now() - s.issuedAt > 12 * 3600) newToken = data.renew(s.account, s.device).token;
            return obj("server_time", now(), "new_token", newToken, "new_expires_at", s.account.expiresAt,
                "config_version", s(data.root.getAsJsonObject("config"), "config_version"));
        }
        if (r.is("POST", "auth/logout")) {
            BackendData.Session s = session(r, false);
            data.sessions.remove(s.token);
            return null;
        }
        if (r.is("POST", "auth/trial-activate")) return trial(r);
        if (r.is("POST", "auth/trial-email/request") || r.is("POST", "auth/email-recover/request")) {
            JsonObject tenant = tenantByKey(r);
            String email = r.need("email").toLowerCase(Locale.ROOT);
            if (!email.contains("@")) throw err(4000, "bad email");
            if (r.seg[1].equals("email-recover") && byEmail(tenant, email) == null) {
                throw err(4040, "no account with this email");
            }
            mail(email);
            return null;
        }
        if (r.is("POST", "auth/email-recover/confirm")) {
            JsonObject tenant = tenantByKey(r);
            String email = r.need("email").toLowerCase(Locale.ROOT);
            BackendData.Account a = byEmail(tenant, email);
            if (a == null || !r.need("code").equals(data.mailCodes.get(email))) throw err(4091, "wrong code");
            data.mailCodes.remove(email);
            return recovery(a, deviceFor(a, r, false));
        }
        if (r.is("POST", "auth/recover")) {
            JsonObject tenant = tenantByKey(r);
            String deviceId = r.need("device_id");
            BackendData.Account a = data.find(s(tenant, "slug"), x -> BackendData.deviceOf(x, deviceId) != null);
            if (a == null) throw err(4040, "no account is bound to this device");
            return recovery(a, BackendData.deviceOf(a, deviceId));
        }
        if (r.is("POST", "auth/recover-by-code") || r.is("POST", "auth/share-code-login")) {
            JsonObject tenant = tenantByKey(r);
            String key = "recover:" + r.need("device_id");
            if (data.failures(key, 1800, false) >= 5) throw err(4092, "too many attempts");
            String code = r.need("recovery_code");
            BackendData.Account a = data.find(s(tenant, "slug"), x -> code.equalsIgnoreCase(x.recoveryCode));
            if (a == null) {
                data.failures(key, 1800, true);
                throw err(4091, "wrong recovery code");
            }
            if (a.disabled) throw err(4012, "account disabled");
            return recovery(a, deviceFor(a, r, r.seg[1].equals("share-code-login")));
        }
        throw err(4040, "no such endpoint");
    }

    private BackendData.Account byEmail(JsonObject tenant, String email) {
        return data.find(s(tenant, "slug"), x -> x.emailVerified && email.equalsIgnoreCase(x.email));
    }

    private void mail(String email) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        data.mailCodes.put(email.toLowerCase(Locale.ROOT), code);
        System.out.println("[backend stand-in] mail to " + email + ": code " + code);
    }

    private JsonObject recovery(BackendData.Account a, BackendData.Device d) {
        BackendData.Session s = data.issue(a, d);
        return obj("token", s.token, "username", a.username, "expires_at", a.expiresAt, "account_type", a.accountType,
            "device_id", d.id, "end_user_id", a.id, "share", d.share, "subscription_expires_at", a.expiresAt,
            "recovery_code", a.recoveryCode, "instance_key", s.instanceKey);
    }

    private BackendData.Account newAccount(String tenant, String prefix, String type) {
        BackendData.Account a = new BackendData.Account();
        a.id = data.newId();
        a.tenant = tenant;
        a.username = prefix + a.id;
        a.password = BackendData.randomCode(8).toLowerCase(Locale.ROOT);
        a.recoveryCode = BackendData.randomCode(8);
        a.referralCode = BackendData.randomCode(6);
        a.accountType = type;
        a.expiresAt = now();
        a.deviceLimit = 2;
        data.accounts.put(a.id, a);
        return a;
    }

    private Object trial(Req r) {
        JsonObject tenant = tenantByKey(r);
        String deviceId = r.need("device_id");
        String sn = r.b("sn");
        if (data.trialDevices.contains(deviceId) || (sn != null && data.trialDevices.contains("sn:" + sn))) {
            throw err(4081, "this device has already had a trial");
        }
        String email = r.b("email");
        String emailCode = r.b("email_code");
        if (emailCode != null) {
            if (email == null || !emailCode.equals(data.mailCodes.get(email.toLowerCase(Locale.ROOT)))) {
                throw err(4083, "wrong email code");
            }
            data.mailCodes.remove(email.toLowerCase(Locale.ROOT));
        } else {
            BackendData.Pass pass = r.b("hv_pass") == null ? null : data.passes.remove(r.b("hv_pass"));
            if (pass == null || pass.expiresAt < now() || !pass.deviceId.equals(deviceId)) {
                throw err(4082, "human verification required");
            }
        }
        String referral = r.b("referral_code");
        BackendData.Account referrer = referral == null ? null
            : data.find(s(tenant, "slug"), x -> referral.equalsIgnoreCase(x.referralCode));
        if (referral != null && referrer == null) throw err(4085, "unknown referral code");
        int days = tenant.get("trial_days").getAsInt();
        BackendData.Account a = newAccount(s(tenant, "slug"), "t", "trial");
        BackendData.extend(a, days);
        if (email != null && emailCode != null) {
            a.email = email;
            a.emailVerified = true;
        }
        if (referrer != null) {
            a.referrer = referrer.username;
            referrer.invited.add(obj("username_masked", mask(a.username), "bound_at", iso(now()), "status", "pending"));
        }
        data.trialDevices.add(deviceId);
        if (sn != null) data.trialDevices.add("sn:" + sn);
        BackendData.Session s = data.issue(a, data.bindDevice(a, deviceId, deviceId, false));
        return obj("token", s.token, "expires_at", a.expiresAt, "end_user_id", a.id, "device_id", s.device.id,
            "account_type", a.accountType, "subscription_expires_at", a.expiresAt, "trial_days", days,
            "instance_key", s.instanceKey, "username", a.username, "recovery_code", a.recoveryCode,
            "password_plain", a.password);
    }

    private static String mask(String name) {
        return name.length() <= 2 ? "**" : name.charAt(0) + "***" + name.charAt(name.length() - 1);
    }

    private Object hvChallenge(Req r) {
        tenantByKey(r);
        String deviceId = r.need("device_id");
        String key = "hv:" + deviceId;
        if (data.failures(key, 600, false) >= 3) {
            throw new ApiError(4113, "too many failed verifications", obj("cooldown_ms", 600_000));
        }
        BackendData.Challenge c = new BackendData.Challenge();
        c.id = BackendData.randomToken(12);
        c.deviceId = deviceId;
        c.action = r.need("action");
        c.sequence = BackendData.randomDigits(4);
        c.expiresAt = now() + 120;
        data.challenges.put(c.id, c);
        return obj("challenge_id", c.id, "sequence", c.sequence, "expires_in", 120);
    }

    private Object hvSubmit(Req r) {
        tenantByKey(r);
        String deviceId = r.need("device_id");
        BackendData.Challenge c = data.challenges.get(r.need("challenge_id"));
        String failure = null;
        if (c == null || c.used) {
            failure = "challenge_not_found";
        } else if (c.expiresAt < now()) {
            failure = "challenge_expired";
        } else if (!c.deviceId.equals(deviceId)) {
            failure = "device_mismatch";
        } else if (r.bl("completed_at", 0) < r.bl("started_at", 0)) {
            failure = "bad_timing";
        } else {
            JsonElement answer = r.body.get("answer");
            if (answer == null || !answer.isJsonArray() || !answer.equals(json(c.sequence))) failure = "wrong_answer";
        }
        if (c != null) c.used = true;
        if (failure != null) {
            int failed = data.failures("hv:" + deviceId, 600, true);
            return obj("passed", false, "hv_pass", null, "failure_reason", failure, "cooldown_ms", failed >= 3 ? 600_000 : 0);
        }
        BackendData.Pass pass = new BackendData.Pass();
        pass.deviceId = deviceId;
        pass.expiresAt = now() + 600;
        String token = BackendData.randomToken(16);
        data.passes.put(token, pass);
        return obj("passed", true, "hv_pass", token, "failure_reason", null, "cooldown_ms", 0);
    }

    private Object redeem(Req r) {
        JsonObject tenant = tenantByKey(r);
        JsonObject card = data.cards.get(r.need("card_number"));
        if (card == null) throw err(4052, "card not found");
        if (!r.need("card_password").equals(s(card, "card_password"))) throw err(4069, "wrong card number or password");
        if (flag(card, "disabled")) throw err(4068, "card disabled");
        if (flag(card, "used")) throw err(4067, "card already used");
        if (!s(tenant, "slug").equals(s(card, "tenant"))) throw err(4075, "card is for another app");
        int days = card.get("days").getAsInt();
        String deviceId = r.need("device_id");
        BackendData.Account a = data.find(s(card, "tenant"), x -> BackendData.deviceOf(x, deviceId) != null);
        BackendData.Device d;
        if (a == null) {
            a = newAccount(s(card, "tenant"), "c", "card");
            d = data.bindDevice(a, deviceId, deviceId, false);
        } else {
            d = BackendData.deviceOf(a, deviceId);
        }
        card.addProperty("used", true);
        BackendData.extend(a, days);
        BackendData.Session s = data.renew(a, d);
        return obj("plan_days", days, "new_expires_at", a.expiresAt, "account_type", a.accountType,
            "end_user_id", a.id, "device_id", d.id, "subscription_expires_at", a.expiresAt, "token", s.token,
            "username", a.username);
    }

    private Object config(Req r) {
        if (data.tenantsByKey.get(r.q("app_api_key") == null ? "" : r.q("app_api_key")) == null) {
            throw err(4030, "unknown app_api_key");
        }
        JsonObject config = data.root.getAsJsonObject("config");
        String version = s(config, "config_version");
        boolean same = version.equals(r.q("known_version"));
        // The pages that the params name are the stand-in's own (/pages/...): they get its base URL.
        JsonElement params = JsonParser.parseString(config.get("params").toString().replace("\"/pages/", "\"" + baseUrl + "/pages/"));
        return obj("config_version", version, "not_modified", same, "params", same ? null : params,
            "server_time", now());
    }

    private Object geo(Req r) {
        JsonObject geoip = data.root.getAsJsonObject("geoip");
        String ip = r.header("X-Forwarded-For");
        if (ip == null) ip = r.ex.getRemoteAddress().getAddress().getHostAddress();
        return geoip.has(ip) ? geoip.get(ip) : geoip.get("default");
    }

    /** Bootstrap and upgrade check: latest version, and whether the caller's version must upgrade. */
    private Object upgradeInfo(String packageName, long versionCode) {
        JsonObject u = data.root.getAsJsonObject("upgrade");
        JsonObject b = data.root.getAsJsonObject("bootstrap");
        boolean ours = packageName == null || packageName.equals(s(u, "package_name"));
        int latest = u.get("latest_apk_version_code").getAsInt();
        boolean newer = ours && versionCode > 0 && latest > versionCode;
        return obj("server_time", now(), "min_proto_version", s(b, "min_proto_version"),
            "heartbeat_interval_seconds", b.get("heartbeat_interval_seconds"),
            "latest_apk_version", s(u, "latest_apk_version"), "latest_apk_version_code", latest,
            "apk_download_url", !newer ? null : u.has("apk_download_url") && !u.get("apk_download_url").isJsonNull()
                ? s(u, "apk_download_url") : baseUrl + "/files/app-" + latest + ".apk",
            "apk_sha256", newer && u.has("apk_sha256") && !u.get("apk_sha256").isJsonNull() ? s(u, "apk_sha256") : null,
            "release_notes", s(u, "release_notes"),
            "download_delay_max_seconds", b.get("download_delay_max_seconds"),
            "force_upgrade", ours && versionCode > 0 && versionCode < u.get("min_version_code").getAsLong());
    }

    /** Upgrade reports, playback feedback and diagnostics: checked and kept. */
    private Object report(Req r, String kind, String required) {
        r.need(required);
        if (kind.equals("feedback") && r.bl("content_id", 0) <= 0) throw err(4000, "content_id is required");
        BackendData.Session s = r.header("Authorization") != null ? optionalSession(r) : null;
        JsonObject entry = obj("id", data.newId(), "kind", kind, "end_user_id", s == null ? null : s.account.id,
            "received_at", now(), "body", r.body);
        reports.add(entry);
        return obj("id", entry.get("id"));
    }

    private Object meRoutes(Req r) {
        if (r.is("GET", "prefs")) return session(r, false).account.prefs;
        BackendData.Session s = session(r, false);
        BackendData.Account a = s.account;
        if (r.is("GET", "me")) {
            return obj("end_user_id", a.id, "username", a.username, "nickname", a.nickname, "expires_at", a.expiresAt,
                "device_limit", a.deviceLimit, "recovery_code", a.recoveryCode, "email", a.email,
                "email_verified", a.emailVerified, "account_type", a.accountType);
        }
        if (r.is("GET", "me/modules")) return obj("playback_feedback", true);
        if (r.is("GET", "me/devices")) {
            List<JsonObject> list = new ArrayList<>();
            for (BackendData.Device d : a.devices) {
                list.add(obj("device_id", d.id, "mac_address", d.macAddress, "last_login_at", iso(d.lastLoginAt),
                    "is_current", d == s.device, "is_share", d.share));
            }
            return list;
        }
        if (r.is("DELETE", "me/devices/*")) {
            long id = r.id(2);
            BackendData.Device d = a.devices.stream().filter(x -> x.id == id).findFirst().orElse(null);
            if (d == null) throw err(4040, "no such device");
            data.unbind(a, d);
            return null;
        }
        if (r.is("POST", "me/recovery-code/regenerate")) {
            a.recoveryCode = BackendData.randomCode(8);
            return obj("recovery_code", a.recoveryCode);
        }
        if (r.is("POST", "me/email/bind")) {
            String email = r.need("email").toLowerCase(Locale.ROOT);
            if (!email.contains("@")) throw err(4000, "bad email");
            BackendData.Pass pass = r.b("hv_pass") == null ? null : data.passes.remove(r.b("hv_pass"));
            if (pass == null || pass.expiresAt < now()) throw err(4082, "human verification required");
            a.pendingEmail = email;
            mail(email);
            return obj("email", a.email, "verified", a.emailVerified);
        }
        if (r.is("POST", "me/email/verify")) {
            if (a.pendingEmail == null || !r.need("code").equals(data.mailCodes.get(a.pendingEmail))) {
                throw err(4000, "wrong code");
            }
            data.mailCodes.remove(a.pendingEmail);
            a.email = a.pendingEmail;
            a.pendingEmail = null;
            a.emailVerified = true;
            return obj("email", a.email, "verified", true);
        }
        if (r.is("GET", "me/referral")) {
            if (a.referralCode == null) a.referralCode = BackendData.randomCode(6);
            return obj("code", a.referralCode, "invited_count", a.invited.size(), "invited", a.invited,
                "referrer_masked", a.referrer == null ? null : mask(a.referrer), "pending_days", 0,
                "issued_days", 0, "awaiting_email_count", 0);
        }
        throw err(4040, "no such endpoint");
    }

    private Object notices(BackendData.Session s) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.root.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if ("public".equals(s(n, "audience")) || s != null) {
                items.add(obj("id", n.get("id"), "title", n.get("title"), "body", n.get("body")));
            }
        }
        return obj("items", items);
    }

    private Object publicMessages(Req r) {
        String slug = r.q("tenant_slug");
        if (slug != null && !data.tenantsBySlug.containsKey(slug)) return obj("items", new JsonArray());
        return notices(null);
    }

    // ---------------------------------------------------------------- payment

    private Object payRoutes(Req r) {
        BackendData.Session s = session(r, false);
        JsonObject pay = data.root.getAsJsonObject("pay");
        if (r.is("GET", "pay/products")) return obj("items", pay.get("products"), "pay_types", pay.get("pay_types"));
        if (r.is("POST", "pay/orders")) {
            long productId = r.bl("product_id", 0);
            JsonObject product = null;
            for (JsonElement e : pay.getAsJsonArray("products")) {
                if (e.getAsJsonObject().get("id").getAsLong() == productId) product = e.getAsJsonObject();
            }
            if (product == null) throw err(4040, "no such product");
            if (!pay.getAsJsonArray("pay_types").contains(new JsonPrimitive(r.need("pay_type")))) {
                throw err(4000, "unsupported pay_type");
            }
            BackendData.Order o = new BackendData.Order();
            o.orderNo = "SO" + data.newId();
            o.accountId = s.account.id;
            o.productId = productId;
            o.days = product.get("days").getAsInt();
            o.expiresAt = now() + pay.get("order_minutes").getAsLong() * 60;
            data.orders.put(o.orderNo, o);
            return obj("order_no", o.orderNo, "qr_content", baseUrl + "/pay/" + r.b("pay_type") + "/" + o.orderNo,
                "source", "qrcode", "pay_expires_at", o.expiresAt, "product_name", product.get("name"),
                "amount", product.get("price"), "currency", product.get("currency"), "days", o.days);
        }
        if (r.is("GET", "pay/orders/*")) {
            BackendData.Order o = data.orders.get(r.seg[2]);
            if (o == null || o.accountId != s.account.id) throw err(4040, "no such order");
            if ("pending".equals(o.status) && o.expiresAt < now()) o.status = "expired";
            return obj("order_no", o.orderNo, "status", o.status, "new_expires_at", o.newExpiresAt);
        }
        throw err(4040, "no such endpoint");
    }

    // ---------------------------------------------------------------- live TV

    private JsonObject channel(long id) {
        JsonObject c = data.channels.get(id);
        if (c == null) throw err(4040, "no such channel");
        return c;
    }

    private JsonObject channelJson(JsonObject c, boolean urls) {
        long id = c.get("id").getAsLong();
        JsonObject o = obj("id", id, "channel_no", c.get("channel_no"), "name", c.get("name"), "name_en", c.get("name_en"),
            "name_zh_cn", c.get("name_zh_cn"), "name_zh_tw", c.get("name_zh_tw"), "logo_url", "/img/channel/" + id + ".png",
            "stream_type", "hls", "content_type", "live", "resolution", c.get("resolution"), "timeshift", c.get("timeshift"),
            "catchup", c.get("catchup"), "catchup_days", c.has("catchup_days") ? c.get("catchup_days") : null);
        if (urls) {
            o.addProperty("stream_url", baseUrl + "/hls/live/" + id + "/index.m3u8");
            o.addProperty("backup_url", baseUrl + "/hls/live/" + id + "/index.m3u8?line=2");
        }
        return o;
    }

    private Object liveRoutes(Req r) {
        session(r, true);
        boolean urls = !"0".equals(r.q("urls"));
        if (r.is("GET", "lineup")) {
            JsonArray partitions = new JsonArray();
            for (JsonElement pe : data.root.getAsJsonArray("lineup")) {
                JsonObject p = pe.getAsJsonObject().deepCopy();
                for (JsonElement ce : p.getAsJsonArray("categories")) {
                    JsonObject cat = ce.getAsJsonObject();
                    JsonArray channels = new JsonArray();
                    for (JsonElement id : cat.getAsJsonArray("channels")) {
                        channels.add(channelJson(channel(id.getAsLong()), urls));
                    }
                    cat.add("channels", channels);
                    if (!cat.has("locked")) cat.addProperty("locked", false);
                }
                partitions.add(p);
            }
            return obj("partitions", partitions);
        }
        if (r.is("GET", "channels")) {
            List<JsonObject> all = new ArrayList<>(data.channels.values());
            all.sort(Comparator.comparingInt(c -> c.get("channel_no").getAsInt()));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : page(r, all)) {
                items.add(channelJson(c, urls));
            }
            return obj("items", items, "total", all.size(), "page", r.ql("page", 1), "page_size", r.ql("page_size", 50));
        }
        JsonObject c = channel(r.seg.length > 1 ? r.id(1) : -1);
        long id = c.get("id").getAsLong();
        long now = now();
        if (r.is("POST", "channels/*/play-authorization")) {
            JsonObject o = channelJson(c, true);
            return obj("channel_id", id, "stream_url", o.get("stream_url"), "backup_url", o.get("backup_url"),
                "stream_type", "hls", "is_external", false, "is_timeshift", c.get("timeshift"),
                "expires_at", now + 600, "refresh_after", 300);
        }
        if (r.is("GET", "channels/*/epg")) {
            long from = r.ql("from", now - BackendData.DAY);
            long to = r.ql("to", now + BackendData.DAY);
            if (to <= from || to - from > 8 * BackendData.DAY) throw err(4000, "bad EPG window");
            List<JsonObject> list = new ArrayList<>();
            for (long hour = from / 3600; hour * 3600 < to; hour++) {
                list.add(programme(c, hour, now));
            }
            return list;
        }
        if (r.is("GET", "channels/*/catchup")) {
            long programId = r.ql("program_id", 0);
            if (programId / PROGRAMME_IDS != id) throw err(4040, "no such programme");
            JsonObject p = programme(c, programId % PROGRAMME_IDS, now);
            if (!p.get("catchupable").getAsBoolean()) throw err(4042, "programme not available for catch-up");
            return obj("url", baseUrl + "/hls/catchup/" + id + "/" + programId + "/index.m3u8", "expires_at", now + 3600);
        }
        if (r.is("GET", "channels/*/timeshift")) {
            if (!c.get("timeshift").getAsBoolean()) throw err(4042, "channel has no timeshift");
            long windowStart = now - c.get("timeshift_hours").getAsLong() * 3600;
            // A start before the window is taken as the window's start (the player asks from a
            // week back to learn the window); one at or past the live edge is refused.
            long start = Math.max(r.ql("start", -1), windowStart);
            long end = r.ql("end", now);
            if (start >= now || end <= start) {
                throw err(4000, "start outside the timeshift window");
            }
            String url = baseUrl + "/hls/timeshift/" + id + "/" + start + "/index.m3u8" + (r.q("end") != null ? "?end=" + end : "");
            return obj("url", url, "expires_at", now + 3600, "window_start", windowStart, "edge", now, "live_available", true);
        }
        throw err(4040, "no such endpoint");
    }

    /** One-hour programmes made from the channel's titles; catch-up-able when ended within the channel's days. */
    private static JsonObject programme(JsonObject c, long hour, long now) {
        JsonArray titles = c.getAsJsonArray("programmes");
        long start = hour * 3600;
        long end = start + 3600;
        boolean catchup = c.get("catchup").getAsBoolean() && end <= now
            && start >= now - c.get("catchup_days").getAsLong() * BackendData.DAY;
        return obj("id", c.get("id").getAsLong() * PROGRAMME_IDS + hour, "title",
            titles.get((int) (hour % titles.size())).getAsString(), "start", start, "end", end,
            "category", c.get("name"), "poster_url", null, "catchupable", catchup);
    }

    private static <T> List<T> page(Req r, List<T> all) {
        long page = r.ql("page", 1);
        long size = r.ql("page_size", 50);
        if (page < 1 || size < 1 || size > 200) throw err(4000, "bad page or page_size");
        int from = (int) Math.min(all.size(), (page - 1) * size);
        return all.subList(from, (int) Math.min(all.size(), from + size));
    }

    // ---------------------------------------------------------------- VOD

    private JsonObject vod(long id) {
        JsonObject v = data.vods.get(id);
        if (v == null) throw err(4040, "no such title");
        return v;
    }

    /** The play URL names the viewer's device, so that playing it marks what the account watches. */
    private String vodUrl(long vodId, long subId) {
        return baseUrl + "/hls/vod/" + vodId + "/" + subId + "/index.m3u8" + (viewer == null ? "" : "?d=" + viewer.device.id);
    }

    private JsonObject vodItem(JsonObject v, String matchSource) {
        long id = v.get("id").getAsLong();
        boolean movie = "movie".equals(s(v, "content_type"));
        int episodes = v.has("episodes") ? v.getAsJsonArray("episodes").size() : 0;
        return obj("id", id, "title", v.get("title"), "content_type", v.get("content_type"), "has_play_url", movie,
            "play_url", movie ? vodUrl(id, 0) : null, "poster_url", "/img/vod/" + id + ".png",
            "poster_landscape_url", "/img/vod/" + id + "-wide.png", "release_year", v.get("release_year"),
            "rating_imdb", v.get("rating_imdb"), "series_status", movie ? "unknown" : s(v, "series_status"),
            "total_episodes_expected", v.get("total_episodes_expected"), "match_source", matchSource,
            "is_updating", "ongoing".equals(s(v, "series_status")), "episode_count", movie ? null : episodes,
            "category_id", v.get("category_id"));
    }

    private List<JsonObject> vodItems(Predicate<JsonObject> filter, String matchSource) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : data.vods.values()) {
            if (filter.test(v)) list.add(vodItem(v, matchSource));
        }
        return list;
    }

    private static boolean has(JsonObject v, String key, String value) {
        return v.has(key) && v.getAsJsonArray(key).contains(new JsonPrimitive(value));
    }

    private JsonObject categoryById(long id) {
        for (JsonElement b : data.root.getAsJsonArray("vod_bundles")) {
            for (JsonElement c : b.getAsJsonObject().getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("id").getAsLong() == id) return c.getAsJsonObject();
            }
        }
        throw err(4040, "no such category");
    }

    private Object vodRoutes(Req r) {
        BackendData.Account a = session(r, true).account;
        if (r.is("GET", "vod/sections")) {
            List<JsonObject> sections = new ArrayList<>();
            for (JsonElement e : data.root.getAsJsonArray("vod_sections")) {
                JsonObject sec = e.getAsJsonObject();
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement id : sec.getAsJsonArray("items")) {
                    items.add(vodItem(vod(id.getAsLong()), null));
                }
                sections.add(obj("section_id", sec.get("section_id"), "title", sec.get("title"), "items", items));
            }
            return sections;
        }
        if (r.is("GET", "vod/categories")) {
            // A bundle or category has a picture only where the data names one (image_url); the chips show their names otherwise.
            JsonArray bundles = data.root.getAsJsonArray("vod_bundles");
            return bundles;
        }
        if (r.is("GET", "vod")) {
            String type = r.q("content_type");
            String keyword = r.q("keyword");
            long category = r.ql("category_id", 0);
            long year = r.ql("year", 0);
            long yearFrom = r.ql("year_from", 0);
            long yearTo = r.ql("year_to", 0);
            String country = r.q("country");
            String genre = r.q("genre");
            List<JsonObject> all = vodItems(v -> {
                long y = v.get("release_year").getAsLong();
                String title = (s(v, "title") + " " + (s(v, "original_title") == null ? "" : s(v, "original_title")))
                    .toLowerCase(Locale.ROOT);
                return (type == null || type.equals(s(v, "content_type")))
                    && (keyword == null || title.contains(keyword.toLowerCase(Locale.ROOT)))
                    && (category <= 0 || v.get("category_id").getAsLong() == category)
                    && (year <= 0 || y == year) && (yearFrom <= 0 || y >= yearFrom) && (yearTo <= 0 || y <= yearTo)
                    && (country == null || has(v, "country", country)) && (genre == null || has(v, "genres", genre));
            }, keyword == null ? null : "title");
            all.sort(Comparator.comparingLong((JsonObject v) -> -v.get("release_year").getAsLong())
                .thenComparingLong(v -> v.get("id").getAsLong()));
            return obj("items", page(r, all), "total", all.size());
        }
        if (r.is("GET", "vod/filter-options")) {
            long category = r.ql("category_id", 0);
            TreeSet<Long> years = new TreeSet<>();
            TreeSet<String> countries = new TreeSet<>();
            TreeSet<String> genres = new TreeSet<>();
            for (JsonObject v : data.vods.values()) {
                if (category <= 0 || v.get("category_id").getAsLong() == category) {
                    years.add(v.get("release_year").getAsLong());
                    v.getAsJsonArray("country").forEach(e -> countries.add(e.getAsString()));
                    v.getAsJsonArray("genres").forEach(e -> genres.add(e.getAsString()));
                }
            }
            return obj("years", years.isEmpty() ? null : obj("min", years.first(), "max", years.last()),
                "countries", countries, "genres", genres);
        }
        if (r.is("GET", "vod/grouped")) {
            long category = r.ql("category_id", 0);
            JsonObject cat = categoryById(category);
            List<JsonObject> latest = vodItems(v -> v.get("category_id").getAsLong() == category, null);
            List<JsonObject> top = new ArrayList<>(latest);
            latest.sort(Comparator.comparingLong(v -> -v.get("release_year").getAsLong()));
            top.sort(Comparator.comparingDouble(v -> -v.get("rating_imdb").getAsDouble()));
            return obj("category_id", category, "category_name", cat.get("name"), "sections", List.of(
                obj("key", "latest", "title", "Latest", "items", latest),
                obj("key", "top_rated", "title", "Top rated", "items", top)));
        }
        JsonObject v = vod(r.seg.length > 1 ? r.id(1) : -1);
        long id = v.get("id").getAsLong();
        if (r.is("GET", "vod/*")) {
            a.lastVodId = id;
            JsonObject o = vodItem(v, null);
            for (String key : new String[] {"original_title", "description", "runtime_minutes", "rating_douban", "genres",
                "directors", "cast", "country", "language"}) {
                o.add(key, v.has(key) ? v.get(key) : JsonNull.INSTANCE);
            }
            o.addProperty("poster_portrait_url", "/img/vod/" + id + ".png");
            o.add("trailer_url", JsonNull.INSTANCE);
            return o;
        }
        if (r.is("GET", "vod/*/episodes")) {
            a.lastVodId = id;
            List<JsonObject> list = new ArrayList<>();
            if (v.has("episodes")) {
                for (JsonElement e : v.getAsJsonArray("episodes")) {
                    JsonObject ep = e.getAsJsonObject();
                    long epId = ep.get("id").getAsLong();
                    list.add(obj("id", epId, "vod_id", id, "season", ep.get("season"), "episode", ep.get("episode"),
                        "title", ep.get("title"), "play_url", vodUrl(id, epId), "duration", ep.get("duration"),
                        "still_url", "/img/episode/" + epId + ".png", "overview", null, "sprite", sprite(epId, ep.get("duration"))));
                }
            }
            return list;
        }
        if (r.is("GET", "vod/*/similar")) {
            long limit = Math.max(1, Math.min(30, r.ql("limit", 10)));
            List<JsonObject> list = vodItems(o -> o != v && (o.get("category_id").equals(v.get("category_id"))
                || v.getAsJsonArray("genres").asList().stream().anyMatch(g -> has(o, "genres", g.getAsString()))), null);
            list.sort(Comparator.comparingInt(o -> o.get("category_id").equals(v.get("category_id")) ? 0 : 1));
            return obj("items", list.subList(0, (int) Math.min(limit, list.size())));
        }
        throw err(4040, "no such endpoint");
    }

    // ---------------------------------------------------------------- favourites and history

    private Object favorites(Req r) {
        BackendData.Account a = session(r, true).account;
        String type = r.method.equals("POST") ? r.need("type") : r.q("type");
        if (!"vod".equals(type) && !"channel".equals(type)) throw err(4000, "type must be vod or channel");
        LinkedHashSet<Long> set = a.favorites.computeIfAbsent(type, k -> new LinkedHashSet<>());
        if (r.is("GET", "favorites")) {
            List<JsonObject> list = new ArrayList<>();
            for (long id : set) {
                if (type.equals("vod")) {
                    JsonObject v = vod(id);
                    list.add(obj("vod_id", id, "title", v.get("title"), "poster", "/img/vod/" + id + ".png",
                        "sub_count", v.has("episodes") ? v.getAsJsonArray("episodes").size() : 0));
                } else {
                    JsonObject c = channel(id);
                    list.add(obj("channel_id", id, "name", c.get("name"), "logo", "/img/channel/" + id + ".png"));
                }
            }
            return list;
        }
        long id = r.method.equals("POST") ? r.bl("item_id", 0) : r.ql("item_id", 0);
        if (r.is("POST", "favorites")) {
            if (type.equals("vod")) {
                vod(id);
            } else {
                channel(id);
            }
            set.add(id);
            return null;
        }
        if (r.is("DELETE", "favorites")) {
            if (!set.remove(id)) throw err(4040, "not a favourite");
            return null;
        }
        throw err(4040, "no such endpoint");
    }

    private Object resume(BackendData.Session s) {
        List<BackendData.Resume> items = new ArrayList<>(s.account.resume.values());
        items.sort(Comparator.comparingLong(x -> -x.watchedAt));
        List<JsonObject> list = new ArrayList<>();
        for (BackendData.Resume x : items) {
            list.add(obj("vod_id", x.vodId, "title", vod(x.vodId).get("title"), "sub_id", x.subId > 0 ? x.subId : null,
                "position_seconds", x.position, "duration_seconds", x.duration > 0 ? x.duration : null,
                "poster", "/img/vod/" + x.vodId + ".png", "watched_at", iso(x.watchedAt)));
        }
        return list;
    }

    /**
     * A play session (client_session_id) is tied to the title the account opened last (detail or
     * episodes), or to vod_id/sub_id when the body names them; the position goes to the resume list.
     */
    private Object progress(Req r) {
        String sessionId = r.need("client_session_id");
        if (r.bl("watched_delta_seconds", 0) < 0) throw err(4000, "watched_delta_seconds must not be negative");
        BackendData.Session s = r.header("Authorization") != null ? session(r, true) : null;
        if (s == null) return obj("recorded", false);
        BackendData.Account a = s.account;
        long[] target = a.playSessions.computeIfAbsent(sessionId,
            k -> new long[] {r.bl("vod_id", a.lastVodId), r.bl("sub_id", a.lastSubId)});
        if (target[0] <= 0 || !data.vods.containsKey(target[0])) return obj("recorded", false);
        JsonObject v = vod(target[0]);
        BackendData.Resume x = a.resume.computeIfAbsent(target[0], k -> new BackendData.Resume());
        x.vodId = target[0];
        x.subId = target[1];
        x.duration = v.has("runtime_minutes") ? v.get("runtime_minutes").getAsInt() * 60 : 0;
        if (v.has("episodes")) {
            for (JsonElement e : v.getAsJsonArray("episodes")) {
                if (e.getAsJsonObject().get("id").getAsLong() == target[1]) {
                    x.duration = e.getAsJsonObject().get("duration").getAsInt();
                }
            }
        }
        long position = r.bl("position_seconds", -1);
        if (position >= 0) x.position = (int) position;
        if (flag(r.body, "ended") && x.duration > 0) x.position = x.duration;
        x.watchedAt = now();
        return obj("recorded", true, "vod_id", x.vodId);
    }

    // ---------------------------------------------------------------- KTV

    private JsonObject songJson(JsonObject song) {
        long id = song.get("id").getAsLong();
        List<String> names = new ArrayList<>();
        List<JsonObject> artists = new ArrayList<>();
        for (JsonElement e : song.getAsJsonArray("artist_ids")) {
            JsonObject artist = data.artists.get(e.getAsLong());
            names.add(s(artist, "name"));
            artists.add(obj("id", artist.get("id"), "name", artist.get("name")));
        }
        return obj("id", id, "title", song.get("title"), "artist_ids", song.get("artist_ids"), "artist_names", names,
            "artists", artists, "language", song.get("language"), "category_id", song.get("category_id"),
            "word_count", song.get("word_count"), "initial", song.get("initial"), "duration", song.get("duration"),
            "vocal_channel", song.get("vocal_channel"), "cover_url", "/img/song/" + id + ".png",
            "play_count", ktvPlays.getOrDefault(id, 0));
    }

    private Object songPage(Req r, Predicate<JsonObject> filter, String sort) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject song : data.songs.values()) {
            if (filter.test(song)) all.add(songJson(song));
        }
        if ("hot".equals(sort)) {
            all.sort(Comparator.comparingInt(x -> -x.get("play_count").getAsInt()));
        } else if ("new".equals(sort)) {
            all.sort(Comparator.comparingLong(x -> -x.get("id").getAsLong()));
        }
        return obj("items", page(r, all), "total", all.size(), "page", r.ql("page", 1), "page_size", r.ql("page_size", 50));
    }

    private static boolean eq(JsonObject o, String key, String wanted) {
        return wanted == null || wanted.equalsIgnoreCase(s(o, key));
    }

    private Object ktvRoutes(Req r) {
        session(r, true);
        JsonObject ktv = data.root.getAsJsonObject("ktv");
        if (r.is("GET", "ktv/meta")) {
            TreeSet<Integer> counts = new TreeSet<>();
            data.songs.values().forEach(x -> counts.add(x.get("word_count").getAsInt()));
            return obj("enabled", ktv.get("enabled"), "languages", ktv.get("languages"), "categories", ktv.get("categories"),
                "artist_regions", ktv.get("artist_regions"), "artist_genders", ktv.get("artist_genders"), "word_counts", counts);
        }
        if (r.is("GET", "ktv/songs")) {
            long artist = r.ql("artist_id", 0);
            return songPage(r, x -> eq(x, "language", r.q("language")) && eq(x, "category_id", r.q("category_id"))
                && eq(x, "word_count", r.q("word_count")) && eq(x, "initial", r.q("initial"))
                && (artist <= 0 || x.getAsJsonArray("artist_ids").contains(new JsonPrimitive(artist))), r.q("sort"));
        }
        if (r.is("GET", "ktv/songs/search")) {
            String kw = r.q("kw") == null ? "" : r.q("kw").toLowerCase(Locale.ROOT);
            return songPage(r, x -> kw.isEmpty() || s(x, "title").toLowerCase(Locale.ROOT).contains(kw)
                || kw.equalsIgnoreCase(s(x, "initial"))
                || songJson(x).get("artist_names").toString().toLowerCase(Locale.ROOT).contains(kw), null);
        }
        if (r.is("GET", "ktv/artists")) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject x : data.artists.values()) {
                if (eq(x, "region", r.q("region")) && eq(x, "gender", r.q("gender")) && eq(x, "initial", r.q("initial"))) {
                    JsonObject o = x.deepCopy();
                    o.addProperty("avatar_url", "/img/artist/" + x.get("id") + ".png");
                    all.add(o);
                }
            }
            return obj("items", page(r, all), "total", all.size(), "page", r.ql("page", 1), "page_size", r.ql("page_size", 50));
        }
        if (r.is("GET", "ktv/artists/*/songs")) {
            long artist = r.id(2);
            if (!data.artists.containsKey(artist)) throw err(4040, "no such artist");
            return songPage(r, x -> x.getAsJsonArray("artist_ids").contains(new JsonPrimitive(artist)), null);
        }
        if (r.is("GET", "ktv/songs/*/play")) {
            JsonObject song = data.songs.get(r.id(2));
            if (song == null) throw err(4040, "no such song");
            return obj("song_id", song.get("id"), "play_url", baseUrl + "/hls/ktv/" + song.get("id") + "/index.m3u8",
                "vocal_channel", song.get("vocal_channel"));
        }
        if (r.is("POST", "ktv/play-report")) {
            long id = r.bl("song_id", 0);
            if (!data.songs.containsKey(id)) throw err(4040, "no such song");
            ktvPlays.merge(id, 1, Integer::sum);
            return null;
        }
        throw err(4040, "no such endpoint");
    }

    // ---------------------------------------------------------------- media

    /**
     * /hls/{live|timeshift|catchup|vod|ktv}/.../index.m3u8 gives a media playlist (live ones roll
     * on with the clock, the others end) of /hls/audio/{n}.ts segments, silent stereo MPEG audio in
     * MPEG-TS that a player can decode and play, and /img/... a 1x1 PNG.
     */
    private void media(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", PIXEL_PNG);
            return;
        }
        String[] seg = path.substring(1).split("/");
        if (seg.length == 3 && seg[1].equals("audio") && seg[2].matches("\\d+\\.ts")) {
            send(ex, 200, "video/mp2t", silentAudioSegment(Long.parseLong(seg[2].substring(0, seg[2].length() - 3))));
            return;
        }
        boolean known = seg.length >= 4 && seg[seg.length - 1].equals("index.m3u8")
            && (seg[1].equals("live") || seg[1].equals("timeshift") || seg[1].equals("catchup") || seg[1].equals("vod")
                || seg[1].equals("ktv"));
        if (!known) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String query = ex.getRequestURI().getQuery();
        if (seg[1].equals("vod") && query != null && query.matches("d=\\d+")) {
            synchronized (data) {
                for (BackendData.Account a : data.accounts.values()) {
                    for (BackendData.Device d : a.devices) {
                        if (("d=" + d.id).equals(query)) {
                            a.lastVodId = Long.parseLong(seg[2]);
                            a.lastSubId = Long.parseLong(seg[3]);
                        }
                    }
                }
            }
        }
        boolean live = seg[1].equals("live");
        long first = live ? now() / SEGMENT_SECONDS : 0;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
            + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        if (!live) {
            m3u8.append("#EXT-X-PLAYLIST-TYPE:").append(seg[1].equals("timeshift") ? "EVENT" : "VOD").append('\n');
        }
        for (long n = first; n < first + 3; n++) {
            m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n/hls/audio/").append(n).append(".ts\n");
        }
        if (!live && !seg[1].equals("timeshift")) m3u8.append("#EXT-X-ENDLIST\n");
        send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Segment n of a stream: MPEG-TS with a PAT, a PMT and one PES packet per silent MPEG-1 layer III
     * frame (32 kbit/s, 32 kHz, stereo, side info all zero), each in one TS packet, timed from n's start.
     */
    private static byte[] silentAudioSegment(long n) {
        int frames = (SEGMENT_SECONDS * 32000 + 1151) / 1152;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(tsSection(0, new byte[] {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01, (byte) 0xF0, 0x00}));
        out.writeBytes(tsSection(0x1000, new byte[] {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) 0xE1, 0x00,
            (byte) 0xF0, 0x00, 0x03, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00}));
        for (int i = 0; i < frames; i++) {
            long pts = n * SEGMENT_SECONDS * 90000L + i * 3240L;
            byte[] ts = new byte[188];
            ts[0] = 0x47;
            ts[1] = (byte) (0x40 | 0x01);
            ts[2] = 0x00;
            ts[3] = (byte) (0x30 | (i & 0x0F));
            // Adaptation field of stuffing: 188 - 4 - 158 bytes of PES leaves 26 (length byte 25).
            ts[4] = 25;
            java.util.Arrays.fill(ts, 6, 30, (byte) 0xFF);
            byte[] pes = {0x00, 0x00, 0x01, (byte) 0xC0, 0x00, (byte) 152, (byte) 0x80, (byte) 0x80, 0x05,
                (byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22), (byte) (0x01 | ((pts >> 14) & 0xFE)), (byte) (pts >> 7), (byte) (0x01 | ((pts << 1) & 0xFE))};
            System.arraycopy(pes, 0, ts, 30, pes.length);
            ts[44] = (byte) 0xFF;
            ts[45] = (byte) 0xFB;
            ts[46] = 0x18;
            out.write(ts, 0, 188);
        }
        return out.toByteArray();
    }

    /** One TS packet on pid holding the table section (ending in its MPEG-2 CRC), the rest stuffing. */
    private static byte[] tsSection(int pid, byte[] section) {
        byte[] ts = new byte[188];
        java.util.Arrays.fill(ts, (byte) 0xFF);
        ts[0] = 0x47;
        ts[1] = (byte) (0x40 | (pid >> 8));
        ts[2] = (byte) pid;
        ts[3] = 0x10;
        ts[4] = 0x00;
        System.arraycopy(section, 0, ts, 5, section.length);
        int crc = 0xFFFFFFFF;
        for (byte b : section) {
            crc ^= (b & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) ts[5 + section.length + k] = (byte) (crc >> (24 - 8 * k));
        return ts;
    }
}
