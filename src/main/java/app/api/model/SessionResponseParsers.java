/*
 * Turns backend JSON into response models and checks a device list against a device limit.
 * parsePage requires its fields, while the session and registration parsers fall back to defaults
 * for absent values. checkDeviceLimit validates the list, drops repeated ids, and returns the
 * devices that are neither flagged current nor match the local device id once both are reduced to
 * upper-case letters and digits. getAppStore lazily creates the shared AppStore.instance, the only
 * state these methods touch.
 */
package app.api.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeviceLimitResult;
import app.util.JsonArrays;
import app.util.JsonFields;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The session/page parsers and the AppStore holder of the R8-merged ResponseMapper, moved out: only
 * the older BoxApiClient (its decompiled continuations in app/box, out) used them; their types
 * (PageResp, SessionResp, RegisterResp, DeviceEntry, DeviceLimitResult, AppStore) are not in this
 * version, so this file stays out of the build.
 */
public final class SessionResponseParsers {

    /**
     * getJSONArray and getInt throw JSONException when items, total, page or page_size is missing,
     * unlike the opt-based parsers below; each array element goes through itemParser.
     */
    public static PageResp parsePage(JSONObject object, Function1 itemParser) throws JSONException {
        JSONArray jsonArray = object.getJSONArray("items");
        ArrayList list = JsonArrays.map(jsonArray, itemParser);
        int total = object.getInt("total");
        int page = object.getInt("page");
        int pageSize = object.getInt("page_size");
        return new PageResp(list, total, page, pageSize);
    }

    public static SessionResp parseSessionResp(JSONObject object) {
        String token = JsonFields.optStringOrNull("token", object);
        // A missing token becomes an empty string, so SessionResp always receives a non-null
        // token.
        String tokenValue = token == null ? "" : token;
        // optLong yields 0 when the field is absent or not numeric, so missing timestamps and ids
        // read as 0.
        long expiresAt = object.optLong("expires_at");
        long endUserId = object.optLong("end_user_id");
        long deviceId = object.optLong("device_id");
        String accountType = object.optString("account_type");
        long subscriptionExpiresAt = object.optLong("subscription_expires_at");
        String username = JsonFields.optStringOrNull("username", object);
        String recoveryCode = JsonFields.optStringOrNull("recovery_code", object);
        boolean share = object.optBoolean("share", false);
        return new SessionResp(tokenValue, expiresAt, endUserId, deviceId, accountType, subscriptionExpiresAt, username, recoveryCode, share);
    }

    public static RegisterResp parseRegisterResp(JSONObject object) {
        String token = JsonFields.optStringOrNull("token", object);
        String tokenValue = token == null ? "" : token;
        long expiresAt = object.optLong("expires_at");
        long endUserId = object.optLong("end_user_id");
        long deviceId = object.optLong("device_id");
        String accountType = object.optString("account_type");
        long subscriptionExpiresAt = object.optLong("subscription_expires_at");
        // An absent trial_days reads as 0.
        int trialDays = object.optInt("trial_days");
        String instanceKey = JsonFields.optStringOrEmpty("instance_key", object);
        String username = JsonFields.optStringOrNull("username", object);
        String recoveryCode = JsonFields.optStringOrNull("recovery_code", object);
        String passwordPlain = JsonFields.optStringOrNull("password_plain", object);
        return new RegisterResp(tokenValue, expiresAt, endUserId, deviceId, accountType, subscriptionExpiresAt, trialDays, instanceKey, username, recoveryCode, passwordPlain);
    }

    /**
     * 按设备上限检查设备列表：结果含是否已达上限、去重后排除当前设备与本机的设备列表，以及上限减一。
     */
    public static DeviceLimitResult checkDeviceLimit(int limit, List<DeviceEntry> devices, String localDeviceId) {
        // Zero or a negative limit throws before the list is read.
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid device limit: " + limit);
        }
        // remaining depends only on limit: a limit of 3 gives 2, whatever the list holds.
        int remaining = limit - 1;
        if (!devices.isEmpty()) {
            Iterator<DeviceEntry> iterator = devices.iterator();
            while (iterator.hasNext()) {
                // A single id of zero or less rejects the whole list.
                if (iterator.next().id <= 0L) {
                    throw new IllegalArgumentException("Invalid device ID in device list");
                }
            }
        }
        HashSet<Long> seenIds = new HashSet<>();
        ArrayList<DeviceEntry> distinct = new ArrayList<>();
        Iterator<DeviceEntry> iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceEntry device = iterator.next();
            // HashSet.add returns false for an id already seen, so the first entry with each id is
            // kept in list order, and later entries with that id are dropped even if their other
            // fields differ.
            if (seenIds.add(device.id)) {
                distinct.add(device);
            }
        }
        StringBuilder builder = new StringBuilder();
        // The local id keeps only letters and digits: "ab-12:cd" becomes "AB12CD" after
        // upper-casing.
        int length = localDeviceId.length();
        for (int index = 0; index < length; index++) {
            char charAt = localDeviceId.charAt(index);
            if (Character.isLetterOrDigit(charAt)) {
                builder.append(charAt);
            }
        }
        String localKey = builder.toString().toUpperCase(Locale.ROOT);
        // The count uses distinct devices, the current one included: limit 2 with ids 5, 5, 7
        // gives two distinct devices, so the limit is reached.
        boolean limitReached = distinct.size() >= limit;
        ArrayList<DeviceEntry> others = new ArrayList<>();
        for (DeviceEntry device : distinct) {
            if (!device.current) {
                // When the local key is blank, for example an id made only of punctuation, no key
                // matching happens and every non-current device is kept.
                if (!StringsKt.isBlank(localKey)) {
                    StringBuilder deviceBuilder = new StringBuilder();
                    String deviceKey = device.deviceKey;
                    int deviceKeyLength = deviceKey.length();
                    for (int index = 0; index < deviceKeyLength; index++) {
                        char charAt = deviceKey.charAt(index);
                        if (Character.isLetterOrDigit(charAt)) {
                            deviceBuilder.append(charAt);
                        }
                    }
                    // The device key is reduced the same way, so "ab:12:cd" matches a local id of
                    // "AB-12-CD" and is left out.
                    if (deviceBuilder.toString().toUpperCase(Locale.ROOT).equals(localKey)) {
                        continue;
                    }
                }
                others.add(device);
            }
        }
        return new DeviceLimitResult(limitReached, others, remaining);
    }

    public AppStore getAppStore(Context ctx) {
        AppStore store = AppStore.instance;
        if (store == null) {
            // The second read inside the lock stops two callers from both creating an AppStore.
            // The lock is this parser object.
            synchronized (this) {
                store = AppStore.instance;
                if (store == null) {
                    // The Context of the first call builds the store; later calls return it and
                    // ignore their ctx.
                    store = new AppStore(ctx);
                    AppStore.instance = store;
                }
            }
        }
        return store;
    }
}
