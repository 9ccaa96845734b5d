/*
 * Waits 220 ms, then requests a filtered VOD page, rendering partial pages through
 * renderSearchResultsFor. That call also records which list was shown. On success for a
 * still-current query, it caches the keyword and results, clears the cached person buckets,
 * flushes deferred rendering and may start person hydration. On failure, it shows a toast and
 * renders an empty list only if nothing was displayed.
 */
package app.privilor

import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import app.api.model.VodItem
import app.api.model.container
import com.dralera.client.R
import com.dralera.client.ui.search.SearchActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun SearchActivity.searchQuery(scope: CoroutineScope, query: String) {
	val renderStartedAt = SystemClock.elapsedRealtime()
	var displayedVods = emptyList<VodItem>()
	delay(220)
	runCatching {
		container.repository.getVodPage(
			query = query,
			year = filterYear,
			yearFrom = filterYearFrom,
			yearTo = filterYearTo,
			country = filterCountry,
			genre = filterGenre,
			onPartial = { vods ->
				renderSearchResultsFor(scope, query, renderStartedAt, vods) { displayedVods = it }
			},
		)
	}.onSuccess { vods ->
		val currentQuery = binding.etKeyword.text?.toString()?.trim().orEmpty()
		if (query != currentQuery) return@onSuccess
		SearchActivity.cacheKeyword = query
		SearchActivity.cacheResults = vods
		SearchActivity.cachePersonBuckets = PersonBuckets(emptyMap())
		setLoading(false)
		val cost = SystemClock.elapsedRealtime() - renderStartedAt
		flushDeferredRender()
		// Queries of two or more characters always hydrate. A one-character query hydrates only
		// when isInitialOnlyKeyword rejects it.
		if (query.length >= 2 || !isInitialOnlyKeyword(query)) {
			hydratePersonSnapshotsForQuery(query, vods)
		}
	}.onFailure { err ->
		if (err is CancellationException) throw err
		val currentQuery = binding.etKeyword.text?.toString()?.trim().orEmpty()
		if (query != currentQuery) return@onFailure
		Log.w("BackTrace", "search failed displayedCount=${displayedVods.size}", err)
		setLoading(false)
		Toast.makeText(
			this,
			err.message ?: getString(R.string.search_failed, query),
			Toast.LENGTH_LONG
		).show()
		// Partial results already on screen stay visible after a failure.
		if (displayedVods.isEmpty()) {
			renderSearchResults(emptyList(), query, PersonBuckets(emptyMap()), false)
		}
	}
}
