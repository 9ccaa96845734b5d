/*
 * Immutable value holding a channel id, a program id and a non-null day key; the constructor
 * throws if dayKey is null. Equality compares all three fields, and the hash combines the same
 * three, so equal states always hash alike.
 */
package app.playback;

import app.sqlite.DbUtils;

public final class CatchupOverlayRestoreState {

    public final long channelId;

    public final String dayKey;

    public final long programId;

    public CatchupOverlayRestoreState(long channelId, long programId, String dayKey) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dayKey, "dayKey");
        this.channelId = channelId;
        this.dayKey = dayKey;
        this.programId = programId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatchupOverlayRestoreState)) {
            return false;
        }
        CatchupOverlayRestoreState other = (CatchupOverlayRestoreState) obj;
        if (this.channelId != other.channelId) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.dayKey, other.dayKey) && this.programId == other.programId;
    }

    @Override
    public final int hashCode() {
        long channel = this.channelId;
        // Each long is folded to an int by XORing its upper and lower 32 bits, so a channelId of 5
        // folds to 5. The channel fold times 31 goes through DbUtils.hashMix together with dayKey,
        // and the program fold is added to that result.
        int hash = DbUtils.hashMix(((int) (channel ^ (channel >>> 32))) * 31, 31, this.dayKey);
        long program = this.programId;
        return hash + ((int) (program ^ (program >>> 32)));
    }

    @Override
    public final String toString() {
        return "CatchupOverlayRestoreState(channelId=" + this.channelId + ", dayKey=" + this.dayKey + ", programId=" + this.programId + ")";
    }
}
