/*
 * Abstraction over codec enumeration: callers read a count, fetch each codec by index, and ask
 * whether a feature is supported or required.
 */
package app.dispatch;

import android.media.MediaCodecInfo;

public interface CodecListSource {
    int getCodecCount();

    boolean isFeatureRequired(MediaCodecInfo.CodecCapabilities capabilities, String feature);

    MediaCodecInfo getCodecInfoAt(int index);

    boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean supportsAllCodecs();
}
