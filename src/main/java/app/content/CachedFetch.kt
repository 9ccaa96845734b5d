package app.content

// paged fetch with a versioned cache
class CachedFetch(private val cache: ContentRepository, private val timestamp: Long, private val pageIndex: Int, private val path: String?, private val forceRefresh: Boolean) {
	suspend operator fun invoke(): Any? {
		val request = cache.createVodPageRequest(timestamp, path, pageIndex)
		val s = cache.settings
		// forceRefresh: bump the version and drop the cached pages of this request
		if (forceRefresh) synchronized(s) {
			val rk = request.cacheKey()
			// Bump before the versionOf read below, so store receives the new version.
			s.versions[rk] = s.versionOf(request) + 1
			// Only keys prefixed with this request's cacheKey plus a colon are dropped.
			synchronized(s.pages) { s.pages.keys.removeAll { key -> key.startsWith("$rk:") } }
			s.cache?.deleteByPrefix("$rk*")
		}
		else {
			s.lookup(request)?.let { return it }
			// A miss on page 1 evicts the request first; later pages skip eviction.
			if (pageIndex==1) s.evict(request)
		}
		val version = s.versionOf(request)
		val result = cache.api.getVodPage(pageIndex, 50, null, null, timestamp, null, null, null, null, path)
		s.store(request, result, version)
		return result
	}
}
