package com.dralera.client.ui.ktv

import android.content.Context
import app.playback.PlaybackSource

/**
 * The source that the karaoke player's network monitor names (written from its caller,
 * PlayerSettingsProvider kind 15, the overlay's last provider as the live player's overlay is handed
 * its current PlaybackSource). A song has one address, the server's play_url or its local copy, so
 * the karaoke player always sings from its primary source.
 */
class MonitorDataSource private constructor() {
    @JvmField
    var current: PlaybackSource = PlaybackSource.PRIMARY

    companion object {
        @Volatile
        private var instance: MonitorDataSource? = null

        /** One per process. */
        fun get(context: Context): MonitorDataSource =
            instance ?: synchronized(this) { instance ?: MonitorDataSource().also { instance = it } }
    }
}
