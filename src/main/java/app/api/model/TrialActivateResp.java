/*
 * Carries the answer to a trial activation: a token with its expiry, user and device ids, account
 * type, subscription expiry and granted trial length. It also holds an optional instance key,
 * username, recovery code and password text. fromJson builds one from an org.json object, filling
 * missing values with defaults instead of failing. The rest of the class gives field-wise
 * equality, hashing and a text form over all eleven fields.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrialActivateResp {


    @NotNull public final String token;

    public final long expiresAt;

    public final long endUserId;

    public final long deviceId;

    @NotNull public final String accountType;

    public final long subscriptionExpiresAt;

    /** Verilen deneme süresi (gün). */
    public final int trialDays;

    @Nullable public final String instanceKey;

    @Nullable public final String username;

    @Nullable public final String recoveryCode;

    @Nullable public final String passwordPlain;

    /**
     * Long and int parameters take 0 when fromJson finds no value, so 0 here can mean an absent
     * field as well as a real zero.
     */
    public TrialActivateResp(@NotNull String token, long expiresAt, long endUserId, long deviceId,
                             @NotNull String accountType, long subscriptionExpiresAt, int trialDays,
                             @Nullable String instanceKey, @Nullable String username,
                             @Nullable String recoveryCode, @Nullable String passwordPlain) {
        this.token = token;
        this.expiresAt = expiresAt;
        this.endUserId = endUserId;
        this.deviceId = deviceId;
        this.accountType = accountType;
        this.subscriptionExpiresAt = subscriptionExpiresAt;
        this.trialDays = trialDays;
        this.instanceKey = instanceKey;
        this.username = username;
        this.recoveryCode = recoveryCode;
        this.passwordPlain = passwordPlain;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TrialActivateResp)) return false;
        TrialActivateResp o = (TrialActivateResp) other;
        if (!Intrinsics.areEqual(token, o.token)) return false;
        if (this.expiresAt != o.expiresAt) return false;
        if (this.endUserId != o.endUserId) return false;
        if (this.deviceId != o.deviceId) return false;
        if (!Intrinsics.areEqual(accountType, o.accountType)) return false;
        if (this.subscriptionExpiresAt != o.subscriptionExpiresAt) return false;
        if (this.trialDays != o.trialDays) return false;
        if (!Intrinsics.areEqual(instanceKey, o.instanceKey)) return false;
        if (!Intrinsics.areEqual(username, o.username)) return false;
        if (!Intrinsics.areEqual(recoveryCode, o.recoveryCode)) return false;
        if (!Intrinsics.areEqual(passwordPlain, o.passwordPlain)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // token and accountType are hashed directly and must be non-null; the four nullable
        // strings count as 0 when null, matching the null-safe checks in equals.
        int result = token.hashCode();
        result = 31 * result + (int) (expiresAt ^ (expiresAt >>> 32));
        result = 31 * result + (int) (endUserId ^ (endUserId >>> 32));
        result = 31 * result + (int) (deviceId ^ (deviceId >>> 32));
        result = 31 * result + accountType.hashCode();
        result = 31 * result + (int) (subscriptionExpiresAt ^ (subscriptionExpiresAt >>> 32));
        result = 31 * result + trialDays;
        result = 31 * result + (instanceKey != null ? instanceKey.hashCode() : 0);
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (recoveryCode != null ? recoveryCode.hashCode() : 0);
        result = 31 * result + (passwordPlain != null ? passwordPlain.hashCode() : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // Lists all eleven fields in declaration order, printing the optional ones as null when
        // absent.
        return "TrialActivateResp(" +
                "token=" + token +
                ", expiresAt=" + expiresAt +
                ", endUserId=" + endUserId +
                ", deviceId=" + deviceId +
                ", accountType=" + accountType +
                ", subscriptionExpiresAt=" + subscriptionExpiresAt +
                ", trialDays=" + trialDays +
                ", instanceKey=" + instanceKey +
                ", username=" + username +
                ", recoveryCode=" + recoveryCode +
                ", passwordPlain=" + passwordPlain +
                ')';
    }

    /** Reads the answer of /auth/trial-activate; same defaults as RecoverResp.fromJson. */
    public static TrialActivateResp fromJson(org.json.JSONObject object) {
        // A null from this lookup is replaced with an empty string in the constructor call below,
        // keeping the non-null token field non-null.
        String token = jsonutil.JsonUtils.optStringOrNull("token", object);
        // isNull is true both for a missing key and for a JSON null, and optString is given an
        // empty default, so instanceKey is never null when built here even though the field allows
        // it.
        String instanceKey = object.isNull("instance_key") ? "" : object.optString("instance_key", "");
        // optLong and optInt give 0 and optString gives an empty string for a missing key, so a
        // body holding only a token yields zero ids, expiries and trial days and an empty account
        // type.
        return new TrialActivateResp(token == null ? "" : token, object.optLong("expires_at"), object.optLong("end_user_id"),
                object.optLong("device_id"), object.optString("account_type"), object.optLong("subscription_expires_at"),
                object.optInt("trial_days"), instanceKey, jsonutil.JsonUtils.optStringOrNull("username", object),
                jsonutil.JsonUtils.optStringOrNull("recovery_code", object), jsonutil.JsonUtils.optStringOrNull("password_plain", object));
    }
}
