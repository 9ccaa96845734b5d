/*
 * Immutable heartbeat reply holding the server's clock, an optional replacement token with its
 * optional expiry, and a config version string. equals, hashCode and toString all cover the same
 * four fields, so equal replies hash alike and print alike.
 */
package app.api.model;

public final class HeartbeatResp {
    public final long serverTime;
    public final java.lang.String newToken;
    /**
     * Boxed so it can be null, like newToken; a null value takes part in equals and adds 0 to
     * hashCode.
     */
    public final java.lang.Long newExpiresAt;
    public final java.lang.String configVersion;

    /**
     * Parameters run serverTime, newExpiresAt, newToken, configVersion, which is not the field
     * order; the differing types stop a swap of the middle two from compiling unless both are
     * null.
     */
    public HeartbeatResp(long serverTime, java.lang.Long newExpiresAt, java.lang.String newToken, java.lang.String configVersion) {
        super();
        this.serverTime = serverTime;
        this.newToken = newToken;
        this.newExpiresAt = newExpiresAt;
        this.configVersion = configVersion;
    }

    @java.lang.Override
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.api.model.HeartbeatResp)) {
            return false;
        }
        app.api.model.HeartbeatResp heartbeatResp = (app.api.model.HeartbeatResp) other;
        long otherTime = heartbeatResp.serverTime;
        if (this.serverTime != otherTime) {
            return false;
        }
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so replies
        // that both lack a token still match.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(newToken, heartbeatResp.newToken)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(newExpiresAt, heartbeatResp.newExpiresAt)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(configVersion, heartbeatResp.configVersion)) {
            return false;
        }
        return true;
    }

    @java.lang.Override
    public final int hashCode() {
        long time = serverTime;
        // The long is folded into an int by XORing its high and low halves, e.g. serverTime
        // 0x100000001 gives 1 ^ 1 = 0; each null field adds 0 before the next multiply by 31.
        int result = (((((int) (time ^ (time >>> 32))) * 31) + (newToken == null ? 0 : newToken.hashCode())) * 31) + (newExpiresAt == null ? 0 : newExpiresAt.hashCode());
        return (result * 31) + (configVersion == null ? 0 : configVersion.hashCode());
    }

    @java.lang.Override
    public final java.lang.String toString() {
        StringBuilder sb = new StringBuilder("HeartbeatResp(serverTime=");
        sb.append(serverTime);
        sb.append(", newToken=");
        sb.append(newToken);
        sb.append(", newExpiresAt=");
        sb.append(newExpiresAt);
        sb.append(", configVersion=");
        sb.append(configVersion);
        sb.append(')');
        return sb.toString();
    }
}
