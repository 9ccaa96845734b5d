/*
 * Immutable description of one VOD episode to play or download. It holds two ids, an optional
 * episode number, titles, a poster, a playback target, an optional episode title and an added-at
 * time in milliseconds. cacheKey joins the two ids into the string under which DownloadLambda
 * looks up jobs, and withAddedAt copies a request with a new timestamp. Equality and hashing cover
 * all nine fields, including addedAtMs, so two requests that differ only in timestamp are unequal
 * although they share a cache key.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import app.content.PlaybackTarget;

public final class PlaybackRequest {

    public final long vodId;

    public final long episodeId;

    @androidx.annotation.Nullable
    public final Integer episodeNumber;

    public final String title;

    public final String vodTitle;

    public final String posterUrl;

    public final PlaybackTarget target;

    public final String episodeTitle;

    public final long addedAtMs;

    public PlaybackRequest(long j, long j2, Integer num, String str, String str2, String str3, PlaybackTarget playbackTarget, String str4, int i) {
        // Defaulting constructor: bit 128 of the mask turns episodeTitle into null, other bits are
        // ignored, and addedAtMs is always 0. With mask 128, any episode title passed in is
        // dropped.
        this(j, j2, num, str, str2, str3, playbackTarget, (i & 128) != 0 ? null : str4, 0L);
    }

    /**
     * Copies every field except addedAtMs, which becomes j. Title, vodTitle and target are checked
     * non-null again before the full constructor runs.
     */
    public static PlaybackRequest withAddedAt(PlaybackRequest playbackRequest, long j) {
        String str = playbackRequest.title;
        Intrinsics.checkNotNullParameter(str, "title");
        String str2 = playbackRequest.vodTitle;
        Intrinsics.checkNotNullParameter(str2, "vodTitle");
        PlaybackTarget playbackTarget = playbackRequest.target;
        Intrinsics.checkNotNullParameter(playbackTarget, "target");
        return new PlaybackRequest(playbackRequest.vodId, playbackRequest.episodeId, playbackRequest.episodeNumber, str, str2, playbackRequest.posterUrl, playbackTarget, playbackRequest.episodeTitle, j);
    }

    public final String cacheKey() {
        // The key is vodId, an underscore, then episodeId, so vodId 42 with episodeId 7 gives
        // "42_7". Titles and addedAtMs are left out, so requests that differ only there map to the
        // same job.
        return this.vodId + "_" + this.episodeId;
    }

    /** The key as the download manager reads it (VodDownloadManager: request.cacheKey). */
    public final String getCacheKey() {
        return cacheKey();
    }

    /** This request with [addedAtMs] (VodDownloadManager). */
    public final PlaybackRequest withAddedAt(long addedAtMs) {
        return withAddedAt(this, addedAtMs);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackRequest)) {
            return false;
        }
        PlaybackRequest playbackRequest = (PlaybackRequest) obj;
        return this.vodId == playbackRequest.vodId && this.episodeId == playbackRequest.episodeId && Intrinsics.areEqual(this.episodeNumber, playbackRequest.episodeNumber) && Intrinsics.areEqual(this.title, playbackRequest.title) && Intrinsics.areEqual(this.vodTitle, playbackRequest.vodTitle) && Intrinsics.areEqual(this.posterUrl, playbackRequest.posterUrl) && Intrinsics.areEqual(this.target, playbackRequest.target) && Intrinsics.areEqual(this.episodeTitle, playbackRequest.episodeTitle) && this.addedAtMs == playbackRequest.addedAtMs;
    }

    @Override
    public final int hashCode() {
        long j = this.vodId;
        long j2 = this.episodeId;
        Integer num = this.episodeNumber;
        // Standard multiplier-31 fold over the fields in declaration order. Each long is folded as
        // its high 32 bits XOR its low 32 bits, and a null episodeNumber, posterUrl or
        // episodeTitle counts as 0.
        int m6 = ((((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31;
        int m7 = (((((m6 + (num == null ? 0 : num.hashCode())) * 31) + this.title.hashCode()) * 31) + this.vodTitle.hashCode()) * 31;
        String str = this.posterUrl;
        int m8 = (m7 + (str == null ? 0 : str.hashCode())) * 31;
        int m9 = (this.target.hashCode() + m8) * 31;
        String str2 = this.episodeTitle;
        int m10 = (m9 + (str2 != null ? str2.hashCode() : 0)) * 31;
        long j3 = this.addedAtMs;
        return m10 + ((int) (j3 ^ (j3 >>> 32)));
    }

    @Override
    public final String toString() {
        return "Request(vodId=" + this.vodId + ", episodeId=" + this.episodeId + ", episodeNumber=" + this.episodeNumber + ", title=" + this.title + ", vodTitle=" + this.vodTitle + ", posterUrl=" + this.posterUrl + ", target=" + this.target + ", episodeTitle=" + this.episodeTitle + ", addedAtMs=" + this.addedAtMs + ")";
    }

    /**
     * Full constructor: title, vodTitle and target are required, while episodeNumber, posterUrl
     * and episodeTitle may be null.
     */
    public PlaybackRequest(long j, long j2, Integer num, String str, String str2, String str3, PlaybackTarget playbackTarget, String str4, long j5) {
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "vodTitle");
        Intrinsics.checkNotNullParameter(playbackTarget, "target");
        this.vodId = j;
        this.episodeId = j2;
        this.episodeNumber = num;
        this.title = str;
        this.vodTitle = str2;
        this.posterUrl = str3;
        this.target = playbackTarget;
        this.episodeTitle = str4;
        this.addedAtMs = j5;
    }
}
