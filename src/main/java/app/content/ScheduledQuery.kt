package app.content

// list query (with filters + sort)
fun interface ScheduledQuery {
	suspend operator fun invoke(pageIndex: Int): Any?
}

/**
 * A keyword search with the content type, category, year, country and genre filters; the fetch always requests pages of 200.
 */
fun ScheduledQuery(cache: ContentRepository, keyword: String, contentType: String?, categoryId: Long?, year: Int?, yearFrom: Int?, yearTo: Int?, country: String?, genre: String?) = ScheduledQuery { cache.api.getVodPage(it, 200, contentType, keyword, categoryId, year, yearFrom, yearTo, country, genre) }
