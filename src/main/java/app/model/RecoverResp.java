/*
 * Carries an account-recovery result: a token and its expiry, end-user and device ids, account
 * type, subscription expiry, username, recovery code and a share flag. All nine fields take part
 * in equals, hashCode and toString. defaultInstance is a single shared Prototype.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;

/** 账号恢复响应。 */
public final class RecoverResp {
    public final String token;
    public final long expiresAt;
    public final long endUserId;
    public final long deviceId;
    public final String accountType;
    public final long subscriptionExpiresAt;
    public final String username;
    public final String recoveryCode;
    public final boolean share;
    public static final Prototype defaultInstance = new Prototype(10, false);

    /**
     * The constructor checks nothing, yet hashCode calls token.hashCode() directly, so a token
     * must be non-null before the object is hashed.
     */
    public RecoverResp(String token, long expiresAt, long endUserId, long deviceId, String accountType, long subscriptionExpiresAt, String username, String recoveryCode, boolean share) {
        this.token = token;
        this.expiresAt = expiresAt;
        this.endUserId = endUserId;
        this.deviceId = deviceId;
        this.accountType = accountType;
        this.subscriptionExpiresAt = subscriptionExpiresAt;
        this.username = username;
        this.recoveryCode = recoveryCode;
        this.share = share;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecoverResp)) {
            return false;
        }
        // Strings use areEqual so null matches null; longs and the share flag compare by value.
        if (!Intrinsics.areEqual(this.token, ((RecoverResp) o).token)) {
            return false;
        }
        if (this.expiresAt != ((RecoverResp) o).expiresAt) {
            return false;
        }
        if (this.endUserId != ((RecoverResp) o).endUserId) {
            return false;
        }
        if (this.deviceId != ((RecoverResp) o).deviceId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountType, ((RecoverResp) o).accountType)) {
            return false;
        }
        if (this.subscriptionExpiresAt != ((RecoverResp) o).subscriptionExpiresAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, ((RecoverResp) o).username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recoveryCode, ((RecoverResp) o).recoveryCode)) {
            return false;
        }
        return this.share == ((RecoverResp) o).share;
    }

    @Override
    public final int hashCode() {
        // Folds token and the three leading longs with multiplier 31, then mixes in accountType
        // through DbUtils.hashMix.
        int iHashCode = DbUtils.hashMix((((this.token.hashCode() * 31 + Long.hashCode(this.expiresAt)) * 31 + Long.hashCode(this.endUserId)) * 31 + Long.hashCode(this.deviceId)) * 31, 31, this.accountType);
        long j = this.subscriptionExpiresAt;
        // (int)(j ^ (j >>> 32)) is the same value Long.hashCode gives. Example: j = 4294967296
        // gives j ^ 1 = 4294967297, which casts to 1. A null username or recovery code adds 0.
        int hashCode = (((((iHashCode + ((int) (j ^ (j >>> 32)))) * 31) + (this.username == null ? 0 : this.username.hashCode())) * 31) + (this.recoveryCode != null ? this.recoveryCode.hashCode() : 0)) * 31;
        // The share flag hashes as 1231 or 1237, as Boolean.hashCode does.
        return hashCode + (this.share ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Prints the token and recovery code as they are, alongside every other field.
        return "RecoverResp(token=" + this.token + ", expiresAt=" + this.expiresAt + ", endUserId=" + this.endUserId + ", deviceId=" + this.deviceId + ", accountType=" + this.accountType + ", subscriptionExpiresAt=" + this.subscriptionExpiresAt + ", username=" + this.username + ", recoveryCode=" + this.recoveryCode + ", share=" + this.share + ")";
    }
}
