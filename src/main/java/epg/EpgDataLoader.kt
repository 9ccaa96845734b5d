/*
 * Loads one day's schedule, keyed by timestampMillis, into the view model's state. It may first
 * publish cached vods and then refresh from the network. It writes the view model's day cache,
 * fetch times and state flow. Before publishing a network result or error, it compares its request
 * token with the view model's counter, so a request that has been superseded publishes nothing.
 */
package epg

import app.box.HttpApiException
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import kotlinx.coroutines.CoroutineScope

internal class EpgDataLoader(
    private val epgData: EpgScreenState?,
    private val viewModel: EpgViewModel,
    private val timestampMillis: Long,
    private val refreshAfterCache: Boolean,
    private val requestToken: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var displayData = epgData
        // Without data to show, publish the cached schedule first
        if (displayData == null) {
            val cached = runCatching {
                viewModel.content.getVodsByCategory(timestampMillis)
            }.getOrNull()
            if (!cached.isNullOrEmpty()) {
                val s = viewModel.buildScreenState(cached)
                displayData = s
                viewModel.dayCache[timestampMillis] = s
                viewModel.mutableState.value = ResultSuccess(s)
                // Once cached data is published, the network refresh is skipped entirely unless
                // refreshAfterCache is set.
                if (!refreshAfterCache) return
            }
        }
        val refreshed = runCatching {
            viewModel.content.refreshVodGroups(timestampMillis)
        }
        // Results of superseded requests are ignored
        refreshed.getOrNull()?.let { vods ->
            if (requestToken == viewModel.requestCounter) {
                val s = viewModel.buildScreenState(vods)
                viewModel.dayCache[timestampMillis] = s
                viewModel.fetchTimes[timestampMillis] = System.currentTimeMillis()
                viewModel.mutableState.value = ResultSuccess(s)
            }
        }
        refreshed.exceptionOrNull()?.let { err ->
            if (requestToken == viewModel.requestCounter) {
                // When the refresh fails, data already on hand (passed in or just read from the
                // cache) is published again instead of an error.
                val current = displayData
                if (current != null) {
                    viewModel.mutableState.value = ResultSuccess(current)
                } else {
                    // The code is null unless the failure is an HttpApiException.
                    val code = (err as? HttpApiException)?.code
                    viewModel.mutableState.value = ResultError(code, err.message ?: "拉取节目单失败")
                }
            }
        }
    }
}
