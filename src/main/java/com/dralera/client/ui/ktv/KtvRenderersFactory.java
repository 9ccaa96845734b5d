/*
 * Media3 renderers factory that replaces only the audio sink. It keeps the owning PlaybackHolder
 * so the holder's audio routing processor can be installed.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;


public final class KtvRenderersFactory extends androidx.media3.exoplayer.DefaultRenderersFactory {
    public final PlaybackHolder owner;

    public KtvRenderersFactory(PlaybackHolder playbackHolder, Context context) {
        super(context);
        this.owner = playbackHolder;
    }

    @Override
    protected final androidx.media3.exoplayer.audio.AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        androidx.media3.exoplayer.audio.DefaultAudioSink.Builder audioSinkBuilder = new androidx.media3.exoplayer.audio.DefaultAudioSink.Builder(context);
        // The enableFloatOutput and enableAudioTrackPlaybackParams arguments are not read. Both
        // features are always turned off, and the holder's processor is the only one in the chain.
        audioSinkBuilder.setEnableFloatOutput(false);
        audioSinkBuilder.setEnableAudioTrackPlaybackParams(false);
        audioSinkBuilder.setAudioProcessors(new androidx.media3.common.audio.AudioProcessor[]{owner.getAudioRouting()});
        return audioSinkBuilder.build();
    }
}
