/*
 * Loads one EPG day in up to two stages: a cached read when no day is passed in, then a repository
 * fetch. Each state write first checks requestToken against currentToken, so a superseded request
 * never replaces the state. A failed fetch falls back to any day already known and becomes an
 * error state only when there is none.
 */
package app.epg

import app.network.ApiException
import app.sync.Success
import app.sync.UiStateError

// Shows cached programs first when nothing is displayed yet, then refreshes from the repository.
private suspend fun EpgViewModel.loadEpgDay(date: Long, forceRefresh: Boolean, requestToken: Long, cachedDay: EpgDay?) {
    var currentDay = cachedDay
    if (currentDay == null) {
        // A failed cache read is ignored, and the fetch still runs.
        val cachedResult = runCatching { repository.loadCachedPrograms(date) }
        if (cachedResult.isSuccess) {
            val loadCachedPrograms = cachedResult.getOrNull()
            if (loadCachedPrograms != null && !loadCachedPrograms.isEmpty()) {
                currentDay = buildDay(loadCachedPrograms)
                // The day is cached even when the token is stale, so a later request can reuse it.
                dayCache[date] = currentDay
                if (requestToken == currentToken) {
                    _state.value = Success(currentDay)
                }
                // Without forceRefresh, a non-empty cache ends the load; an empty or failed cache
                // read falls through to the fetch.
                if (!forceRefresh) {
                    return
                }
            }
        }
    }
    val fetchResult = runCatching { repository.fetchPrograms(date) }
    if (fetchResult.isSuccess) {
        val fetchPrograms = fetchResult.getOrThrow()
        // Results of superseded requests are ignored.
        if (requestToken == currentToken) {
            val buildDay = buildDay(fetchPrograms)
            dayCache[date] = buildDay
            // The fetch time is recorded only for current requests, together with the fresh day.
            fetchTimes[date] = System.currentTimeMillis()
            _state.value = Success(buildDay)
        }
    }
    val exceptionOrNull = fetchResult.exceptionOrNull()
    // For example, with a cached day shown and a network failure, the screen keeps that day
    // instead of showing an error.
    if (exceptionOrNull != null && requestToken == currentToken) {
        val epgDay = currentDay
        if (epgDay != null) {
            _state.value = Success(epgDay)
            return
        }
        _state.value = UiStateError(
            if (exceptionOrNull is ApiException) exceptionOrNull.code else null,
            exceptionOrNull.message ?: "拉取节目单失败"
        )
    }
}
