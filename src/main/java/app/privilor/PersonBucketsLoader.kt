/*
 * Renders person buckets for a query at once. It then fetches cast and director details for up to
 * 40 leading results that have no cached snapshot, pausing 90 ms between fetches. If any were
 * fetched, it re-renders with re-resolved buckets. Each render happens only while the keyword
 * field still holds this query.
 */
package app.privilor

import android.util.Log
import app.api.model.VodItem
import app.api.model.container
import com.dralera.client.ui.search.SearchActivity
import kotlinx.coroutines.delay

internal suspend fun SearchActivity.loadPersonBuckets(query: String, vods: List<VodItem>) {
    val resolvedBuckets = resolvePersonBuckets(query, vods)
    // A stale query still goes on to hydrate the cache, but it skips rendering.
    if (query == binding.etKeyword.text?.toString()?.trim().orEmpty()) {
        SearchActivity.cachePersonBuckets = resolvedBuckets
        renderSearchResults(vods = vods, query = query, personBuckets = resolvedBuckets, personDataReady = true)
    }
    // Hydrate actor/director details for the top VOD results.
    var hydrateLimit = 40
    val subset = vods.take(hydrateLimit)
    var hydrated = 0
    for (vod in subset) {
        if (hydrated >= hydrateLimit) break
        val hasSnapshot = vodPersonSnapshotCache[vod.id] != null
        // Already-cached results are skipped and do not count toward the limit.
        if (hasSnapshot) continue
        val info = runCatching {
            container.repository.getVodInfo(vod.id)
        }.onFailure { err ->
            Log.w("BackTrace", "query hydrate failed vodId=${vod.id}", err)
        }.getOrNull() ?: continue
        val cast = info.cast.orEmpty()
        val directors = info.directors.orEmpty()
        vodPersonSnapshotCache[vod.id] = PersonSnapshot(cast, directors)
        hydrated++
        delay(90)
    }
    // There is no second render when every fetch failed or every result was already cached.
    if (hydrated > 0 && query == binding.etKeyword.text?.toString()?.trim().orEmpty()) {
        val refinedBuckets = resolvePersonBuckets(query, vods)
        SearchActivity.cachePersonBuckets = refinedBuckets
        renderSearchResults(vods = vods, query = query, personBuckets = refinedBuckets, personDataReady = true)
    }
}
