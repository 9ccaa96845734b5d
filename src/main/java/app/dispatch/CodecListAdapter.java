/*
 * Implements CodecListSource over the platform MediaCodecList. The codec array is loaded lazily on
 * the first count or index call, and feature queries are answered straight from the capabilities
 * passed in.
 */
package app.dispatch;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class CodecListAdapter implements CodecListSource {
    public MediaCodecInfo[] codecInfos;
    public final int listFlags;

    public CodecListAdapter(boolean secure, boolean tunneling) {
        // Kind 1 (ALL_CODECS) is used when either flag is set, because the regular list, kind 0,
        // leaves out codecs that only work for secure or tunneled playback.
        listFlags = !secure && !tunneling ? 0 : 1;
    }

    @Override
    public final int getCodecCount() {
        if (codecInfos == null) {
            codecInfos = new MediaCodecList(listFlags).getCodecInfos();
        }
        return codecInfos.length;
    }

    @Override
    public final boolean isFeatureRequired(MediaCodecInfo.CodecCapabilities capabilities, String feature) {
        return capabilities.isFeatureRequired(feature);
    }

    @Override
    public final MediaCodecInfo getCodecInfoAt(int index) {
        if (codecInfos == null) {
            codecInfos = new MediaCodecList(listFlags).getCodecInfos();
        }
        return codecInfos[index];
    }

    @Override
    public final boolean isFeatureSupported(String feature, String mimeType,
            MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported(feature);
    }

    @Override
    public final boolean supportsAllCodecs() {
        return true;
    }
}
