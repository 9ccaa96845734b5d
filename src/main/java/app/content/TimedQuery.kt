package app.content

// category query (content type + category + filters)
fun TimedQuery(cache: ContentRepository, contentType: String, categoryId: Long, year: Int?, yearFrom: Int?, yearTo: Int?, country: String?, genre: String?) = ScheduledQuery { cache.api.getVodPage(it, 200, contentType, null, categoryId, year, yearFrom, yearTo, country, genre) }
