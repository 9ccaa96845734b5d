package app.content

// list query (with filters + sort)
fun interface ScheduledQuery {
	suspend operator fun invoke(pageIndex: Int): Any?
}

/**
 * The pageSize argument goes to listPageSize; the fetch itself always requests pages of 200.
 */
fun ScheduledQuery(cache: ContentRepository, query: String, category: String?, expiresAt: Long?, minSize: Int?, maxSize: Int?, pageSize: Int?, sortKey: String?, sortOrder: String?) = ScheduledQuery { cache.api.fetchVodList(pageIndex = it, pageSize = 200, search = query, category = category, expiresAt = expiresAt, minSize = minSize, maxSize = maxSize, listPageSize = pageSize, sortKey = sortKey, sortOrder = sortOrder) }
