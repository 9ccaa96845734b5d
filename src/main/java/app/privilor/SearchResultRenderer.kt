/*
 * Prepares title initials for a batch of results, then renders the batch only if the scope is
 * still active and the keyword field still matches the query. The batch is reported through
 * onDisplayed before rendering, and it is rendered with empty person buckets and the readiness
 * flag false.
 */
package app.privilor

import android.os.SystemClock
import app.api.model.VodItem
import com.dralera.client.ui.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun SearchActivity.renderSearchResultsFor(
    scope: CoroutineScope,
    query: String,
    renderStartedAt: Long,
    vods: List<VodItem>,
    onDisplayed: (List<VodItem>) -> Unit,
) {
    prepareTitleInitials(vods)
    if (!scope.isActive) return
    val currentQuery = binding.etKeyword.text?.toString()?.trim().orEmpty()
    if (query != currentQuery) return
    onDisplayed(vods)
    setLoading(false)
    renderSearchResults(vods, query, PersonBuckets(emptyMap()), false)
    val cost = SystemClock.elapsedRealtime() - renderStartedAt
}
