/*
 * Loads a title's detail screen in two phases and publishes each result to `mutableUiState`.
 * Cached detail and seasons are shown first, with an empty similar list. Fresh detail, episodes
 * and up to 12 similar titles then replace them. A failed similar request only empties that list.
 * Any other failure shows an error only when no cached result is on screen, and cancellation is
 * always rethrown.
 */
package app.vod.ui

import android.util.Log
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import app.vod.DetailState
import app.box.BoxApiClient
import app.box.HttpApiException
import kotlin.coroutines.cancellation.CancellationException

// Shows the cached detail first, then replaces it with fresh detail, seasons and similar titles.
internal suspend fun VodDetailViewModel.loadSimilar(vodId: Long) {
    val cachedDetail = content.getVodById(vodId)
    val cachedSeasons = content.getVodSeries(vodId) ?: emptyList()
    // The cached phase needs a cached detail; missing seasons fall back to an empty list.
    val cachedGroup = cachedDetail?.let { detail ->
        DetailState(
            detail,
            cachedSeasons,
            emptyList<Any>()
        )
    }
    if (cachedGroup != null) {
        cachedGroup.also { g ->
            Log.d(tag, "Phase 1: cached detail+seasons display, vodId=$vodId, seasons=${g.episodes.size}")
            mutableUiState.value = ResultSuccess(g)
        }
    }

    // A failure of `getVodInfo` or `getSeriesEpisodes` ends the whole phase.
    runCatching {
        val detail = content.getVodInfo(vodId)
        val seasons = content.getSeriesEpisodes(vodId)
        // A failing similar request only leaves the similar list empty
        val similar = runCatching {
            (content.api as BoxApiClient).fetchSimilarVod(vodId = vodId, limit = 12)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            Log.w(tag, "load similar failed vodId=$vodId", error)
        }.getOrDefault(emptyList()).filter { it.id > 0L && it.id != vodId }

        DetailState(
            detail,
            seasons,
            similar
        )
    }.onSuccess { group ->
        Log.d(tag, "Phase 2: api detail+seasons+similar display, vodId=$vodId, seasons=${group.episodes.size}, similar=${group.similarItems.size}")
        mutableUiState.value = ResultSuccess(group)
    }.onFailure { e ->
        if (e is CancellationException) throw e
        // The error is only shown when nothing cached is on screen
        if (cachedGroup == null) {
            // The code comes only from an `HttpApiException` and is null otherwise; a missing
            // message becomes an empty string.
            mutableUiState.value = ResultError((e as? HttpApiException)?.code, e.message ?: "")
        }
    }
}
