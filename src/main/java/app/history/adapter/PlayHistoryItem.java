/*
 * Immutable value holding one play-history record. It stores the vod and episode ids, the title,
 * progress as a percent and as position and duration in milliseconds, an optional local frame
 * image path, two poster urls, an update time and an optional episode number. equals and hashCode
 * cover all eleven fields, so two items match only when every field matches, and toString prints
 * them all. copy builds a new instance that can swap the landscape poster url and zero the update
 * time.
 */
package app.history.adapter;


import kotlin.jvm.internal.Intrinsics;


public final class PlayHistoryItem {

    public final long vodId;

    public final String title;

    public final long episodeId;

    /**
     * Stored as given with no range check; the adapter formats it directly into the progress text.
     */
    public final int progressPercent;

    public final long positionMs;

    public final long durationMs;

    /**
     * Null or blank means no captured frame, and the adapter then falls back to the poster urls.
     */
    public final String framePath;

    public final String posterUrl;

    public final long updatedAtMs;

    /**
     * The adapter shows the episode only when this is non-null and above 0 and episodeId is also
     * above 0.
     */
    public final Integer episodeNumber;

    public final String posterLandscapeUrl;

    public PlayHistoryItem(long vodId, String title, long episodeId, int progressPercent, long positionMs, long durationMs, String framePath, String posterUrl, long updatedAtMs, Integer episodeNumber, String posterLandscapeUrl) {
        this.vodId = vodId;
        this.title = title;
        this.episodeId = episodeId;
        this.progressPercent = progressPercent;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.framePath = framePath;
        this.posterUrl = posterUrl;
        this.updatedAtMs = updatedAtMs;
        this.episodeNumber = episodeNumber;
        this.posterLandscapeUrl = posterLandscapeUrl;
    }

    /* Bit 0x100 of mask keeps updatedAtMs (else 0), bit 0x400 keeps posterLandscapeUrl (else the given url). */
    public static PlayHistoryItem copy(PlayHistoryItem item, String landscapeUrl, int mask) {
        // Worked cases: mask 0x100 with url "u" keeps updatedAtMs and sets posterLandscapeUrl to
        // "u". Mask 0 also resets updatedAtMs to 0. Mask 0x500 returns an equal copy. Other mask
        // bits are ignored.
        long vodId = item.vodId;
        String title = item.title;
        long episodeId = item.episodeId;
        int progressPercent = item.progressPercent;
        long positionMs = item.positionMs;
        long durationMs = item.durationMs;
        String framePath = item.framePath;
        String posterUrl = item.posterUrl;
        long updatedAtMs = (mask & 256) != 0 ? item.updatedAtMs : 0L;
        Integer episodeNumber = item.episodeNumber;
        String posterLandscapeUrl = (mask & 1024) != 0 ? item.posterLandscapeUrl : landscapeUrl;
        item.getClass();
        // A null title throws here, before any new instance is built.
        Intrinsics.checkNotNullParameter(title, "title");
        return new PlayHistoryItem(vodId, title, episodeId, progressPercent, positionMs, durationMs, framePath, posterUrl, updatedAtMs, episodeNumber, posterLandscapeUrl);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayHistoryItem)) {
            return false;
        }
        PlayHistoryItem other = (PlayHistoryItem) obj;
        // Fields are compared in declaration order. Primitives are compared by value, and
        // references through areEqual, which counts two nulls as equal.
        if (this.vodId != other.vodId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (this.episodeId != other.episodeId) {
            return false;
        }
        if (this.progressPercent != other.progressPercent) {
            return false;
        }
        if (this.positionMs != other.positionMs) {
            return false;
        }
        if (this.durationMs != other.durationMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.framePath, other.framePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterUrl, other.posterUrl)) {
            return false;
        }
        if (this.updatedAtMs != other.updatedAtMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episodeNumber, other.episodeNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterLandscapeUrl, other.posterLandscapeUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long vodId = this.vodId;
        // The hash is a fold with multiplier 31 over the fields in declaration order. Each long is
        // reduced to an int by xoring its high and low halves. For example, vodId 5 gives 5, so
        // titleHash is (title.hashCode() + 155) * 31. Title is hashed directly, while the nullable
        // fields add 0 when null.
        int titleHash = (this.title.hashCode() + ((int) ((vodId >>> 32) ^ vodId)) * 31) * 31;
        long episodeId = this.episodeId;
        int progressHash = ((titleHash + ((int) ((episodeId >>> 32) ^ episodeId))) * 31 + this.progressPercent) * 31;
        long positionMs = this.positionMs;
        long durationMs = this.durationMs;
        String framePath = this.framePath;
        int frameHash = (((((progressHash + ((int) (positionMs ^ (positionMs >>> 32)))) * 31) + ((int) ((durationMs >>> 32) ^ durationMs))) * 31) + (framePath == null ? 0 : framePath.hashCode())) * 31;
        String posterUrl = this.posterUrl;
        int posterHash = (frameHash + (posterUrl == null ? 0 : posterUrl.hashCode())) * 31;
        long updatedAtMs = this.updatedAtMs;
        Integer episodeNumber = this.episodeNumber;
        int episodeHash = (((posterHash + ((int) (updatedAtMs ^ (updatedAtMs >>> 32)))) * 31) + (episodeNumber == null ? 0 : episodeNumber.hashCode())) * 31;
        String landscapeUrl = this.posterLandscapeUrl;
        return episodeHash + (landscapeUrl != null ? landscapeUrl.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed prefix is "Item(", not the class name.
        StringBuilder sb = new StringBuilder("Item(vodId=");
        sb.append(this.vodId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", episodeId=");
        sb.append(this.episodeId);
        sb.append(", progressPercent=");
        sb.append(this.progressPercent);
        sb.append(", positionMs=");
        sb.append(this.positionMs);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", framePath=");
        sb.append(this.framePath);
        sb.append(", posterUrl=");
        sb.append(this.posterUrl);
        sb.append(", updatedAtMs=");
        sb.append(this.updatedAtMs);
        sb.append(", episodeNumber=");
        sb.append(this.episodeNumber);
        sb.append(", posterLandscapeUrl=");
        sb.append(this.posterLandscapeUrl);
        sb.append(")");
        return sb.toString();
    }
}
