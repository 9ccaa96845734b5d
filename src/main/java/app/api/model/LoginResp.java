/*
 * Immutable result of a login: a session token with its expiry, the user, device and instance
 * identifiers, the username and a recovery code. equals compares all seven fields in declaration
 * order and stops at the first mismatch. hashCode mixes the same fields in that order with the
 * factor 31, so equal responses hash alike. toString includes every field, the token and recovery
 * code among them.
 */
package app.api.model;


public final class LoginResp {
    public final String token;
    public final long expiresAt;
    public final long endUserId;
    public final long deviceId;
    public final String instanceKey;
    public final String username;
    public final String recoveryCode;

    public LoginResp(String token, long expiresAt, long endUserId, long deviceId, String instanceKey, String username, String recoveryCode) {
        this.token = token;
        this.expiresAt = expiresAt;
        this.endUserId = endUserId;
        this.deviceId = deviceId;
        this.instanceKey = instanceKey;
        this.username = username;
        this.recoveryCode = recoveryCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginResp)) {
            return false;
        }
        LoginResp loginResp = (LoginResp) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.token, loginResp.token)) {
            return false;
        }
        if (this.expiresAt != loginResp.expiresAt) {
            return false;
        }
        if (this.endUserId != loginResp.endUserId) {
            return false;
        }
        if (this.deviceId != loginResp.deviceId) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.instanceKey, loginResp.instanceKey)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.username, loginResp.username)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.recoveryCode, loginResp.recoveryCode);
    }

    public final int hashCode() {
        // Dereferences token without a null check, so hashCode needs a non-null token. The three
        // long fields are then each folded to 32 bits by XOR of their high and low halves.
        int hashCode = this.token.hashCode() * 31;
        long expiresAt = this.expiresAt;
        long endUserId = this.endUserId;
        long deviceId = this.deviceId;
        // Worked step: with running value h and expiresAt 0, the fold is 0, so that step gives (h
        // + 0) * 31. instanceKey, username and recoveryCode each add 0 when null.
        int i = ((((((hashCode + ((int) (expiresAt ^ (expiresAt >>> 32)))) * 31) + ((int) (endUserId ^ (endUserId >>> 32)))) * 31) + ((int) (deviceId ^ (deviceId >>> 32)))) * 31 + (this.instanceKey == null ? 0 : this.instanceKey.hashCode())) * 31;
        String str = this.username;
        return ((i + (str == null ? 0 : str.hashCode())) * 31) + (this.recoveryCode != null ? this.recoveryCode.hashCode() : 0);
    }

    public final String toString() {
        // Builds the text with one StringBuilder, appending labels and values alternately in
        // declaration order.
        StringBuilder sb = new StringBuilder("LoginResp(token=");
        sb.append(this.token);
        sb.append(", expiresAt=");
        sb.append(this.expiresAt);
        sb.append(", endUserId=");
        sb.append(this.endUserId);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", instanceKey=");
        sb.append(this.instanceKey);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", recoveryCode=");
        return sb.append(this.recoveryCode).append(")").toString();
    }
}
