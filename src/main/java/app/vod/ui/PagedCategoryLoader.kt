package app.vod.ui

import app.content.ContentRepository
import app.core.TimeshiftDay

/**
 * Builds the per-category loader used by the country filter: loads the VOD items of one category for the given country and genre.
 */
internal fun pagedCategoryLoader(repository: ContentRepository, country: String?, genre: String?): suspend (Long) -> List<TimeshiftDay> =
    { categoryId ->
        repository.queryVod(null, categoryId, null, null, null, country, genre)
    }
