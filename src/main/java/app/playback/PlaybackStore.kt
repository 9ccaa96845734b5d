package app.playback

import android.content.Context
import app.api.model.CategoryGroup
import app.api.model.Channel
import app.content.ContentRepository

/**
 * Live-channel helpers of the player and the live page: the lineup as a channel catalogue, the
 * favourite channel ids, the player settings kept in preferences and the channel to start on. Its
 * player-session members (engine cache, progress tracker) are in PlaybackSessionCache.kt.
 */
object PlaybackStore {
    private const val FAVORITES_PREFS = "live_channel_favorites"

    private const val FAVORITES_KEY = "favorite_channel_ids"

    internal const val CHANNEL_MEMORY_PREFS = "live_channel_memory"

    internal const val LAST_LIVE_CHANNEL_ID_KEY = "last_channel_id"

    private const val PREF_NETWORK_MONITOR = "network_monitor"

    private const val PREF_TIME_REMAINING = "time_monitor"

    private const val PREF_HIDE_LOADING = "hide_loading"

    internal val PLAYER_SETTINGS_PREFS = "vod_player_ui_settings"

    private const val CHANNEL_GRID_FLAVOR = "itv"

    private const val OPTIONAL_CHANNEL_GRID_BACKEND = "ifunstv_grid"

    internal fun isGridSupported(): Boolean = CHANNEL_GRID_FLAVOR == "itv" ||
        OPTIONAL_CHANNEL_GRID_BACKEND in listOf("itv_grid", "ifunstv_grid", "novatv_grid", "aurora_grid")

    @JvmStatic
    fun buildChannelList(partitions: List<CategoryGroup>): LiveCatalog {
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
        val all = list.asSequence().flatMap { it.channels as List<Channel> }.distinctBy { it.id }.toList()
        // If two categories share a key, the later one's channels win.
        val byKey = list.associateTo(LinkedHashMap()) { it.key to it.channels }
        return LiveCatalog(all, list, byKey)
    }

    fun loadPlayerSettings(context: android.content.Context): MonitorSnapshot {
        val prefs = context.getSharedPreferences(PLAYER_SETTINGS_PREFS, Context.MODE_PRIVATE)
        return MonitorSnapshot(
            prefs.getBoolean(PREF_NETWORK_MONITOR, false),
            prefs.getBoolean(PREF_TIME_REMAINING, false),
            prefs.getBoolean(PREF_HIDE_LOADING, isGridSupported()),
        )
    }

    @JvmStatic
    fun saveFavorites(context: android.content.Context, ids: Set<Long>) {
        val prefs = context.getSharedPreferences(FAVORITES_PREFS, Context.MODE_PRIVATE).edit()
        // Non-positive ids are dropped. Ids are stored as strings because preferences only hold string
        // sets.
        prefs.putStringSet(FAVORITES_KEY, ids.filter { it > 0 }.map { it.toString() }.toSet()).apply()
    }

    /** The remembered live channel, else the first channel of the lineup, else the lowest VOD id, else 1. */
    suspend fun loadLastChannelId(
        context: android.content.Context,
        repository: ContentRepository,
    ): Long {
        // A missing value (-1) or a stored value of 0 or below counts as unset.
        val id = context.getSharedPreferences(CHANNEL_MEMORY_PREFS, Context.MODE_PRIVATE)
            .getLong(LAST_LIVE_CHANNEL_ID_KEY, -1)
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
            @Suppress("UNCHECKED_CAST") (buildChannelList(repository.getChannelPartitions()).allChannels as List<Channel>).firstOrNull { it.id > 0 }?.id
        }.getOrNull()
        if (liveList != null) return liveList
        return runCatching { repository.getAllVods().filter { it.id > 0 }.minByOrNull { it.id }?.id }.getOrNull()
    }

    /** Whether a kind of playback works here, cached per key (isPlaybackSupported). */
    suspend fun isAvailable(key: String, probe: PlaybackSupportProbe): Boolean = isPlaybackSupported(key, probe)

    /** The first live channel id, else the lowest VOD id (findAdultContent). */
    suspend fun findFirstChannelId(repository: ContentRepository): Long? = findAdultContent(repository)

    /** KtvPanel loads its monitor switches through this name: the store itself. */
    @JvmField
    val controllerHelper: PlaybackStore = this
}
