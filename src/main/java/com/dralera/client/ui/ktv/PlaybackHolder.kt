package com.dralera.client.ui.ktv

import android.content.Context

/** What KTV playback hands to its renderers and reports: the channel router and the app context. */
interface PlaybackHolder {
    val audioRouting: ChannelSwapProcessor
    val app: Context
}
