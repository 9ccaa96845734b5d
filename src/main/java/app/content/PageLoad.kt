/*
 * Fetches one 200-item page of results for the fixed query through the content API.
 */
package app.content

class PageLoad(private val cache: ContentRepository, private val query: String) {
	suspend operator fun invoke(pageIndex: Int) = cache.api.getVodPage(pageIndex, 200, null, query, null, null, null, null, null, null)
}
