/*
 * Chooses how a queued song is played: from its own local path, from a reusable cached copy, or
 * from a playable target fetched through the download cache. fromCache is true only on the
 * reusable-cache path, and each successful path ends in startPlayback with the caller's flags.
 * Fetch or start failures go to handlePlaybackFailure. For HTTP code 4040 it clears the song's
 * local path, drops the song from the queue and reloads playback; other errors set an error
 * message and refresh the UI.
 */
package com.dralera.client.ui.ktv

import android.net.Uri
import android.util.Log
import android.widget.Toast
import app.api.model.Channel
import com.dralera.client.ui.ktv.FlaggedTarget
import app.api.model.KtvSong
import app.box.HttpApiException
import com.dralera.client.R
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun PlaybackCoordinator.playItem(song: KtvSong, retryCache: Boolean, rememberFirst: Long, userEdited: Boolean) {
    val cachedUri = song.localPath
    val selected = song.id
    if (cachedUri != null) {
        fromCache = false
        val local = File(cachedUri)
        if (local.isFile) {
            val localItem = FlaggedTarget(selected, Uri.fromFile(local).toString(), Channel.TRACK)
            startPlayback(localItem, retryCache, rememberFirst, userEdited)
        } else {
            Toast.makeText(activity, activity.getString(R.string.ktv_cache_missing, song.title), Toast.LENGTH_LONG).show()
            // A missing local file removes every queue entry with this id, rebinds the cue and
            // reloads without retrying.
            songQueue.state.items.removeAll { it.id == selected }
            songQueue.bindSongCue()
            reloadPlayback(retry = false)
        }
        return
    }
    val cache = downloadCache
    val reusable = withContext(Dispatchers.IO) { cache.reusableCache(selected) }
    if (reusable != null) {
        fromCache = true
        val localUri = reusable.localUri
        lastCachedPath = localUri
        // Access marking runs in the cache's own scope, so playback does not wait for it.
        cache.scope.launch { cache.markCacheAccessed(song.id, localUri) }
        startPlayback(FlaggedTarget(song.id, localUri, reusable.mediaType), retryCache, rememberFirst, userEdited)
        return
    }
    fromCache = false
    val playable = try {
        downloadCache.fetchPlayable(selected)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        handlePlaybackFailure(song, e)
        return
    }
    try {
        // A target for a different song counts as a failure and is routed to
        // handlePlaybackFailure.
        check(playable.id == song.id) { "KTV playback identity mismatch" }
        downloadCache.onPlayableFetched()
        startPlayback(playable, retryCache, rememberFirst, userEdited)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        handlePlaybackFailure(song, e)
    }
}

private fun PlaybackCoordinator.handlePlaybackFailure(song: KtvSong, error: Exception) {
    val code = (error as? HttpApiException)?.code
    Log.w("KtvPlayback", "KTV play authorization failed code=$code type=${error.javaClass.simpleName}")
    if (error is HttpApiException && error.code == 4040) {
        Toast.makeText(activity, activity.getString(R.string.ktv_cache_missing, song.title), Toast.LENGTH_LONG).show()
        val selected = song.id
        downloadCache.updateLocalPath(selected, null)
        songQueue.state.items.removeAll { it.id == selected }
        songQueue.bindSongCue()
        reloadPlayback(retry = false)
    } else {
        errorMessage = activity.getString(R.string.ktv_cache_lookup_failed)
        updateUi()
    }
}
