package app.playback

import android.content.Context
import app.content.ContentRepository
import app.content.PlaybackTarget
import app.player.HlsPlayer
import app.playback.telemetry.PlayerEngine
import app.poll.SessionManager
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

// The player-session members of PlaybackStore (PlaybackStore.kt holds the lineup, favourite and
// settings members). They wait on the player engine (HlsPlayer, PlayerEngine) and on
// ContentRepository.getAllVods, so they stay out of the build until those join.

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
    // Value is written before key, so a reader that sees the new volatile key also sees its value.
    // A failed probe is not cached and is retried on the next call.
    if (playbackSupportedKey == key) return playbackSupportedValue
    val supported = try {
        probe.isSupported()
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        return false
    }
    playbackSupportedValue = supported
    playbackSupportedKey = key
    return supported
}

internal suspend fun PlaybackStore.loadLastChannelId(
    context: android.content.Context,
    repository: ContentRepository,
): Long {
    // A missing value (-1) or a stored value of 0 or below counts as unset.
    val id = context.getSharedPreferences(PlaybackStore.CHANNEL_MEMORY_PREFS, Context.MODE_PRIVATE)
        .getLong(PlaybackStore.LAST_LIVE_CHANNEL_ID_KEY, -1)
        .takeIf { it > 0 }
    if (id != null) return id
    // Falls back to the first live channel, then the lowest VOD id, then 1.
    return findAdultContent(repository) ?: 1L
}

internal suspend fun PlaybackStore.findAdultContent(
    repository: ContentRepository,
): Long? {
    // Repository failures give null here instead of propagating.
    val liveList = runCatching {
        buildChannelList(repository.getChannelPartitions()).allChannels.firstOrNull { it.id > 0 }?.id
    }.getOrNull()
    if (liveList != null) return liveList
    return runCatching { repository.getAllVods().filter { it.id > 0 }.minByOrNull { it.id }?.id }.getOrNull()
}

internal fun releaseCachedSession() = synchronized (lock) {
    (cachedSession?.engine as HlsPlayer?)?.release()
    cachedSession = null
}

internal fun clearSessionCache(engine: PlayerEngine) = synchronized (lock) {
    // Compared by identity, so only the matching engine's entry is dropped. The engine is not
    // released here.
    if (cachedSession?.engine === engine) cachedSession = null
}
