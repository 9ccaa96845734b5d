/*
 * Holds an immutable description of an audio format: MIME type, sample rate and channel count,
 * compared by value over all three. PlaybackInfo keeps one as its audio format, and a null MIME
 * type is allowed and equals only another null.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;

public final class AudioInfo {
    public final String mimeType;
    public final int sampleRate, channelCount;
    public AudioInfo(String mimeType, int sampleRate, int channelCount) { this.mimeType = mimeType; this.sampleRate = sampleRate; this.channelCount = channelCount; }
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AudioInfo)) return false;
        AudioInfo audioMediaInfo = (AudioInfo) obj;
        if (!Intrinsics.areEqual(this.mimeType, audioMediaInfo.mimeType) || this.sampleRate != audioMediaInfo.sampleRate) { return false; }
        return this.channelCount == audioMediaInfo.channelCount;
    }
    /**
     * A null MIME type hashes as 0. Sample rate and then channel count are folded in, each after a
     * multiply by 31.
     */
    public int hashCode() {
        String mimeType = this.mimeType;
        return ((((mimeType == null ? 0 : mimeType.hashCode()) * 31) + this.sampleRate) * 31) + this.channelCount;
    }
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("MediaAudioInfo(mimeType="); stringBuilder.append(this.mimeType);
        stringBuilder.append(", sampleRate="); stringBuilder.append(this.sampleRate); stringBuilder.append(", channelCount=");
        return DbUtils.appendIntAndBuild(stringBuilder, this.channelCount, ")");
    }
}
