/*
 * Deletes one favorite: a sync-manager refresh of the key with false runs first, and the local
 * store and activity change only if that call returns without throwing.
 */
package app.history

import android.widget.Toast
import app.api.model.AppContainer
import app.vod.ui.FavoritesStore
import com.dralera.client.R
import com.dralera.client.ui.history.HistoryFavoriteActivity

private suspend fun HistoryFavoriteActivity.deleteItem(deletedItemKey: Long) {
    val removeResult = runCatching {
        AppContainer.of(this).syncManager.refreshVod(deletedItemKey, false)
    }
    if (removeResult.isSuccess) {
        FavoritesStore.removeFavorite(this, deletedItemKey)
        afterItemDeleted(deletedItemKey)
    }
    if (removeResult.isFailure) {
        // Exactly one of the two branches runs, because a Result is either success or failure.
        Toast.makeText(this, R.string.remove_fav_failed, Toast.LENGTH_SHORT).show()
    }
}
