/*
 * Holds one entry of a resume-watching list: the vod id, its title, an optional sub id, optional
 * position and duration in seconds, a poster URL and the watched-at text. All seven fields take
 * part in equals, hashCode and toString, and the constructor checks none of them for null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;

/** 继续观看列表项。 */
public final class PlaybackResumeItem {
    public final long vodId;
    public final String title;
    public final Long subId;
    public final Integer positionSeconds;
    public final Integer durationSeconds;
    public final String posterUrl;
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

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackResumeItem)) {
            return false;
        }
        // vodId is compared first as a primitive; the other fields use areEqual, so null matches
        // null.
        if (this.vodId != ((PlaybackResumeItem) o).vodId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, ((PlaybackResumeItem) o).title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subId, ((PlaybackResumeItem) o).subId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionSeconds, ((PlaybackResumeItem) o).positionSeconds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.durationSeconds, ((PlaybackResumeItem) o).durationSeconds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterUrl, ((PlaybackResumeItem) o).posterUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.watchedAt, ((PlaybackResumeItem) o).watchedAt);
    }

    @Override
    public final int hashCode() {
        // Starts the 31-fold with vodId, mixes in title through DbUtils.hashMix, then adds subId,
        // which contributes 0 when null.
        int hashCode = (DbUtils.hashMix(Long.hashCode(this.vodId) * 31, 31, this.title) + (this.subId == null ? 0 : Long.hashCode(this.subId))) * 31;
        // i holds the watchedAt hash and stays 0 when watchedAt is null, so the final sum then
        // adds nothing for it.
        int i = 0;
        int hashCode2 = (hashCode + (this.positionSeconds == null ? 0 : this.positionSeconds.hashCode())) * 31;
        // Position, duration and poster URL each add 0 when null, keeping the hash consistent with
        // equals on missing values.
        int intValue = ((((hashCode2 + (this.durationSeconds == null ? 0 : this.durationSeconds.hashCode())) * 31) + (this.posterUrl == null ? 0 : this.posterUrl.hashCode())) * 31);
        String str = this.watchedAt;
        if (str != null) {
            i = str.hashCode();
        }
        return intValue + i;
    }

    @Override
    public final String toString() {
        // Lists all seven fields by name in declaration order.
        return new StringBuilder("PlaybackResumeItem(vodId=").append(this.vodId).append(", title=").append(this.title).append(", subId=").append(this.subId).append(", positionSeconds=").append(this.positionSeconds).append(", durationSeconds=").append(this.durationSeconds).append(", posterUrl=").append(this.posterUrl).append(", watchedAt=").append(this.watchedAt).append(")").toString();
    }
}
