/*
 * Holds one queued playback-progress record: an optional item id, the required client session id,
 * the watched-seconds delta, an optional position in seconds and whether playback ended. Value
 * equality, hashing and text cover all five fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;

/** 待同步的播放进度。 */
public final class PlaybackProgressOutboxItem {
    public final String itemId;
    public final String clientSessionId;
    public final int watchedDeltaSeconds;
    public final Integer positionSeconds;
    public final boolean ended;

    public PlaybackProgressOutboxItem(String itemId, String clientSessionId, int watchedDeltaSeconds, Integer positionSeconds, boolean ended) {
        // Only clientSessionId is checked; itemId and positionSeconds may be null and are handled
        // as such in equals and hashCode.
        Intrinsics.checkNotNullParameter(clientSessionId, "clientSessionId");
        this.itemId = itemId;
        this.clientSessionId = clientSessionId;
        this.watchedDeltaSeconds = watchedDeltaSeconds;
        this.positionSeconds = positionSeconds;
        this.ended = ended;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackProgressOutboxItem)) {
            return false;
        }
        // Reference fields use areEqual so two null ids compare equal; the int and boolean fields
        // compare by value.
        if (!Intrinsics.areEqual(this.itemId, ((PlaybackProgressOutboxItem) o).itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientSessionId, ((PlaybackProgressOutboxItem) o).clientSessionId)) {
            return false;
        }
        if (this.watchedDeltaSeconds != ((PlaybackProgressOutboxItem) o).watchedDeltaSeconds) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionSeconds, ((PlaybackProgressOutboxItem) o).positionSeconds)) {
            return false;
        }
        return this.ended == ((PlaybackProgressOutboxItem) o).ended;
    }

    @Override
    public final int hashCode() {
        // Starts with the itemId hash (0 when null), mixes in the session id through
        // DbUtils.hashMix, then adds the watched delta before the next multiply.
        int i = (DbUtils.hashMix((this.itemId == null ? 0 : this.itemId.hashCode()) * 31, 31, this.clientSessionId) + this.watchedDeltaSeconds) * 31;
        // A null position adds 0; booleans use 1231 for true and 1237 for false, the same
        // constants Boolean.hashCode uses.
        return ((i + (this.positionSeconds == null ? 0 : this.positionSeconds.hashCode())) * 31) + (this.ended ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The item id is labelled id in the text, not itemId.
        return "PlaybackProgressOutboxItem(id=" + this.itemId + ", clientSessionId=" + this.clientSessionId + ", watchedDeltaSeconds=" + this.watchedDeltaSeconds + ", positionSeconds=" + this.positionSeconds + ", ended=" + this.ended + ")";
    }
}
