package com.dralera.client.ui.ktv

import android.content.Context

/** KtvPlayback.Companion: the one shared karaoke player of the process. */
class KtvPlaybackCompanion {
    fun get(context: Context): KtvPlayback =
        KtvPlayback.instance ?: synchronized(this) { KtvPlayback.instance ?: KtvPlayback(context).also { KtvPlayback.instance = it } }
}
