package com.dralera.client.ui.ktv

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * Started by the karaoke player's listener (app.playback.PlaybackEventListener kind 1) when song
 * [songId] begins to play: the play is reported to the server (PlayReportTask kind 2).
 */
class PlayTrackSuspend(
    private val playback: KtvPlayback,
    private val songId: Long,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            PlayReportTask(2, playback, songId)()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KtvPlayback", "KTV play report failed type=${e.javaClass.simpleName}")
        }
    }
}
