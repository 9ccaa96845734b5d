package app.sync

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import api.ApiService
import app.history.adapter.PlayHistoryItem
import app.api.model.AppContainer
import playback.PlayerStore
import app.vod.ItemRecord
import vod.VodStore
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * Keeps the local deleted-id set, favorites, play history and the cloud_player_prefs file matched
 * to the backend. Each sync method first fetches from api and then overwrites its local store as a
 * whole.
 */
class CloudSyncManager(
    private val context: Context,
    private val api: ApiService,
    private val scope: CoroutineScope
) {

    suspend fun syncChannel(id: Long, deleted: Boolean) {
        // After the delete or restore call, the full deleted-items list is pulled again so the
        // local deleted-id set matches the server.
        if (deleted) api.deleteItem("channel", id) else api.restoreItem("channel", id)
        syncDeletedIds()
    }

    suspend fun syncVod(id: Long, deleted: Boolean) {
        // Same as syncChannel, but with the "vod" kind, and favorites are rebuilt afterwards
        // instead of deleted ids.
        if (deleted) api.deleteItem("vod", id) else api.restoreItem("vod", id)
        syncFavorites()
    }

    suspend fun refreshHistory() {
        // 各步骤相互隔离：单步失败不影响后续步骤，取消则照常抛出。
        try {
            // Each step writes its store only after its fetches, so a step that fails during a
            // network call leaves that store as it was.
            syncDeletedIds()
        } catch (e: CancellationException) {
            // On the JVM, kotlinx.coroutines' CancellationException is this same type, so
            // coroutine cancellation still propagates out of refreshHistory.
            throw e
        } catch (e: Exception) {
        }
        try {
            syncFavorites()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        try {
            syncCloudItems()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        try {
            restorePlayerPrefs()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }

    /**
     * 为每个同步任务启动协程：无 owner 时在 scope 中启动，否则交给 owner 启动。
     */
    fun scheduleRefresh(owner: LifecycleOwner?) {
        // Unlike refreshHistory, each task gets its own launch, so the four are not run one after
        // another here.
        listOf<suspend () -> Unit>(
            ::syncDeletedIds,
            ::syncFavorites,
            ::syncCloudItems,
            ::restorePlayerPrefs
        ).forEach { task ->
            if (owner == null) {
                AppContainer.launchTask(scope, 0L, { task() }, 3)
            } else {
                AppContainer.launchForOwner(owner, 15000L) { task() }
            }
        }
    }

    suspend fun syncDeletedIds() {
        val deleted = api.fetchDeletedItems()
        // Only ids are stored, and toSet collapses duplicates.
        PlayerStore.saveDeletedIds(context, deleted.map { it.id }.toSet())
    }

    /**
     * 以云端播放记录重建本地播放历史：与本地缓存合并，
     * 并丢弃更新时间不晚于本地删除标记的记录。
     */
    suspend fun syncCloudItems() {
        val local = AppContainer.loadPlayHistory(context)
        val localMap = local.associateBy { it.vodId }
        val now = System.currentTimeMillis()
        // 各 vodId 的本地删除标记。
        val deletedAt = AppContainer.loadDeleteMarks(context)
        val lightItems = api.fetchPlayHistory()
        // 按 vodId 去重，保留首项。
        val seen = HashSet<Long>()
        // HashSet.add returns false for a vodId already seen, so later duplicates are filtered
        // out.
        val items = lightItems.filter { seen.add(it.vodId) }
        val itemList = items.mapIndexed { index, item ->
            val cached = localMap[item.vodId]
            // 时间串按 UTC 解析；无法解析时按列表顺序递减取值。
            val updated = item.watchedAt?.trim()
                ?.takeIf { it.length >= 19 }
                ?.let { raw ->
                    runCatching {
                        // Only the first 19 characters are parsed, so any fractional seconds or
                        // zone suffix is ignored and the time is read as UTC. A fresh formatter
                        // per item means no instance is shared.
                        val fmt = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
                        fmt.timeZone = java.util.TimeZone.getTimeZone("UTC")
                        fmt.parse(raw.substring(0, 19))?.time
                    }.getOrNull()
                } ?: (now - index)
            // 不晚于删除标记的记录视为已删除，丢弃。
            val stale = updated <= deletedAt[item.vodId] ?: 0L
            if (stale) {
                // The dropped item's local copy can still come back through missing below, but
                // only if its own updatedAtMs beats the mark.
                null
            } else if (cached != null && cached.updatedAtMs > updated) {
                // 本地记录更新：以本地为准。
                cached
            } else {
                // Null or negative seconds become 0 before conversion to milliseconds.
                val duration = (item.durationSeconds ?: 0).coerceAtLeast(0) * 1000L
                val position = (item.positionSeconds ?: 0).coerceAtLeast(0) * 1000L
                // -1 stands for "no episode", and only positive ids are looked up.
                val episodeId = item.subId ?: -1L
                val sameEpisode = cached != null && cached.episodeId == episodeId
                // 同一剧集且本地已有集数时沿用，否则向后端查询。
                val episodeNumber = if (episodeId > 0L) {
                    val cachedEpisodeNumber = if (sameEpisode) cached?.episodeNumber else null
                    // A cache miss costs one fetchEpisodes call per item.
                    cachedEpisodeNumber ?: api.fetchEpisodes(item.vodId).firstOrNull { it.id == episodeId }?.number
                } else {
                    null
                }
                // Integer division truncates: position 90000 and duration 3600000 give
                // 9000000/3600000 = 2.
                val progress = if (duration > 0L) {
                    (position * 100 / duration).toInt().coerceIn(0, 100)
                } else {
                    0
                }
                // The portrait poster comes only from the local cache, and framePath only when the
                // episode is unchanged.
                PlayHistoryItem(
                    vodId = item.vodId,
                    title = item.title.ifBlank { cached?.title.orEmpty() },
                    episodeId = episodeId,
                    episodeNumber = episodeNumber,
                    positionMs = position,
                    durationMs = duration,
                    progressPercent = progress,
                    updatedAtMs = updated,
                    posterPortraitUrl = cached?.posterPortraitUrl,
                    posterLandscapeUrl = item.thumbnailUrl?.takeIf { it.isNotBlank() } ?: cached?.posterLandscapeUrl,
                    framePath = if (sameEpisode) cached?.framePath else null
                )
            }
        }.filterNotNull()
        val inList = itemList.map { it.vodId }.toSet()
        // 按重新读取的删除标记过滤合并结果。
        val latestDeletedAt = AppContainer.loadDeleteMarks(context)
        // 本地有而云端未返回的记录保留。
        val missing = localMap.values.filter { it.vodId !in inList }
        val merged = itemList + missing
        val survivors = merged.filter { it.updatedAtMs > (latestDeletedAt[it.vodId] ?: 0L) }
        AppContainer.savePlayHistory(context, survivors.sortedByDescending { it.updatedAtMs })
    }

    fun clearLocalState() {
        // Deleted ids, favorites and history are emptied before the two preference files are
        // cleared.
        PlayerStore.saveDeletedIds(context, emptySet())
        VodStore.saveFavorites(context, emptyList())
        AppContainer.savePlayHistory(context, emptyList())
        // 清空持久删除标记。
        context.getSharedPreferences("vod_play_history", Context.MODE_PRIVATE)
            .edit().remove("deleted").apply()
        // 清空从云端拉取的播放偏好。
        context.getSharedPreferences("cloud_player_prefs", Context.MODE_PRIVATE)
            .edit().clear().apply()
    }

    /**
     * 以后端记录的播放偏好为准覆盖本端：清空后写入云端的非空值。
     */
    suspend fun restorePlayerPrefs() {
        val prefs = api.fetchPlayerPrefs()
        val nonEmpty = prefs.filterValues { it.isNotEmpty() }
        val edit = context.getSharedPreferences("cloud_player_prefs", Context.MODE_PRIVATE)
            .edit()
            .clear()
        nonEmpty.forEach { (k, v) -> edit.putString(k, v) }
        edit.apply()
    }

    /**
     * 由云端收藏重建本地收藏：标题与封面优先取云端值，为空时回退到本地记录。
     */
    suspend fun syncFavorites() {
        val existing = VodStore.loadFavorites(context).associateBy { it.id }
        // The list follows the server's order, and local favorites absent from it are dropped;
        // framePath is taken only from the local record.
        val list = api.fetchFavorites().map { item ->
            val cached = existing[item.id]
            ItemRecord(
                id = item.id,
                title = item.title.ifBlank { cached?.title.orEmpty() },
                posterUrl = item.posterUrl?.takeIf { it.isNotBlank() } ?: cached?.posterUrl,
                framePath = cached?.framePath
            )
        }
        VodStore.saveFavorites(context, list)
    }
}
