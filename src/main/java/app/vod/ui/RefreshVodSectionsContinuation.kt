/*
 * Loads VOD sections for the view model in two stages: it may publish the cached sections, then,
 * unless the cache is fresh and non-empty, it fetches from the network and publishes that. Each
 * publish is skipped once requestId differs from loadToken, so an older request never overwrites a
 * newer one. Network failures are logged and rethrown, and cache read failures are only logged.
 */
package app.vod.ui

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun VodViewModel.refreshVodSections(
    refresh: Boolean,
    hadInitialCache: Boolean,
    loadToken: Long,
) {
    // The cache is read only on a non-forced load that began with a cache, and a read failure
    // leaves cachedList null.
    val cachedList =
        if (!refresh && hadInitialCache) {
            val cachedResult =
                try {
                    Result.success(content.getCachedVodSections())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
            cachedResult.exceptionOrNull()?.let {
                Log.w(tag, "load cached top sections failed", it)
            }
            cachedResult.getOrNull()
        } else {
            null
        }
    if (loadToken != requestId) return
    cachedList?.let { sectionsState.value = it }

    // A fresh cache only goes to the network once it is stale.
    if (!refresh && hadInitialCache && !cachedList.isNullOrEmpty() &&
        content.isVodSectionsStale(30) != true
    ) {
        // Returns early only when refresh is false, there was an initial cache, it read non-empty,
        // and the stale check did not return true, so a null stale result counts as fresh.
        return
    }

    val networkResult =
        try {
            Result.success(content.fetchVodSections())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    val freshList = networkResult.getOrNull()
    networkResult.exceptionOrNull()?.let { error ->
        Log.w(tag, "refresh vod sections failed", error)
        pendingError.value = null
    }

    if (freshList != null && loadToken == requestId) {
        val networkFingerprint =
            freshList.take(6).joinToString(" | ") { group ->
                val firstItem = group.items.firstOrNull()
                val firstItemTitle = firstItem?.title.orEmpty()
                "${group.title}:${group.items.size}:$firstItemTitle"
            }
        sectionsState.value = freshList
    }
    networkResult.getOrThrow()
}

/** VodViewModel.loadContent's "vod-sections" request, as it registers it (the first commit's call). */
class RefreshVodSectionsContinuation(
    private val model: VodViewModel,
    private val refresh: Boolean,
    private val hadInitialCache: Boolean,
    private val loadToken: Long,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() = model.refreshVodSections(refresh, hadInitialCache, loadToken)
}
