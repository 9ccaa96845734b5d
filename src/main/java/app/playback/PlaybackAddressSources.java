/*
 * An immutable pair of nullable primary and backup address strings, with value-based equality,
 * hashing and a readable toString.
 */
package app.playback;

public final class PlaybackAddressSources {

    public final String primary;

    public final String backup;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackAddressSources)) {
            return false;
        }
        PlaybackAddressSources playbackAddressSources = (PlaybackAddressSources) other;
        // areEqual treats two nulls as equal, so two instances whose fields are both null are
        // equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.primary, playbackAddressSources.primary)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.backup, playbackAddressSources.backup);
    }

    @Override
    public final int hashCode() {
        String str = this.primary;
        // Null fields hash as 0. A pair with both fields null therefore hashes to 0, and (a, null)
        // hashes to a.hashCode() * 31.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.backup;
        return iHashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PlaybackAddressSources(primary=" + this.primary + ", backup=" + this.backup + ")";
    }

    // When bit 0 of mask is set the primary address defaults to null; the backup is always null.
    public PlaybackAddressSources(String str, int mask) {
        this((mask & 1) != 0 ? null : str, (String) null);
    }

    /**
     * Stores both values as given; either may be null.
     */
    public PlaybackAddressSources(String str, String str2) {
        this.primary = str;
        this.backup = str2;
    }
}
