/*
 * Typed static read access to a remote configuration held as a JSON object inside an atomically
 * replaceable snapshot. Each getter reads the current snapshot once and looks its key up with opt.
 * It returns a typed value, or null or a default when the key is absent or holds another type, so
 * callers never see JSON type errors. toLong is the number conversion behind the integer setting.
 */
package app.session;

import kotlin.jvm.functions.Function1;


import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RemoteConfig {
    public static Function1 stringTransform = FunctionAdapter.nullReturning;
    /**
     * Starts from a snapshot built around an empty JSONObject. Each getter calls get() only once,
     * so it works from a single snapshot even if the holder is swapped meanwhile.
     */
    public static final AtomicReference configHolder = new AtomicReference(new ConfigSnapshot(null, new JSONObject()));

    /**
     * Looks the key up inside the "apperror" object. Returns null if that object is missing, the
     * value is not a string, or the string is blank.
     */
    public static String getAppErrorValue(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        JSONObject jSONObject = RemoteConfig.getJsonObject("apperror");
        Object object = jSONObject == null ? null : jSONObject.opt(key);
        String value = object instanceof String ? (String) object : null;
        return value != null && !StringsKt.isBlank(value) ? value : null;
    }

    /**
     * Falls back to 300 when the key is missing, cannot be converted, or is outside the int range.
     * For example, 3.7 gives 3 and 5000000000 gives 300.
     */
    public static int getPlaybackHeartbeatSeconds() {
        Object object = ((ConfigSnapshot)configHolder.get()).values.opt("playback_heartbeat_seconds");
        if (object == null) {
            return 300;
        }
        Long value = RemoteConfig.toLong(object);
        // Long.MIN_VALUE marks a failed conversion. It lies below the int range, so it also ends
        // in the default.
        long l = value == null ? Long.MIN_VALUE : value;
        if (-2147483648L <= l && l < 2147483648L) {
            value = l;
        } else {
            value = null;
        }
        if (value != null) {
            return (int)(long)value;
        }
        return 300;
    }

    /**
     * Returns null rather than throwing when the key is missing or holds another JSON type.
     * getJsonArray follows the same rule.
     */
    public static JSONObject getJsonObject(String key) {
        Object object = ((ConfigSnapshot)configHolder.get()).values.opt(key);
        return object instanceof JSONObject ? (JSONObject) object : null;
    }

    public static JSONArray getJsonArray(String key) {
        Object object = ((ConfigSnapshot)configHolder.get()).values.opt(key);
        return object instanceof JSONArray ? (JSONArray) object : null;
    }

    /**
     * A non-string value becomes its toString form, so 42 gives "42". JSON null, a missing key and
     * any blank result give defaultValue.
     */
    public static String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Object object = ((ConfigSnapshot)configHolder.get()).values.opt(key);
        if (object == null) {
            return defaultValue;
        }
        String value = object instanceof String ? (String) object : (object.equals(JSONObject.NULL) ? defaultValue : object.toString());
        if (StringsKt.isBlank(value)) {
            value = null;
        }
        return value != null ? value : defaultValue;
    }

    /**
     * Turns JSON numbers, or strings parsed by f4.o_2.i0, into a Long, and gives null for NaN,
     * infinities and other types. Doubles and floats truncate toward zero, so 2.9 gives 2 and -2.9
     * gives -2.
     */
    public static Long toLong(Object value) {
        Long result;
        if (value instanceof Long) {
            result = (Long)value;
        } else if (value instanceof Integer) {
            result = (long)((Number)value).intValue();
        } else if (value instanceof Short) {
            result = (long)((Number)value).shortValue();
        } else if (value instanceof Byte) {
            result = (long)((Number)value).byteValue();
        } else if (value instanceof Double) {
            double d = ((Number)value).doubleValue();
            if (!Double.isInfinite(d) && !Double.isNaN(d)) {
                // Finite doubles beyond the long range saturate to Long.MAX_VALUE or
                // Long.MIN_VALUE through longValue.
                result = ((Number)value).longValue();
            } else {
                result = null;
            }
        } else if (value instanceof Float) {
            float f = ((Number)value).floatValue();
            if (!Float.isInfinite(f) && !Float.isNaN(f)) {
                result = ((Number)value).longValue();
            } else {
                result = null;
            }
        } else if (value instanceof String) {
            result = StringsKt.toLongOrNull((String)value);
        } else if (value instanceof Number) {
            // Other Number types go through their string form, so a BigDecimal of 1.5 gives null
            // while one of 15 gives 15.
            result = StringsKt.toLongOrNull(value.toString());
        } else {
            result = null;
        }
        return result;
    }

    /**
     * A missing or blank "userhead" gives the empty default. Any value found is trimmed of
     * surrounding whitespace.
     */
    public static String getUserHead() {
        return StringsKt.trim((CharSequence) RemoteConfig.getString("userhead", "")).toString();
    }
}
