package com.dralera.client.ui.ktv

import android.net.Uri
import android.util.Log
import app.api.model.KtvSong
import com.dralera.client.R
import data.StreamInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.VocalChannel
import java.io.File
import java.util.concurrent.CancellationException

/**
 * The load that KtvPlayback.playTrack starts for [song]: its address (the local copy when the song is
 * downloaded or cached, a file picked from the device, else the URL the server gives, with the song's vocal
 * channel), then the stream starts. A failure is shown as the playback's error.
 */
class TrackLoadTask(
    private val song: KtvSong,
    private val playback: KtvPlayback,
    private val keepAdjustments: Boolean,
    private val startPositionMs: Long,
    private val playWhenReady: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val downloads = playback.repository
        try {
            val local = song.localPath
            @Suppress("UNCHECKED_CAST")
            val cached = if (local == null) withContext(Dispatchers.IO, CachedFileLookup(downloads, song.id, null) as suspend CoroutineScope.() -> VocalChannelPick?) else null
            val stream = when {
                cached != null -> StreamInfo(cached.name, cached.vocalChannel)
                local != null -> StreamInfo(Uri.fromFile(File(local)).toString(), VocalChannel.NONE)
                else -> (PlayReportTask(0, downloads, song.id)() as model.KtvPlayback).let { StreamInfo(it.playUrl, it.vocalChannel) }
            }
            // A downloaded or cached song counts its plays in its meta.json; the retry after a failed stream
            // (PlaybackEventListener kind 1 clears retryOnError) is the same play.
            if ((cached != null || local != null) && playback.retryOnError) {
                @Suppress("UNCHECKED_CAST")
                scope.launch(Dispatchers.IO, block = MarkCacheAccessed(downloads, song.id, stream.url, null) as suspend CoroutineScope.() -> Unit)
            }
            playback.pendingUrl = stream.url
            // The play is reported once the song plays (PlaybackEventListener kind 1).
            KtvPlayback.startStream(playback, stream, keepAdjustments, startPositionMs, playWhenReady)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("KtvPlayback", "KTV play failed type=${e.javaClass.simpleName}")
            playback.errorMessage = playback.context.getString(R.string.ktv_play_failed, e.message ?: e.javaClass.simpleName)
            playback.notifyListeners()
        }
    }
}
