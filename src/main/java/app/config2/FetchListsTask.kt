/*
 * Calls three event-tracker VOD fetches in sequence and discards their results, including any
 * thrown failure.
 */
package app.config2

class FetchListsTask(
    private val owner: AppDependencies,
) {
    // 各请求独立执行，失败互不影响
    suspend fun run() {
        runCatching { owner.eventTracker.getCachedVods() }
        runCatching { owner.eventTracker.getCachedVodSections() }
        runCatching { owner.eventTracker.getScopedVods() }
    }
}
