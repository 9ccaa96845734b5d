/*
 * Searches the app repository with a voice query, shows up to 20 matches in the activity's VOD
 * results list, and moves focus to the first result.
 */
package app.playback

import androidx.recyclerview.widget.RecyclerView
import app.api.model.AppContainer
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class VoiceVodSearchCoroutine(
    val activity: PlayerActivity,
    val recyclerView: RecyclerView,
    val query: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure of the search other than cancellation leaves the result list empty.
        val matched = scope.runCatching {
            // take(20) caps the list shown to the first 20 results.
            AppContainer.from(activity).repository.search(query).take(20)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())

        // When the adapter is absent, the results are dropped.
        activity.voiceVodResultsAdapter?.apply {
            items = matched
            notifyDataSetChanged()
        }
        if (matched.isNotEmpty()) {
            // Posting waits until after layout so the first row's holder can exist; if it doesn't,
            // the list itself takes focus.
            recyclerView.post { (recyclerView.findViewHolderForAdapterPosition(0)?.itemView ?: recyclerView).requestFocus() }
        }
    }
}
