/*
 * Holds immutable playback readings: a stream bitrate and a rendered frame rate, each null while
 * unknown, plus a required playback state. Equality compares the two Doubles with null-safe equals
 * and the state by identity, and hashing uses the same three fields.
 */
package app.playback.telemetry;

import app.media.request.PlaybackState;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackMeasurements {
    public final Double streamBitrateBps, renderedFrameRate;
    public final PlaybackState state;
    public PlaybackMeasurements(Double streamBitrateBps, Double renderedFrameRate, PlaybackState state) {
        Intrinsics.checkNotNullParameter(state, "state"); this.streamBitrateBps = streamBitrateBps; this.renderedFrameRate = renderedFrameRate; this.state = state;
    }
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlaybackMeasurements)) return false;
        PlaybackMeasurements mediaPlaybackMeasurements = (PlaybackMeasurements) obj;
        if (!Intrinsics.areEqual((Object) this.streamBitrateBps, (Object) mediaPlaybackMeasurements.streamBitrateBps)) { return false; }
        if (!Intrinsics.areEqual((Object) this.renderedFrameRate, (Object) mediaPlaybackMeasurements.renderedFrameRate)) { return false; }
        return this.state == mediaPlaybackMeasurements.state;
    }
    /**
     * Double.equals treats NaN as equal to NaN, and Double.hashCode hashes it consistently, so
     * equal measurements always hash alike.
     */
    public int hashCode() {
        Double bitrate = this.streamBitrateBps;
        int bitrateHash = ((bitrate == null ? 0 : bitrate.hashCode()) * 31);
        Double frameRate = this.renderedFrameRate;
        return this.state.hashCode() + (bitrateHash + (frameRate != null ? frameRate.hashCode() : 0)) * 31;
    }
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("MediaPlaybackMeasurements(streamBitrateBps=");
        stringBuilder.append(this.streamBitrateBps); stringBuilder.append(", renderedFrameRate=");
        stringBuilder.append(this.renderedFrameRate); stringBuilder.append(", state=");
        stringBuilder.append(this.state); stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
