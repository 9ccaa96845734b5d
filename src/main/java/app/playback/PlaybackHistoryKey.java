/*
 * Immutable key for a playback history entry, built from content type, content id and an optional
 * sub id. equals compares all three fields, treating two null sub ids as equal, and hashCode
 * combines the same fields in the same order, so equal keys hash alike and work as map or set
 * keys.
 */
package app.playback;

public final class PlaybackHistoryKey {
    public final String contentType;
    public final long contentId;
    public final Long subId;

    public PlaybackHistoryKey(String str, long j, Long l) {
        this.contentType = str;
        this.contentId = j;
        this.subId = l;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackHistoryKey)) {
            return false;
        }
        PlaybackHistoryKey other = (PlaybackHistoryKey) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.contentType, other.contentType)) {
            if (this.contentId == other.contentId) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.subId, other.subId)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.contentType.hashCode() * 31;
        long j = this.contentId;
        // The long id is folded by XOR of its high and low 32 bits, and a null subId adds 0. Each
        // step multiplies by 31 before adding the next field.
        return ((hashCode + ((int) (j ^ (j >>> 32)))) * 31) + (this.subId == null ? 0 : this.subId.hashCode());
    }

    @Override
    public final String toString() {
        return "PlaybackHistoryIdentity(contentType=" + this.contentType + ", contentId=" + this.contentId + ", subId=" + this.subId + ")";
    }
}
