package com.dralera.client.ui.ktv

import android.content.Context
import app.playback.telemetry.LoadTracker

/** What KTV playback hands to its renderers and reports: the channel router and the app context. */
interface PlaybackHolder {
    val audioRouting: ChannelSwapProcessor
    val app: Context
    /** The tracker its player's loads are recorded in (the karaoke player's session); none by default. */
    val session: LoadTracker? get() = null
}
