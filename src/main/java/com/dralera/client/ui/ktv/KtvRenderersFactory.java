package com.dralera.client.ui.ktv;

import android.content.Context;

import app.dispatch.ItemViewBinding;

/**
 * Renderer setup whose audio sink sends output through the holder's audioRouting processor.
 */
public final class KtvRenderersFactory extends androidx.media3.exoplayer.m_2 {
    public final PlaybackHolder owner;

    public KtvRenderersFactory(PlaybackHolder playbackHolder, Context context) {
        super(context);
        this.owner = playbackHolder;
    }

    @Override
    public final androidx.media3.exoplayer.audio.M a(Context context) {
        X3.h_2.e(context, "context");
        androidx.media3.exoplayer.audio.E_2 audioSinkBuilder = new androidx.media3.exoplayer.audio.E_2(context);
        // Both builder flags are cleared before the processor chain is set and the sink is built.
        audioSinkBuilder.a = false;
        audioSinkBuilder.b = false;
        audioSinkBuilder.f = new ItemViewBinding((o0.d_2[]) new ChannelSwapProcessor[]{owner.audioRouting});
        return audioSinkBuilder.a();
    }
}
