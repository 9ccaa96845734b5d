// Stand-in for the backend (/api/box/v1): the data and per-account state of the local test server
// BackendStub. Content comes from stubs/backend/data.json; accounts, devices, tokens, favourites,
// history, orders and cards change in memory only.
package stubs.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class BackendData {
    static final long DAY = 86400L;
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject root;
    final Map<String, JsonObject> tenantsBySlug = new LinkedHashMap<>();
    final Map<String, JsonObject> tenantsByKey = new HashMap<>();
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Long, JsonObject> channels = new LinkedHashMap<>();
    final Map<Long, JsonObject> vods = new LinkedHashMap<>();
    final Map<Long, JsonObject> songs = new LinkedHashMap<>();
    final Map<Long, JsonObject> artists = new LinkedHashMap<>();
    /** Recharge cards by number, as in the data file; "used" is added when redeemed. */
    final Map<String, JsonObject> cards = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, Challenge> challenges = new HashMap<>();
    final Map<String, Pass> passes = new HashMap<>();
    /** Codes "mailed" to an address (kept here and printed): email -> code. */
    final Map<String, String> mailCodes = new HashMap<>();
    /** Device ids that have claimed a trial. */
    final Set<String> trialDevices = new HashSet<>();
    /** Failed human-verification answers and recovery attempts per device id. */
    final Map<String, List<Long>> failures = new HashMap<>();
    long nextId = 200000;

    /** An account; the fields down to devices are read from data.json (snake_case names there). */
    static final class Account {
        long id, expiresDays;
        String tenant, username, password, nickname, recoveryCode, email, referralCode, accountType;
        int deviceLimit = 2;
        boolean disabled, emailVerified;
        JsonObject prefs = new JsonObject();
        List<Device> devices = new ArrayList<>();
        long expiresAt;
        String pendingEmail, referrer;
        final Map<String, LinkedHashSet<Long>> favorites = new HashMap<>();
        final Map<Long, Resume> resume = new LinkedHashMap<>();
        final Map<String, long[]> playSessions = new HashMap<>();
        final List<JsonObject> invited = new ArrayList<>();
        long lastVodId, lastSubId;
    }

    static final class Device {
        long id;
        String deviceId, macAddress;
        long lastLoginAt;
        boolean share;
    }

    static final class Session {
        String token, instanceKey;
        Account account;
        Device device;
        long issuedAt;
    }

    static final class Resume {
        long vodId, subId;
        int position, duration;
        long watchedAt;
    }

    static final class Order {
        String orderNo, status = "pending";
        long accountId, productId, expiresAt;
        int days;
        Long newExpiresAt;
    }

    static final class Challenge {
        String id, deviceId, action;
        int[] sequence;
        long expiresAt;
        boolean used;
    }

    static final class Pass {
        String deviceId;
        long expiresAt;
    }

    BackendData(Path file) throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = now();
        for (JsonElement e : root.getAsJsonArray("tenants")) {
            JsonObject t = e.getAsJsonObject();
            tenantsBySlug.put(t.get("slug").getAsString(), t);
            tenantsByKey.put(t.get("app_api_key").getAsString(), t);
        }
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            Account a = gson.fromJson(e, Account.class);
            a.expiresAt = now + a.expiresDays * DAY;
            for (Device d : a.devices) {
                d.id = newId();
                d.lastLoginAt = now;
            }
            accounts.put(a.id, a);
        }
        index(root.getAsJsonArray("channels"), channels);
        index(root.getAsJsonArray("vods"), vods);
        index(root.getAsJsonObject("ktv").getAsJsonArray("songs"), songs);
        index(root.getAsJsonObject("ktv").getAsJsonArray("artists"), artists);
        for (JsonElement e : root.getAsJsonArray("recharge_cards")) {
            cards.put(str(e.getAsJsonObject(), "card_number"), e.getAsJsonObject());
        }
    }

    private static void index(JsonArray array, Map<Long, JsonObject> into) {
        for (JsonElement e : array) {
            into.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    long newId() {
        return ++nextId;
    }

    static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Random code of upper-case letters and digits, without look-alike characters. */
    static String randomCode(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Distinct digits 1..9, as the human-verification challenge shows them (each tile counts once). */
    static int[] randomDigits(int count) {
        return RANDOM.ints(1, 10).distinct().limit(count).toArray();
    }

    /** The first account of the tenant (any tenant when null) that matches. */
    Account find(String tenant, Predicate<Account> match) {
        for (Account a : accounts.values()) {
            if ((tenant == null || tenant.equals(a.tenant)) && match.test(a)) return a;
        }
        return null;
    }

    static Device deviceOf(Account a, String deviceId) {
        for (Device d : a.devices) {
            if (d.deviceId.equals(deviceId)) return d;
        }
        return null;
    }

    Device bindDevice(Account a, String deviceId, String mac, boolean share) {
        Device d = new Device();
        d.id = newId();
        d.deviceId = deviceId;
        d.macAddress = mac;
        d.share = share;
        d.lastLoginAt = now();
        a.devices.add(d);
        return d;
    }

    Session issue(Account a, Device d) {
        // One live token per bound device: a new sign-in on the device replaces the older one.
        sessions.values().removeIf(s -> s.device == d);
        Session s = new Session();
        s.token = randomToken(24);
        s.instanceKey = randomToken(8);
        s.account = a;
        s.device = d;
        s.issuedAt = now();
        d.lastLoginAt = s.issuedAt;
        sessions.put(s.token, s);
        return s;
    }

    /**
     * A new token for the device's session where the answer carries no instance key (card redeem,
     * heartbeat rotation): the app keeps sending the one it has, so the device keeps its key.
     */
    Session renew(Account a, Device d) {
        String instanceKey = sessions.values().stream().filter(s -> s.device == d).map(s -> s.instanceKey).findFirst().orElse(null);
        Session s = issue(a, d);
        if (instanceKey != null) s.instanceKey = instanceKey;
        return s;
    }

    void unbind(Account a, Device d) {
        a.devices.remove(d);
        // Tokens of the removed device stay known so that the device learns it was removed (4011).
    }

    /** Adds days to the account, counting from now when it has already expired. */
    static long extend(Account a, int days) {
        a.expiresAt = Math.max(a.expiresAt, now()) + days * DAY;
        return a.expiresAt;
    }

    /** Counts failures of one kind (key) in the last window seconds, after adding one when add is set. */
    int failures(String key, long windowSeconds, boolean add) {
        List<Long> list = failures.computeIfAbsent(key, k -> new ArrayList<>());
        long now = now();
        list.removeIf(t -> t < now - windowSeconds);
        if (add) list.add(now);
        return list.size();
    }
}
