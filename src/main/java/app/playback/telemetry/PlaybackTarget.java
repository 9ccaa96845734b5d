/*
 * Holds an immutable description of what to play: a required URL, an optional content id, a
 * session token, request headers, a protected flag and an optional live segment timeout. The only
 * constructor always sets the session token to null and headers to an empty map, and its mask
 * replaces selected arguments with defaults. Equality and hashing cover all six fields.
 */
package app.playback.telemetry;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PlaybackTarget {
    public final String url;
    public final String contentId;
    public final String sessionToken;
    public final Map headers;
    public final boolean protectedStream;
    public final Long liveSegmentTimeoutMs;

    /**
     * Bit 2 sets contentId to null, bit 16 forces protectedStream to true and bit 32 sets
     * liveSegmentTimeoutMs to null. For example, mask 50 sets all three, so only the URL comes
     * from the arguments.
     */
    public PlaybackTarget(String url, String contentId, boolean protectedStream, Long liveSegmentTimeoutMs, int mask) {
        Map emptyHeaders = MapsKt.emptyMap();
        Intrinsics.checkNotNullParameter(url, "url");
        String contentId2 = (mask & 2) != 0 ? null : contentId;
        boolean protectedStream2 = (mask & 16) != 0 ? true : protectedStream;
        Long liveSegmentTimeoutMs2 = (mask & 32) != 0 ? null : liveSegmentTimeoutMs;
        this.url = url; this.contentId = contentId2; this.sessionToken = null; this.headers = emptyHeaders;
        this.protectedStream = protectedStream2; this.liveSegmentTimeoutMs = liveSegmentTimeoutMs2;
    }
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlaybackTarget)) return false;
        PlaybackTarget other = (PlaybackTarget) obj;
        if (!Intrinsics.areEqual(this.url, other.url) || !Intrinsics.areEqual(this.contentId, other.contentId)) { return false; }
        if (!Intrinsics.areEqual(this.sessionToken, other.sessionToken) || !Intrinsics.areEqual(this.headers, other.headers)) { return false; }
        if (this.protectedStream != other.protectedStream) { return false; }
        return Intrinsics.areEqual(this.liveSegmentTimeoutMs, other.liveSegmentTimeoutMs);
    }
    /**
     * Folds url, contentId, sessionToken, headers and the protected flag (1231 or 1237) with 31 in
     * declaration order, with nulls counting as 0.
     */
    public int hashCode() {
        int urlHash = this.url.hashCode() * 31;
        String contentId = this.contentId;
        int contentHash = (urlHash + (contentId == null ? 0 : contentId.hashCode())) * 31;
        String sessionToken = this.sessionToken;
        int headersHash = ((this.headers.hashCode() + ((contentHash + (sessionToken == null ? 0 : sessionToken.hashCode())) * 31)) * 31)
                + (this.protectedStream ? 1231 : 1237);
        Long timeout = this.liveSegmentTimeoutMs;
        return headersHash * 31 + (timeout != null ? timeout.hashCode() : 0);
    }
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("PlaybackTarget(url=");
        stringBuilder.append(this.url); stringBuilder.append(", contentId="); stringBuilder.append(this.contentId);
        stringBuilder.append(", sessionToken="); stringBuilder.append(this.sessionToken);
        stringBuilder.append(", headers="); stringBuilder.append(this.headers);
        stringBuilder.append(", protectedStream="); stringBuilder.append(this.protectedStream);
        stringBuilder.append(", liveSegmentTimeoutMs="); stringBuilder.append(this.liveSegmentTimeoutMs);
        stringBuilder.append(')'); return stringBuilder.toString();
    }
}
