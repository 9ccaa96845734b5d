/*
 * Holds an immutable record of one media load: an id, a start time, an end position and the
 * request key linking it to a request. Equality and hashing cover all four fields, and the
 * constructor rejects a null request key.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;

public final class MediaLoad {
    public final long id, startedAtMs, endPositionMs;
    public final String requestKey;
    public MediaLoad(long id, long startedAtMs, long endPositionMs, String requestKey) {
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        this.id = id; this.startedAtMs = startedAtMs; this.endPositionMs = endPositionMs;
        this.requestKey = requestKey;
    }
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MediaLoad)) return false;
        MediaLoad mediaLoad = (MediaLoad) obj;
        if (this.id != mediaLoad.id || this.startedAtMs != mediaLoad.startedAtMs || this.endPositionMs != mediaLoad.endPositionMs) { return false; }
        return Intrinsics.areEqual(this.requestKey, mediaLoad.requestKey);
    }
    /**
     * Each long is folded to an int with x ^ (x >>> 32), as Long.hashCode does, so id 1 folds to
     * 1. The request key hash is added last without a multiplier.
     */
    public int hashCode() {
        long id = this.id;
        long startedAt = this.startedAtMs;
        long endPosition = this.endPositionMs;
        return this.requestKey.hashCode() + (((((((int) (id ^ (id >>> 32))) * 31) + ((int) (startedAt ^ (startedAt >>> 32)))) * 31) + ((int) (endPosition ^ (endPosition >>> 32)))) * 31);
    }
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Load(id="); stringBuilder.append(this.id); stringBuilder.append(", startedAtMs=");
        stringBuilder.append(this.startedAtMs); stringBuilder.append(", endPositionMs="); stringBuilder.append(this.endPositionMs);
        stringBuilder.append(", requestKey="); stringBuilder.append(this.requestKey); stringBuilder.append(")"); return stringBuilder.toString();
    }
}
