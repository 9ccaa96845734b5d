package app.playback

import app.content.PlaybackTarget
import app.playback.telemetry.PlayerEngine
import app.poll.HeartbeatPoller
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

// The player-session members of PlaybackStore (PlaybackStore.kt holds the lineup, favourite and
// settings members).

@Volatile
internal var playbackSupportedKey: String? = null

@Volatile
internal var playbackSupportedValue = false

internal var cachedSession: StreamTargetHolder? = null

internal fun takeCachedSession(target: PlaybackTarget?): StreamTargetHolder? = synchronized (lock) {
    val session = cachedSession
    // A null target takes any cached session. The slot is cleared so each session is handed out at
    // most once.
    if (session != null && (target == null || session.target == target)) {
        val taken = session
        cachedSession = null
        taken
    } else {
        null
    }
}

/** Returns the cached probe result for [key], otherwise runs [probe] and caches its result. */
internal suspend fun isPlaybackSupported(key: String, probe: PlaybackSupportProbe): Boolean {
    // Key and value are read and written together under the lock, so a key is never paired with
    // another probe's value.
    // A failed probe is not cached and is retried on the next call.
    synchronized (lock) {
        if (playbackSupportedKey == key) return playbackSupportedValue
    }
    val supported = try {
        probe.isSupported()
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        return false
    }
    synchronized (lock) {
        playbackSupportedValue = supported
        playbackSupportedKey = key
    }
    return supported
}

internal fun releaseCachedSession() = synchronized (lock) {
    cachedSession?.engine?.release()
    cachedSession = null
}

internal fun clearSessionCache(engine: PlayerEngine) = synchronized (lock) {
    // Compared by identity, so only the matching engine's entry is dropped. The engine is not
    // released here.
    if (cachedSession?.engine === engine) cachedSession = null
}
