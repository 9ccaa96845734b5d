/*
 * Fills the search activity's person snapshot cache with each vod's cast and directors. It uses
 * details from getVodById when found and otherwise fetches them with getVodInfo, capping fetches
 * at 24.
 */
package app.privilor

import android.util.Log
import app.api.model.AppContainer
import com.dralera.client.ui.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class WarmupPersonIndexJob(
    private val activity: SearchActivity
) : SuspendFunction {
    override suspend fun run(scope: CoroutineScope) {
        val allVod = runCatching { AppContainer.get(activity).contentRepository.getCachedVodList(null) }
            .onFailure { Log.w("BackTrace", "warmup search person index: load vod list failed", it) }
            .getOrNull() ?: emptyList()
        // A failed or empty list load ends the job without touching the cache.
        if (allVod.isEmpty()) return
        // Only details that had to be fetched count towards the limit
        val detailLimit = 24
        var checked = 0
        for (item in allVod) {
            // Example: with 30 items and every detail missing locally and fetched successfully,
            // items 1 to 24 are cached and the loop stops at item 25.
            if (checked >= detailLimit) break
            val detail = runCatching { AppContainer.get(activity).contentRepository.getVodById(item.id) }.getOrNull()
            if (detail == null) {
                val hydrated = runCatching { AppContainer.get(activity).contentRepository.getVodInfo(item.id) }
                    .onFailure { Log.w("BackTrace", "warmup search person index: hydrate failed vodId=${item.id}", it) }
                    .getOrNull()
                // A failed fetch is neither cached nor counted, and the 120 ms pause follows only
                // successes, spacing out network fetches.
                if (hydrated != null) {
                    checked++
                    activity.vodPersonSnapshotCache[item.id] = PersonSnapshot(
                        hydrated.cast ?: emptyList(),
                        hydrated.directors ?: emptyList()
                    )
                    delay(120L)
                }
                continue
            }
            activity.vodPersonSnapshotCache[item.id] = PersonSnapshot(
                detail.cast ?: emptyList(),
                detail.directors ?: emptyList()
            )
        }
    }
}
