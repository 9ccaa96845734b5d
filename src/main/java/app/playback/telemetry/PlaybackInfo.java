/*
 * Holds an immutable snapshot of playback status: video and audio formats, the video decoder and
 * whether it runs in software, video support, an error code name, decoding failure, first-frame
 * timing and playback measurements. Updates go through copy, where a set mask bit keeps the
 * earlier value and a clear bit takes the argument. Only measurements is required; every other
 * reference may be null. The two-argument constructor builds a starting state with nothing known
 * and measurements in WAITING.
 */
package app.playback.telemetry;

import app.media.request.PlaybackState;
import app.media.request.CapabilityStatus;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackInfo {
    public final VideoInfo video;
    public final AudioInfo audio;
    public final String videoDecoderName;
    /**
     * Null when it is not known whether the decoder runs in software.
     */
    public final Boolean videoDecoderSoftware;
    public final CapabilityStatus videoSupport;
    public final String errorCodeName;
    public final boolean decodingFailed;
    public final Long firstFrameElapsedMs;
    public final boolean firstFramePending;
    public final PlaybackMeasurements measurements;

    public PlaybackInfo(VideoInfo videoInfo, AudioInfo audioInfo, String videoDecoderName, Boolean videoDecoderSoftware, CapabilityStatus videoSupport, String errorCodeName, boolean decodingFailed, Long firstFrameElapsedMs, boolean firstFramePending, PlaybackMeasurements measurements) {
        Intrinsics.checkNotNullParameter(measurements, "measurements");
        this.video = videoInfo; this.audio = audioInfo; this.videoDecoderName = videoDecoderName; this.videoDecoderSoftware = videoDecoderSoftware;
        this.videoSupport = videoSupport; this.errorCodeName = errorCodeName; this.decodingFailed = decodingFailed;
        this.firstFrameElapsedMs = firstFrameElapsedMs; this.firstFramePending = firstFramePending; this.measurements = measurements;
    }
    /**
     * The mask bits are 1 video, 2 audio, 4 decoder name, 8 software flag, 16 support, 32 error
     * code name, 64 decodingFailed, 128 firstFrameElapsedMs, 256 firstFramePending and 512
     * measurements. For example, mask 1022 sets every bit but 1, so only the video format is
     * replaced.
     */
    public static PlaybackInfo copy(PlaybackInfo previous, VideoInfo videoInfo, AudioInfo audioInfo, String videoDecoderName,
                                    Boolean videoDecoderSoftware, CapabilityStatus videoSupport, String errorCodeName,
                                    boolean decodingFailed, Long firstFrameElapsedMs, PlaybackMeasurements measurements, int mask) {
        VideoInfo video = (mask & 1) != 0 ? previous.video : videoInfo;
        AudioInfo audio = (mask & 2) != 0 ? previous.audio : audioInfo;
        String videoDecoderName2 = (mask & 4) != 0 ? previous.videoDecoderName : videoDecoderName;
        Boolean software = (mask & 8) != 0 ? previous.videoDecoderSoftware : videoDecoderSoftware;
        CapabilityStatus support = (mask & 16) != 0 ? previous.videoSupport : videoSupport;
        String errorCodeName2 = (mask & 32) != 0 ? previous.errorCodeName : errorCodeName;
        boolean decodingFailed2 = (mask & 64) != 0 ? previous.decodingFailed : decodingFailed;
        Long firstFrameElapsedMs2 = (mask & 128) != 0 ? previous.firstFrameElapsedMs : firstFrameElapsedMs;
        PlaybackMeasurements measurements2 = (mask & 512) != 0 ? previous.measurements : measurements;
        // firstFramePending has no argument of its own. Without bit 256 it becomes false, so any
        // copy that leaves that bit clear ends a pending first frame.
        boolean firstFramePending = (mask & 256) != 0 ? previous.firstFramePending : false;
        Intrinsics.checkNotNullParameter(measurements2, "measurements");
        return new PlaybackInfo(video, audio, videoDecoderName2, software, support, errorCodeName2,
                decodingFailed2, firstFrameElapsedMs2, firstFramePending, measurements2);
    }
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlaybackInfo)) return false;
        PlaybackInfo that = (PlaybackInfo) obj;
        if (!Intrinsics.areEqual(this.video, that.video)) return false;
        if (!Intrinsics.areEqual(this.audio, that.audio)) return false;
        if (!Intrinsics.areEqual(this.videoDecoderName, that.videoDecoderName)) return false;
        if (!Intrinsics.areEqual(this.videoDecoderSoftware, that.videoDecoderSoftware)) return false;
        if (this.videoSupport != that.videoSupport) return false;
        if (!Intrinsics.areEqual(this.errorCodeName, that.errorCodeName)) return false;
        if (this.decodingFailed != that.decodingFailed) return false;
        if (!Intrinsics.areEqual(this.firstFrameElapsedMs, that.firstFrameElapsedMs)) return false;
        if (this.firstFramePending != that.firstFramePending) return false;
        return Intrinsics.areEqual(this.measurements, that.measurements);
    }
    /**
     * Booleans hash as 1231 and 1237, as Boolean.hashCode does. measurements is added after the
     * other fields have been folded with 31.
     */
    public int hashCode() {
        return this.measurements.hashCode()
                + ((((((((((this.video == null ? 0 : this.video.hashCode()) * 31
                + (this.audio == null ? 0 : this.audio.hashCode())) * 31
                + (this.videoDecoderName == null ? 0 : this.videoDecoderName.hashCode())) * 31
                + (this.videoDecoderSoftware == null ? 0 : this.videoDecoderSoftware.hashCode())) * 31
                + (this.videoSupport == null ? 0 : this.videoSupport.hashCode())) * 31
                + (this.errorCodeName == null ? 0 : this.errorCodeName.hashCode())) * 31
                + (this.decodingFailed ? 1231 : 1237)) * 31
                + (this.firstFrameElapsedMs != null ? this.firstFrameElapsedMs.hashCode() : 0)) * 31
                + (this.firstFramePending ? 1231 : 1237)) * 31);
    }
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("MediaPlaybackInfo(video=");
        stringBuilder.append(this.video); stringBuilder.append(", audio="); stringBuilder.append(this.audio);
        stringBuilder.append(", videoDecoderName="); stringBuilder.append(this.videoDecoderName);
        stringBuilder.append(", videoDecoderSoftware="); stringBuilder.append(this.videoDecoderSoftware);
        stringBuilder.append(", videoSupport="); stringBuilder.append(this.videoSupport);
        stringBuilder.append(", errorCodeName="); stringBuilder.append(this.errorCodeName);
        stringBuilder.append(", decodingFailed="); stringBuilder.append(this.decodingFailed);
        stringBuilder.append(", firstFrameElapsedMs="); stringBuilder.append(this.firstFrameElapsedMs);
        stringBuilder.append(", firstFramePending="); stringBuilder.append(this.firstFramePending);
        stringBuilder.append(", measurements="); stringBuilder.append(this.measurements); stringBuilder.append(')');
        return stringBuilder.toString();
    }

    /**
     * Bit 256 forces firstFramePending to false whatever the argument says. Formats, decoder data
     * and errors all start null or false.
     */
    public PlaybackInfo(int mask, boolean firstFramePending) {
        this(null, null, null, null, null, null, false, null,
                (mask & 256) != 0 ? false : firstFramePending, new PlaybackMeasurements(null, null, PlaybackState.WAITING));
    }
}
