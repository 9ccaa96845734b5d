/*
 * Immutable record of playback progress for a client session: an id, the session id, a
 * watched-seconds delta, an optional position and an ended flag, with field-wise equality and
 * hashing.
 */
package app.api.model;

import app.sqlite.DbUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackProgressOutboxItem {
    public final String id;
    public final String clientSessionId;
    public final int watchedDeltaSeconds;
    public final Integer positionSeconds;
    public final boolean ended;

    public PlaybackProgressOutboxItem(String id, String clientSessionId, int watchedDeltaSeconds, Integer positionSeconds, boolean ended) {
        // Only clientSessionId is null-checked here, and the constructor throws through Intrinsics
        // when it is null. id and positionSeconds are stored as given, and equals accepts null in
        // either.
        Intrinsics.checkNotNullParameter(clientSessionId, "clientSessionId");
        this.id = id;
        this.clientSessionId = clientSessionId;
        this.watchedDeltaSeconds = watchedDeltaSeconds;
        this.positionSeconds = positionSeconds;
        this.ended = ended;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackProgressOutboxItem)) {
            return false;
        }
        PlaybackProgressOutboxItem playbackProgressOutboxItem = (PlaybackProgressOutboxItem) obj;
        if (!Intrinsics.areEqual(this.id, playbackProgressOutboxItem.id) || !Intrinsics.areEqual(this.clientSessionId, playbackProgressOutboxItem.clientSessionId) || this.watchedDeltaSeconds != playbackProgressOutboxItem.watchedDeltaSeconds || !Intrinsics.areEqual(this.positionSeconds, playbackProgressOutboxItem.positionSeconds)) {
            return false;
        }
        return this.ended == playbackProgressOutboxItem.ended;
    }

    public final int hashCode() {
        // Seeds the chain with id.hashCode() * 31 and passes it, the factor 31 and clientSessionId
        // to DbUtils.hashStep. It then adds watchedDeltaSeconds unscaled and multiplies by 31.
        int s = (DbUtils.hashStep(this.id.hashCode() * 31, 31, this.clientSessionId) + this.watchedDeltaSeconds) * 31;
        Integer num = this.positionSeconds;
        // A null position adds 0, and the ended flag adds 1231 when true or 1237 when false.
        return ((s + (num == null ? 0 : num.hashCode())) * 31) + (this.ended ? 1231 : 1237);
    }

    public final String toString() {
        return "PlaybackProgressOutboxItem(id=" + this.id + ", clientSessionId=" + this.clientSessionId + ", watchedDeltaSeconds=" + this.watchedDeltaSeconds + ", positionSeconds=" + this.positionSeconds + ", ended=" + this.ended + ")";
    }
}
