/*
 * Holds an immutable description of a video format: MIME type, codecs, width and height, frame
 * rate, optional bit depth, dynamic range and bitrate, compared by value over all eight fields.
 * PlaybackInfo keeps one as its video format.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;

public final class VideoInfo {
    public final String mimeType;
    public final String codecs;
    public final int width;
    public final int height;
    public final float frameRate;
    public final Integer bitDepth;
    public final String dynamicRange;
    public final int bitrate;

    public VideoInfo(String mimeType, String codecs, int width, int height, float frameRate, Integer bitDepth, String dynamicRange, int bitrate) {
        this.mimeType = mimeType; this.codecs = codecs; this.width = width; this.height = height; this.frameRate = frameRate;
        this.bitDepth = bitDepth; this.dynamicRange = dynamicRange; this.bitrate = bitrate;
    }
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VideoInfo)) return false;
        VideoInfo videoInfo = (VideoInfo) obj;
        if (!Intrinsics.areEqual(this.mimeType, videoInfo.mimeType) || !Intrinsics.areEqual(this.codecs, videoInfo.codecs)) {
            return false;
        }
        if (this.width != videoInfo.width || this.height != videoInfo.height) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, matching the
        // floatToIntBits value used in hashCode.
        if (Float.compare(this.frameRate, videoInfo.frameRate) != 0 || !Intrinsics.areEqual(this.bitDepth, videoInfo.bitDepth)) {
            return false;
        }
        return Intrinsics.areEqual(this.dynamicRange, videoInfo.dynamicRange) && this.bitrate == videoInfo.bitrate;
    }
    /**
     * Nullable strings and bitDepth contribute 0 when null, and the frame rate enters through its
     * raw float bits.
     */
    public int hashCode() {
        return (((Float.floatToIntBits(this.frameRate) + (((((this.mimeType == null ? 0 : this.mimeType.hashCode()) * 31
                + (this.codecs == null ? 0 : this.codecs.hashCode())) * 31 + this.width) * 31 + this.height) * 31)) * 31
                + (this.bitDepth == null ? 0 : this.bitDepth.hashCode())) * 31
                + (this.dynamicRange != null ? this.dynamicRange.hashCode() : 0)) * 31 + this.bitrate;
    }
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("MediaVideoInfo(mimeType=");
        stringBuilder.append(this.mimeType); stringBuilder.append(", codecs="); stringBuilder.append(this.codecs);
        stringBuilder.append(", width="); stringBuilder.append(this.width); stringBuilder.append(", height=");
        stringBuilder.append(this.height); stringBuilder.append(", frameRate="); stringBuilder.append(this.frameRate);
        stringBuilder.append(", bitDepth="); stringBuilder.append(this.bitDepth);
        stringBuilder.append(", dynamicRange="); stringBuilder.append(this.dynamicRange);
        stringBuilder.append(", bitrate=");
        return DbUtils.appendIntAndBuild(stringBuilder, this.bitrate, ")");
    }
}
