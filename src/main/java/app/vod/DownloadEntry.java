/*
 * Immutable value describing one download row: its request, item, phase, percent, size in bytes,
 * played percent, frame path and a no-space flag. equals, hashCode and toString cover all eight
 * fields, and resetTo builds a blank entry for the same request.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadEntry {

    public final PlaybackRequest request;
    public final VodItem item;
    public final DownloadState phase;
    public final int percent;
    public final long sizeBytes;
    public final Integer playedPercent;
    public final String framePath;
    public final boolean noSpace;

    public DownloadEntry(
            PlaybackRequest request, VodItem item, DownloadState phase, int percent,
            long sizeBytes, Integer playedPercent, String framePath, boolean noSpace) {

        this.request = request;
        this.item = item;
        this.phase = phase;
        this.percent = percent;
        this.sizeBytes = sizeBytes;
        this.playedPercent = playedPercent;
        this.framePath = framePath;
        this.noSpace = noSpace;
    }

    /** Returns a fresh entry that keeps only the request and the frame path. */
    public static DownloadEntry resetTo(DownloadEntry current) {
        // Item, phase and played percent become null, percent and size 0, and noSpace false.
        return new DownloadEntry(
                current.request, null, null, 0, 0, null, current.framePath, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadEntry)) return false;
        DownloadEntry that = (DownloadEntry) o;
        // Nullable fields match when both are null; phase is compared by reference.
        return Intrinsics.areEqual(request, that.request)
                && Intrinsics.areEqual(item, that.item)
                && phase == that.phase
                && percent == that.percent
                && sizeBytes == that.sizeBytes
                && Intrinsics.areEqual(playedPercent, that.playedPercent)
                && Intrinsics.areEqual(framePath, that.framePath)
                && noSpace == that.noSpace;
    }

    @Override
    public int hashCode() {
        // request is hashed without a null check, so hashing needs a non-null request; every other
        // reference field hashes null as 0.
        int result = request.hashCode() * 31;
        result = (result + (item == null ? 0 : item.hashCode())) * 31;
        result = ((result + (phase == null ? 0 : phase.hashCode())) * 31 + percent) * 31;
        // The long size is folded by XORing its high and low halves, as Long.hashCode does; 1231
        // and 1237 are Boolean.hashCode's values for true and false.
        result = ((result + (int) (sizeBytes ^ sizeBytes >>> 32)) * 31
                + (playedPercent == null ? 0 : playedPercent.hashCode())) * 31;
        return (result + (framePath != null ? framePath.hashCode() : 0)) * 31 + (noSpace ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "Entry(request=" + request + ", item=" + item + ", phase=" + phase + ", percent=" + percent
                + ", sizeBytes=" + sizeBytes + ", playedPercent=" + playedPercent + ", framePath=" + framePath
                + ", noSpace=" + noSpace + ")";
    }
}
