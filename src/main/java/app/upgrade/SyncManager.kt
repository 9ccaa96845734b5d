/*
 * Pulls the user's cloud state through BoxApiClient into local stores: channel favorites, movie
 * favorites, resume-playback history and player preferences. sync runs the four steps in order,
 * and scheduleRefresh launches them as separate jobs. syncPlaylist merges cloud and local history
 * by vodId and honours deletion times from VodUtils. refreshChannel and refreshVod send one
 * favorite change to the server, then pull the matching list again. Each step casts api to
 * BoxApiClient, so any other ApiService implementation throws ClassCastException.
 */
package app.upgrade

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.api.model.AppContainer
import app.api.model.VodUtils
import app.box.ApiService
import app.box.BoxApiClient
import app.history.HistoryItem
import app.playback.PlaybackStore
import app.vod.ui.FavoriteVodItem
import app.vod.ui.FavoritesStore
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

class SyncManager(
    private val context: Context,
    private val api: ApiService,
    private val scope: CoroutineScope
) {

    suspend fun sync() {
        // Each step runs on its own; a failing step does not stop the following ones.
        try { updateStaleIds() } catch (e: CancellationException) { throw e } catch (e: Exception) {}
        try { syncLocalData() } catch (e: CancellationException) { throw e } catch (e: Exception) {}
        try { syncPlaylist() } catch (e: CancellationException) { throw e } catch (e: Exception) {}
        try { saveCloudPrefs() } catch (e: CancellationException) { throw e } catch (e: Exception) {}
    }

    /** The sync after a login, before home opens (LoginStatusCheck, CachedLoginJob). */
    suspend fun refresh() = sync()

    fun scheduleRefresh(owner: LifecycleOwner?) {
        val actions = listOf<suspend () -> Unit>(
            ::updateStaleIds,
            ::syncLocalData,
            ::syncPlaylist,
            ::saveCloudPrefs
        )
        // Each action is launched on its own rather than awaited in sequence. Without an owner it
        // uses launchSafely on the constructor scope; with an owner it uses launchTimed with
        // 15_000.
        actions.forEach { action ->
            if (owner == null) {
                AppContainer.launchSafely(scope) { action() }
            } else {
                AppContainer.launchTimed(owner, 15_000) { action() }
            }
        }
    }

    suspend fun updateStaleIds() {
        val favs = (api as BoxApiClient).fetchChannelFavorites()
        // The stored channel set is replaced outright with the cloud list, and duplicate
        // channelIds collapse in the set.
        PlaybackStore.saveFavorites(context, favs.map { it.channelId }.toSet())
    }

    suspend fun syncPlaylist() {
        val current = (VodUtils.loadPlayHistory(context) as List<HistoryItem>).associateBy { it.vodId }
        val nowMs = System.currentTimeMillis()
        val deletedBefore = VodUtils.loadDeletedIds(context) as Map<Long, Long>

        // distinctBy keeps the first cloud entry for each vodId; associateBy above keeps the last
        // local one.
        val cloudEntries = (api as BoxApiClient).fetchResumePlayback().distinctBy { it.vodId }
        val merged = cloudEntries.mapIndexedNotNull { index, entry ->
            val existing = current[entry.vodId]
            // The first 19 characters are parsed as UTC. If the text is short or unparseable, the
            // value becomes nowMs - index, so entries 0, 1 and 2 get nowMs, nowMs-1 and nowMs-2,
            // keeping the cloud order newest-first.
            val lastUpdate = entry.watchedAt?.trim()
                ?.takeIf { it.length >= 19 }
                ?.let { text ->
                    runCatching {
                        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        format.parse(text.substring(0, 19))?.time
                    }.getOrNull()
                }
                ?: (nowMs - index.toLong())
            val deletedAt = deletedBefore[entry.vodId] ?: 0L
            // An entry that is not newer than its recorded deletion time is dropped; equal times
            // count as deleted.
            if (lastUpdate <= deletedAt) return@mapIndexedNotNull null
            // A local item that is strictly newer is kept whole, and the cloud data is ignored.
            if (existing != null && existing.updatedAtMs > lastUpdate) return@mapIndexedNotNull existing

            // Seconds become milliseconds, with negatives clamped to 0, so 90 becomes 90000.
            val durationMs = (entry.durationSeconds ?: 0).coerceAtLeast(0) * 1000L
            val positionMs = (entry.positionSeconds ?: 0).coerceAtLeast(0) * 1000L
            val episodeId = entry.subId ?: -1L
            val sameEpisode = existing != null && existing.episodeId == episodeId
            // The episode number is reused only for the same episode; otherwise it costs a network
            // fetch per entry.
            val episodeNumber = if (episodeId > 0) {
                existing?.episodeNumber?.takeIf { sameEpisode } ?: (api as BoxApiClient).fetchVodEpisodes(entry.vodId).find { it.id == episodeId }?.episode
            } else null

            // Progress is truncated, so 300 s of 1200 s gives 300000*100/1200000 = 25. The frame
            // path survives only for the same episode.
            HistoryItem(
                /* vodId = */ entry.vodId,
                /* title = */ entry.title.ifBlank { existing?.title.orEmpty() },
                /* episodeId = */ episodeId,
                /* progressPercent = */ if (durationMs > 0L) ((positionMs * 100) / durationMs).toInt().coerceIn(0, 100) else 0,
                /* positionMs = */ positionMs,
                /* durationMs = */ durationMs,
                /* framePath = */ existing?.framePath?.takeIf { sameEpisode },
                /* posterUrl = */ entry.posterUrl?.takeIf { it.isNotBlank() } ?: existing?.posterUrl,
                /* updatedAtMs = */ lastUpdate,
                /* episodeNumber = */ episodeNumber,
                /* posterLandscapeUrl = */ existing?.posterLandscapeUrl
            )
        }

        val mergedIds = merged.mapTo(mutableSetOf()) { it.vodId }
        // Deleted ids are reloaded after the network calls, so deletions made during the sync
        // still filter out both merged and local-only items.
        val deletedNow = VodUtils.loadDeletedIds(context) as Map<Long, Long>
        val localOnly = current.values.filter { it.vodId !in mergedIds }
        val combined = (merged + localOnly)
            .filter { it.updatedAtMs > deletedNow[it.vodId].orZero() }
            .sortedByDescending { it.updatedAtMs }

        // History is saved newest-first.
        VodUtils.savePlayHistory(context, combined)
    }

    suspend fun saveCloudPrefs() {
        // Empty values are dropped. clear() makes the saved file match the cloud map exactly; the
        // outer apply() commits the editor.
        val prefs = (api as BoxApiClient).fetchPrefs().filterValues { it.isNotEmpty() }
        context.getSharedPreferences("cloud_player_prefs", Context.MODE_PRIVATE).edit().clear().apply {
            for ((key, value) in prefs) putString(key, value)
        }.apply()
    }

    suspend fun syncLocalData() {
        val localFavorites = FavoritesStore.loadFavorites(context)
        val localById = localFavorites.associateBy { it.id }
        // Only cloud favorites survive, so local-only ones are removed. meta comes solely from the
        // local copy.
        val merged = (api as BoxApiClient).fetchMovieFavorites().map { entry ->
            val existing = localById[entry.vodId]
            FavoriteVodItem(
                /* id = */ entry.vodId,
                /* title = */ entry.title.ifBlank { existing?.title.orEmpty() },
                /* posterUrl = */ entry.posterUrl?.takeIf { it.isNotBlank() } ?: existing?.posterUrl,
                /* meta = */ existing?.meta
            )
        }
        FavoritesStore.saveFavorites(context, merged)
    }

    suspend fun refreshChannel(channelId: Long, isFavorite: Boolean) {
        // Once the server change is made, the channel favorites are pulled again so the local set
        // reflects the server.
        if (isFavorite) (api as BoxApiClient).addFavorite("channel", channelId)
        else (api as BoxApiClient).removeFavorite("channel", channelId)
        updateStaleIds()
    }

    suspend fun refreshVod(vodId: Long, isFavorite: Boolean) {
        // After the server change, syncLocalData rewrites the local movie favorites from the
        // server list.
        if (isFavorite) (api as BoxApiClient).addFavorite("vod", vodId)
        else (api as BoxApiClient).removeFavorite("vod", vodId)
        syncLocalData()
    }

    private fun Long?.orZero() = this ?: 0L
}
