/*
 * Fetches a 200-item channel page, with isRefresh false only when a session exists, scope() holds
 * and the clock has reached lastUpdated.
 */
package app.content

class PageRefresh(private val cache: ContentRepository) {
	suspend operator fun invoke(pageIndex: Int) = cache.api.fetchChannels(pageIndex=pageIndex, pageSize=200, isRefresh = run{val s=cache.sessionState
		!(s != null && s.scope() && System.currentTimeMillis() >= s.lastUpdated)})
}
