/*
 * Deletes one item: the repository call runs first, and only if it returns without throwing is the
 * id removed from FavoriteStore and the activity told. Otherwise a short retry toast appears.
 */
package app.history.adapter

import android.widget.Toast
import app.model.AppContainer
import app.vod.FavoriteStore
import com.dralera.client.R
import com.dralera.client.ui.history.HistoryFavoriteActivity
import kotlinx.coroutines.CoroutineScope

internal class DeleteHistoryItemTask(
    private val activity: HistoryFavoriteActivity,
    private val itemId: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Exactly one of the two branches below runs, because runCatching captures any exception.
        val result = runCatching {
            AppContainer.from(activity).historyRepository.syncVod(itemId, false)
        }
        if (result.isSuccess) {
            FavoriteStore.remove(activity, itemId)
            activity.afterItemDeleted(itemId)
        }
        if (result.isFailure) {
            Toast.makeText(activity, R.string.load_error_retry, Toast.LENGTH_SHORT).show()
        }
    }
}
