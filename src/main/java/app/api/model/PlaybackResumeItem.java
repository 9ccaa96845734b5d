/*
 * Immutable entry for resuming a video: the vod id and title, an optional sub id, optional
 * position and duration in seconds, a poster URL, and a watched-at time kept as text. equals
 * checks the id first and then the six remaining fields with null-safe equality. hashCode folds
 * all seven in declaration order with the factor 31, adding 0 for each null.
 */
package app.api.model;


public final class PlaybackResumeItem {
    public final long vodId;
    public final String title;
    /**
     * subId, positionSeconds and durationSeconds are boxed so each may be null. equals treats two
     * nulls as equal and one null as a difference.
     */
    public final Long subId;
    public final Integer positionSeconds;
    public final Integer durationSeconds;
    public final String posterUrl;
    /**
     * watchedAt is compared as text, so the same instant written in two different formats makes
     * the items unequal.
     */
    public final String watchedAt;

    public PlaybackResumeItem(long vodId, String title, Long subId, Integer positionSeconds, Integer durationSeconds, String posterUrl, String watchedAt) {
        this.vodId = vodId;
        this.title = title;
        this.subId = subId;
        this.positionSeconds = positionSeconds;
        this.durationSeconds = durationSeconds;
        this.posterUrl = posterUrl;
        this.watchedAt = watchedAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackResumeItem)) {
            return false;
        }
        PlaybackResumeItem playbackResumeItem = (PlaybackResumeItem) obj;
        if (this.vodId != playbackResumeItem.vodId) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, playbackResumeItem.title) || !kotlin.jvm.internal.Intrinsics.areEqual(this.subId, playbackResumeItem.subId) || !kotlin.jvm.internal.Intrinsics.areEqual(this.positionSeconds, playbackResumeItem.positionSeconds) || !kotlin.jvm.internal.Intrinsics.areEqual(this.durationSeconds, playbackResumeItem.durationSeconds) || !kotlin.jvm.internal.Intrinsics.areEqual(this.posterUrl, playbackResumeItem.posterUrl)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.watchedAt, playbackResumeItem.watchedAt);
    }

    public final int hashCode() {
        long vodId = this.vodId;
        // For vodId 5 the fold leaves 5, since the high half is 0, and the running value becomes
        // (5 * 31 + title hash) * 31.
        int k = ((((int) (vodId ^ (vodId >>> 32))) * 31) + java.util.Objects.hashCode(this.title)) * (31);
        Long subId = this.subId;
        int hashCode = (k + (subId == null ? 0 : subId.hashCode())) * 31;
        Integer num = this.positionSeconds;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        Integer durationSeconds = this.durationSeconds;
        int hashCode3 = (hashCode2 + (durationSeconds == null ? 0 : durationSeconds.hashCode())) * 31;
        String str = this.posterUrl;
        int hashCode4 = (hashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        String watchedAt = this.watchedAt;
        return hashCode4 + (watchedAt != null ? watchedAt.hashCode() : 0);
    }

    public final String toString() {
        // toString lists the fields in declaration order, printing missing optional values as
        // "null".
        StringBuilder sb = new StringBuilder("PlaybackResumeItem(vodId=");
        sb.append(this.vodId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subId=");
        sb.append(this.subId);
        sb.append(", positionSeconds=");
        sb.append(this.positionSeconds);
        sb.append(", durationSeconds=");
        sb.append(this.durationSeconds);
        sb.append(", posterUrl=");
        sb.append(this.posterUrl);
        sb.append(", watchedAt=");
        return sb.append(this.watchedAt).append(")").toString();
    }
}
