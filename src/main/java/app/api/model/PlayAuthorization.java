/*
 * Immutable playback grant for one channel: a primary and a backup stream URL, a stream type,
 * external and timeshift flags, and optional expiry and refresh-after values. equals compares the
 * channel id, then the three strings, the two flags and the two boxed longs, stopping at the first
 * difference. hashCode mixes the same eight fields in declaration order with the factor 31, so
 * equal grants hash alike.
 */
package app.api.model;


public final class PlayAuthorization {
    public final long channelId;
    public final String streamUrl;
    public final String backupUrl;
    public final String streamType;
    public final boolean isExternal;
    public final boolean isTimeshift;
    /**
     * expiresAt and refreshAfterSec are boxed so either can be null. equals matches null only with
     * null, and hashCode adds 0 for null.
     */
    public final Long expiresAt;
    public final Long refreshAfterSec;

    public PlayAuthorization(long channelId, String streamUrl, String backupUrl, String streamType, boolean isExternal, boolean isTimeshift, Long expiresAt, Long refreshAfterSec) {
        this.channelId = channelId;
        this.streamUrl = streamUrl;
        this.backupUrl = backupUrl;
        this.streamType = streamType;
        this.isExternal = isExternal;
        this.isTimeshift = isTimeshift;
        this.expiresAt = expiresAt;
        this.refreshAfterSec = refreshAfterSec;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayAuthorization)) {
            return false;
        }
        PlayAuthorization playAuthorization = (PlayAuthorization) obj;
        if (this.channelId != playAuthorization.channelId) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.streamUrl, playAuthorization.streamUrl) || !kotlin.jvm.internal.Intrinsics.areEqual(this.backupUrl, playAuthorization.backupUrl) || !kotlin.jvm.internal.Intrinsics.areEqual(this.streamType, playAuthorization.streamType)) {
            return false;
        }
        if (this.isExternal != playAuthorization.isExternal) {
            return false;
        }
        if (this.isTimeshift != playAuthorization.isTimeshift) {
            return false;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.expiresAt, playAuthorization.expiresAt)) {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.refreshAfterSec, playAuthorization.refreshAfterSec);
        }
        return false;
    }

    public final int hashCode() {
        long channelId = this.channelId;
        // Starts from the folded channel id. For channelId 4294967297 (high and low halves both 1)
        // the fold gives 1 ^ 1 = 0.
        int k = ((((int) (channelId ^ (channelId >>> 32))) * 31) + java.util.Objects.hashCode(this.streamUrl)) * (31);
        String str = this.backupUrl;
        int k2 = (((k + (str == null ? 0 : str.hashCode())) * 31) + java.util.Objects.hashCode(this.streamType)) * (31);
        int i = this.isExternal ? 1231 : 1237;
        // Each flag adds 1231 when true or 1237 when false, the same values Boolean.hashCode uses.
        int i2 = (((k2 + i) * 31) + (this.isTimeshift ? 1231 : 1237)) * 31;
        Long expiresAt = this.expiresAt;
        int hashCode = (i2 + (expiresAt == null ? 0 : expiresAt.hashCode())) * 31;
        Long refreshAfterSec = this.refreshAfterSec;
        return hashCode + (refreshAfterSec != null ? refreshAfterSec.hashCode() : 0);
    }

    public final String toString() {
        // toString lists all eight fields, with a null backup URL or expiry appearing as "null".
        StringBuilder sb = new StringBuilder("PlayAuthorization(channelId=");
        sb.append(this.channelId);
        sb.append(", streamUrl=");
        sb.append(this.streamUrl);
        sb.append(", backupUrl=");
        sb.append(this.backupUrl);
        sb.append(", streamType=");
        sb.append(this.streamType);
        sb.append(", isExternal=");
        sb.append(this.isExternal);
        sb.append(", isTimeshift=");
        sb.append(this.isTimeshift);
        sb.append(", expiresAt=");
        sb.append(this.expiresAt);
        sb.append(", refreshAfterSec=");
        sb.append(this.refreshAfterSec);
        sb.append(")");
        return sb.toString();
    }
}
