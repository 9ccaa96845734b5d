package com.dralera.client.ui.ktv

import android.content.Context
import app.playback.telemetry.LoadTracker

/** The karaoke player's stream loading, one per process: the app context and the tracker its loads are recorded in. */
class KtvMediaCache private constructor(context: Context) {
    @JvmField
    val context: Context = context.applicationContext

    @JvmField
    val tracker = LoadTracker()

    companion object {
        @Volatile
        private var instance: KtvMediaCache? = null

        fun get(context: Context): KtvMediaCache =
            instance ?: synchronized(this) { instance ?: KtvMediaCache(context).also { instance = it } }
    }
}
