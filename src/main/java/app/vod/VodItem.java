/*
 * Immutable description of one downloaded episode: video and episode ids, titles, poster and media
 * paths, and download and add times. equals and hashCode cover all ten fields, and getKey builds a
 * string key from the two ids alone.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

public final class VodItem {

    public final long vodId;
    public final long episodeId;
    @androidx.annotation.Nullable
    public final Integer episodeNumber;
    public final String title;
    public final String vodTitle;
    public final String posterUrl;
    public final String mediaPath;
    public final long downloadedAtMs;
    public final String episodeTitle;

    public final long addedAtMs;

    public VodItem(long vodId, long episodeId, Integer episodeNumber, String title, String vodTitle, String posterUrl, String mediaPath, long downloadedAtMs, String episodeTitle, long addedAtMs) {
        this.vodId = vodId;
        this.episodeId = episodeId;
        this.episodeNumber = episodeNumber;
        this.title = title;
        this.vodTitle = vodTitle;
        this.posterUrl = posterUrl;
        this.mediaPath = mediaPath;
        this.downloadedAtMs = downloadedAtMs;
        this.episodeTitle = episodeTitle;
        this.addedAtMs = addedAtMs;
    }

    /**
     * Only the two ids form the key, e.g. vodId 12 and episodeId 3 give "12_3", so items differing
     * in other fields share one key.
     */
    public String getKey() { return vodId + "_" + episodeId; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VodItem)) return false;
        VodItem that = (VodItem) o;
        // Nullable fields are equal when both are null.
        return vodId == that.vodId && episodeId == that.episodeId && Intrinsics.areEqual(episodeNumber, that.episodeNumber) && Intrinsics.areEqual(title, that.title) && Intrinsics.areEqual(vodTitle, that.vodTitle) && Intrinsics.areEqual(posterUrl, that.posterUrl) && Intrinsics.areEqual(mediaPath, that.mediaPath) && downloadedAtMs == that.downloadedAtMs && Intrinsics.areEqual(episodeTitle, that.episodeTitle) && addedAtMs == that.addedAtMs;
    }

    @Override
    public int hashCode() {
        int result = (int) (vodId ^ vodId >>> 32) * 31 + (int) (episodeId ^ episodeId >>> 32);
        result = result * 31 + (episodeNumber == null ? 0 : episodeNumber.hashCode());
        // title, vodTitle and mediaPath are hashed without null checks, so hashing needs them
        // non-null; episodeNumber, posterUrl and episodeTitle hash null as 0.
        result = ((result * 31 + title.hashCode()) * 31 + vodTitle.hashCode()) * 31;
        result = ((result + (posterUrl == null ? 0 : posterUrl.hashCode())) * 31 + mediaPath.hashCode()) * 31;
        result = ((result + (int) (downloadedAtMs ^ downloadedAtMs >>> 32)) * 31
                + (episodeTitle != null ? episodeTitle.hashCode() : 0)) * 31;
        return result + (int) (addedAtMs ^ addedAtMs >>> 32);
    }

    @Override
    public String toString() {
        return "Item(vodId=" + vodId + ", episodeId=" + episodeId + ", episodeNumber=" + episodeNumber + ", title=" + title + ", vodTitle=" + vodTitle + ", posterUrl=" + posterUrl + ", mediaPath=" + mediaPath + ", downloadedAtMs=" + downloadedAtMs + ", episodeTitle=" + episodeTitle + ", addedAtMs=" + addedAtMs + ")";
    }
}
