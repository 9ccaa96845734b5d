package com.dralera.client.ui.ktv;

/** Told by KtvPlayback of every visible change (track, queue, volume, pitch, channel, error). */
public interface PlaybackStateListener {
    void onStateChanged();
}
