/*
 * Immutable record of one played item: ids and title, playback position and duration in
 * milliseconds with a progress percentage, an optional saved frame path, portrait and landscape
 * poster URLs, an update time and an optional episode number. equals, hashCode and toString all
 * cover the same eleven fields, so two items with equal fields are interchangeable as map keys or
 * list entries. copy rebuilds an item and keeps or replaces two of its fields according to a bit
 * mask.
 */
package app.history;


import kotlin.jvm.internal.Intrinsics;

public final class HistoryItem {
    public final int progressPercent;
    public final Integer episodeNumber;
    public final long updatedAtMs;
    public final long positionMs;
    public final long durationMs;
    public final String posterUrl;
    public final String posterLandscapeUrl;
    public final long vodId;
    public final String title;
    public final long episodeId;
    public final String framePath;

    public HistoryItem(long vodId, String title, long episodeId, int progressPercent, long positionMs, long durationMs, String framePath, String posterUrl, long updatedAtMs, Integer episodeNumber, String posterLandscapeUrl) {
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

    // Copies the item; the mask bits select which values are kept from the original
    public static HistoryItem copy(HistoryItem item, String posterLandscapeUrl, int mask) {
        // Bit 0x100 keeps updatedAtMs, otherwise it becomes 0; bit 0x400 keeps the original
        // landscape URL, otherwise the posterLandscapeUrl argument is used. Every other field is
        // always carried over. Example: mask 0x400 gives the same item with updatedAtMs 0, and
        // mask 0 with a new URL gives that URL with updatedAtMs 0.
        long updatedAtMs = (mask & 0x100) != 0 ? item.updatedAtMs : 0L;
        String landscapeUrl = (mask & 0x400) != 0 ? item.posterLandscapeUrl : posterLandscapeUrl;
        return new HistoryItem(item.vodId, item.title, item.episodeId, item.progressPercent, item.positionMs, item.durationMs, item.framePath, item.posterUrl, updatedAtMs, item.episodeNumber, landscapeUrl);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryItem)) {
            return false;
        }
        HistoryItem historyItem = (HistoryItem) obj;
        // Strings and the episode number are compared with Intrinsics.areEqual, which treats two
        // nulls as equal; primitive fields use ==.
        return this.vodId == historyItem.vodId && Intrinsics.areEqual(this.title, historyItem.title) && this.episodeId == historyItem.episodeId && this.progressPercent == historyItem.progressPercent && this.positionMs == historyItem.positionMs && this.durationMs == historyItem.durationMs && Intrinsics.areEqual(this.framePath, historyItem.framePath) && Intrinsics.areEqual(this.posterUrl, historyItem.posterUrl) && this.updatedAtMs == historyItem.updatedAtMs && Intrinsics.areEqual(this.episodeNumber, historyItem.episodeNumber) && Intrinsics.areEqual(this.posterLandscapeUrl, historyItem.posterLandscapeUrl);
    }

    public final int hashCode() {
        long id = this.vodId;
        // Each long is folded to an int by XORing its high and low 32 bits, the same result as
        // Long.hashCode, and fields are combined in constructor order with multiplier 31. title is
        // dereferenced with no null check, so it must be non-null here.
        int result = (((int) ((id >>> 32) ^ id)) * 31 + this.title.hashCode()) * 31;
        long episode = this.episodeId;
        result = (((result + ((int) ((episode >>> 32) ^ episode))) * 31) + this.progressPercent) * 31;
        long position = this.positionMs;
        long duration = this.durationMs;
        result = (((result + ((int) ((position >>> 32) ^ position))) * 31) + ((int) ((duration >>> 32) ^ duration))) * 31;
        String frame = this.framePath;
        // Null strings and a null episode number contribute 0, which matches equals, where two
        // nulls compare equal.
        result = (result + (frame == null ? 0 : frame.hashCode())) * 31;
        String poster = this.posterUrl;
        result = (result + (poster == null ? 0 : poster.hashCode())) * 31;
        long updated = this.updatedAtMs;
        result = (result + ((int) ((updated >>> 32) ^ updated))) * 31;
        Integer num = this.episodeNumber;
        result = (result + (num == null ? 0 : num.hashCode())) * 31;
        String landscape = this.posterLandscapeUrl;
        return result + (landscape != null ? landscape.hashCode() : 0);
    }

    public final String toString() {
        // The text begins with "Item(" and lists all eleven fields in constructor order.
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
