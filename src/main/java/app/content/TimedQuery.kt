package app.content

// timed query (category + time + filters)
fun TimedQuery(cache: ContentRepository, query: String, ttl: Long, minSize: Int?, maxSize: Int?, pageSize: Int?, sortKey: String?, sortOrder: String?) = ScheduledQuery { cache.api.fetchVodList(pageIndex = it, pageSize = 200, category = query, expiresAt = ttl, minSize = minSize, maxSize = maxSize, listPageSize = pageSize, sortKey = sortKey, sortOrder = sortOrder) }
