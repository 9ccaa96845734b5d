/*
 * Serves typed reads of remote parameters from the one snapshot held in an atomic reference. Each
 * getter fetches the current snapshot once and looks its key up with opt, so a stored replacement
 * is seen on the next call. Missing or unusable values fall back to a default or null instead of
 * throwing.
 */
package app.config;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfig {
    /**
     * The initial snapshot has a null version and empty parameters, so every getter returns its
     * fallback until a new snapshot is stored.
     */
    public static final AtomicReference<RemoteConfigSnapshot> snapshot = new AtomicReference<>(new RemoteConfigSnapshot(null, new JSONObject()));
    public static Function1 validator = ConfigValueMapper.VALIDATOR;

    public static String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        String value;
        Object obj = snapshot.get().params.opt(key);
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof String) {
            value = (String) obj;
        } else {
            // A JSON null is treated like a missing key. Any other non-string is stringified, so
            // the number 5 yields "5".
            value = JSONObject.NULL.equals(obj) ? defaultValue : obj.toString();
        }
        // A blank value is dropped in favour of defaultValue.
        if (!StringsKt.isBlank(value)) {
            defaultValue = value;
        }
        return defaultValue;
    }

    /**
     * Returns null when there is no "apperror" object, the key is missing, the value is not a
     * string, or it is blank.
     */
    public static String getAppError(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The key is looked up inside the nested "apperror" object, not among the top-level
        // parameters.
        JSONObject jsonObject = getJsonObject("apperror");
        Object value = jsonObject != null ? jsonObject.opt(key) : null;
        String str = value instanceof String ? (String) value : null;
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        return str;
    }

    public static int getPlaybackHeartbeatSeconds() {
        Long parsed;
        Object obj = snapshot.get().params.opt("playback_heartbeat_seconds");
        if (obj == null) {
            return 300;
        }
        if (obj instanceof Long) {
            parsed = (Long) obj;
        } else if (obj instanceof Integer) {
            parsed = Long.valueOf(((Number) obj).intValue());
        } else if (obj instanceof Short) {
            parsed = Long.valueOf(((Number) obj).shortValue());
        } else if (obj instanceof Byte) {
            parsed = Long.valueOf(((Number) obj).byteValue());
        } else if (obj instanceof Double) {
            double doubleValue = ((Number) obj).doubleValue();
            // Fractions are truncated toward zero, so 12.9 gives 12. NaN and infinities give no
            // value, and the method returns 300.
            parsed = (Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)) ? null : Long.valueOf((long) ((Number) obj).doubleValue());
        } else if (obj instanceof Float) {
            float floatValue = ((Number) obj).floatValue();
            parsed = (Float.isInfinite(floatValue) || Float.isNaN(floatValue)) ? null : Long.valueOf((long) ((Number) obj).floatValue());
        } else if (obj instanceof String) {
            // Only whole-number text parses: "45" gives 45, while "4.5" or "abc" fall back to 300.
            parsed = StringsKt.toLongOrNull((String) obj);
        } else {
            parsed = obj instanceof Number ? StringsKt.toLongOrNull(obj.toString()) : null;
        }
        // only values that fit in an int are used; anything else falls back to the default
        if (parsed != null) {
            long longValue = parsed.longValue();
            // For example, 3000000000 parses as a long but fails this bound, so the method returns
            // 300.
            if (-2147483648L <= longValue && longValue < 2147483648L) {
                return (int) parsed.longValue();
            }
        }
        return 300;
    }

    public static JSONArray getJsonArray(String key) {
        Object obj = snapshot.get().params.opt(key);
        // Returns null for a missing key and for any value that is not a JSONArray, including a
        // JSONObject.
        if (obj instanceof JSONArray) {
            return (JSONArray) obj;
        }
        return null;
    }

    public static JSONObject getJsonObject(String key) {
        Object obj = snapshot.get().params.opt(key);
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }
        return null;
    }

    public static String getUserHead() {
        // A missing, null or blank value yields "", and a present value has its surrounding
        // whitespace removed, so " abc " becomes "abc".
        return StringsKt.trim((CharSequence) getString("userhead", "")).toString();
    }
}
