/*
 * Bundles one playback progress report as an immutable value: a list of ids, the owning client
 * session id, a watched-seconds delta, an optional position in seconds and an ended flag, with
 * field-wise equals, hashCode and toString.
 */
package app.playback;

import java.util.ArrayList;
import java.util.List;

import app.sqlite.DbUtils;

public final class PlaybackProgressBatch {

    /**
     * Compared with List.equals, so the same ids in another order make two batches unequal.
     * hashCode calls ids.hashCode() directly, so it needs a non-null list.
     */
    public final List ids;
    public final int watchedDeltaSeconds;

    /**
     * Null means no position is reported; equals accepts two nulls, and hashCode counts null as 0.
     */
    public final Integer positionSeconds;
    public final boolean ended;

    public final String clientSessionId;

    /**
     * Only clientSessionId is checked for null; the ArrayList reference is stored as given.
     */
    public PlaybackProgressBatch(ArrayList ids, String clientSessionId, int watchedDeltaSeconds, Integer positionSeconds, boolean ended) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clientSessionId, "clientSessionId");
        this.ids = ids;
        this.clientSessionId = clientSessionId;
        this.watchedDeltaSeconds = watchedDeltaSeconds;
        this.positionSeconds = positionSeconds;
        this.ended = ended;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackProgressBatch)) {
            return false;
        }
        PlaybackProgressBatch playbackProgressBatch = (PlaybackProgressBatch) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.ids, playbackProgressBatch.ids) && kotlin.jvm.internal.Intrinsics.areEqual(this.clientSessionId, playbackProgressBatch.clientSessionId) && this.watchedDeltaSeconds == playbackProgressBatch.watchedDeltaSeconds && kotlin.jvm.internal.Intrinsics.areEqual(this.positionSeconds, playbackProgressBatch.positionSeconds) && this.ended == playbackProgressBatch.ended;
    }

    @Override
    public final int hashCode() {
        // DbUtils.combineHash receives the ids hash already multiplied by 31, the multiplier 31
        // and clientSessionId; watchedDeltaSeconds is added to its result before the next
        // multiply.
        int hash = (DbUtils.combineHash(this.ids.hashCode() * 31, 31, this.clientSessionId) + this.watchedDeltaSeconds) * 31;
        Integer position = this.positionSeconds;
        // ended adds 1231 when true and 1237 when false, the same values Boolean.hashCode uses.
        return ((hash + (position == null ? 0 : position.hashCode())) * 31) + (this.ended ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "PlaybackProgressBatch(ids=" + this.ids + ", clientSessionId=" + this.clientSessionId + ", watchedDeltaSeconds=" + this.watchedDeltaSeconds + ", positionSeconds=" + this.positionSeconds + ", ended=" + this.ended + ")";
    }
}
