/*
 * Immutable key for restoring catch-up playback, naming a programme by channel id, day key and
 * programme id. equals, hashCode and toString all use these three values, so two instances built
 * from the same values act as the same map key or set member.
 */
package app.playback;

import app.sqlite.DbUtils;

public final class CatchupRestoreState {
    public final long channelId;
    public final String dayKey;
    public final long programId;

    /**
     * Arguments arrive as channel, programme, then day key, which is not the field order. A null
     * dayKey is rejected before any field is set.
     */
    public CatchupRestoreState(long channelId, long programId, String dayKey) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dayKey, "dayKey");
        this.channelId = channelId;
        this.dayKey = dayKey;
        this.programId = programId;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CatchupRestoreState)) return false;
        CatchupRestoreState that = (CatchupRestoreState) other;
        if (this.channelId != that.channelId) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.dayKey, that.dayKey)) return false;
        return this.programId == that.programId;
    }

    public final int hashCode() {
        long j = this.channelId;
        // Folds channelId to an int the way Long.hashCode does and scales it by 31, so channelId 5
        // gives 155. DbUtils.hashMix then blends in dayKey, and programId is folded the same way
        // and added last.
        int hashMix = DbUtils.hashMix((int) (j ^ (j >>> 32)) * 31, 31, this.dayKey);
        long j2 = this.programId;
        return hashMix + (int) (j2 ^ (j2 >>> 32));
    }

    public final String toString() {
        return "CatchupRestoreState(channelId=" + this.channelId + ", dayKey=" + this.dayKey + ", programId=" + this.programId + ")";
    }
}
