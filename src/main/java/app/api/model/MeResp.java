/*
 * Immutable profile of the signed-in user: id, username, nickname, an expiry kept as text, a
 * device limit, a recovery code, and an e-mail with its verified flag. equals checks the id first,
 * then the three strings, the limit and the rest, returning false at the first difference.
 * hashCode folds the same eight fields in declaration order with the factor 31 and treats every
 * null string as 0.
 */
package app.api.model;


public final class MeResp {
    public final long endUserId;
    public final String username;
    public final String nickname;
    /**
     * Kept as a String, unlike LoginResp.expiresAt, which is a long. equals and hashCode therefore
     * compare it as text.
     */
    public final String expiresAt;
    public final int deviceLimit;
    public final String recoveryCode;
    public final String email;
    public final boolean emailVerified;

    public MeResp(long endUserId, String username, String nickname, String expiresAt, int deviceLimit, String recoveryCode, String email, boolean emailVerified) {
        this.endUserId = endUserId;
        this.username = username;
        this.nickname = nickname;
        this.expiresAt = expiresAt;
        this.deviceLimit = deviceLimit;
        this.recoveryCode = recoveryCode;
        this.email = email;
        this.emailVerified = emailVerified;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeResp)) {
            return false;
        }
        MeResp meResp = (MeResp) obj;
        if (this.endUserId != meResp.endUserId) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.username, meResp.username) || !kotlin.jvm.internal.Intrinsics.areEqual(this.nickname, meResp.nickname) || !kotlin.jvm.internal.Intrinsics.areEqual(this.expiresAt, meResp.expiresAt)) {
            return false;
        }
        if (this.deviceLimit != meResp.deviceLimit) {
            return false;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.recoveryCode, meResp.recoveryCode) && kotlin.jvm.internal.Intrinsics.areEqual(this.email, meResp.email)) {
            return this.emailVerified == meResp.emailVerified;
        }
        return false;
    }

    public final int hashCode() {
        long endUserId = this.endUserId;
        // Objects.hashCode returns 0 for a null username, the same result the explicit null tests
        // below give for the other strings.
        int k = ((((int) (endUserId ^ (endUserId >>> 32))) * 31) + java.util.Objects.hashCode(this.username)) * (31);
        String nickname = this.nickname;
        int hashCode1 = (k + (nickname == null ? 0 : nickname.hashCode())) * 31;
        String str = this.expiresAt;
        int hashCode = (((hashCode1 + (str == null ? 0 : str.hashCode())) * 31) + this.deviceLimit) * 31;
        String recoveryCode = this.recoveryCode;
        int hashCode2 = (hashCode + (recoveryCode == null ? 0 : recoveryCode.hashCode())) * 31;
        String email = this.email;
        // The verified flag comes last, adding 1231 when true and 1237 when false. For example,
        // two profiles that differ only in that flag have hashes exactly 6 apart.
        return ((hashCode2 + (email != null ? email.hashCode() : 0)) * 31) + (this.emailVerified ? 1231 : 1237);
    }

    public final String toString() {
        return "MeResp(endUserId=" + this.endUserId + ", username=" + this.username + ", nickname=" + this.nickname + ", expiresAt=" + this.expiresAt + ", deviceLimit=" + this.deviceLimit + ", recoveryCode=" + this.recoveryCode + ", email=" + this.email + ", emailVerified=" + this.emailVerified + ")";
    }
}
