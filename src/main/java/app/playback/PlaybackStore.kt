package app.playback

import android.content.Context
import app.api.model.CategoryGroup
import app.api.model.Channel2
import app.content.ContentRepository
import app.content.PlaybackTarget
import app.player.HlsPlayer
import app.playback.telemetry.PlayerEngine
import app.poll.SessionManager
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class PlaybackStore

internal val favoritesHelper = PlaybackStore()

internal val channelHelper = PlaybackStore()

internal val memoryHelper = PlaybackStore()

private const val FAVORITES_PREFS = "live_channel_favorites"

private const val FAVORITES_KEY = "favorite_channel_ids"

private const val CHANNEL_MEMORY_PREFS = "live_channel_memory"

private const val LAST_LIVE_CHANNEL_ID_KEY = "last_channel_id"

internal val settingsHelper = PlaybackStore()

private const val PREF_NETWORK_MONITOR = "network_monitor"

private const val PREF_TIME_REMAINING = "time_monitor"

private const val PREF_HIDE_LOADING = "hide_loading"

@Volatile
internal var playbackSupportedKey: String? = null

@Volatile
internal var playbackSupportedValue = false

internal val lock = PlaybackStore()

internal var cachedSession: StreamTargetHolder? = null

internal val controllerHelper = PlaybackStore()

internal fun getOrCreateGlobalSession(
    scope: CoroutineScope,
    repository: ContentRepository,
    sessionManager: SessionManager,
    playbackGateProvider: (() -> PlaybackGate)? = null,
): PlaybackProgressTracker = synchronized (lock) {
    val key = repository
    val existing = PlaybackProgressTracker.identityRegistry[key]
    val session = if (existing != null) {
        existing
    } else {
        val newSession = PlaybackProgressTracker(scope, repository, sessionManager)
        PlaybackProgressTracker.identityRegistry[key] = newSession
        newSession
    }
    // A null provider keeps whatever gate the tracker already has; a non-null one replaces it.
    if (playbackGateProvider != null) {
        session.gate = playbackGateProvider
    }
    session
}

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

internal val PLAYER_SETTINGS_PREFS = "vod_player_ui_settings"

private const val CHANNEL_GRID_FLAVOR = "itv"

private const val OPTIONAL_CHANNEL_GRID_BACKEND = "ifunstv_grid"

internal fun isGridSupported(): Boolean = CHANNEL_GRID_FLAVOR == "itv" ||
    OPTIONAL_CHANNEL_GRID_BACKEND in listOf("itv_grid", "ifunstv_grid", "novatv_grid", "aurora_grid")

internal fun buildChannelList(partitions: List<CategoryGroup>): LiveCatalog {
    val list = ArrayList<LiveCategoryOption>()
    for (partition in partitions) {
        for (category in partition.categories) {
            // Key is "<source>:<owner or 'own'>:<category id or 'uncat:<name>'>"
            val owner = partition.packageId?.toString() ?: "own"
            val categoryKey = category.id?.toString() ?: "uncat:${category.name}"
            val key = "${partition.partitionType}:$owner:$categoryKey"
            // Duplicate ids in one category are dropped. Example: source "live", no owner,
            // category id 5 gives "live:own:5".
            val channels = category.channels.distinctBy { it.id }
            list.add(LiveCategoryOption(key, category.name, category.locked, category.password, ArrayList(channels)))
        }
    }
    // A channel listed in several categories appears once, at its first position.
    val all = list.asSequence().flatMap { it.channels as List<Channel2> }.distinctBy { it.id }.toList()
    // If two categories share a key, the later one's channels win.
    val byKey = list.associateTo(LinkedHashMap()) { it.key to it.channels }
    return LiveCatalog(all, list, byKey)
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

internal fun loadPlayerSettings(context: android.content.Context): MonitorSnapshot {
    val prefs = context.getSharedPreferences(PLAYER_SETTINGS_PREFS, Context.MODE_PRIVATE)
    return MonitorSnapshot(
        showNetworkMonitor = prefs.getBoolean(PREF_NETWORK_MONITOR, false),
        showTimeRemaining = prefs.getBoolean(PREF_TIME_REMAINING, false),
        hideLoadingBackground = prefs.getBoolean(PREF_HIDE_LOADING, isGridSupported()),
    )
}

internal suspend fun loadLastChannelId(
    context: android.content.Context,
    repository: ContentRepository,
): Long {
    // A missing value (-1) or a stored value of 0 or below counts as unset.
    val id = context.getSharedPreferences(CHANNEL_MEMORY_PREFS, Context.MODE_PRIVATE).getLong(LAST_LIVE_CHANNEL_ID_KEY, -1)
        .takeIf { it > 0 }
    if (id != null) return id
    // Falls back to the first live channel, then the lowest VOD id, then 1.
    return findAdultContent(repository) ?: 1L
}

internal suspend fun findAdultContent(
    repository: ContentRepository,
): Long? {
    // Repository failures give null here instead of propagating.
    val liveList = runCatching {
        buildChannelList(repository.getChannelPartitions()).allChannels.firstOrNull { it.id > 0 }?.id
    }.getOrNull()
    if (liveList != null) return liveList
    return runCatching { repository.getAllVods().filter { it.id > 0 }.minByOrNull { it.id }?.id }.getOrNull()
}

internal fun saveFavorites(context: android.content.Context, ids: Set<Long>) {
    val prefs = context.getSharedPreferences(FAVORITES_PREFS, Context.MODE_PRIVATE).edit()
    // Non-positive ids are dropped. Ids are stored as strings because preferences only hold string
    // sets.
    prefs.putStringSet(FAVORITES_KEY, ids.filter { it > 0 }.map { it.toString() }.toSet()).apply()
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
